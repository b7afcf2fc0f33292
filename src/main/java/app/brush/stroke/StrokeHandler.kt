/*
 * Link in a stroke chain; startStroke must come before addPoint and finishStroke, since handlers
 * seed per-stroke state there.
 */
package app.brush.stroke

import app.brush.model.StrokePoint
import app.render.RasmContext

/**
 * Brush path sculpting.
 */
interface StrokeHandler {

    fun startStroke(event: StrokePoint)

    /**
     * Senders reuse the point objects they pass, so a receiver copies any point it keeps.
     */
    fun addPoint(event: StrokePoint, rasmContext: RasmContext)

    fun finishStroke(event: StrokePoint, rasmContext: RasmContext)

}
