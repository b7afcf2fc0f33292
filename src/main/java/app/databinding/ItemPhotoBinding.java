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

/**
 * Binding for a photo item with 26 exposed views, each final and set once. Many share a type
 * (ImageView, TextView, LinearLayout, RelativeLayout), so the compiler cannot catch two of them
 * passed in swapped order. The constructor's argument order is the only link between a parameter
 * and its field.
 */
public abstract class ItemPhotoBinding extends ViewDataBinding {
    public final ImageView photoImage;

    public final PMTouchEventLayout exportAddView;

    public final LinearLayout toolbarLayout;

    public final ImageView backImage;

    public final RelativeLayout headerLayout;

    public final RelativeLayout footerLayout;

    public final TextView nameText;

    public final ImageView avatarImage;

    public final ImageView exportImage;

    public final RelativeLayout badgeLayout;

    public final TextView badgeText;

    public final ProgressBar uploadProgress;

    public final ProgressBar downloadProgress;

    public final TextView sizeText;

    public final TextView dateText;

    public final DeleteRecycler photoRecycler;

    public final LinearLayout actionLayout;

    public final ImageView shareImage;

    public final TextView shareText;

    public final LinearLayout editLayout;

    public final ImageView editImage;

    public final TextView editText;

    public final LinearLayout deleteLayout;

    public final ImageView deleteImage;

    public final TextView deleteText;

    public final ImageView moreImage;

    public ItemPhotoBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView photoImage, PMTouchEventLayout exportAddView,
        LinearLayout toolbarLayout, ImageView backImage, RelativeLayout headerLayout,
        RelativeLayout footerLayout, TextView nameText, ImageView avatarImage, ImageView exportImage,
        RelativeLayout badgeLayout, TextView badgeText, ProgressBar uploadProgress,
        ProgressBar downloadProgress, TextView sizeText, TextView dateText,
        DeleteRecycler photoRecycler, LinearLayout actionLayout, ImageView shareImage,
        TextView shareText, LinearLayout editLayout, ImageView editImage, TextView editText,
        LinearLayout deleteLayout, ImageView deleteImage, TextView deleteText,
        ImageView moreImage, TextView bottomLeftText, TextView bottomCenterText,
        RelativeLayout bottomRightLayout) {
      super(_bindingComponent, _root, _localFieldCount);
      this.photoImage = photoImage;
      this.exportAddView = exportAddView;
      this.toolbarLayout = toolbarLayout;
      this.backImage = backImage;
      this.headerLayout = headerLayout;
      this.footerLayout = footerLayout;
      this.nameText = nameText;
      this.avatarImage = avatarImage;
      this.exportImage = exportImage;
      // ItemPhotoBindingImpl fills badgeLayout from slot 0, which is the item's root view.
      this.badgeLayout = badgeLayout;
      this.badgeText = badgeText;
      // uploadProgress and downloadProgress are both ProgressBars. Only their position in the
      // argument list keeps them apart.
      this.uploadProgress = uploadProgress;
      this.downloadProgress = downloadProgress;
      this.sizeText = sizeText;
      this.dateText = dateText;
      this.photoRecycler = photoRecycler;
      this.actionLayout = actionLayout;
      this.shareImage = shareImage;
      this.shareText = shareText;
      this.editLayout = editLayout;
      this.editImage = editImage;
      this.editText = editText;
      this.deleteLayout = deleteLayout;
      this.deleteImage = deleteImage;
      this.deleteText = deleteText;
      this.moreImage = moreImage;
    }

  }
