/*
 * Declares the restore screen's views as final fields, each set once by the constructor from a
 * subclass that finds them in the layout. The class has no logic beyond storing them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the restore screen (activity_restore), the restore twin of ProfileHeaderBinding: the
 * back icon, the restore button, the row that opens the file list, the copy-address button, the
 * name of the last received file, the server address and the file count.
 */
public abstract class ScreenPanelBaseBinding extends ViewDataBinding {
  public final ImageView activityRestoreBack;
  /**
   * Holds whatever view the subclass passes second; in ScreenPanelBinding that is
   * restore_four_button.
   */
  public final TextView confirmButton;
  public final LinearLayout restoreFourLinear3;
  public final TextView restoreTwoWebsiteButton;
  public final TextView restoreFourFile;
  public final TextView restoreTwoWebsite;
  public final TextView restoreFourTextNumber;

  /**
   * The five TextView parameters can be swapped without a compile error, so the subclass's
   * argument order decides which text view each field holds.
   */
  public ScreenPanelBaseBinding(Object bindingComponent, View root, int localFieldCount
      , ImageView activityRestoreBack, TextView confirmButton, LinearLayout restoreFourLinear3, TextView restoreTwoWebsiteButton
      , TextView restoreFourFile, TextView restoreTwoWebsite, TextView restoreFourTextNumber) {
    super(bindingComponent, root, localFieldCount);
    this.activityRestoreBack = activityRestoreBack;
    this.confirmButton = confirmButton;
    this.restoreFourLinear3 = restoreFourLinear3;
    this.restoreTwoWebsiteButton = restoreTwoWebsiteButton;
    this.restoreFourFile = restoreFourFile;
    this.restoreTwoWebsite = restoreTwoWebsite;
    this.restoreFourTextNumber = restoreFourTextNumber;
  }
}
