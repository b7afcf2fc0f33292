package app.brush.stroke

import app.brush.model.StrokePoint
import app.render.RasmContext

/**
 * Buffers each point one step back before passing it on.
 */
class PointBufferingHandler(val nextHandler: StrokeHandler) : StrokeHandler {

    var pendingPoint: StrokePoint? = null
    val scratchPoint = StrokePoint()

    override fun startStroke(event: StrokePoint) {
        // A point held from the previous stroke is not part of this one.
        pendingPoint = null
        nextHandler.startStroke(event)
        // Fallback end point for a stroke in which no point was ever buffered.
        scratchPoint.copyFrom(event)
    }

    /**
     * Each point is forwarded only once the next one arrives; the first call only allocates the
     * buffer.
     */
    override fun addPoint(event: StrokePoint, rasmContext: RasmContext) {
        pendingPoint?.also {
            nextHandler.addPoint(it, rasmContext)
        } ?: StrokePoint().also {
            pendingPoint = it
        }
        pendingPoint!!.copyFrom(event)
    }

    /**
     * Flushes the held point before finishing at event.
     */
    override fun finishStroke(event: StrokePoint, rasmContext: RasmContext) {
        pendingPoint?.also {
            nextHandler.addPoint(it, rasmContext)
        }
        nextHandler.finishStroke(event, rasmContext)
    }

}
