/*
 * Abstract binding type for the photo export layout that exposes the layout's views as final
 * public fields. Each field is assigned once, in the constructor, from the argument in the
 * matching position, and ItemPhotoBindingImpl supplies every argument from a slot of the mapped
 * view array. Views that share a type, such as the many ImageViews, TextViews and LinearLayouts,
 * are told apart only by parameter position.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.custom.DeleteRecycler;
import com.calrivo.photosmeasure.custom.PMTouchEventLayout;

public abstract class ItemPhotoBinding extends ViewDataBinding {
    public final ImageView exportAddFile;

    /**
     * Of the custom type PMTouchEventLayout and filled from slot 20. A layout that puts another
     * view type under export_addView fails the cast when the binding is built.
     */
    public final PMTouchEventLayout exportAddView;

    public final LinearLayout exportBack;

    public final ImageView exportBitmap;

    public final RelativeLayout exportBitmapLayout;

    /**
     * Filled from slot 24, export_bitmap_progressLayout. The progress title, bar, loading bar and
     * text views follow at slots 25 to 28.
     */
    public final RelativeLayout exportBitmapProgressLayout;

    public final TextView exportCancel;

    public final ImageView exportEdit;

    public final ImageView exportImage;

    public final RelativeLayout exportLayout;

    public final TextView exportNumber;

    public final ProgressBar exportProgressBar;

    public final ProgressBar exportProgressBarLoading;

    public final TextView exportProgressBarText;

    public final TextView exportProgressBarTitle;

    /**
     * A DeleteRecycler, the same custom list type DeleteListBinding exposes, taken from slot 19,
     * export_recycler.
     */
    public final DeleteRecycler exportRecycler;

    /**
     * exportSaveAlbum, exportSavePdf and exportSaveOther each come with an Icon ImageView and a
     * Text TextView. The three groups take slots 7 to 9, 10 to 12 and 13 to 15 in that order,
     * while the constructor lists Other before Pdf.
     */
    public final LinearLayout exportSaveAlbum;

    public final ImageView exportSaveAlbumIcon;

    public final TextView exportSaveAlbumText;

    public final LinearLayout exportSaveOther;

    public final ImageView exportSaveOtherIcon;

    public final TextView exportSaveOtherText;

    public final LinearLayout exportSavePdf;

    public final ImageView exportSavePdfIcon;

    public final TextView exportSavePdfText;

    public final ImageView exportSort;

    public ItemPhotoBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView exportAddFile, PMTouchEventLayout exportAddView,
        LinearLayout exportBack, ImageView exportBitmap, RelativeLayout exportBitmapLayout,
        RelativeLayout exportBitmapProgressLayout, TextView exportCancel, ImageView exportEdit, ImageView exportImage,
        RelativeLayout exportLayout, TextView exportNumber, ProgressBar exportProgressBar,
        ProgressBar exportProgressBarLoading, TextView exportProgressBarText, TextView exportProgressBarTitle,
        DeleteRecycler exportRecycler, LinearLayout exportSaveAlbum, ImageView exportSaveAlbumIcon,
        TextView exportSaveAlbumText, LinearLayout exportSaveOther, ImageView exportSaveOtherIcon, TextView exportSaveOtherText,
        LinearLayout exportSavePdf, ImageView exportSavePdfIcon, TextView exportSavePdfText,
        ImageView exportSort, TextView exportText, TextView exportTextTips,
        RelativeLayout exportTitle) {
      // Only the three ViewDataBinding arguments go to the superclass, and the views are kept
      // solely in this class's fields.
      super(_bindingComponent, _root, _localFieldCount);
      this.exportAddFile = exportAddFile;
      this.exportAddView = exportAddView;
      this.exportBack = exportBack;
      this.exportBitmap = exportBitmap;
      this.exportBitmapLayout = exportBitmapLayout;
      this.exportBitmapProgressLayout = exportBitmapProgressLayout;
      this.exportCancel = exportCancel;
      this.exportEdit = exportEdit;
      this.exportImage = exportImage;
      // ItemPhotoBindingImpl fills exportLayout from slot 0, which is the item's root view.
      this.exportLayout = exportLayout;
      this.exportNumber = exportNumber;
      // exportProgressBar and exportProgressBarLoading are both ProgressBars. Only their position in the
      // argument list keeps them apart.
      this.exportProgressBar = exportProgressBar;
      this.exportProgressBarLoading = exportProgressBarLoading;
      this.exportProgressBarText = exportProgressBarText;
      this.exportProgressBarTitle = exportProgressBarTitle;
      this.exportRecycler = exportRecycler;
      this.exportSaveAlbum = exportSaveAlbum;
      this.exportSaveAlbumIcon = exportSaveAlbumIcon;
      this.exportSaveAlbumText = exportSaveAlbumText;
      this.exportSaveOther = exportSaveOther;
      this.exportSaveOtherIcon = exportSaveOtherIcon;
      this.exportSaveOtherText = exportSaveOtherText;
      this.exportSavePdf = exportSavePdf;
      this.exportSavePdfIcon = exportSavePdfIcon;
      this.exportSavePdfText = exportSavePdfText;
      this.exportSort = exportSort;
    }

  }
