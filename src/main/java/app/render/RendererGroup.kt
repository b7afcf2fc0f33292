/*
 * Combines several renderers into one; an empty array draws nothing.
 */
package app.render

import android.graphics.Canvas

/**
 * Draws its renderers in order, so later ones cover earlier ones.
 */
class RendererGroup(private val renderers: Array<Renderer>) : Renderer {
    override fun draw(canvas: Canvas) {
        for (renderer in renderers) {
            renderer.draw(canvas)
        }
    }
}
