/*
 * Binds a layout whose root includes a title bar and whose mainLinear container includes three
 * toolbar items, alongside a banner, a tips text and a help layout found by id. The public
 * constructor maps the view tree into nine slots once, and the private one casts them into
 * BannerSectionBinding's fields. It then links the four includes back to this binding and marks
 * everything dirty. Each override handles this binding's own flag first, then the four includes in
 * one fixed order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class HomeBinding extends BannerSectionBinding {
  public static final IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new IncludedLayouts(9);
    // Slot 0, the root, includes layout_title_bar into slot 2, which is read as titleBar.
    sIncludes.setIncludes(0, new String[] {"layout_title_bar"},
        new int[] {2}, new int[] {R.layout.layout_title_bar});
    // Slot 1, mainLinear, includes three main_linear_item layouts into slots 3, 4 and 5, which are
    // read as mainCamera, mainImport and mainSelectPhoto.
    sIncludes.setIncludes(1, new String[] {"main_linear_item", "main_linear_item", "main_linear_item"},
        new int[] {3, 4, 5}, new int[] {R.layout.main_linear_item, R.layout.main_linear_item, R.layout.main_linear_item});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_banner, 6);
    sViewsWithIds.put(R.id.main_Tips, 7);
    sViewsWithIds.put(R.id.main_help, 8);
  }
  /**
   * Field initialisers run right after the super call, so -1 lasts only until the constructor's
   * invalidateAll sets 0x10.
   */
  public long mDirtyFlags = -1L;
  public HomeBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  // The views are mapped once and then handed to the superclass constructor.
  private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 4
        , (com.youth.banner.Banner) bindings[6]
        , (app.databinding.ToolbarItemBaseBinding) bindings[3]
        , (android.widget.LinearLayout) bindings[8]
        , (app.databinding.ToolbarItemBaseBinding) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (app.databinding.ToolbarItemBaseBinding) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (app.databinding.InfoBaseBinding) bindings[2]
        );
    // Included bindings get this binding as their container.
    if (mainCamera != null) {
        mainCamera.mContainingBinding = this;
    }
    if (mainSelectPhoto != null) {
        mainSelectPhoto.mContainingBinding = this;
    }
    mainLinear.setTag(null);
    if (mainImport != null) {
        mainImport.mContainingBinding = this;
    }
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    if (titleBar != null) {
        titleBar.mContainingBinding = this;
    }
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is 1 shifted left by 4, the local field count given to super.
        mDirtyFlags = 0x10L;
    }
    titleBar.invalidateAll();
    mainCamera.invalidateAll();
    mainImport.invalidateAll();
    mainSelectPhoto.invalidateAll();
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Stops at the first include with pending work, and later ones are not queried.
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    if (mainCamera.hasPendingBindings()) {
        return true;
    }
    if (mainImport.hasPendingBindings()) {
        return true;
    }
    if (mainSelectPhoto.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    titleBar.executePendingBindings();
    mainCamera.executePendingBindings();
    mainImport.executePendingBindings();
    mainSelectPhoto.executePendingBindings();
  }
}
