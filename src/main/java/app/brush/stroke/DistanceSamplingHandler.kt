/*
 * Walks straight lines from the last emitted position and emits a sample every spacing, passing
 * samples through a PointBufferingHandler so finishStroke can end on the last sample rather than
 * on the raw event.
 */
package app.brush.stroke

import app.brush.model.StrokePoint
import app.render.RasmContext

/**
 * Emits points along the stroke at a given spacing from the last emitted one.
 */
class DistanceSamplingHandler(val spacing: Float, nextHandler: StrokeHandler) : StrokeHandler {

    private val bufferHandler = PointBufferingHandler(nextHandler)

    private val lastPoint = StrokePoint()
    private val currentPoint = StrokePoint()

    override fun startStroke(event: StrokePoint) {
        currentPoint.copyFrom(event)
        bufferHandler.startStroke(event)
    }

    override fun addPoint(event: StrokePoint, rasmContext: RasmContext) {
        interpolateSegment(event, rasmContext)
    }

    override fun finishStroke(event: StrokePoint, rasmContext: RasmContext) {
        interpolateSegment(event, rasmContext)
        // Finish at the buffered point, or at the scratch point if nothing was buffered
        lateinit var finishPoint: StrokePoint
        // The held-back last sample becomes the finishing point; if none was buffered,
        // scratchPoint, the stroke's start point, is used.
        bufferHandler.pendingPoint?.also {
            finishPoint = it
        } ?: run {
            finishPoint = bufferHandler.scratchPoint
        }
        bufferHandler.nextHandler.finishStroke(finishPoint, rasmContext)
    }

    private fun interpolateSegment(event: StrokePoint, rasmContext: RasmContext): Boolean {
        val dx = event.x - currentPoint.x
        val dy = event.y - currentPoint.y
        val dz = event.z - currentPoint.z
        val distance = event.distanceTo(currentPoint)

        // Too short: nothing is emitted and currentPoint stays put, so the next event is measured
        // from the same start.
        if (distance < spacing) {
            return false
        }

        val delta = spacing / distance
        var interpolate = 0f
        // Example: from x=0 to x=10 with spacing 3, delta is 0.3; points at 0, 3 and 6 are
        // emitted, the loop stops at 0.9, and currentPoint moves to 9, carrying the leftover into
        // the next call.
        while (interpolate <= 1f - delta) {
            lastPoint.x = interpolate * dx + currentPoint.x
            lastPoint.y = interpolate * dy + currentPoint.y
            lastPoint.z = interpolate * dz + currentPoint.z
            bufferHandler.addPoint(lastPoint, rasmContext)
            interpolate += delta
        }
        currentPoint.x += interpolate * dx
        currentPoint.y += interpolate * dy
        currentPoint.z += interpolate * dz
        return true
    }

}
