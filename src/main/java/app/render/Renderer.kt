/*
 * The single draw call every renderer here implements, so renderers can be nested and combined.
 */
package app.render

import android.graphics.Canvas

/**
 * Something that draws itself onto a canvas.
 */
interface Renderer {
    fun draw(canvas: Canvas)
}
