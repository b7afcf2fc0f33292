/*
 * Holds what one drawing session shares: the layer bitmaps, pen colour and stroke style, the
 * position and view matrix, and the undo history, which draws back into this same context.
 * setBitmap must run before drawing, since until then brushBitmaps is null and width and height
 * are 0.
 */
package app.render

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import app.brush.BrushToolBitmaps
import app.brush.model.StrokeStyle

/**
 * The state of one drawing: the picture being drawn on (placed at (x, y) and shown through
 * matrix), the pen and the undo history.
 */
class RasmContext {

    /** Pen colour. */
    var color: Int = Color.RED

    /** Colour under the picture (seen only where the picture is transparent). */
    var backgroundColor: Int = Color.WHITE

    /** Where the picture's top-left corner sits before matrix is applied. */
    var offsetX = 0f
    var offsetY = 0f

    /**
     * Read-only aliases of offsetX and offsetY, so they always follow them.
     */
    val x: Float
        get() = offsetX
    val y: Float
        get() = offsetY

    /** Picture position to screen: zoom and pan. */
    val matrix = Matrix()

    var strokeStyle = StrokeStyle()

    /** The layer (the picture with every finished stroke), the stroke being drawn and both merged. */
    var brushBitmaps: BrushToolBitmaps? = null
        private set

    val style = Style()

    /**
     * Takes this context so undo and redo can draw into its layer and call onLayerChanged.
     */
    val history = RasmHistory(this)

    /** Called after the layer changed outside a touch (undo, redo), so a view can redraw. */
    var onLayerChanged: (() -> Unit)? = null

    class Style {
        /** True while a stroke is drawn: the merged result is shown instead of the layer. */
        var useResultBitmap = false
    }

    /**
     * Both sizes are 0 until setBitmap has run.
     */
    fun width(): Int = brushBitmaps?.layerBitmap?.width ?: 0

    fun height(): Int = brushBitmaps?.layerBitmap?.height ?: 0

    /**
     * Truncated toward zero: x 10.7 with width 100 gives 110.
     */
    fun right(): Int = (x + width()).toInt()

    fun bottom(): Int = (y + height()).toInt()

    /**
     * Starts a drawing on a copy of bitmap (the source stays untouched) and clears the history.
     */
    fun setBitmap(bitmap: Bitmap) {
        // ARGB_8888 and mutable, so strokes can be drawn into it whatever the source's config.
        val layer = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        // The two extra bitmaps take the layer's size, so all three line up pixel for pixel.
        brushBitmaps = BrushToolBitmaps(
            layer,
            Bitmap.createBitmap(layer.width, layer.height, Bitmap.Config.ARGB_8888),
            Bitmap.createBitmap(layer.width, layer.height, Bitmap.Config.ARGB_8888)
        )
        style.useResultBitmap = false
        // Old entries hold pixels of the previous picture, so they must not be applied to this
        // one.
        history.clear()
    }
}
