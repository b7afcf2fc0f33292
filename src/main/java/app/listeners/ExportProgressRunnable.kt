/*
 * Sets the bar to a count and shows it as done/total, with the total read from imagePaths at run
 * time, e.g. 3 and 10 paths give 3/10.
 */
package app.listeners

import com.calrivo.photosmeasure.activity.ExportActivity

class ExportProgressRunnable(private val activity:ExportActivity, private val progress: Int) :
    Runnable {

    override fun run() {
        activity.binding.exportProgressBar.progress = progress
        activity.binding.exportProgressBarText.text = progress.toString()+"/" + activity.imagePaths.size.toString()
    }
}
