package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed handles to the account settings views. Fields take their arguments by position and under
 * different names, so argument order must match the subclass call.
 */
public abstract class AccountSettingsBinding extends ViewDataBinding {

    public final ImageView avatarImage;
    public final LinearLayout contentLayout;
    public final EditText inputEdit;
    public final RecyclerView listView;
    public final TextView titleText;

    public AccountSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView appBarTitle, LinearLayout listEmptyLayout, TextView titleText,
                                     EditText userInput, LinearLayout userNameLayout,
                                     RecyclerView usersView, RelativeLayout why, ImageView avatarImage) {
        super(_bindingComponent, _root, _localFieldCount);
        // contentLayout is fed by listEmptyLayout, inputEdit by userInput, and listView by
        // usersView.
        this.contentLayout = listEmptyLayout;
        this.titleText = titleText;
        this.inputEdit = userInput;
        this.listView = usersView;
        this.avatarImage = avatarImage;
    }
}
