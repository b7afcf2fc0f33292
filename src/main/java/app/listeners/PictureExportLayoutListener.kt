/*
 * Saves the edited picture on the first global layout only, because the layoutDone flag keeps
 * later passes out. PMDataManager is asked for a bitmap of pictureAddView using the image's real
 * size model, and a non-null bitmap is written to exportFilePath at the returned quality.
 */
package app.listeners

import android.view.ViewTreeObserver
import android.widget.TextView
import com.calrivo.photosmeasure.activity.PictureEditActivity
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import app.ui.BitmapUtil
import kotlin.jvm.internal.Ref

internal class PictureExportLayoutListener(
    private val layoutDone: Ref.BooleanRef,
    private val activity: PictureEditActivity,
    private val exportFilePath: String,
    private val waterMark: Ref.ObjectRef<TextView?>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (!layoutDone.element) {
            layoutDone.element = true
            PMDataManager.getImageResultForSizeModel(
                activity,
                activity.binding.pictureAddView,
                activity.getImageRealSizeModel(),
            ) { quality, bitmap ->
                if (bitmap != null)
                    BitmapUtil.saveBitmapToFile(bitmap, exportFilePath, quality)
                // Runs whenever the callback fires, even with a null bitmap, so the watermark is
                // taken off the view either way.
                activity.binding.pictureAddView.removeView(waterMark.element)
                waterMark.element = null
                System.gc()
            }
        }
    }
}
