package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout with a banner, three toolbar item includes, two containers and a title bar.
 * The sections and titleBar are bindings, not views.
 */
abstract public class BannerSectionBinding extends ViewDataBinding {
  public final com.youth.banner.Banner banner;
  public final app.databinding.ToolbarItemBaseBinding firstSection;
  public final android.widget.LinearLayout firstContainer;
  public final app.databinding.ToolbarItemBaseBinding secondSection;
  public final android.widget.LinearLayout secondContainer;
  public final app.databinding.ToolbarItemBaseBinding thirdSection;
  public final app.databinding.InfoBaseBinding titleBar;
  public BannerSectionBinding(Object bindingComponent, View root, int localFieldCount
      , com.youth.banner.Banner banner
      , app.databinding.ToolbarItemBaseBinding firstSection
      , android.widget.LinearLayout firstContainer
      , app.databinding.ToolbarItemBaseBinding secondSection
      , android.widget.LinearLayout secondContainer
      , app.databinding.ToolbarItemBaseBinding thirdSection
      , android.widget.TextView titleText
      , app.databinding.InfoBaseBinding titleBar) {
    // The fields are final, so they are set only here, after super.
    super(bindingComponent, root, localFieldCount);
    this.banner = banner;
    this.firstSection = firstSection;
    this.firstContainer = firstContainer;
    this.secondSection = secondSection;
    this.secondContainer = secondContainer;
    this.thirdSection = thirdSection;
    this.titleBar = titleBar;
  }
}
