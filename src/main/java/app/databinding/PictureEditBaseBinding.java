/*
 * Abstract binding that gathers the picture editor's views and included bindings into public final
 * fields for subclasses to fill. A subclass maps its layout, then calls the single constructor
 * with every view in a fixed positional order. The constructor stores them after handing the root
 * and local field count to ViewDataBinding. The fields are final, so each reference is fixed for
 * the binding's lifetime, and a null argument leaves its field null.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the picture editor (activity_picture): the drawing layout with the picture and
 * the grid, the title and colour bars, five bottom item includes and the layer tool include.
 */
abstract public class PictureEditBaseBinding extends ViewDataBinding {
  /**
   * This field's type is a custom layout class, so a subclass must cast its slot to exactly this
   * type or construction fails with a ClassCastException.
   */
  public final com.calrivo.photosmeasure.custom.PMTouchEventLayout pictureAddView;
  public final android.widget.ImageView pictureBack;
  public final android.widget.LinearLayout pictureBottom;
  /**
   * The five bottom layouts and pictureTopLayer are bindings of included layouts, not views.
   */
  public final app.databinding.ImageTextItemBaseBinding pictureBottomIcon;
  public final app.databinding.ImageTextItemBaseBinding pictureBottomLine;
  public final app.databinding.ImageTextItemBaseBinding pictureBottomNotes;
  public final app.databinding.ImageTextItemBaseBinding pictureBottomShape;
  public final app.databinding.ImageTextItemBaseBinding pictureBottomSign;
  /**
   * Typed only as View, so any view class mapped into this slot is accepted.
   */
  public final android.view.View pictureColorCover;
  public final android.widget.ImageView pictureColorPicker;
  public final androidx.recyclerview.widget.RecyclerView pictureColorRecycler;
  public final android.widget.ImageView pictureDefaultScale;
  public final android.widget.ImageView pictureEditText;
  public final android.widget.RelativeLayout pictureFunctionBar;
  public final android.widget.ImageView pictureFunctionIcon;
  public final android.widget.ImageView pictureImage;
  public final android.widget.ImageView pictureShare;
  public final com.calrivo.photosmeasure.pmview.PMGridView picturePmGridView;
  public final android.widget.TextView pictureTitle;
  /**
   * An include binding, which the subclass links to itself and walks in invalidateAll,
   * hasPendingBindings and executeBindings.
   */
  public final app.databinding.ImageGroupBinding pictureTopLayer;
  public final android.widget.ImageView pictureTopSave;
  /**
   * Long runs of arguments share a type, such as the ImageViews and the five
   * ImageTextItemBaseBinding includes, so a subclass that passes two of them swapped still
   * compiles and casts but binds each field to the other's view.
   */
  public PictureEditBaseBinding(Object bindingComponent, View root, int localFieldCount
      , com.calrivo.photosmeasure.custom.PMTouchEventLayout pictureAddView
      , android.widget.ImageView pictureBack
      , android.widget.LinearLayout pictureBottom
      , app.databinding.ImageTextItemBaseBinding pictureBottomIcon
      , app.databinding.ImageTextItemBaseBinding pictureBottomLine
      , app.databinding.ImageTextItemBaseBinding pictureBottomNotes
      , app.databinding.ImageTextItemBaseBinding pictureBottomShape
      , app.databinding.ImageTextItemBaseBinding pictureBottomSign
      , android.view.View pictureColorCover
      , android.widget.RelativeLayout pictureColorEntry
      , android.widget.ImageView pictureColorPicker
      , androidx.recyclerview.widget.RecyclerView pictureColorRecycler
      , android.widget.ImageView pictureDefaultScale
      , android.widget.ImageView pictureEditText
      , android.widget.RelativeLayout pictureFunctionBar
      , android.widget.ImageView pictureFunctionIcon
      , android.widget.ImageView pictureImage
      , android.view.View pictureMagnifier
      , android.widget.ImageView pictureShare
      , com.calrivo.photosmeasure.pmview.PMGridView picturePmGridView
      , android.widget.TextView pictureTitle
      , android.widget.RelativeLayout pictureTitleBar
      , app.databinding.ImageGroupBinding pictureTopLayer
      , android.widget.ImageView pictureTopSave) {
    // ViewDataBinding receives the root and the local field count before any field is set, and the
    // assignments below only copy references.
    super(bindingComponent, root, localFieldCount);
    this.pictureAddView = pictureAddView;
    this.pictureBack = pictureBack;
    this.pictureBottom = pictureBottom;
    this.pictureBottomIcon = pictureBottomIcon;
    this.pictureBottomLine = pictureBottomLine;
    this.pictureBottomNotes = pictureBottomNotes;
    this.pictureBottomShape = pictureBottomShape;
    this.pictureBottomSign = pictureBottomSign;
    this.pictureColorCover = pictureColorCover;
    this.pictureColorPicker = pictureColorPicker;
    this.pictureColorRecycler = pictureColorRecycler;
    this.pictureDefaultScale = pictureDefaultScale;
    this.pictureEditText = pictureEditText;
    this.pictureFunctionBar = pictureFunctionBar;
    this.pictureFunctionIcon = pictureFunctionIcon;
    this.pictureImage = pictureImage;
    this.pictureShare = pictureShare;
    this.picturePmGridView = picturePmGridView;
    this.pictureTitle = pictureTitle;
    this.pictureTopLayer = pictureTopLayer;
    this.pictureTopSave = pictureTopSave;
  }
}
