/*
 * Abstract binding type for a layout with two ImageViews. It hands only the component, root and
 * field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImagePairBinding extends ViewDataBinding {
    public ImagePairBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView settingLinear2Image, ImageView settingLinear2Switch) {
      super(_bindingComponent, _root, _localFieldCount);
    }
  }
