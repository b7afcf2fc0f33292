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
  public final ImageView previewImage;
  public final TextView confirmButton;
  public final LinearLayout buttonBar;
  public final TextView hintText;
  public final TextView labelText;
  public final TextView unitText;
  public final TextView valueText;

  public ScreenPanelBaseBinding(Object bindingComponent, View root, int localFieldCount
      , ImageView previewImage, TextView confirmButton, LinearLayout buttonBar, TextView hintText
      , TextView labelText, TextView unitText, TextView valueText) {
    super(bindingComponent, root, localFieldCount);
    this.previewImage = previewImage;
    this.confirmButton = confirmButton;
    this.buttonBar = buttonBar;
    this.hintText = hintText;
    this.labelText = labelText;
    this.unitText = unitText;
    this.valueText = valueText;
  }
}
