package app.listeners

import android.view.View
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.ExportActivity

class ExportLoadingShowRunnable(private val activity:ExportActivity): Runnable {

    /**
     * The reverse of ExportLoadingHideRunnable: hides the counter, shows downloadProgress and sets
     * the export text.
     */
    override fun run() {
        activity.binding.uploadProgress.visibility = View.GONE
        activity.binding.sizeText.visibility = View.GONE
        activity.binding.downloadProgress.visibility = View.VISIBLE
        activity.binding.dateText.text = activity.getString(R.string.export_progress)
    }
}
