package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps seven of the twenty view arguments. They are matched by position, so the order must match
 * the subclass call exactly.
 */
public abstract class ProfileHeaderBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final LinearLayout optionsLayout;
    public final TextView headerText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView footerText;
    public final Button actionButton;

    public ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView boyImage, RelativeLayout titleLayout, TextView appName
            , Button loginButton, RelativeLayout countLayout, LinearLayout showLayout,
                                   LinearLayout likesLayout, LinearLayout dashboardLayout,
                                   TextView linkAppIntro, TextView linkAppVersion, TextView appBarTitle,
                                   TextView gzhHeaderText, TextView seCountText, RelativeLayout mutualLayout,
                                   LinearLayout ffCountLayout, LinearLayout friendsLayout,
                                   RelativeLayout wtfLayout, LinearLayout fCountLayout, TextView topicsText,
                                   TextView handLineText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = boyImage;
        this.actionButton = loginButton;
        // optionsLayout comes from dashboardLayout, headerText from linkAppIntro, subtitleText
        // from linkAppVersion, valueText from topicsText and footerText from handLineText.
        this.optionsLayout = dashboardLayout;
        this.headerText = linkAppIntro;
        this.subtitleText = linkAppVersion;
        this.valueText = topicsText;
        this.footerText = handLineText;
    }
}
