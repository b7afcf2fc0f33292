/*
 * Turns two-finger touch events into scale ratios by comparing the first two pointers' distance
 * with the distance stored at the previous reportable event, then storing the new distance.
 */
package gesture

import android.view.MotionEvent
import kotlin.math.hypot

/**
 * Reports the ratio of the first two fingers' spacing to their spacing at the previous event:
 * fingers moving from 100 px apart to 150 px apart give 1.5.
 */
class ScaleDetector(private val listener: (Float) -> Unit) {
    private var lastSpacing = 0f

    fun onMotionEvent(event: MotionEvent) {
        if (event.pointerCount < 2) return

        val spacing = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
        // A third finger landing reaches the second branch and is reported like a move.
        val action = event.actionMasked
        // The second finger landing sets the baseline without reporting.
        if (action == MotionEvent.ACTION_POINTER_DOWN && event.pointerCount == 2) {
            lastSpacing = spacing
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN) {
            // With no baseline yet or touching fingers, nothing is reported, so the listener never
            // gets zero or infinity.
            if (lastSpacing > 0f && spacing > 0f) {
                listener(spacing / lastSpacing)
            }
            lastSpacing = spacing
        }
    }
}
