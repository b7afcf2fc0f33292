package touch

import android.view.MotionEvent

/**
 * Receives touch events and reports whether they were handled.
 */
interface TouchHandler {
    /**
     * Return true when the event was handled; the value goes back to the caller that delivered it.
     */
    fun handleTouchEvent(event: MotionEvent): Boolean
}
