package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings that expose four image views and their container. Subclasses decide which
 * mapped slot feeds each field.
 */
abstract public class ImageGroupBinding extends ViewDataBinding {
  public final android.widget.ImageView firstImage;
  public final android.widget.ImageView secondImage;
  public final android.widget.ImageView thirdImage;
  public final android.widget.ImageView fourthImage;
  public final android.widget.RelativeLayout container;
  public ImageGroupBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.ImageView firstImage
      , android.widget.ImageView secondImage
      , android.widget.ImageView thirdImage
      , android.widget.ImageView fourthImage
      , android.widget.RelativeLayout container) {
    super(bindingComponent, root, localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.container = container;
  }
}
