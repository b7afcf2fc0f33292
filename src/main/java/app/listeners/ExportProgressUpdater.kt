/*
 * Shows export progress: the bar gets the shared count, and the text reads count/total, e.g. 3/10
 * with ten queued image paths.
 */
package app.listeners

import com.calrivo.photosmeasure.activity.ExportActivity
import kotlin.jvm.internal.Ref

internal class ExportProgressUpdater(private val activity: ExportActivity, private val number: Ref.IntRef) : Runnable {
    override fun run() {
                activity.binding.exportProgressBar.progress = number.element
                activity.binding.exportProgressBarText.text = number.element.toString() + "/" + activity.imagePaths.size
    }
}
