/*
 * Picks which brush bitmap the view shows and wraps it, with a background fill, in a renderer tree
 * under the context matrix; a new tree is built on each call.
 */
package app.codec

import android.graphics.Rect
import app.render.BackgroundRenderer
import app.render.BitmapRenderer
import app.render.RasmContext
import app.render.Renderer
import app.render.RendererGroup
import app.render.TransformedRenderer

/**
 * Builds what the signature view draws from its RasmContext.
 */
open class RendererFactory {

    /**
     * Returns null without brush bitmaps. Otherwise draws the background colour, then the bitmap at
     * (x, y), over the rect to right() and bottom(), all under the context matrix.
     */
    open fun createRenderable(
        rasmContext: RasmContext,
    ): Renderer? {
        // The !! on brushBitmaps below relies on this check.
        if (rasmContext.brushBitmaps == null) return null
        // True shows resultBitmap, the layer merged with the current stroke by
        // BrushStrokeRenderer; false shows layerBitmap, which lacks the stroke bitmap's pixels.
        return if (rasmContext.style.useResultBitmap) {
            // Both branches differ only in the bitmap handed to BitmapRenderer. The background
            // rect truncates x and y with toInt, e.g. 10.6 becomes 10, while BitmapRenderer gets
            // the exact float position.
            TransformedRenderer(
                rasmContext.matrix,
                RendererGroup(
                    arrayOf(
                        BackgroundRenderer(
                            Rect(
                                rasmContext.x.toInt(),
                                rasmContext.y.toInt(),
                                rasmContext.right(),
                                rasmContext.bottom(),
                            ),
                            rasmContext.backgroundColor,
                        ),
                        BitmapRenderer(rasmContext.x, rasmContext.y, rasmContext.brushBitmaps!!.resultBitmap)
                    ),
                ),
            )
        } else TransformedRenderer(
            rasmContext.matrix,
            RendererGroup(
                arrayOf(
                    BackgroundRenderer(
                        Rect(
                            rasmContext.x.toInt(),
                            rasmContext.y.toInt(),
                            rasmContext.right(),
                            rasmContext.bottom(),
                        ),
                        rasmContext.backgroundColor,
                    ),
                    BitmapRenderer(rasmContext.x, rasmContext.y, rasmContext.brushBitmaps!!.layerBitmap)
                ),
            ),
        )

    }

}
