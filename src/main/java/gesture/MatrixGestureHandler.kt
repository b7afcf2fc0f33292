/*
 * Applies two-finger pinch and pan to a shared matrix. The scale detector's value is post-scaled
 * uniformly about the pointers' midpoint, and the two-finger detector's deltas are
 * post-translated. Events with fewer than two pointers are ignored, so a single finger never
 * changes the matrix. Each event first refreshes midPoint, because the scale callback reads it as
 * its pivot, and then goes to both detectors in the same order.
 */
package gesture

import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import androidx.appcompat.widget.ViewGeometry

class MatrixGestureHandler(private val transformationMatrix: Matrix): TouchHandler {
    private val scaleDetector = ScaleDetector {
        value -> transformationMatrix.postScale(value, value, midPoint.x, midPoint.y)
    }
    private val translateDetector = TwoFingerGestureDetector { dx, dy ->
        transformationMatrix.postTranslate(dx, dy)
    }
    private val midPoint = PointF()

    // 多指按下
    override fun onPointerDown(event: MotionEvent) {
        // Also ignores stray single-pointer events, so neither detector ever sees one from this
        // handler.
        if (event.pointerCount < 2) return

        ViewGeometry.midPoint(midPoint, event)
        scaleDetector.onMotionEvent(event)
        translateDetector.onMotionEvent(event)
    }

    override fun onPointerMove(event: MotionEvent) {
        if (event.pointerCount < 2) return

        ViewGeometry.midPoint(midPoint, event)
        scaleDetector.onMotionEvent(event)
        translateDetector.onMotionEvent(event)
    }

    override fun onPointerUp(event: MotionEvent) {
        // On ACTION_POINTER_UP the lifting finger still counts, so lifting one of two fingers
        // passes this check.
        if (event.pointerCount < 2) return

        ViewGeometry.midPoint(midPoint, event)
        scaleDetector.onMotionEvent(event)
        translateDetector.onMotionEvent(event)
    }

    override fun cancel() {
        // nothing to cancel
    }
}
