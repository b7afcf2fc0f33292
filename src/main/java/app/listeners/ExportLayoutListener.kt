/*
 * Renders the export image on the first global layout only, because the shared layoutDone flag
 * blocks later passes. After rendering, the watermark and label references are set to null.
 */
package app.listeners

import android.view.View
import android.view.ViewTreeObserver
import com.calrivo.photosmeasure.activity.ExportActivity
import kotlin.jvm.internal.Ref

internal class ExportLayoutListener(
    private val layoutDone: Ref.BooleanRef,
    private val activity:  ExportActivity,
    private val waterMark: Ref.ObjectRef<View?>,
    private val label: Ref.ObjectRef<View?>
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (!layoutDone.element) {
            layoutDone.element = true
            activity.renderExportImage()
            waterMark.element = null
            label.element = null
        }
    }
}
