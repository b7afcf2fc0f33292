/*
 * Builds the photo preview screen's binding by mapping eleven slots and passing slots 1 to 10 to
 * the superclass in order. The constructor then stores itself on the root and marks itself dirty.
 * No expressions are bound, so the flags only record whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

/**
 * Binding of activity_preview_photo: the photo pager with its top bar (back, title, page list) and
 * bottom bar (page count, menu), and the layout shown when the folder has no photos.
 */
public class PhotoPagerBinding extends ViewPagerBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers are also the superclass argument positions after the root, so adding an id
    // means adding a parameter at the matching place.
    sViewsWithIds.put(R.id.image_back, 1);
    sViewsWithIds.put(R.id.image_list, 2);
    sViewsWithIds.put(R.id.image_preview_layout, 3);
    sViewsWithIds.put(R.id.image_preview_bottom, 4);
    sViewsWithIds.put(R.id.image_preview_title, 5);
    sViewsWithIds.put(R.id.image_preview_viewPager, 6);
    sViewsWithIds.put(R.id.image_share, 7);
    sViewsWithIds.put(R.id.mTvImageCount, 8);
    sViewsWithIds.put(R.id.image_setting, 9);
    sViewsWithIds.put(R.id.preview_photo_size_null, 10);
  }
  public long mDirtyFlags = -1L;
  public PhotoPagerBinding(DataBindingComponent bindingComponent, View root) {
    // 11 slots: the root at 0 and the ten ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }
  private PhotoPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts fix the view types the layout must use. image_preview_viewPager in slot 6 must be
    // a FUHackyViewPager and the root a RelativeLayout, otherwise construction fails with a
    // ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (com.calrivo.photosmeasure.custom.FUHackyViewPager) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.RelativeLayout) bindings[10]
        );
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears the 1 set by invalidateAll, so hasPendingBindings then reports false until the next
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }
}
