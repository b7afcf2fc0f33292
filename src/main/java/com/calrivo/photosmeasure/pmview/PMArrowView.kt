/*
 * Draws an editable arrow between two points and lets the user drag it by touch. A touch runs
 * checkTouchedBegin, then checkTouchMoved for each move, then checkTouchedEnd. The begin step
 * records whether a handle or the line was hit and sets isActive. Each move rewrites beginPoint,
 * endPoint or both from the touch coordinates, and the end step clears the flags. onDraw paints
 * the arrowhead barbs, the two dashed handle circles and the line, and the circle bounds it sets
 * are what the next checkCircleTouchedAtPoint tests. convertToModel copies the points, width,
 * color and hidden flag into a PMArrowModel.
 */
package com.calrivo.photosmeasure.pmview

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils
import com.calrivo.photosmeasure.model.PMArrowModel
import com.calrivo.photosmeasure.model.PMViewModel
import crop.GeometryUtils

class PMArrowView : PMView {
    private var _beginCircleIsTouched: Boolean = false
    private var _endCircleIsTouched: Boolean = false
    private var _lineIsTouched: Boolean = false
    private var _beginPoint: PointF = PointF()//箭头的起点
    private var _endPoint: PointF = PointF()//箭头的终点
    private val _paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var _lineScale: Float = 1.0f

    var beginPoint: PointF
        get() = _beginPoint
        set(value) {
            _beginPoint = value
            invalidate()
        }

    var endPoint: PointF
        get() = _endPoint
        set(value) {
            _endPoint = value
            invalidate()
        }

    var lineScale: Float
        get() = _lineScale
        set(value) {
            _lineScale = value
            invalidate()
        }

    /**
     * Floors lineScale at 0.8 for arrowhead sizing, so 0.5 gives 0.8 while 1.5 stays 1.5; with 0.5
     * the arrowDelta in drawEndPoint becomes 25 * 0.8 = 20.
     */
    private val endPointScale: Float
        get() {
            return if (lineScale < 0.8)
                0.8f
            else
                lineScale
        }

