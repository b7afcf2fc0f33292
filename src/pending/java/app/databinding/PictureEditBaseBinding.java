package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for an editing screen with a touch layout, a grid view, crop, reset, undo, redo and
 * save images, five bottom item includes and an image group include.
 */
abstract public class PictureEditBaseBinding extends ViewDataBinding {
  public final com.calrivo.photosmeasure.custom.PMTouchEventLayout touchLayout;
  public final android.widget.ImageView imageView;
  public final android.widget.LinearLayout container;
  /**
   * The five bottom layouts and imageGroup are bindings of included layouts, not views.
   */
  public final app.databinding.ImageTextItemBaseBinding bottomLayoutOne;
  public final app.databinding.ImageTextItemBaseBinding bottomLayoutTwo;
  public final app.databinding.ImageTextItemBaseBinding bottomLayoutThree;
  public final app.databinding.ImageTextItemBaseBinding bottomLayoutFour;
  public final app.databinding.ImageTextItemBaseBinding bottomLayoutFive;
  public final android.view.View divider;
  public final android.widget.ImageView toolImage;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final android.widget.ImageView cropImage;
  public final android.widget.ImageView resetImage;
  public final android.widget.RelativeLayout buttonLayout;
  public final android.widget.ImageView undoImage;
  public final android.widget.ImageView redoImage;
  public final android.widget.ImageView saveImage;
  public final com.calrivo.photosmeasure.pmview.PMGridView gridView;
  public final android.widget.TextView titleText;
  public final app.databinding.ImageGroupBinding imageGroup;
  public final android.widget.ImageView previewImage;
  /**
   * The 24 arguments after localFieldCount must come in exactly this order. Slots passed in
   * another order would land in the wrong fields with no error, as long as the casts succeed.
   */
  public PictureEditBaseBinding(Object bindingComponent, View root, int localFieldCount
      , com.calrivo.photosmeasure.custom.PMTouchEventLayout touchLayout
      , android.widget.ImageView imageView
      , android.widget.LinearLayout container
      , app.databinding.ImageTextItemBaseBinding bottomLayoutOne
      , app.databinding.ImageTextItemBaseBinding bottomLayoutTwo
      , app.databinding.ImageTextItemBaseBinding bottomLayoutThree
      , app.databinding.ImageTextItemBaseBinding bottomLayoutFour
      , app.databinding.ImageTextItemBaseBinding bottomLayoutFive
      , android.view.View divider
      , android.widget.RelativeLayout toolLayout
      , android.widget.ImageView toolImage
      , androidx.recyclerview.widget.RecyclerView recyclerView
      , android.widget.ImageView cropImage
      , android.widget.ImageView resetImage
      , android.widget.RelativeLayout buttonLayout
      , android.widget.ImageView undoImage
      , android.widget.ImageView redoImage
      , android.view.View separator
      , android.widget.ImageView saveImage
      , com.calrivo.photosmeasure.pmview.PMGridView gridView
      , android.widget.TextView titleText
      , android.widget.RelativeLayout headerLayout
      , app.databinding.ImageGroupBinding imageGroup
      , android.widget.ImageView previewImage) {
    // Fields are final, so they are set only here, after super has taken the root and
    // localFieldCount.
    super(bindingComponent, root, localFieldCount);
    this.touchLayout = touchLayout;
    this.imageView = imageView;
    this.container = container;
    this.bottomLayoutOne = bottomLayoutOne;
    this.bottomLayoutTwo = bottomLayoutTwo;
    this.bottomLayoutThree = bottomLayoutThree;
    this.bottomLayoutFour = bottomLayoutFour;
    this.bottomLayoutFive = bottomLayoutFive;
    this.divider = divider;
    this.toolImage = toolImage;
    this.recyclerView = recyclerView;
    this.cropImage = cropImage;
    this.resetImage = resetImage;
    this.buttonLayout = buttonLayout;
    this.undoImage = undoImage;
    this.redoImage = redoImage;
    this.saveImage = saveImage;
    this.gridView = gridView;
    this.titleText = titleText;
    this.imageGroup = imageGroup;
    this.previewImage = previewImage;
  }
}
