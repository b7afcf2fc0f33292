/*
 * Declares the mosaic editor's views as final fields, filled once by a subclass constructor that
 * finds them in the layout. The class adds nothing beyond storing them for screens to reach.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of picture_mosaic: the mosaic view, the title bar's back and done labels and the
 * bottom bar with redo, undo, clear and brush size.
 */
abstract public class MosaicEditBaseBinding extends ViewDataBinding {
  public final android.widget.LinearLayout mosaicBottomBar;
  public final android.widget.ImageView mosaicCancel;
  public final android.widget.TextView mosaicComplete;
  public final android.widget.ImageView mosaicNext;
  public final android.widget.ImageView mosaicPrevious;
  public final android.widget.TextView mosaicReturn;
  public final android.widget.ImageView mosaicSetting;
  public final com.calrivo.photosmeasure.widgets.MosaicView mosaicView;
  /**
   * Parameters run in alphabetical order of field name, not in layout order, so a subclass must
   * pass each view by name. The five ImageView parameters and the two TextView parameters can be
   * swapped without a compile error.
   */
  public MosaicEditBaseBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.LinearLayout mosaicBottomBar
      , android.widget.ImageView mosaicCancel
      , android.widget.TextView mosaicComplete
      , android.widget.ImageView mosaicNext
      , android.widget.ImageView mosaicPrevious
      , android.widget.TextView mosaicReturn
      , android.widget.ImageView mosaicSetting
      , com.calrivo.photosmeasure.widgets.MosaicView mosaicView) {
    super(bindingComponent, root, localFieldCount);
    this.mosaicBottomBar = mosaicBottomBar;
    this.mosaicCancel = mosaicCancel;
    this.mosaicComplete = mosaicComplete;
    this.mosaicNext = mosaicNext;
    this.mosaicPrevious = mosaicPrevious;
    this.mosaicReturn = mosaicReturn;
    this.mosaicSetting = mosaicSetting;
    this.mosaicView = mosaicView;
  }
}
