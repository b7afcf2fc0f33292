/*
 * Builds the binding for a layout that holds a Banner and an included title bar layout, and keeps
 * the dirty state of both in step. The constructor maps views into three slots, links the title
 * bar to this binding and marks everything dirty. executeBindings(), hasPendingBindings() and
 * invalidateAll() each act on this binding first and then pass on to the title bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class BannerTitleBindingImpl extends BannerTitleBinding {

  public static final ViewDataBinding.IncludedLayouts titleBarIncludes;
  public static final SparseIntArray viewIdMap;
  static {
    // There are three slots. Slot 0 is the root, which contains an include of layout_title_bar
    // whose binding goes to slot 1, and help_banner is mapped to slot 2 below.
    titleBarIncludes = new ViewDataBinding.IncludedLayouts(3);
    titleBarIncludes.setIncludes(
        0,
        new String[] {"layout_title_bar"},
        new int[] {1},
        new int[] {R.layout.layout_title_bar});
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.help_banner, 2);
  }

  public long dirtyFlags = -1L;

  public BannerTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, titleBarIncludes, viewIdMap));
  }
  private BannerTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.youth.banner.Banner) bindings[2]
        , (InfoBaseBinding) bindings[1]
        );
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    // the included title bar reports its changes to this binding
    ViewDataBinding titleBar = this.titleBar;
    if (titleBar != null) {
        // With this set, ViewDataBinding forwards the title bar's rebind requests to this binding,
        // so one pass of the parent covers both.
        titleBar.mContainingBinding = this;
    }
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
    // Runs the title bar's pending bindings in the same pass, so the included layout is refreshed
    // whenever this binding is.
    titleBar.executePendingBindings();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2L marks this binding dirty. invalidateAll() then does the same for the title bar before requestRebind() runs.
        dirtyFlags = 0x2L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }
}
