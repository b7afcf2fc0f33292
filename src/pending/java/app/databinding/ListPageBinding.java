package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a list page that nests other bindings. itemOne to itemFour are ItemInfoBinding
 * instances and footerBinding is a SwitchBaseBinding, not views.
 */
public abstract class ListPageBinding extends ViewDataBinding {
    public final LinearLayout listLayout;

    public final SeekBar seekBar;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ItemInfoBinding itemOne;

    public final ItemInfoBinding itemTwo;

    public final ItemInfoBinding itemThree;

    public final ItemInfoBinding itemFour;

    public final RelativeLayout footerLayout;

    public final SwitchBaseBinding footerBinding;

    public ListPageBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout listLayout, SeekBar seekBar,
        TextView titleText, RelativeLayout headerLayout, TextView subtitleText,
        ImageView imageOne, ImageView imageTwo, ItemInfoBinding itemOne, ItemInfoBinding itemTwo,
        ItemInfoBinding itemThree, ItemInfoBinding itemFour, RelativeLayout footerLayout,
        SwitchBaseBinding footerBinding) {
      super(_bindingComponent, _root, _localFieldCount);
      this.listLayout = listLayout;
      this.seekBar = seekBar;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      // The four items share one type, so their order in the constructor call is the only thing
      // that tells them apart.
      this.itemOne = itemOne;
      this.itemTwo = itemTwo;
      this.itemThree = itemThree;
      this.itemFour = itemFour;
      this.footerLayout = footerLayout;
      this.footerBinding = footerBinding;
    }

  }
