/*
 * Ends an export run by clearing the queued image paths, closing the progress UI with a count of
 * zero, and then opening PDFActivity.
 */
package app.listeners

import android.content.Intent
import com.calrivo.photosmeasure.activity.ExportActivity
import com.calrivo.photosmeasure.activity.PDFActivity

internal class ExportFinishTask(private val activity: ExportActivity) :Runnable{
    override fun run() {
        activity.imagePaths.clear()
        activity.setProgressUi("close",activity.imagePaths.size)
        val intent = Intent().setClass(activity,PDFActivity::class.java)
        activity.startActivity(intent)
    }
}
