/*
 * A one-method hook that decides, per motion event, whether a touch is withheld; the event may be
 * null.
 */
package listener

import android.view.MotionEvent

/**
 * Asked by PMTouchEventLayout before its children see a touch: true keeps the touch from them.
 */
interface TouchEventIntercept {
    fun interceptTouchEvent(event: MotionEvent?): Boolean
}
