/*
 * Decodes each image path held by the export activity in turn and saves each decoded bitmap
 * through the export manager. After each path it posts a progress update to the UI thread, and
 * once all paths are done it posts a reset task.
 */
package app.listeners

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.calrivo.photosmeasure.activity.ExportActivity
import com.calrivo.photosmeasure.modelmanager.PMExportManager
import kotlin.jvm.internal.Ref

class ExportBitmapRunnable(
    private val activity: ExportActivity
) : Runnable {
    override fun run() {
        // The same IntRef object goes to every posted updater, and it counts paths handled so far.
        val index = Ref.IntRef()
        for (path in activity.imagePaths) {
            index.element++
            val bitmap: Bitmap? = BitmapFactory.decodeFile(path)
            // A path that fails to decode gives null and is not saved, but it still counts toward
            // progress.
            bitmap?.let {
                PMExportManager.saveBitmap(activity, it)
            }
            activity.runOnUiThread(
                ExportProgressUpdater(
                    activity,
                    index
                )
            )
        }
        activity.runOnUiThread(ExportResetTask(activity))
    }
}
