/*
 * A Renderer that draws one bitmap at a fixed position, on its own or inside a RendererGroup or
 * TransformedRenderer.
 */
package app.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/**
 * Draws a bitmap with its top-left corner at (x, y), filtered so it stays smooth when scaled.
 */
class BitmapRenderer(private val x: Float, private val y: Float, private val bitmap: Bitmap) : Renderer {
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, x, y, paint)
    }
}
