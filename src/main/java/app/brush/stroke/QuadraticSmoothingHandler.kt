/*
 * Smooths the stroke with quadratic curves: each input point becomes a control point, and each
 * curve runs between midpoints of successive inputs, so the path bends through inputs rather than
 * cornering at them. Curves are sampled at about five points per spacing of anchor-to-midpoint
 * distance before reaching the next handler; startStroke must run first to seed anchor and
 * control.
 */
package app.brush.stroke

import app.brush.model.StrokePoint
import app.render.RasmContext
import kotlin.math.ceil

/**
 * Applies quadratic smoothing above a given spacing.
 */
class QuadraticSmoothingHandler(val spacing: Float, val nextHandler: StrokeHandler) : StrokeHandler {

    // Reusable temporary objects
    private val anchorPoint = StrokePoint()
    private val controlPoint = StrokePoint()
    private val midPoint = StrokePoint()
    private val tempPoint = StrokePoint()

    override fun startStroke(event: StrokePoint) {
        anchorPoint.copyFrom(event)
        controlPoint.copyFrom(event)
        nextHandler.startStroke(event)
    }

    override fun addPoint(event: StrokePoint, rasmContext: RasmContext) {
        midPoint.x = (controlPoint.x + event.x) / 2f
        midPoint.y = (controlPoint.y + event.y) / 2f
        midPoint.z = (controlPoint.z + event.z) / 2f
        // Perform quadratic interpolation in case points are constructed from events too far apart
        val numSteps = ceil(anchorPoint.distanceTo(midPoint) / spacing).toInt() * 5
        // Example: anchor and control at (0,0), event (4,0), spacing 2: midpoint is (2,0),
        // numSteps is 5, and x = 0.08, 0.32, 0.72, 1.28 are sent, then 2.
        for (i in 1..<numSteps) {
            val t = i / numSteps.toFloat()
            val inverseT = 1f - t
            tempPoint.x = inverseT * inverseT * anchorPoint.x + (2 * t * inverseT * controlPoint.x + t * t * midPoint.x)
            tempPoint.y = inverseT * inverseT * anchorPoint.y + (2 * t * inverseT * controlPoint.y + t * t * midPoint.y)
            tempPoint.z = inverseT * inverseT * anchorPoint.z + (2 * t * inverseT * controlPoint.z + t * t * midPoint.z)
            nextHandler.addPoint(tempPoint, rasmContext)
        }
        // The curve ends exactly on the midpoint, which becomes the next anchor, so consecutive
        // curves join without gaps.
        nextHandler.addPoint(midPoint, rasmContext)
        anchorPoint.copyFrom(midPoint)
        controlPoint.copyFrom(event)
    }

    override fun finishStroke(event: StrokePoint, rasmContext: RasmContext) {
        // Perform quadratic interpolation in case points are constructed from events too far apart
        val numSteps = ceil(anchorPoint.distanceTo(event) / spacing).toInt()
        // The last curve runs to the event itself without the factor of five; if at most spacing
        // remains, numSteps is 0 or 1 and no interior points are sent.
        for (i in 1..<numSteps) {
            val t = i / numSteps.toFloat()
            val inverseT = 1f - t
            tempPoint.x = inverseT * inverseT * anchorPoint.x + (2 * t * inverseT * controlPoint.x + t * t * event.x)
            tempPoint.y = inverseT * inverseT * anchorPoint.y + (2 * t * inverseT * controlPoint.y + t * t * event.y)
            tempPoint.z = inverseT * inverseT * anchorPoint.z + (2 * t * inverseT * controlPoint.z + t * t * event.z)
            nextHandler.addPoint(tempPoint, rasmContext)
        }
        nextHandler.finishStroke(event, rasmContext)
    }

}
