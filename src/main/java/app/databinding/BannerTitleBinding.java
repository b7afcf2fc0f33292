/*
 * Abstract binding type for a layout with a Banner and an included title bar binding. The
 * constructor stores both once in final fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;

public abstract class BannerTitleBinding extends ViewDataBinding {
    public final Banner banner;

    public final InfoBaseBinding titleBar;

    public BannerTitleBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Banner banner, InfoBaseBinding titleBar) {
      super(_bindingComponent, _root, _localFieldCount);
      this.banner = banner;
      this.titleBar = titleBar;
    }

}
