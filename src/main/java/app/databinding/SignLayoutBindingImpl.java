/*
 * Builds the signature layout binding from an inflated view tree and tracks whether a rebind is
 * pending. The id table assigns fourteen ids to slots 1 to 14, and mapBindings() fills a
 * fifteen-slot array with the root in slot 0. The private constructor casts those slots into
 * SignLayoutBinding's parameters. invalidateAll() at the end of construction sets the dirty flag
 * and requests a rebind, and executeBindings() clears it and does nothing more.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class SignLayoutBindingImpl extends SignLayoutBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot values 1 to 14 each occur once. 14 is the highest, which matches the size 15 passed to
    // mapBindings().
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.sign_linear, 1);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.sign_back_text, 2);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.sign_create, 3);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.sign_color_entry, 4);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.sign_color_recycler, 5);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.sign_color_palette, 6);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.picture_sign_view, 7);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.picture_sign_linear, 8);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.picture_sign_imagefine, 9);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.picture_sign_SeekBar, 10);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.picture_sign_imagecrude, 11);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.picture_sign_signpaintview, 12);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.picture_sign_undo, 13);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.picture_sign_redo, 14);
  }

  /**
   * -1L has every bit set, so hasPendingBindings() reports pending changes until invalidateAll() or executeBindings() replaces the value.
   */
  public long dirtyFlags = -1L;

  public SignLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 15 is the highest slot, 14, plus one for the root at slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }
  private SignLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are picked out of order. For example, pictureSignImagecrude takes slot 11 and
    // pictureSignImagefine slot 9. A swap between same-typed views is not caught by the casts.
    super(bindingComponent, root, 0
        , (com.calrivo.photosmeasure.custom.RoundImageView) bindings[11]
        , (com.calrivo.photosmeasure.custom.RoundImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.SeekBar) bindings[10]
        , (com.calrivo.photosmeasure.widgets.SignPaintView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (com.calrivo.photosmeasure.util.sign.RasmView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        );
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Reset under the lock, so hasPendingBindings() returns false once this pass has run.
        dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value, the initial -1L or the 0x1L from invalidateAll(), reports pending
        // work.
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
