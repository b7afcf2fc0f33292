/*
 * Turns two-finger movement into a pan delta using pointer indexes 0 and 1. Their positions are
 * stored as a baseline when the second finger goes down. Every later move, extra finger down or
 * finger up reports the change on each axis, then becomes the new baseline. An axis moves only
 * when both fingers go the same way on it, and then by their average. So a pinch, where the
 * fingers move apart, gives no pan. For example, dx0 = 4 and dx1 = 6 give 5, while 4 and -3 give
 * 0.
 */
package gesture

import android.view.MotionEvent

class TwoFingerGestureDetector(private val listener: (Float, Float) -> Unit) {
    private val lastX = FloatArray(2)
    private val lastY = FloatArray(2)

    fun onMotionEvent(event: MotionEvent) {
        if (event.pointerCount == 1) return

        val action = event.actionMasked
        val x0 = event.getX(0)
        val x1 = event.getX(1)
        val y0 = event.getY(0)
        val y1 = event.getY(1)

        // The baseline is only set when exactly two pointers are down. A third finger going down
        // falls through and reports a delta instead.
        if (action == MotionEvent.ACTION_POINTER_DOWN && event.pointerCount == 2) {
            lastX[0] = x0
            lastX[1] = x1
            lastY[0] = y0
            lastY[1] = y1
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN) {
            val dx0 = x0 - lastX[0]
            val dx1 = x1 - lastX[1]
            // If either finger is still on an axis (delta 0), that axis reports 0.
            val dx = if (dx0 > 0 && dx1 > 0 || dx0 < 0 && dx1 < 0) (dx0 + dx1) / 2 else 0f
            lastX[0] = x0
            lastX[1] = x1

            val dy0 = y0 - lastY[0]
            val dy1 = y1 - lastY[1]
            val dy = if (dy0 > 0 && dy1 > 0 || dy0 < 0 && dy1 < 0) (dy0 + dy1) / 2 else 0f
            lastY[0] = y0
            lastY[1] = y1

            listener(dx, dy)
        }
    }
}
