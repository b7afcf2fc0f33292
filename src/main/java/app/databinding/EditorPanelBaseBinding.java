package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the project browser (activity_project): the title bar with back, folder name, search,
 * sort, select and cancel, the "select all" label shown while selecting, the project grid, the
 * empty-folder footer and the bottom bar (an included ProjectBottomPopupBinding).
 */
public abstract class EditorPanelBaseBinding extends ViewDataBinding {
  public final View mainLayout;
  public final RelativeLayout projectTitleBar;
  public final ImageView backButton;
  public final TextView projectFolderTitle;
  public final ImageView searchButton;
  public final ImageView projectSort;
  public final ImageView selectButton;
  public final TextView closeButton;
  public final TextView titleText;
  public final RecyclerView thumbnailList;
  public final RelativeLayout projectSizeNull;
  public final ProjectBottomPopupBinding bottomPopup;

  public EditorPanelBaseBinding(Object bindingComponent, View root, int localFieldCount
      , RelativeLayout projectTitleBar, ImageView backButton, TextView projectFolderTitle
      , ImageView searchButton, ImageView projectSort, ImageView selectButton
      , TextView closeButton, TextView titleText, RecyclerView thumbnailList
      , RelativeLayout projectSizeNull, ProjectBottomPopupBinding bottomPopup) {
    super(bindingComponent, root, localFieldCount);
    this.mainLayout = root;
    this.projectTitleBar = projectTitleBar;
    this.backButton = backButton;
    this.projectFolderTitle = projectFolderTitle;
    this.searchButton = searchButton;
    this.projectSort = projectSort;
    this.selectButton = selectButton;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.thumbnailList = thumbnailList;
    this.projectSizeNull = projectSizeNull;
    this.bottomPopup = bottomPopup;
  }
}
