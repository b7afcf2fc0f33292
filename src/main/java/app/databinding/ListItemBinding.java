package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps five of fourteen view arguments, taken by position: leadingIcon from likeImage, contentRow
 * from designersLayout, primaryText from hitcountText, secondaryRow from hitcountLayout and
 * secondaryText from dateText.
 */
public abstract class ListItemBinding extends ViewDataBinding {

    public final ImageView leadingIcon;
    public final LinearLayout contentRow;
    public final TextView primaryText;
    public final LinearLayout secondaryRow;
    public final TextView secondaryText;

    public ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout videoItem, ImageView likeImage, ImageView videoImage, RelativeLayout videoLayout,
                              TextView videoText, RelativeLayout videoFavorite, ImageView shareImage, LinearLayout designersLayout,
                              TextView designersText, TextView hitcountText, ImageView downImage, LinearLayout hitcountLayout, TextView footerText,
                              TextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leadingIcon = likeImage;
        this.contentRow = designersLayout;
        this.primaryText = hitcountText;
        this.secondaryRow = hitcountLayout;
        this.secondaryText = dateText;
    }
}
