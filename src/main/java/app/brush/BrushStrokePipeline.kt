/*
 * Chains a brush's stroke handlers: points are quadratically smoothed, resampled every
 * brushRadius, then stamped by a DirtyRectStrokeHandler that widens the dirty rects held here.
 */
package app.brush

import android.graphics.Rect
import app.brush.model.StrokePoint
import app.brush.stamp.StampRenderer
import app.brush.stroke.DistanceSamplingHandler
import app.brush.stroke.QuadraticSmoothingHandler
import app.brush.stroke.StrokeHandler

class BrushStrokePipeline(
    val stampRenderer: StampRenderer,
    val resultBitmapUpdater: BrushStrokeRenderer,
    val brushRadius: Float
) {
    
    /**
     * Widened only by addPoint stamps; resultDirtyRect also takes the stamp drawn in finishStroke.
     */
    val strokeDirtyRect = Rect()
    
    var handlerChain: StrokeHandler = QuadraticSmoothingHandler(
        brushRadius,
        DistanceSamplingHandler(
            brushRadius,
            DirtyRectStrokeHandler(this@BrushStrokePipeline)
        )
    )
    
    val resultDirtyRect = Rect()
    
    val lastEvent = StrokePoint()
    
}
