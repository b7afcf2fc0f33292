/*
 * Holds typed references to five views of one layout so callers can reach them without lookups. A
 * subclass supplies every view through the constructor, and this base stores the ones it keeps
 * once, as final fields.
 */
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
 * Typed handles to the search screen views. Fields take their arguments by position, so
 * argument order must match the subclass call.
 */
public abstract class AccountSettingsBinding extends ViewDataBinding {

    public final ImageView searchType;
    public final LinearLayout searchBackLinear;
    public final EditText searchEditText;
    public final RecyclerView searchRecycler;
    public final TextView searchCancel;

    /**
     * _localFieldCount reaches the base class unchanged, and the subclass passes 0. Each field
     * holds exactly the object passed in its position, null included.
     */
    public AccountSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView backText, LinearLayout searchBackLinear, TextView searchCancel,
                                     EditText searchEditText, LinearLayout searchLinear,
                                     RecyclerView searchRecycler, RelativeLayout searchTitleBar, ImageView searchType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchBackLinear = searchBackLinear;
        this.searchCancel = searchCancel;
        this.searchEditText = searchEditText;
        this.searchRecycler = searchRecycler;
        this.searchType = searchType;
    }
}
