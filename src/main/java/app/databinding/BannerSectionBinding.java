/*
 * Abstract binding that holds a banner, the mainHelp and mainLinear layouts, three included
 * toolbar item bindings and an included title bar binding as public final fields, each set once by
 * the constructor from the views a subclass maps.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout with a banner, three toolbar item includes, two containers and a title bar.
 * The sections and titleBar are bindings, not views.
 */
abstract public class BannerSectionBinding extends ViewDataBinding {
  public final com.youth.banner.Banner banner;
  public final app.databinding.ToolbarItemBaseBinding mainCamera;
  public final android.widget.LinearLayout mainHelp;
  public final app.databinding.ToolbarItemBaseBinding mainSelectPhoto;
  public final android.widget.LinearLayout mainLinear;
  public final app.databinding.ToolbarItemBaseBinding mainImport;
  public final app.databinding.InfoBaseBinding titleBar;
  /**
   * Arguments are positional, and three of them share the type ToolbarItemBaseBinding, so a
   * subclass that passes them in another order still compiles but binds the wrong include to
   * mainCamera, mainSelectPhoto or mainImport.
   */
  public BannerSectionBinding(Object bindingComponent, View root, int localFieldCount
      , com.youth.banner.Banner banner
      , app.databinding.ToolbarItemBaseBinding mainCamera
      , android.widget.LinearLayout mainHelp
      , app.databinding.ToolbarItemBaseBinding mainSelectPhoto
      , android.widget.LinearLayout mainLinear
      , app.databinding.ToolbarItemBaseBinding mainImport
      , android.widget.TextView mainTips
      , app.databinding.InfoBaseBinding titleBar) {
    super(bindingComponent, root, localFieldCount);
    this.banner = banner;
    this.mainCamera = mainCamera;
    this.mainHelp = mainHelp;
    this.mainSelectPhoto = mainSelectPhoto;
    this.mainLinear = mainLinear;
    this.mainImport = mainImport;
    this.titleBar = titleBar;
  }
}
