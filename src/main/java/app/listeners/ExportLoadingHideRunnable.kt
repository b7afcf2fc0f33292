package app.listeners

import android.view.View
import com.calrivo.photosmeasure.activity.ExportActivity

class ExportLoadingHideRunnable(private val activity: ExportActivity):Runnable {

    /**
     * Shows the counter views and hides downloadProgress. Must run on the UI thread.
     */
    override fun run() {
        activity.binding.uploadProgress.visibility = View.VISIBLE
        activity.binding.sizeText.visibility = View.VISIBLE
        activity.binding.downloadProgress.visibility = View.GONE
    }
}
