/*
 * Acts as a standard ViewPager, but an IllegalArgumentException thrown while deciding whether to
 * intercept a touch is swallowed, and the touch is left to the children.
 */
package com.calrivo.photosmeasure.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class FUHackyViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try{
            super.onInterceptTouchEvent(ev)
        }catch (e: IllegalArgumentException){
            false
        }
    }
}
