/*
 * Builds the result bitmap from the layer and stroke bitmaps, over one rect or the whole canvas,
 * with the style's overwrite flag choosing whether the layer takes part.
 */
package app.brush

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.brush.model.StrokeStyle
import kotlin.math.roundToInt

class BrushStrokeRenderer(bitmaps: BrushToolBitmaps, val brushConfig: StrokeStyle) {

    internal val layerBitmap = bitmaps.layerBitmap
    internal val strokeBitmap = bitmaps.strokeBitmap
    internal val canvas = Canvas(bitmaps.resultBitmap)

    private val paint = Paint().apply {
        alpha = (1f * 255).roundToInt()
    }

    fun renderFull() {
        renderRect(Rect(0, 0, canvas.width, canvas.height))
    }

    fun renderRect(rect: Rect) {
        if (brushConfig.overwrite) {
            canvas.drawBitmap(strokeBitmap, rect, rect, ReplacePaintHolder.replacePaint)
        } else {
            // Copying the layer in with SRC first resets the rect, so a repeated renderRect draws
            // the stroke over fresh layer pixels instead of over its own earlier draw.
            canvas.drawBitmap(layerBitmap, rect, rect, ReplacePaintHolder.replacePaint)
            canvas.drawBitmap(strokeBitmap, rect, rect, paint)
        }
    }

}
