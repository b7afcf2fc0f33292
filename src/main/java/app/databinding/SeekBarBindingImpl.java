/*
 * Builds the binding for a seek bar layout and tracks pending rebinds with one flag. mapBindings()
 * fills three slots: the root at 0, setting_seekbar_text1 at 1 and setting_seekbar_resolution at
 * 2. The constructor casts slot 2 to SeekBar and slot 1 to TextView.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class SeekBarBindingImpl extends SeekBarBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.setting_seekbar_text1, 1);
    sViewsWithIds.put(R.id.setting_seekbar_resolution, 2);
  }

  public long dirtyFlags = -1L;

  public SeekBarBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private SeekBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.SeekBar) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Runs after the tag is set. It replaces the initial -1L with 0x1L and asks the library to
    // schedule executeBindings(), which clears the flag.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
