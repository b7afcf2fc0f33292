/*
 * Binds a user profile layout that has no includes. mapBindings fills eight slots, the root
 * RelativeLayout in slot 0 and seven views found by id, and the private constructor passes them to
 * UserCardBinding. The overrides keep one dirty bit, set by invalidateAll and cleared by
 * executeBindings, since nothing here has expressions to evaluate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class UserProfileBinding extends UserCardBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.setting_user, 1);
    sViewsWithIds.put(R.id.setting_user_vip, 2);
    sViewsWithIds.put(R.id.setting_user_click, 3);
    sViewsWithIds.put(R.id.setting_user_icon, 4);
    sViewsWithIds.put(R.id.setting_user_userName, 5);
    sViewsWithIds.put(R.id.setting_user_button, 6);
    sViewsWithIds.put(R.id.setting_version, 7);
  }
  public long mDirtyFlags = -1L;
  public UserProfileBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  // The views are mapped once and then handed to the superclass constructor.
  private UserProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order differs from slot order: setting_user_button in slot 6 is passed third and
    // setting_user_vip in slot 2 seventh, while setting_version in slot 7 stays last.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.Button) bindings[6]
        , (android.widget.LinearLayout) bindings[3]
        , (com.calrivo.photosmeasure.custom.RoundUserImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[7]
        );
    this.rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Called last, after the tags are updated, to schedule the first binding pass.
    invalidateAll();
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }
}
