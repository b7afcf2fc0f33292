/*
 * Counts global-layout passes in a shared IntRef. When the count first equals the model's
 * viewModels size, imagePath goes to loadAndLayoutImage; later passes push the count past that
 * size, so the call does not repeat.
 */
package app.listeners

import android.view.ViewTreeObserver
import com.calrivo.photosmeasure.activity.ExportActivity
import com.calrivo.photosmeasure.model.PMModel
import kotlin.jvm.internal.Ref

internal class ExportLayoutCounter(
    private val loadModelNumber: Ref.IntRef,
    private val model: PMModel,
    private val activity: ExportActivity,
    private val imagePath: String
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        loadModelNumber.element += 1
        if (loadModelNumber.element == model.viewModels
                .size
        ) activity.loadAndLayoutImage(imagePath)
    }
}
