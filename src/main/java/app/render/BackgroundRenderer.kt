/*
 * A Renderer that paints a fixed rectangle in one solid colour; the paint is built once and reused
 * on every draw.
 */
package app.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

/**
 * Fills rect with one colour.
 */
class BackgroundRenderer(private val rect: Rect, color: Int) : Renderer {
    private val paint = Paint().apply {
        // FILL covers the whole rect; STROKE would draw only its outline.
        style = Paint.Style.FILL
        this.color = color
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(rect, paint)
    }
}
