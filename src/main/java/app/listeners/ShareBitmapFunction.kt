/*
 * Shares an edited picture. Given a quality and a bitmap, it writes the bitmap to share.jpg in the
 * app's external share folder, turns the file into a content URI through the app's FileProvider,
 * and opens a share chooser with it. A null bitmap, or any exception while saving or sharing,
 * shows the share-failed toast for 3000 ms instead.
 */
package app.listeners

import android.graphics.Bitmap
import androidx.core.content.FileProvider
import app.common.AppKey
import app.share.ShareHelper
import app.ui.BitmapUtil
import app.ui.CommonToast
import com.calrivo.photosmeasure.BuildConfig
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.PictureEditActivity
import java.io.File

class ShareBitmapFunction(
    private val activity: PictureEditActivity
) : Function2<Int, Bitmap?, Unit> {
    override fun invoke(
        quality: Int,
        bitmap: Bitmap?
    ) {
        if (bitmap == null) {
            CommonToast.showToast(
                activity,
                activity.getString(R.string.picture_edit_share_fail),
                3000,
            )
        } else {
            // The file name is fixed, so each share overwrites the previous share.jpg.
            val file = File(
                activity.getExternalFilesDir(AppKey.SHARE_JPG_PATH.value)!!.absolutePath.also {
                    // Makes the share folder on first use, before the file path is built.
                    if (File(
                                it
                        ).exists().not()
                    ) {
                        File(it).mkdirs()
                    }
                } + "/share.jpg"
            )
            try {
                BitmapUtil.saveBitmapToFile(
                    bitmap,
                    file.absolutePath,
                    quality
                )
                // The authority is the application id plus .privacy. getUriForFile throws if no
                // provider with that authority covers the file, and the catch below turns that
                // into the failure toast.
                val uri = FileProvider.getUriForFile(
                    activity,
                    BuildConfig.APPLICATION_ID + ".privacy",
                    file
                )
                ShareHelper.ShareIntentBuilder(
                    activity
                ).run {
                    this.setType("image/*")
                    this.shareUri = uri
                    this.build()
                        .share()
                }
            } catch (e: Exception) {
                CommonToast.showToast(
                    activity,
                    activity.getString(
                        R.string.picture_edit_share_fail
                    ),
                    3000
                )
            }
        }
    }
}
