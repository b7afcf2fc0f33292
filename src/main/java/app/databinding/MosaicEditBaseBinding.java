package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of picture_mosaic: the mosaic view, the title bar's back and done labels and the
 * bottom bar with redo, undo, clear and brush size.
 */
abstract public class MosaicEditBaseBinding extends ViewDataBinding {
  public final android.widget.LinearLayout mosaicBottomBar;
  public final android.widget.ImageView iconThree;
  public final android.widget.TextView labelTwo;
  public final android.widget.ImageView iconOne;
  public final android.widget.ImageView iconTwo;
  public final android.widget.TextView labelOne;
  public final android.widget.ImageView iconFour;
  public final com.calrivo.photosmeasure.widgets.MosaicView mosaicView;
  public MosaicEditBaseBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.LinearLayout mosaicBottomBar
      , android.widget.ImageView iconThree
      , android.widget.TextView labelTwo
      , android.widget.ImageView iconOne
      , android.widget.ImageView iconTwo
      , android.widget.TextView labelOne
      , android.widget.ImageView iconFour
      , com.calrivo.photosmeasure.widgets.MosaicView mosaicView) {
    super(bindingComponent, root, localFieldCount);
    this.mosaicBottomBar = mosaicBottomBar;
    this.iconThree = iconThree;
    this.labelTwo = labelTwo;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.labelOne = labelOne;
    this.iconFour = iconFour;
    this.mosaicView = mosaicView;
  }
}
