package app.listeners

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.calrivo.photosmeasure.activity.PictureEditActivity

class PictureEditImageTarget(
    private val activity: PictureEditActivity,
    imageview: ImageView
) : DrawableImageViewTarget(imageview) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        // On success the drawable also goes to pictureImage and the loading dialog closes, as it
        // does when loading fails.
        activity.binding.pictureImage.setImageDrawable(resource)
        activity.loadingDialog?.dismiss()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        activity.loadingDialog?.dismiss()
    }
}
