/*
 * Base holder for a layout of twenty views that a subclass passes in by position. The constructor
 * keeps an image, a button, a linear layout and four text views as public final fields for callers
 * to read.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileHeaderBinding extends ViewDataBinding {

    public final ImageView activityBackupsBack;
    public final LinearLayout backupOneLinear3;
    public final TextView backupOneTextNumber;
    public final TextView backupOneTextTime;
    public final TextView backupTwoWebsite;
    public final TextView backupTwoWebsiteButton;
    /**
     * Declared last but passed fourth, so field order says nothing about argument order.
     */
    public final Button backupOneButton;

    /**
     * Twenty view arguments follow _localFieldCount. Several neighbouring arguments share a type,
     * so a subclass that swaps two of them still compiles but stores the wrong view.
     */
    public ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView activityBackupsBack, RelativeLayout activityBackupsLayout, TextView activityBackupsTitle
            , Button backupOneButton, RelativeLayout backupOneLayout, LinearLayout backupOneLinear1,
                                   LinearLayout backupOneLinear2, LinearLayout backupOneLinear3,
                                   TextView backupOneTextNumber, TextView backupOneTextTime, TextView backupText1,
                                   TextView backupText2, TextView backupText3, RelativeLayout backupThreeLayout,
                                   LinearLayout backupThreeLinear1, LinearLayout backupThreeLinear2,
                                   RelativeLayout backupTwoLayout, LinearLayout backupTwoLinear1, TextView backupTwoWebsite,
                                   TextView backupTwoWebsiteButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityBackupsBack = activityBackupsBack;
        this.backupOneButton = backupOneButton;
        this.backupOneLinear3 = backupOneLinear3;
        this.backupOneTextNumber = backupOneTextNumber;
        this.backupOneTextTime = backupOneTextTime;
        this.backupTwoWebsite = backupTwoWebsite;
        this.backupTwoWebsiteButton = backupTwoWebsiteButton;
    }
}
