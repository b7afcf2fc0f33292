/*
 * Sends each touch sequence to one of two handlers that both work on rasmContext's matrix: the
 * brush handler, which gets events mapped through the matrix, or the pinch-and-pan handler.
 * gestureMode picks between them. A finished stroke is copied from the context's result bitmap
 * into its layer bitmap.
 */
package com.calrivo.photosmeasure.util.sign

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.brush.BrushStrokePipeline
import app.brush.BrushStrokeRenderer
import app.brush.ReplacePaintHolder
import app.brush.model.StrokePoint
import app.brush.stamp.StampRenderer
import app.codec.RendererFactory
import app.render.RasmContext
import app.render.op.CropBitmapOperation
import gesture.MatrixEventTransformer
import gesture.MatrixGestureHandler
import gesture.TouchHandler
import kotlin.math.max

/**
 * The signature canvas: shows rasmContext's picture through its matrix. One finger draws a
 * stroke with the pen; a second finger cancels the stroke and pinches or pans the picture until
 * all fingers are up. Each finished stroke can be undone through rasmContext.history.
 */
class RasmView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val rasmContext = RasmContext()

    private val rendererFactory = RendererFactory()
    /**
     * The brush handler sees events after MatrixEventTransformer maps them, while the gesture
     * handler gets raw screen events.
     */
    private val brushHandler = MatrixEventTransformer(rasmContext.matrix, BrushTouchHandler())
    private val gestureHandler = MatrixGestureHandler(rasmContext.matrix)
    /**
     * True from the second finger's down until the last finger lifts or the sequence is cancelled,
     * so a stroke never resumes within the same sequence.
     */
    private var gestureMode = false

    init {
        // Any layer change made through the context redraws the view, not only changes from touch.
        rasmContext.onLayerChanged = { refresh() }
    }

    /** Redraws after the context changed (picture, matrix or pen). */
    fun refresh() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rendererFactory.createRenderable(rasmContext)?.draw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without brush bitmaps the view refuses the touch, and returning false on the first down
        // keeps the rest of that sequence from coming here.
        if (rasmContext.brushBitmaps == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                gestureMode = false
                brushHandler.onPointerDown(event)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (!gestureMode) {
                    // The half-drawn stroke is dropped before the gesture starts, so a pinch
                    // leaves no mark; later fingers only add pointers.
                    brushHandler.cancel()
                    gestureMode = true
                }
                gestureHandler.onPointerDown(event)
            }
            MotionEvent.ACTION_MOVE -> {
                if (gestureMode) gestureHandler.onPointerMove(event) else brushHandler.onPointerMove(event)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                if (gestureMode) gestureHandler.onPointerUp(event)
            }
            MotionEvent.ACTION_UP -> {
                // The last finger up ends a gesture with cancel. In brush mode it finishes and
                // commits the stroke.
                if (gestureMode) gestureHandler.cancel() else brushHandler.onPointerUp(event)
                gestureMode = false
            }
            MotionEvent.ACTION_CANCEL -> {
                if (gestureMode) gestureHandler.cancel() else brushHandler.cancel()
                gestureMode = false
            }
        }
        refresh()
        return true
    }

    /**
     * Draws one stroke from events already mapped to picture-placement coordinates (the inverse
     * of the matrix); the picture's pixels start at (rasmContext.x, rasmContext.y).
     */
    private inner class BrushTouchHandler : TouchHandler {
        private var pipeline: BrushStrokePipeline? = null
        private val point = StrokePoint()

        override fun onPointerDown(event: MotionEvent) {
            val bitmaps = rasmContext.brushBitmaps ?: return
            val style = rasmContext.strokeStyle
            // The pen is (width * 79 + 1) screen pixels wide, like the preview line, whatever the
            // zoom; in picture pixels that is divided by the matrix scale.
            val radius = max(0.5f, (style.width * 79f + 1f) / 2f / max(rasmContext.matrix.mapRadius(1f), 0.0001f))
            // Stamps fall a quarter radius apart, and at least half a pixel apart; radius 2.225
            // gives 0.556.
            val spacing = max(0.5f, radius / 4f)
            val renderer = BrushStrokeRenderer(bitmaps, style)
            bitmaps.strokeBitmap.eraseColor(0)
            renderer.renderFull()
            val newPipeline = BrushStrokePipeline(StampRenderer(radius), renderer, spacing)
            pipeline = newPipeline
            newPipeline.handlerChain.startStroke(toPoint(event))
            rasmContext.style.useResultBitmap = true
        }

        override fun onPointerMove(event: MotionEvent) {
            val current = pipeline ?: return
            // Samples batched into this move are fed first, oldest first, so a fast drag keeps its
            // shape.
            for (i in 0 until event.historySize) {
                point.x = event.getHistoricalX(i) - rasmContext.x
                point.y = event.getHistoricalY(i) - rasmContext.y
                point.z = event.getHistoricalPressure(i)
                current.handlerChain.addPoint(point, rasmContext)
            }
            current.handlerChain.addPoint(toPoint(event), rasmContext)
            current.lastEvent.copyFrom(point)
            current.resultBitmapUpdater.renderRect(current.resultDirtyRect)
            // Only the area touched since the last move is redrawn, and emptying the rect starts
            // the next move's area from nothing.
            current.resultDirtyRect.setEmpty()
        }

        override fun onPointerUp(event: MotionEvent) {
            val current = pipeline ?: return
            current.handlerChain.finishStroke(toPoint(event), rasmContext)
            val changed = Rect(current.strokeDirtyRect)
            changed.union(current.resultDirtyRect)
            current.resultBitmapUpdater.renderRect(changed)
            val layer = current.resultBitmapUpdater.layerBitmap
            // intersect clips the area to the layer and returns false when they do not overlap;
            // then no history entry is made and the layer stays unchanged.
            if (changed.intersect(0, 0, layer.width, layer.height)) {
                // The pixels the stroke covers are kept first, so undo can put them back.
                val before = Bitmap.createBitmap(layer, changed.left, changed.top, changed.width(), changed.height())
                // The entry gets a copy of the destination rect, so later changes to changed do
                // not reach it.
                rasmContext.history.add(CropBitmapOperation(before, Rect(0, 0, before.width, before.height), Rect(changed)))
                Canvas(layer).drawBitmap(rasmContext.brushBitmaps!!.resultBitmap, changed, changed, ReplacePaintHolder.replacePaint)
            }
            end()
        }

        /** Drops the stroke being drawn; the layer stays as it was. */
        override fun cancel() {
            end()
        }

        private fun end() {
            pipeline = null
            rasmContext.brushBitmaps?.strokeBitmap?.eraseColor(0)
            rasmContext.style.useResultBitmap = false
        }

        private fun toPoint(event: MotionEvent): StrokePoint {
            point.x = event.x - rasmContext.x
            // Subtracting the context's origin turns placement coordinates into picture pixels: x
            // 130 with rasmContext.x 100 gives 30.
            point.y = event.y - rasmContext.y
            point.z = event.pressure
            return point
        }
    }
}
