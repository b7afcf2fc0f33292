/*
 * Lets an outside callback decide, for each touch event, whether the container takes the touch
 * away from its children.
 */
package com.calrivo.photosmeasure.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import listener.TouchEventIntercept
import java.lang.ref.WeakReference

/**
 * The drawing container: holds the photo, the annotation views and the grid (and, while an
 * export is drawn, its label and watermark). Before its children get a touch it asks its
 * intercept callback, held weakly so the layout never keeps its screen alive.
 */
class PMTouchEventLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var touchEventIntercept: WeakReference<TouchEventIntercept>? = null

    fun setTouchEventIntercept(intercept: WeakReference<TouchEventIntercept>?) {
        touchEventIntercept = intercept
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // The callback's answer is used as it is, so true takes the rest of the gesture from the
        // children; with no callback set, or once it has been collected, RelativeLayout's own
        // decision applies.
        return touchEventIntercept?.get()?.interceptTouchEvent(ev) ?: super.onInterceptTouchEvent(ev)
    }
}
