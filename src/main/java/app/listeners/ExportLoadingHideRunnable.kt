package app.listeners

import android.view.View
import com.calrivo.photosmeasure.activity.ExportActivity

class ExportLoadingHideRunnable(private val activity: ExportActivity):Runnable {

    /**
     * Shows the counter views and hides exportProgressBarLoading. Must run on the UI thread.
     */
    override fun run() {
        activity.binding.exportProgressBar.visibility = View.VISIBLE
        activity.binding.exportProgressBarText.visibility = View.VISIBLE
        activity.binding.exportProgressBarLoading.visibility = View.GONE
    }
}
