package com.calrivo.photosmeasure.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

/**
 * The grid size bar. While touch is off (a preset size is chosen) it ignores the finger; its
 * value is still set by code.
 */
class GridSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : SeekBar(context, attrs, defStyleAttr) {

    private var touch = true

    fun setTouch(touch: Boolean) {
        this.touch = touch
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (touch) super.onTouchEvent(event) else false
    }
}
