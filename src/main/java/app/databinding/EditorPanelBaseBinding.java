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
  public final RelativeLayout panelContainer;
  public final ImageView backButton;
  public final TextView subtitleText;
  public final ImageView searchButton;
  public final ImageView actionIcon;
  public final ImageView selectButton;
  public final TextView closeButton;
  public final TextView titleText;
  public final RecyclerView thumbnailList;
  public final RelativeLayout footerLayout;
  public final ProjectBottomPopupBinding bottomPopup;

  public EditorPanelBaseBinding(Object bindingComponent, View root, int localFieldCount
      , RelativeLayout panelContainer, ImageView backButton, TextView subtitleText
      , ImageView searchButton, ImageView actionIcon, ImageView selectButton
      , TextView closeButton, TextView titleText, RecyclerView thumbnailList
      , RelativeLayout footerLayout, ProjectBottomPopupBinding bottomPopup) {
    super(bindingComponent, root, localFieldCount);
    this.mainLayout = root;
    this.panelContainer = panelContainer;
    this.backButton = backButton;
    this.subtitleText = subtitleText;
    this.searchButton = searchButton;
    this.actionIcon = actionIcon;
    this.selectButton = selectButton;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.thumbnailList = thumbnailList;
    this.footerLayout = footerLayout;
    this.bottomPopup = bottomPopup;
  }
}
