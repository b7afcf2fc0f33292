package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.custom.RoundUserImageView;

/**
 * Binding for a user card. All fields are final and are set once. userName and vipText are both
 * TextViews, so only the constructor's argument order keeps them apart.
 */
public abstract class UserCardBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    public final Button settingUserButton;

    public final LinearLayout infoLayout;

    public final RoundUserImageView userAvatar;

    public final TextView userName;

    public final TextView vipText;

    public final TextView versionText;

    public UserCardBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RelativeLayout rootLayout, TextView settingUser, Button settingUserButton,
        LinearLayout infoLayout, RoundUserImageView userAvatar, TextView userName,
        TextView vipText, TextView versionText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.rootLayout = rootLayout;
      this.settingUserButton = settingUserButton;
      this.infoLayout = infoLayout;
      this.userAvatar = userAvatar;
      this.userName = userName;
      this.vipText = vipText;
      this.versionText = versionText;
    }

  }
