package app.brush.stamp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.brush.model.StrokePoint
import app.render.RasmContext
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Paints one round dab of the pen colour into the stroke bitmap.
 */
class StampRenderer(val radius: Float) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private var canvasBitmap: Bitmap? = null
    private var canvas: Canvas? = null

    /**
     * Draws the dab centred on point and sets outDirty to the pixels it touched (empty when there
     * is no bitmap to draw into).
     */
    fun drawStamp(point: StrokePoint, outDirty: Rect, rasmContext: RasmContext) {
        val strokeBitmap = rasmContext.brushBitmaps?.strokeBitmap
        if (strokeBitmap == null) {
            outDirty.setEmpty()
            return
        }
        if (canvasBitmap !== strokeBitmap) {
            canvasBitmap = strokeBitmap
            canvas = Canvas(strokeBitmap)
        }
        paint.color = rasmContext.color
        canvas!!.drawCircle(point.x, point.y, radius, paint)
        // One pixel more on each side covers the anti-aliased edge.
        outDirty.set(
            floor(point.x - radius).toInt() - 1,
            floor(point.y - radius).toInt() - 1,
            ceil(point.x + radius).toInt() + 1,
            ceil(point.y + radius).toInt() + 1
        )
        if (!outDirty.intersect(0, 0, strokeBitmap.width, strokeBitmap.height)) {
            outDirty.setEmpty()
        }
    }
}
