package gesture

import android.view.MotionEvent

/**
 * Receives a touch sequence split by pointer state; cancel ends it without a final event.
 */
interface TouchHandler {
    fun onPointerDown(event: MotionEvent)
    fun onPointerMove(event: MotionEvent)
    fun onPointerUp(event: MotionEvent)
    fun cancel()
}
