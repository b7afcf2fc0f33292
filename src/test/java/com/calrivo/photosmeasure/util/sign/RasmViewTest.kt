package com.calrivo.photosmeasure.util.sign

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.SizeF
import android.view.MotionEvent
import androidx.appcompat.widget.m_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class)
class RasmViewTest {

    private fun event(action: Int, x: Float, y: Float): MotionEvent =
        MotionEvent.obtain(0L, 0L, action, x, y, 0)

    @Test
    fun strokeDrawsOnTheLayerAndUndoRedoIt() {
        val view = RasmView(RuntimeEnvironment.getApplication())
        val picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        view.rasmContext.color = Color.RED
        view.rasmContext.strokeStyle.setWidth(0.2f)
        view.rasmContext.setBitmap(picture)
        view.layout(0, 0, 100, 100)

        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10f, 50f))
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 50f, 50f))
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 90f, 50f))
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 90f, 50f))

        val layer = view.rasmContext.brushBitmaps!!.layerBitmap
        assertEquals(Color.RED, layer.getPixel(50, 50))
        assertEquals(Color.WHITE, layer.getPixel(50, 20))
        assertEquals(Color.WHITE, picture.getPixel(50, 50))

        val shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shown))
        assertEquals(Color.RED, shown.getPixel(50, 50))

        view.rasmContext.history.undo()
        assertEquals(Color.WHITE, layer.getPixel(50, 50))
        view.rasmContext.history.redo()
        assertEquals(Color.RED, layer.getPixel(50, 50))
    }

    @Test
    fun aspectFitFrameIsCentred() {
        val frame = m_2.G(RectF(0f, 0f, 400f, 400f), SizeF(200f, 100f))
        assertEquals(RectF(0f, 100f, 400f, 300f), frame)
    }
}
