package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding exposing a container, an image view and a PDFView from the pdfviewer library.
 * Subclasses pick the slot for each.
 */
abstract public class PdfBaseBinding extends ViewDataBinding {
  public final android.widget.LinearLayout container;
  public final android.widget.ImageView imageView;
  public final com.github.barteksc.pdfviewer.PDFView pdfView;
  public PdfBaseBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.LinearLayout container
      , android.widget.ImageView imageView
      , android.widget.RelativeLayout pdfLayout
      , com.github.barteksc.pdfviewer.PDFView pdfView) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.imageView = imageView;
    this.pdfView = pdfView;
  }
}
