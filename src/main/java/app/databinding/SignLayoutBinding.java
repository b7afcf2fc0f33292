/*
 * Abstract binding type that holds a layout's views in final fields, among them custom
 * RoundImageView, SignPaintView and RasmView instances, a SeekBar and a RecyclerView.
 * SignLayoutBindingImpl supplies each argument from a slot of the mapped view array, and the
 * constructor stores them in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calrivo.photosmeasure.custom.RoundImageView;
import com.calrivo.photosmeasure.util.sign.RasmView;
import com.calrivo.photosmeasure.widgets.SignPaintView;

public abstract class SignLayoutBinding extends ViewDataBinding {
    public final RoundImageView pictureSignImagecrude;

    public final RoundImageView pictureSignImagefine;

    public final ImageView pictureSignRedo;

    public final SeekBar seekBar;

    /**
     * Filled from slot 12, picture_sign_signpaintview.
     */
    public final SignPaintView signPaintView;

    public final ImageView pictureSignUndo;

    /**
     * Filled from slot 7, the id picture_sign_view, so the field name does not follow the id.
     */
    public final RasmView rasmView;

    public final TextView signBackText;

    public final ImageView signColorPalette;

    /**
     * Filled from slot 5, sign_color_recycler. Here too the field name and the id differ.
     */
    public final RecyclerView recyclerView;

    public final TextView signCreate;

    public SignLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RoundImageView pictureSignImagecrude, RoundImageView pictureSignImagefine,
        LinearLayout pictureSignLinear, ImageView pictureSignRedo, SeekBar seekBar,
        SignPaintView signPaintView, ImageView pictureSignUndo, RasmView rasmView,
        TextView signBackText, RelativeLayout signColorEntry, ImageView signColorPalette, RecyclerView recyclerView,
        TextView signCreate, RelativeLayout signLinear) {
      // Only the three ViewDataBinding arguments reach the superclass, and the views live in this
      // class's fields alone.
      super(_bindingComponent, _root, _localFieldCount);
      // pictureSignImagecrude and pictureSignImagefine share a type. Only their position in the argument list
      // tells them apart.
      this.pictureSignImagecrude = pictureSignImagecrude;
      this.pictureSignImagefine = pictureSignImagefine;
      this.pictureSignRedo = pictureSignRedo;
      this.seekBar = seekBar;
      this.signPaintView = signPaintView;
      this.pictureSignUndo = pictureSignUndo;
      this.rasmView = rasmView;
      this.signBackText = signBackText;
      this.signColorPalette = signColorPalette;
      this.recyclerView = recyclerView;
      this.signCreate = signCreate;
    }

  }
