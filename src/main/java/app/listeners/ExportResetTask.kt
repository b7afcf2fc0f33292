/*
 * Clears the queued image paths, closes the progress UI with a count of zero, and shows the
 * save_success toast for 2000 ms.
 */
package app.listeners

import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.ExportActivity
import app.ui.CommonToast

internal class ExportResetTask(private val activity: ExportActivity) : Runnable{
    override fun run() {
        activity.imagePaths.clear()
        activity.setProgressUi("close",activity.imagePaths.size)
        CommonToast.show3(
            activity,
            R.string.save_success,
            2000
        )
    }
}
