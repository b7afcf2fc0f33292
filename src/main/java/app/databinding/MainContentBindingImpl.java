/*
 * Builds the binding for a content layout that includes a title bar, and keeps the dirty state of
 * both bindings together. mapBindings() fills thirteen slots: the root in 0, the included title
 * bar binding in 1, and eleven ids in 2 to 12, which the constructor casts to the base class's
 * parameters. executeBindings() and invalidateAll() act on this binding and then on header, an
 * inherited field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class MainContentBindingImpl extends MainContentBinding {

  public static final ViewDataBinding.IncludedLayouts titleBarIncludes;
  public static final SparseIntArray viewIdMap;
  static {
    // IncludedLayouts is sized to the same 13 slots as mapBindings(). setIncludes() says the view
    // in slot 0 holds an include of layout_title_bar whose binding goes to slot 1.
    titleBarIncludes = new ViewDataBinding.IncludedLayouts(13);
    titleBarIncludes.setIncludes(
        0,
        new String[] {"layout_title_bar"},
        new int[] {1},
        new int[] {R.layout.layout_title_bar});
    viewIdMap = new SparseIntArray();
    // Slots 2 to 12 each take one id. Slot 1 is left for the include, so no id here may use it.
    viewIdMap.put(R.id.vip_card_image, 2);
    viewIdMap.put(R.id.textView1, 3);
    viewIdMap.put(R.id.vip_text, 4);
    viewIdMap.put(R.id.vip_function_recycler, 5);
    viewIdMap.put(R.id.vip_fase_layout, 6);
    viewIdMap.put(R.id.vip_button_up, 7);
    viewIdMap.put(R.id.vip_button_up2, 8);
    viewIdMap.put(R.id.vip_button_money, 9);
    viewIdMap.put(R.id.vip_button_privacy, 10);
    viewIdMap.put(R.id.vip_button_user, 11);
    viewIdMap.put(R.id.vip_button_request, 12);
  }

  public long dirtyFlags = -1L;

  public MainContentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, titleBarIncludes, viewIdMap));
  }
  private MainContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (android.widget.Button) bindings[7]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (InfoBaseBinding) bindings[1]
        );
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    // the included title bar reports its changes to this binding
    if (header != null) {
        // Once this is set, ViewDataBinding forwards the title bar's rebind requests to this
        // binding instead of scheduling them separately.
        header.mContainingBinding = this;
    }
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
    // Flushes the included binding in the same pass, after this binding's flags are cleared.
    header.executePendingBindings();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending changes in the title bar count as pending here, so hasPendingBindings() is true if either binding is
    // dirty.
    if (header.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses 0x2L, not the 0x1L of bindings without an include. It is still nonzero, so hasPendingBindings()
        // reports true.
        dirtyFlags = 0x2L;
    }
    header.invalidateAll();
    requestRebind();
  }
}
