/*
 * Wraps another renderer so it draws in transformed space, for example a picture position mapped
 * through a zoom and pan matrix.
 */
package app.render

import android.graphics.Canvas
import android.graphics.Matrix

/**
 * Draws renderer under matrix (read at draw time, so later changes to it show), leaving the
 * canvas as it was.
 */
class TransformedRenderer(private val matrix: Matrix, private val renderer: Renderer) : Renderer {
    override fun draw(canvas: Canvas) {
        val saveCount = canvas.save()
        canvas.concat(matrix)
        renderer.draw(canvas)
        // Restoring to the saved count also undoes any save the inner renderer left unbalanced.
        canvas.restoreToCount(saveCount)
    }
}
