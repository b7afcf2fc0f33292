/*
 * Binds a PDF page layout from five mapped slots: the root RelativeLayout in slot 0 and the title
 * bar, back layout, share image and PDFView found by id in slots 1 to 4. The constructor passes
 * them to PdfBaseBinding, clears the root's tag, registers itself on the root and marks itself
 * dirty. executeBindings only resets that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class PdfPageBinding extends PdfBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pdf_title, 1);
    sViewsWithIds.put(R.id.pdf_back, 2);
    sViewsWithIds.put(R.id.pdf_share, 3);
    sViewsWithIds.put(R.id.pdf_View, 4);
  }
  public long mDirtyFlags = -1L;
  public PdfPageBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  // The views are mapped once and then handed to the superclass constructor.
  private PdfPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (com.github.barteksc.pdfviewer.PDFView) bindings[4]
        );
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    // Storing this under the data binding tag id lets the library's lookup from the root view
    // return this binding.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }
}
