/*
 * Tracks a two-finger gesture. On each move the pointer coordinates are stored and their distance
 * measured; the first distance becomes startDistance and later ones become currentDistance.
 */
package app.ui

import android.content.Context
import android.view.MotionEvent
import app.listeners.DisplayUtils

class TouchDistanceTracker {
    var x0:Float = 0f
    var y0:Float = 0f
    var x1:Float = 0f
    var y1:Float = 0f

    var distance:Double = 0.0

    var startDistance:Float = 0f
    var currentDistance:Float = 0f
    var firstTouch :Boolean = true
    /**
     * Returns 0.0 unless exactly two pointers are down.
     */
    fun calculateDistance(context: Context,event: MotionEvent):Double{
        if(event.pointerCount == 2) {
            val distanceX = event.getX(0) - event.getX(1)
            val offset = 0.5f + DisplayUtils.getDisplayMetrics(context,"context").density * 115

            // The same offset is subtracted from both y values and cancels out, so pointers at
            // (0,0) and (30,40) give 50.
            val distanceY = (event.getY(0) - offset.toInt()) - (event.getY(1) - offset.toInt())
            return Math.sqrt((distanceY * distanceY + distanceX * distanceX).toDouble())
        }
        return 0.0
    }

    /**
     * Only ACTION_MOVE is handled, and it returns true; it reads pointer 1, so the event must
     * carry two pointers.
     */
    fun handleTouch(context: Context,action:Int,event:MotionEvent):Boolean{
        if(action == MotionEvent.ACTION_MOVE)
        {
            x0 = event.getX(0)
            x1 = event.getX(1)
            y0 = event.getY(0) - (0.5f + DisplayUtils.getDisplayMetrics(context,"context").density * 115).toInt()
            y1 = event.getY(1) - (0.5f + DisplayUtils.getDisplayMetrics(context,"context").density * 115).toInt()

            distance = calculateDistance(context,event)
            if(firstTouch) {
                firstTouch = false
                startDistance = distance.toFloat()
            }
            else {
                currentDistance = distance.toFloat()
            }
            return true
        }
        return false
    }

}
