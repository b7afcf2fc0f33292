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

/**
 * Holds the views of the signing layout as final fields, each set once in the constructor. Many
 * arguments share a type, so passing two of them in swapped order still compiles but binds the
 * wrong views.
 */
public abstract class SignLayoutBinding extends ViewDataBinding {
    public final RoundImageView roundImageLeft;

    public final RoundImageView roundImageRight;

    public final ImageView imageTop;

    public final SeekBar seekBar;

    public final SignPaintView signPaintView;

    public final ImageView imageBottom;

    public final RasmView rasmView;

    public final TextView titleText;

    public final ImageView imageClose;

    public final RecyclerView recyclerView;

    public final TextView subtitleText;

    public SignLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RoundImageView roundImageLeft, RoundImageView roundImageRight,
        LinearLayout fileNameParent, ImageView imageTop, SeekBar seekBar,
        SignPaintView signPaintView, ImageView imageBottom, RasmView rasmView,
        TextView titleText, RelativeLayout rightParent, ImageView imageClose, RecyclerView recyclerView,
        TextView subtitleText, RelativeLayout spRootParent) {
      super(_bindingComponent, _root, _localFieldCount);
      // roundImageLeft and roundImageRight share a type. Only their position in the argument list
      // tells them apart.
      this.roundImageLeft = roundImageLeft;
      this.roundImageRight = roundImageRight;
      this.imageTop = imageTop;
      this.seekBar = seekBar;
      this.signPaintView = signPaintView;
      this.imageBottom = imageBottom;
      this.rasmView = rasmView;
      this.titleText = titleText;
      this.imageClose = imageClose;
      this.recyclerView = recyclerView;
      this.subtitleText = subtitleText;
    }

  }
