/*
 * Builds the photo export item binding from an inflated layout and tracks whether it still needs a
 * rebind. The static id table assigns twenty-eight view ids to slots 1 to 28, and mapBindings()
 * fills a twenty-nine-slot array with the root in slot 0. The private constructor casts each slot
 * into the matching ItemPhotoBinding parameter. After construction, invalidateAll() marks the
 * binding dirty and requests a rebind. executeBindings() clears dirtyFlags and does nothing else.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class ItemPhotoBindingImpl extends ItemPhotoBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    // Each id's value is the slot index the constructor reads. Every index appears once, so no two
    // views share a slot, and the highest index, 28, fits the 29-slot array passed to
    // mapBindings().
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.export_title, 1);
    sViewsWithIds.put(R.id.export_back, 2);
    sViewsWithIds.put(R.id.export_edit, 3);
    sViewsWithIds.put(R.id.export_cancel, 4);
    sViewsWithIds.put(R.id.export_addFile, 5);
    sViewsWithIds.put(R.id.export_text, 6);
    sViewsWithIds.put(R.id.export_save_album, 7);
    sViewsWithIds.put(R.id.export_save_album_icon, 8);
    sViewsWithIds.put(R.id.export_save_album_text, 9);
    sViewsWithIds.put(R.id.export_save_pdf, 10);
    sViewsWithIds.put(R.id.export_save_pdf_icon, 11);
    sViewsWithIds.put(R.id.export_save_pdf_text, 12);
    sViewsWithIds.put(R.id.export_save_other, 13);
    sViewsWithIds.put(R.id.export_save_other_icon, 14);
    sViewsWithIds.put(R.id.export_save_other_text, 15);
    sViewsWithIds.put(R.id.export_number, 16);
    sViewsWithIds.put(R.id.export_sort, 17);
    sViewsWithIds.put(R.id.export_text_tips, 18);
    sViewsWithIds.put(R.id.export_recycler, 19);
    sViewsWithIds.put(R.id.export_addView, 20);
    sViewsWithIds.put(R.id.export_image, 21);
    sViewsWithIds.put(R.id.export_bitmap_layout, 22);
    sViewsWithIds.put(R.id.export_bitmap, 23);
    sViewsWithIds.put(R.id.export_bitmap_progressLayout, 24);
    sViewsWithIds.put(R.id.export_progressBar_title, 25);
    sViewsWithIds.put(R.id.export_progressBar, 26);
    sViewsWithIds.put(R.id.export_progressBar_loading, 27);
    sViewsWithIds.put(R.id.export_progressBar_text, 28);
  }

  /**
   * -1L sets every bit, so until invalidateAll() runs the binding reports pending bindings. The
   * constructor replaces it with 0x1L before returning.
   */
  public long dirtyFlags = -1L;

  public ItemPhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 29 is one more than the highest slot in sViewsWithIds. A new id given slot 29 would need
    // this count raised to 30.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
  }
  private ItemPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments pick slots out of order. For example, exportAddFile takes slot 5 and exportAddView
    // slot 20. If an id moves to another slot in sViewsWithIds, the matching index here must move
    // with it.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (com.calrivo.photosmeasure.custom.PMTouchEventLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.RelativeLayout) bindings[22]
        , (android.widget.RelativeLayout) bindings[24]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[16]
        , (android.widget.ProgressBar) bindings[26]
        , (android.widget.ProgressBar) bindings[27]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[25]
        , (com.calrivo.photosmeasure.custom.DeleteRecycler) bindings[19]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[18]
        , (android.widget.RelativeLayout) bindings[1]
        );
    // exportLayout was filled from slot 0, the root view, so this clears the root's tag.
    this.exportLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Called last, after the tag is stored, so the binding can already be found from its root when
    // invalidateAll() calls requestRebind().
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    // The flag is cleared under the same lock that hasPendingBindings() and invalidateAll() take,
    // so a concurrent check sees either the old value or the cleared one.
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts, whether the initial -1L or the 0x1L set by invalidateAll().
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
    // requestRebind() lets the library schedule executeBindings(), which resets the flag to 0.
    requestRebind();
  }
}
