/*
 * Abstract binding type that exposes a layout's SeekBar as a final field, set once in the
 * constructor after the ViewDataBinding state is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SeekBarBinding extends ViewDataBinding {
    public final SeekBar seekBar;

    public SeekBarBinding(Object _bindingComponent, View _root,
        int _localFieldCount, SeekBar seekBar, TextView settingSeekbarText1) {
      super(_bindingComponent, _root, _localFieldCount);
      this.seekBar = seekBar;
    }

  }
