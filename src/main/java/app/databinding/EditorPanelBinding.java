package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

/** Binding of activity_project; the root includes project_bottom_popupwindow into slot 1. */
public class EditorPanelBinding extends EditorPanelBaseBinding {
  public static final IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new IncludedLayouts(12);
    sIncludes.setIncludes(0, new String[] {"project_bottom_popupwindow"},
        new int[] {1}, new int[] {R.layout.project_bottom_popupwindow});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.project_titleBar, 2);
    sViewsWithIds.put(R.id.project_back, 3);
    sViewsWithIds.put(R.id.project_folder_title, 4);
    sViewsWithIds.put(R.id.project_search_icon, 5);
    sViewsWithIds.put(R.id.project_sort, 6);
    sViewsWithIds.put(R.id.project_edit, 7);
    sViewsWithIds.put(R.id.project_cancel, 8);
    sViewsWithIds.put(R.id.project_title, 9);
    sViewsWithIds.put(R.id.project_recycler, 10);
    sViewsWithIds.put(R.id.project_size_null, 11);
  }
  public long mDirtyFlags = -1L;
  public EditorPanelBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private EditorPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.RelativeLayout) bindings[11]
        , (ProjectBottomPopupBinding) bindings[1]
        );
    bottomPopup.mContainingBinding = this;
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    bottomPopup.executePendingBindings();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return bottomPopup.hasPendingBindings();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    bottomPopup.invalidateAll();
    requestRebind();
  }
}
