/*
 * Serves as the (quality, bitmap) callback for a generated photo. A null bitmap shows the
 * label_error_generate_photo toast for 3000 ms; otherwise the bitmap is saved to the gallery at
 * the given quality.
 */
package app.listeners

import android.graphics.Bitmap
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.PictureEditActivity
import app.ui.BitmapUtil
import app.ui.CommonToast

internal class PictureSizeCallback(private val activity: PictureEditActivity) :Function2<Int, Bitmap?, Unit> {
    override fun invoke(quality: Int, bitmap: Bitmap?) {
        if (bitmap == null) {
            CommonToast.showToast(activity,activity.getString(R.string.label_error_generate_photo),3000)
        } else {
            BitmapUtil.saveBitmapToGallery(
                bitmap,
                activity,
                quality
            )
        }
    }
}
