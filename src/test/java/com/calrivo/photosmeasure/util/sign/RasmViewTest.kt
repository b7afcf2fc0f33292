/*
 * Robolectric tests that run with native graphics, so painting really changes pixels. The view
 * tests build a 100 x 100 view over a white picture. They push synthetic multi-finger MotionEvents
 * through onTouchEvent and read pixels back from the brush layer of the view's RasmContext. The
 * sampling test drives DistanceSamplingHandler with a StrokeHandler that records what it is
 * handed. The history test uses a bare RasmContext and snapshots the layer into RasmHistory before
 * each repaint.
 */
package com.calrivo.photosmeasure.util.sign

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.MotionEvent
import app.brush.model.StrokePoint
import app.brush.stroke.DistanceSamplingHandler
import app.brush.stroke.StrokeHandler
import app.render.RasmContext
import app.render.RasmHistory
import app.render.op.CropBitmapOperation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The signature screen's drawing engine: sampling, smoothing, gestures and history. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RasmViewTest {

    /** A view 100 x 100 showing a white 100 x 100 picture at 1x, pen 0.1 (8.9 px wide), red. */
    private fun view(): RasmView {
        val view = RasmView(RuntimeEnvironment.getApplication())
        view.rasmContext.strokeStyle.setWidth(0.1f)
        view.rasmContext.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        // The tests take the view's matrix as identity after layout: the zoom test's expected
        // corners follow only from a 1x start.
        view.layout(0, 0, 100, 100)
        return view
    }

    /** An event with one finger per (x, y) pair. */
    private fun fingers(action: Int, vararg xy: Float): MotionEvent {
        val count = xy.size / 2
        // Ids equal the index, so a finger keeps its id across events only while it keeps its
        // place in the argument list.
        val properties = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(count) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1]; pressure = 1f } }
        return MotionEvent.obtain(0L, 0L, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    private fun RasmView.pixel(x: Int, y: Int) = rasmContext.brushBitmaps!!.layerBitmap.getPixel(x, y)

    @Test
    fun samplingSpacesPointsEvenlyAndCarriesShortMovesOver() {
        val added = ArrayList<Float>()
        var finished = -1f
        val sampler = DistanceSamplingHandler(10f, object : StrokeHandler {
            override fun startStroke(event: StrokePoint) {}
            override fun addPoint(event: StrokePoint, rasmContext: RasmContext) { added.add(event.x) }
            override fun finishStroke(event: StrokePoint, rasmContext: RasmContext) { finished = event.x }
        })
        val context = RasmContext()
        sampler.startStroke(StrokePoint(0f, 0f))
        sampler.addPoint(StrokePoint(25f, 0f), context)
        // 7 px past the last step (20) is short of the spacing: nothing new.
        sampler.addPoint(StrokePoint(27f, 0f), context)
        assertEquals(listOf(0f), added)
        // Traced by the assertions: after 25 and 27, only the start, 0, has gone on. Moving to 45
        // releases 10, 20 and 30 while the step at 40 waits. Finishing at 50 then hands over 40,
        // and the 10 px beyond it are dropped.
        sampler.addPoint(StrokePoint(45f, 0f), context)
        sampler.finishStroke(StrokePoint(50f, 0f), context)
        // Each sample goes on one step late; the last one finishes the stroke.
        assertEquals(listOf(0f, 10f, 20f, 30f), added)
        assertEquals(40f, finished, 0.001f)
        // The next stroke starts clean: a tap finishes where it began.
        added.clear()
        sampler.startStroke(StrokePoint(60f, 0f))
        // 2 px is under the 10 px spacing, so nothing reaches addPoint and finishStroke gets the
        // start, 60, rather than 62.
        sampler.finishStroke(StrokePoint(62f, 0f), context)
        assertEquals(emptyList<Float>(), added)
        assertEquals(60f, finished, 0.001f)
    }

    @Test
    fun strokeIsSmoothedRoundItsCornerAndPaintedWithoutGaps() {
        val view = view()
        view.onTouchEvent(fingers(MotionEvent.ACTION_DOWN, 10f, 10f))
        view.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 90f, 10f))
        view.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 90f, 90f))
        view.onTouchEvent(fingers(MotionEvent.ACTION_UP, 90f, 90f))
        // The curve through the corner (90, 10) passes (80, 20), 14 px inside it.
        assertEquals(Color.WHITE, view.pixel(90, 10))
        assertEquals(Color.RED, view.pixel(80, 20))
        // Every pixel of both straight runs is checked, so a gap between stamped samples fails the
        // test; the checked runs stay clear of the corner, where the curve leaves them.
        for (x in 10..50) assertEquals("x $x", Color.RED, view.pixel(x, 10))
        for (y in 50..88) assertEquals("y $y", Color.RED, view.pixel(90, y))
    }

    @Test
    fun twoFingersZoomAndPanWithoutDrawingAndTheNextStrokeLandsUnderTheFinger() {
        val view = view()
        view.onTouchEvent(fingers(MotionEvent.ACTION_DOWN, 40f, 50f))
        view.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40f, 50f, 60f, 50f))
        // Spread from 20 to 40 px apart: 2x about (50, 50); then both fingers 10 px down: pan.
        view.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 30f, 50f, 70f, 50f))
        view.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 30f, 60f, 70f, 60f))
        view.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30f, 60f, 70f, 60f))
        view.onTouchEvent(fingers(MotionEvent.ACTION_UP, 30f, 60f))
        // Zoom 2x about (50, 50) maps x to 2x - 50 and y to 2y - 50, and the pan adds 10 to y, so
        // (0, 0) lands at (-50, -40) and (100, 100) at (150, 160).
        val corners = floatArrayOf(0f, 0f, 100f, 100f)
        view.rasmContext.matrix.mapPoints(corners)
        assertEquals(listOf(-50f, -40f, 150f, 160f), corners.toList())
        assertEquals(Color.WHITE, view.pixel(45, 50))

        // Screen (20..80, 50) is picture (35..65, 45); the pen stays 8.9 screen px wide.
        view.onTouchEvent(fingers(MotionEvent.ACTION_DOWN, 20f, 50f))
        view.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 80f, 50f))
        view.onTouchEvent(fingers(MotionEvent.ACTION_UP, 80f, 50f))
        // Inverse map: picture = ((sx + 50) / 2, (sy + 40) / 2). The pen is about 4.45 picture px
        // wide, so y 49 misses the line at 45, and x 30 lies before its start at 35.
        assertEquals(Color.RED, view.pixel(50, 45))
        assertEquals(Color.WHITE, view.pixel(50, 49))
        assertEquals(Color.WHITE, view.pixel(30, 45))
        // Drawn through the matrix, picture (50, 45) shows at screen (2 * 50 - 50, 2 * 45 - 50 +
        // 10) = (50, 50).
        val shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shown))
        assertEquals(Color.RED, shown.getPixel(50, 50))
    }

    @Test
    fun historyKeepsTheNewestStepsWithinItsByteLimitAndANewStepDropsRedo() {
        val context = RasmContext()
        context.setBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        val layer = context.brushBitmaps!!.layerBitmap
        // Each step covers the whole layer: 400 bytes; 1000 bytes hold two.
        val history = RasmHistory(context, 1000)
        fun paint(color: Int) {
            val rect = Rect(0, 0, 10, 10)
            // The copy of the layer is made before erasing, so undoing this step restores the
            // colour that was there before it.
            history.add(CropBitmapOperation(Bitmap.createBitmap(layer), Rect(rect), rect))
            layer.eraseColor(color)
        }
        paint(Color.RED)
        paint(Color.GREEN)
        paint(Color.BLUE)
        // Three 400-byte steps exceed 1000, so the oldest, white to red, was dropped. Undo goes
        // blue to green to red, and a third undo finds nothing and leaves red.
        history.undo()
        assertEquals(Color.GREEN, layer.getPixel(5, 5))
        history.undo()
        assertEquals(Color.RED, layer.getPixel(5, 5))
        history.undo()
        assertEquals(Color.RED, layer.getPixel(5, 5))
        history.redo()
        assertEquals(Color.GREEN, layer.getPixel(5, 5))
        // A new step after an undo discards the pending redo to blue; redo then has nothing to do
        // and yellow stays.
        paint(Color.YELLOW)
        history.redo()
        assertEquals(Color.YELLOW, layer.getPixel(5, 5))
        history.undo()
        assertEquals(Color.GREEN, layer.getPixel(5, 5))
    }
}
