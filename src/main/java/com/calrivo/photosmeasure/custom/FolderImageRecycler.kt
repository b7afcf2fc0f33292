/*
 * Blocks all touch handling: intercepting always returns true, so rows never get events, and
 * onTouchEvent returns false without calling the list's own scrolling, which leaves the gesture to
 * the parent.
 */
package com.calrivo.photosmeasure.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class FolderImageRecycler(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return true
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        return false
    }
}
