package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.custom.DeleteRecycler;

/**
 * Binding for the deletable list layout. deleteRecycler and recyclerBack are final and are set
 * once when the binding is built.
 */
public abstract class DeleteListBinding extends ViewDataBinding {
    public final DeleteRecycler deleteRecycler;

    public final LinearLayout recyclerBack;

    public DeleteListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, DeleteRecycler deleteRecycler, LinearLayout recyclerBack,
        RelativeLayout recyclerTitle) {
      super(_bindingComponent, _root, _localFieldCount);
      this.deleteRecycler = deleteRecycler;
      this.recyclerBack = recyclerBack;
    }

  }
