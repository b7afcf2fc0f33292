package app.listeners

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.calrivo.photosmeasure.activity.PictureEditActivity

class PictureEditImageTarget(
    private val activity: PictureEditActivity,
    imageview: ImageView
) : n2.e_2<Drawable>(imageview) {
    override fun a(placeholder: Drawable?) {
        m(null)
        a.setImageDrawable(placeholder)
    }

    override fun d(resource: Drawable, transition: o2.b_2<in Drawable>?) {
        m(resource)
        // On success the drawable also goes to redoImage and the loading dialog closes. The
        // placeholder and error paths leave the dialog open.
        activity.binding.redoImage.setImageDrawable(resource)
        activity.loadingDialog.dismiss()
    }

    override fun f(errorDrawable: Drawable?) {
        m(null)
        a.setImageDrawable(errorDrawable)
    }

    override fun l(resource: Drawable?) {
        // The loaded image is shown in d()
    }
}
