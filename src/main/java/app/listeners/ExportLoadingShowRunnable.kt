package app.listeners

import android.view.View
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.ExportActivity

class ExportLoadingShowRunnable(private val activity:ExportActivity): Runnable {

    /**
     * The reverse of ExportLoadingHideRunnable: hides the counter, shows exportProgressBarLoading and sets
     * the export text.
     */
    override fun run() {
        activity.binding.exportProgressBar.visibility = View.GONE
        activity.binding.exportProgressBarText.visibility = View.GONE
        activity.binding.exportProgressBarLoading.visibility = View.VISIBLE
        activity.binding.exportProgressBarTitle.text = activity.getString(R.string.export_progress)
    }
}