    /**
     * Handle circles whose bounds are set only while drawing in the active state and are then
     * reused for hit testing; before the first active draw the bounds are empty, so no circle can
     * be hit.
     */
    private val _beginCircleShape = ShapeDrawable(OvalShape())
    private val _endCircleShape = ShapeDrawable(OvalShape())

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0) {
        init()
    }

    override val type: PMViewType get() {
        return PMViewType.ARROW
    }

    private fun clearTouchStates() {
        _beginCircleIsTouched = false
        _endCircleIsTouched = false
        _lineIsTouched = false
    }

    /**
     * Both barbs start at begin, so the arrowhead sits at the line's begin point and end only
     * gives the direction passed to GeometryUtils; barb length grows with the active state and
     * with endPointScale.
     */
    private fun drawEndArrowAtPoint(
        begin: PointF,//线条起点
        end: PointF, //线条终点
        arrowDelta: Float,
        canvas: Canvas?
    ) {
        //竖直箭头大小
        val arrowLength = (if (isActive) PMViewConstants.DefaultEndPointActiveSize else PMViewConstants.DefaultEndPointSize) * endPointScale
        val slope = GeometryUtils.slope(begin, end)
        val startPoint = GeometryUtils.offsetAlongLine(begin, end, arrowDelta)
        val arrow = GeometryUtils.perpendicularPoints(slope, startPoint, arrowLength)
        _paint.style = Paint.Style.FILL
        _paint.color = shapeColor
        canvas?.drawLine(begin.x, begin.y, arrow[0].x, arrow[0].y, _paint)
        canvas?.drawLine(begin.x, begin.y, arrow[1].x, arrow[1].y, _paint)
    }

    private fun drawEndPoint(canvas: Canvas?) {
        drawEndArrowAtPoint(
            beginPoint,
            endPoint,
            (PMLineViewConstants.DefaultEndArrowSize * this.endPointScale),
            canvas
        )
    }

    private fun drawEndPointCircle(
        circle: ShapeDrawable,
        point: PointF,
        canvas: Canvas?,
        isTouched: Boolean
    ) {
        // Inactive arrows hide their handles and return before the bounds update, so the hit areas
        // keep their last active position.
        if (isActive) {
            circle.setVisible(true, true)
        } else {
            circle.setVisible(false, false)
            return
        }
        // A held handle is drawn with the larger touched size; the value is half the side of the
        // square bounds around the point.
        val radius = (if (isTouched) PMViewConstants.DefaultEndPointCircleTouchedSize else PMViewConstants.DefaultEndPointCircleSize)
        canvas?.apply {
            circle.bounds = Rect(
                (point.x - radius).toInt(),
                (point.y - radius).toInt(),
                (point.x + radius).toInt(), (point.y + radius).toInt()
            )
            //虚线边框
            circle.paint.color = shapeColor
            circle.paint.style = Paint.Style.STROKE
            circle.paint.strokeWidth = PMViewConstants.DefaultEndPointCircleLineWidth
            circle.paint.pathEffect = DashPathEffect(floatArrayOf(14.0f, 7.0f), 0.0f)
            circle.draw(this)
            //半透明填充
            circle.paint.color = ColorUtils.setAlphaComponent(shapeColor, 64)
            circle.paint.style = Paint.Style.FILL
            circle.draw(this)
        }

    }

    private fun drawLine(canvas: Canvas?) {
        _paint.style = Paint.Style.STROKE
        _paint.color = shapeColor
        canvas?.drawLine(beginPoint.x, beginPoint.y, endPoint.x, endPoint.y, _paint)
    }

    private fun init() {
        _paint.style = Paint.Style.STROKE
        _paint.strokeWidth = lineWidth
        _paint.strokeCap = Paint.Cap.ROUND
        // New arrows start active, so their handles show before any touch.
        isActive = true
    }

    /**
     * Sets at most one flag and does not clear earlier ones, so checkTouchedBegin clears first;
     * where both circles overlap the begin circle wins.
     */
    fun checkCircleTouchedAtPoint(point: PointF): Boolean {//point：ACTION_DOWN时的点
        if (!_beginCircleShape.bounds.contains(point.x.toInt(), point.y.toInt())) {
            //查看终点
            if (_endCircleShape.bounds.contains(point.x.toInt(), point.y.toInt())) {
                _endCircleIsTouched = true
            }
        } else {
            _beginCircleIsTouched = true
        }
        return _beginCircleIsTouched || _endCircleIsTouched

    }

    fun checkLineTouchedAtPoint(point: PointF): Boolean {
        val quad =
            GeometryUtils.quadFromLine(_beginPoint, _endPoint, PMArrowViewConstants.TouchAreaExternSize)
        // The hit area is the quad built around the segment with
        // PMArrowViewConstants.TouchAreaExternSize, not the thin stroke itself.
        _lineIsTouched = GeometryUtils.isPointInQuad(quad, point)
        return _lineIsTouched
    }

    override fun checkTouchMagnifier(): Boolean {
        if (!isActive) {
            return false
        }
        // Only a held handle asks for the magnifier; dragging the whole line does not.
        return _beginCircleIsTouched || _endCircleIsTouched
    }

    override fun checkTouchedBegin(point: PointF): Boolean {//point：ACTION_DOWN时的点
        clearTouchStates()
        // The line is tested only when no handle is hit, so handle drags take priority; a touch
        // off the arrow makes it inactive, which hides its handles on the next draw.
        this.isActive = checkCircleTouchedAtPoint(point) || checkLineTouchedAtPoint(point)

        return this.isActive
    }

    override fun checkTouchedEnd(point: PointF) {
        if (!isActive) return
        // Clearing the flags returns both handles to their normal size on the redraw.
        clearTouchStates()
        reDraw()
    }

    override fun checkTouchMoved(previousPoint: PointF, currentPoint: PointF): Boolean {
        if (!isActive) return false
        // A handle drag moves that end straight to the finger while the other end stays; a line
        // drag adds the finger's step to both ends, e.g. previous (100,100) and current (110,95)
        // shift each point by (10,-5).
        if (_beginCircleIsTouched) {
            _beginPoint = currentPoint
        } else if (_endCircleIsTouched) {
            _endPoint = currentPoint
        } else if (_lineIsTouched) {
            val offX = currentPoint.x - previousPoint.x
            val offY = currentPoint.y - previousPoint.y
            _beginPoint.offset(offX, offY)
            _endPoint.offset(offX, offY)
        }

        // False means this arrow neither changed nor redrew.
        val needRendering = _beginCircleIsTouched || _endCircleIsTouched || _lineIsTouched
        if (needRendering) {
            reDraw()
        }
        return needRendering
    }

    /**
     * Only the two end points are tested: true when either lies outside rect.
     */
    override fun isDrawingOutSideBounds(rect: RectF): Boolean {
        return !(rect.contains(beginPoint.x, beginPoint.y) && rect.contains(
            endPoint.x,
            endPoint.y
        ))
    }

    override fun convertToModel(): PMViewModel {
        val model = PMArrowModel()
        model.beginPoint = _beginPoint
        model.endPoint = _endPoint
        model.lineWidth = lineWidth
        model.shapeColor = shapeColor
        model.isHidden = isHidden
        return model
    }

    /**
     * The whole arrow is translated: begin (10,10) moved to (30,50) gives offset (20,40), so an
     * end at (100,10) becomes (120,50).
     */
    fun moveToBeginPoint(point: PointF) {
        //终点随起点一起平移
        val offX: Float = point.x - _beginPoint.x
        val offY: Float = point.y - _beginPoint.y
        _beginPoint = point
        _endPoint.offset(offX, offY)
        reDraw()
    }

    /**
     * Drawing order sets stacking: barbs first, then handles, then the line on top; paint color
     * and width are reread from shapeColor and lineWidth each frame.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        _paint.color = shapeColor
        _paint.strokeWidth = lineWidth
        drawEndPoint(canvas)
        drawEndPointCircle(_beginCircleShape, _beginPoint, canvas, _beginCircleIsTouched)
        drawEndPointCircle(_endCircleShape, _endPoint, canvas, _endCircleIsTouched)
        drawLine(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}
