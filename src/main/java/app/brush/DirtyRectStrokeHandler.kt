/*
 * Ends the stroke chain: each point is stamped through the owner's StampRenderer with a reused
 * rect, and that rect is then unioned into the owner's dirty rects; startStroke resets nothing.
 */
package app.brush

import android.graphics.Rect
import app.brush.model.StrokePoint
import app.brush.stroke.StrokeHandler
import app.render.RasmContext

internal class DirtyRectStrokeHandler(private val owner: BrushStrokePipeline) : StrokeHandler {

    // Temporary rect
    private val dirtyRect = Rect()

    override fun startStroke(event: StrokePoint) {
    }

    override fun addPoint(event: StrokePoint, rasmContext: RasmContext) {
        owner.stampRenderer.drawStamp(event, dirtyRect, rasmContext)
        owner.strokeDirtyRect.union(dirtyRect)
        owner.resultDirtyRect.union(dirtyRect)
    }

    override fun finishStroke(event: StrokePoint, rasmContext: RasmContext) {
        owner.stampRenderer.drawStamp(event, dirtyRect, rasmContext)
        // The final stamp widens resultDirtyRect but not strokeDirtyRect.
        owner.resultDirtyRect.union(dirtyRect)
    }
}
