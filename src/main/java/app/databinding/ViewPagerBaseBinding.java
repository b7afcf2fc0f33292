/*
 * Abstract binding that stores, as final fields, a custom view pager with its top and bottom bars,
 * the back, list and share images, a title text, a page count text and a layout named emptyLayout.
 * Each field is set once from the views a subclass maps.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class ViewPagerBaseBinding extends ViewDataBinding {
  public final android.widget.ImageView backImage;
  public final android.widget.ImageView imageList;
  public final android.widget.RelativeLayout topLayout;
  public final android.widget.RelativeLayout bottomLayout;
  public final android.widget.TextView titleText;
  public final com.calrivo.photosmeasure.custom.FUHackyViewPager viewPager;
  public final android.widget.ImageView imageShare;
  public final android.widget.TextView pageCount;
  public final android.widget.RelativeLayout emptyLayout;
  /**
   * Subclasses pass each view from their own mapped slot in this exact order. Several neighbouring
   * arguments share the ImageView or RelativeLayout type, so a swap compiles but binds the wrong
   * view.
   */
  public ViewPagerBaseBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.ImageView backImage
      , android.widget.ImageView imageList
      , android.widget.RelativeLayout topLayout
      , android.widget.RelativeLayout bottomLayout
      , android.widget.TextView titleText
      , com.calrivo.photosmeasure.custom.FUHackyViewPager viewPager
      , android.widget.ImageView imageShare
      , android.widget.TextView pageCount
      , android.widget.ImageView imageSetting
      , android.widget.RelativeLayout emptyLayout) {
    super(bindingComponent, root, localFieldCount);
    this.backImage = backImage;
    this.imageList = imageList;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
    this.imageShare = imageShare;
    this.pageCount = pageCount;
    this.emptyLayout = emptyLayout;
  }
}
