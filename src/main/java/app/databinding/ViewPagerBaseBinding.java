package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a pager screen with top and bottom bars, a page count and an empty layout.
 * Subclasses supply each view from their mapped slots.
 */
abstract public class ViewPagerBaseBinding extends ViewDataBinding {
  public final android.widget.ImageView backImage;
  public final android.widget.ImageView shareImage;
  public final android.widget.RelativeLayout topLayout;
  public final android.widget.RelativeLayout bottomLayout;
  public final android.widget.TextView titleText;
  public final com.calrivo.photosmeasure.custom.FUHackyViewPager viewPager;
  public final android.widget.ImageView closeImage;
  public final android.widget.TextView pageCount;
  public final android.widget.RelativeLayout emptyLayout;
  /**
   * Ten view arguments follow localFieldCount, and their order must match this list. Views of the
   * same type, such as the image views, would be swapped without any error.
   */
  public ViewPagerBaseBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.ImageView backImage
      , android.widget.ImageView shareImage
      , android.widget.RelativeLayout topLayout
      , android.widget.RelativeLayout bottomLayout
      , android.widget.TextView titleText
      , com.calrivo.photosmeasure.custom.FUHackyViewPager viewPager
      , android.widget.ImageView closeImage
      , android.widget.TextView pageCount
      , android.widget.ImageView extraImage
      , android.widget.RelativeLayout emptyLayout) {
    super(bindingComponent, root, localFieldCount);
    this.backImage = backImage;
    this.shareImage = shareImage;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
    this.closeImage = closeImage;
    this.pageCount = pageCount;
    this.emptyLayout = emptyLayout;
  }
}
