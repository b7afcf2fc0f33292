/*
 * Passes PDF export events from PMExportManager to ExportActivity by posting Runnables with
 * runOnUiThread, so callbacks may arrive on any thread. Start shows the loader, each progress
 * value updates the counter, and finish brings the counter back.
 */
package app.listeners

import com.calrivo.photosmeasure.activity.ExportActivity
import com.calrivo.photosmeasure.modelmanager.PMExportManager

class ExportProgressListener(private val activity:ExportActivity): PMExportManager.PdfExportProgress {

    override fun pdfWriteFinished() {
        activity.runOnUiThread( ExportLoadingHideRunnable(activity))
    }

    override fun pdfWriteStarted() {
        activity.runOnUiThread( ExportLoadingShowRunnable(activity))
    }

    override fun progress(progress: Int) {
        activity.runOnUiThread( ExportProgressRunnable(activity, progress))
    }
}
