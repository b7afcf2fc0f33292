/*
 * Draws one round-capped horizontal line across the vertical middle of the view in the current
 * color, and setColor repaints the line by calling invalidate.
 */
package com.calrivo.photosmeasure.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class SignPaintView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    @JvmField
    var paint = Paint()
    @JvmField
    var color = Color.RED
    @JvmField
    var strokeWidth = 79 * 0.2f + 1

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.isAntiAlias = true
        paint.isDither = true
        paint.strokeWidth = strokeWidth.toFloat()
        paint.color = color
        paint.strokeCap = Paint.Cap.ROUND //设置是圆弧还是平直的
        // Both ends are inset by strokeWidth, so the round caps stay inside the view. With the
        // default 79 * 0.2f + 1 = 16.8f and a width of 200, the line runs from 16.8 to 183.2.
        canvas?.drawLine(strokeWidth.toFloat(), (height / 2).toFloat(), (width - strokeWidth).toFloat(), (height / 2).toFloat(), paint)
    }

    fun setColor(color: Int) {
        this.color = color
        invalidate()
    }
}
