/*
 * Builds the project browser's bottom-bar binding directly on ViewDataBinding. mapBindings fills
 * eight slots, and the constructor copies slots 1 to 7 into its own final fields, stores itself on
 * the root and marks itself dirty. The fields are typed View, so any view type in the layout
 * passes the casts. executeBindings binds nothing and only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

/**
 * Binding of project_bottom_popupwindow, the project browser's bottom bar. Outside selection it
 * offers create (projectBottomCreate) and preview (projectBottomPreview); while selecting, export, the more menu
 * (shareButton), copy, rename and delete.
 */
public class ProjectBottomPopupBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.project_bottom_create, 1);
    sViewsWithIds.put(R.id.project_bottom_Preview, 2);
    sViewsWithIds.put(R.id.project_bottom_share, 3);
    sViewsWithIds.put(R.id.project_bottom_more, 4);
    sViewsWithIds.put(R.id.project_bottom_view, 5);
    sViewsWithIds.put(R.id.project_bottom_checkall, 6);
    sViewsWithIds.put(R.id.project_bottom_delete, 7);
  }
  public final View projectBottomCreate;
  public final View projectBottomPreview;
  public final View exportButton;
  public final View shareButton;
  public final View copyButton;
  public final View renameButton;
  public final View deleteButton;
  public long mDirtyFlags = -1L;

  public ProjectBottomPopupBinding(DataBindingComponent bindingComponent, View root) {
    // 8 slots: the root and seven ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private ProjectBottomPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.projectBottomCreate = (View) bindings[1];
    this.projectBottomPreview = (View) bindings[2];
    // Fields take their views by slot, not by id name. exportButton is project_bottom_share,
    // shareButton is project_bottom_more, copyButton is project_bottom_view, renameButton is
    // project_bottom_checkall and deleteButton is project_bottom_delete.
    this.exportButton = (View) bindings[3];
    this.shareButton = (View) bindings[4];
    this.copyButton = (View) bindings[5];
    this.renameButton = (View) bindings[6];
    this.deleteButton = (View) bindings[7];
    ((View) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
      return mDirtyFlags != 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets bit 0 and schedules a rebind. With no observed fields (localFieldCount 0), this is
      // the only place the flag is raised after construction.
      mDirtyFlags = 1;
    }
    requestRebind();
  }
}
