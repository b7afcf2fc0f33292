package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding exposing the back and share views and a PDFView from the pdfviewer library.
 * Subclasses pick the slot for each.
 */
abstract public class PdfBaseBinding extends ViewDataBinding {
  public final android.widget.LinearLayout pdfBack;
  public final android.widget.ImageView pdfShare;
  public final com.github.barteksc.pdfviewer.PDFView pdfView;
  public PdfBaseBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.LinearLayout pdfBack
      , android.widget.ImageView pdfShare
      , android.widget.RelativeLayout pdfTitle
      , com.github.barteksc.pdfviewer.PDFView pdfView) {
    super(bindingComponent, root, localFieldCount);
    this.pdfBack = pdfBack;
    this.pdfShare = pdfShare;
    this.pdfView = pdfView;
  }
}
