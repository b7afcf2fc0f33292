/*
 * Draws a white grid of square cells over the view and resizes the cells with a two-finger pinch.
 * The caller runs pressPoint at the start of a pinch, which saves the current cell size and finger
 * distance. It then runs changeGridScale on each move, which turns the distance change into a
 * scale and writes a clamped cell size to mSize. The mSize and mPaintWidth setters invalidate, so
 * onDraw redraws the lines. The grid claims no touch in checkTouchedBegin, and convertToModel and
 * updateToView move size and line width to and from a PMGridModel.
 */
package com.calrivo.photosmeasure.pmview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import com.calrivo.photosmeasure.model.PMGridModel
import com.calrivo.photosmeasure.model.PMViewModel

class PMGridView : PMView {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var mPaintWidth: Float = PMGridViewConstants.DefaultGridWidth
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Cell width and height; changeGridScale keeps both equal and within 10 to 160.
     */
    var mSize: Size = Size(PMGridViewConstants.GridSpaceDefaultSize, PMGridViewConstants.GridSpaceDefaultSize)
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0) {
        init()
    }

    fun init() {
        mPaint.color = Color.WHITE
    }

    /**
     * 手指触点间距
     */
    private var downDist: Double = 0.0

    /**
     * 记录当前手指移动时指间的距离
     */
    private var moveDist: Double = 0.0

    /**
     * 记录当前触摸动作之后缩放率的变化值
     */
    private var scaleValue: Float = 1.0f

    /**
     * Cell width saved by pressPoint; changeGridScale scales from this rather than the current
     * size, so every move is measured from the gesture start.
     */
    private var startSpacing: Int = 1
    /**
     * 刚落点两指的间距
     */
    fun pressPoint(event: MotionEvent) {
        startSpacing = mSize.width
        downDist = spacing(context, event)
    }

    /**
     * Example: width 1000, downDist 200 and moveDist 500 give a change of 300 and scale 1.3, so a
     * startSpacing of 50 becomes 65.
     */
    fun changeGridScale(event: MotionEvent) {
        moveDist = spacing(context, event)//计算前后两指移动的间距
        val distanceChange = moveDist - downDist//计算间距差
        //处理在点触屏幕下留的空白点移动时的情况，一定要避免
        if (moveDist == 0.0) return//如果记录的坐标差为0，我们就不做处理
        //以下就是计算手指移动时候的缩放率
        val newScale = 1 + (distanceChange / width).toFloat()//根据手指的移动距离和控件的宽度确定缩放值大小，值的范围在0-2之间(负数也是合理的，也就是表示要缩小)
        // Scale stays within 0.1 to 2; a pinch that closes by the view's width or more gives 0.1.
        if (newScale <= 0)
            scaleValue = 0.1f
        else if (newScale > 2)
            scaleValue = 2f
        else
            scaleValue = newScale

        Log.e("PMGridView:", "moveDist:$moveDist,scaleValue:$scaleValue")
        //计算后重新刷新缩放率的当前值
        var newSpacing = (scaleValue * startSpacing).toInt()
        // Spacing is clamped after scaling to DefaultGridSpaceMinSize through
        // DefaultGridSpaceMaxSize, 10 to 160; e.g. scale 2 on 100 gives 200, stored as 160.
        if (newSpacing >= PMGridViewConstants.DefaultGridSpaceMaxSize) {
            newSpacing = PMGridViewConstants.DefaultGridSpaceMaxSize
        }
        if (newSpacing <= PMGridViewConstants.DefaultGridSpaceMinSize) {
            newSpacing = PMGridViewConstants.DefaultGridSpaceMinSize
        }
        this.mSize = Size(newSpacing, newSpacing)
    }

    /**
     * 计算两个触摸点之间的距离
     */
    private fun spacing(context: Context, event: MotionEvent): Double {
        // Returns the straight-line distance between pointers 0 and 1, or 0.0 when the pointer
        // count is not exactly two.
        var distance = 0.0
        if (event.pointerCount == 2) {//如果是多点触屏，记录坐标的X和Y值
            val x = event.getX(0) - event.getX(1)
            val y =
                event.getY(0) - (context.resources.displayMetrics.density * 115.0f + 0.5f).toInt() -
                        (event.getY(1) - (context.resources.displayMetrics.density * 115.0f + 0.5f).toInt())
            distance = Math.sqrt((x * x + y * y).toDouble())
        }
        return distance
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.TRANSPARENT)
        // Integer division counts full cells and lines go at each multiple from 1 up, so height
        // 1000 with cells of 50 gives 20 lines, the last on the bottom edge; a view smaller than
        // one cell gets none, since 1..0 is empty.
        mRow = height / mSize.height
        mColumn = width / mSize.width
        mPaint.strokeWidth = mPaintWidth
        for (i in 1..mRow) {//绘制水平线
            canvas.drawLine(
                0f,
                i * mSize.height.toFloat(),
                width.toFloat(),
                i * mSize.height.toFloat(),
                mPaint
            )
        }
        //绘制竖直线
        for (i in 1..mColumn) {
            canvas.drawLine(
                i * mSize.width.toFloat(),
                0f,
                i * mSize.width.toFloat(),
                height.toFloat(),
                mPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 绘制多少行数的网格
     */
    private var mRow = 0

    /**
     * 绘制多少列数的网格
     */
    private var mColumn = 0

    /**
     * The grid never claims a touch, so this path never activates it.
     */
    override fun checkTouchedBegin(point: android.graphics.PointF): Boolean {
        return false
    }

    override fun checkTouchMoved(
        previousPoint: android.graphics.PointF,
        currentPoint: android.graphics.PointF
    ): Boolean {
        // Reports a move as handled whenever active, without changing anything.
        return if (isActive) true else false
    }

    override fun checkTouchedEnd(point: android.graphics.PointF) {
    }

    override fun checkTouchMagnifier(): Boolean {
        return if (isActive) true else false
    }

    override fun isDrawingOutSideBounds(rect: android.graphics.RectF): Boolean {
        return false
    }

    override fun convertToModel(): PMViewModel {
        val model = PMGridModel()
        model.width = mPaintWidth
        model.size = mSize
        // Color is fixed to white, matching the paint set in init.
        model.shapeColor = Color.WHITE
        return model
    }

    /**
     * Each assignment goes through its setter, so this invalidates twice.
     */
    fun updateToView(gridModel: PMGridModel) {
        mSize = gridModel.size
        this.mPaintWidth = gridModel.width
    }

    override val type: PMViewType get() {
        return PMViewType.GRID
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}
