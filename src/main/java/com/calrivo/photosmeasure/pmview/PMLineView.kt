/*
 * Draws a measuring line between two points with configurable end markers, dash style, outline and
 * a label, and lets the user drag either end or the whole line. Touch handling runs
 * checkTouchedBegin, then checkTouchMoved for each move, then checkTouchedEnd. The first records
 * which part was hit in three private flags that the later calls and onDraw read. Each move
 * updates the two PointF fields, repositions the label TextView through layoutTextView and
 * redraws. onDraw paints an optional wider outline pass, then the line, end markers, dashed guides
 * and the handle circles, whose bounds are the hit areas for the next touch.
 */
package com.calrivo.photosmeasure.pmview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.content.res.Resources
import android.widget.TextView

import app.common.AppKey
import app.listeners.DisplayUtils

import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.model.PMLineEndPointType
import com.calrivo.photosmeasure.model.PMLineModel
import com.calrivo.photosmeasure.model.PMLineTextType
import com.calrivo.photosmeasure.model.PMLineType
import com.calrivo.photosmeasure.model.PMViewModel

import crop.GeometryUtils

import androidx.appcompat.widget.ViewGeometry
import androidx.databinding.AppPreferences

import androidx.core.graphics.ColorUtils

import kotlin.math.abs
import kotlin.math.atan2

class PMLineView : PMView {
    /**
     * The TextView shows this text. A redraw is needed only for Middle, because drawLine then
     * splits the stroke around the text's measured size.
     */
    var text = "?"
        set(value) {
            field = value
            this.textView.text = value
            if (textType == PMLineTextType.Middle) {
                invalidate()
            }
        }
    /**
     * Changing the placement lays out the label again and recolours its background. The line is
     * redrawn only when entering or leaving Middle, the one type that changes how drawLine splits
     * the stroke.
     */
    var textType = PMLineTextType.Default
        set(value) {
            val previousType = field
            field = value
            this.layoutTextView()
            this.updateTextViewColor()
            if (previousType == PMLineTextType.Middle || value == PMLineTextType.Middle) {
                invalidate()
            }
        }
    var textColor = Color.WHITE
        set(value) {
            field = value
            this.textView.setTextColor(value)
        }
    /**
     * When false, layoutTextView rotates the label to follow the line. Middle also reads this flag
     * to choose whether the text's height or its scaled width is cut out of the line.
     */
    var textIsAlwaysHorizontal = false
        set(value) {
            field = value
            this.layoutTextView()
            if (textType == PMLineTextType.Middle) {
                invalidate()
            }
        }
    /**
     * Label child added in init. Its frame is set by hand in layoutTextView rather than by a
     * normal layout pass.
     */
    var textView = TextView(context)

    var lineScale = 1.0f
        set(value) {
            val previousValue = field
            field = value
            if (previousValue != value) {
                invalidate()
            }
        }
    /**
     * Clamped to 0.5..1.5 before use, so 2.0 is stored as 1.5 and 0.3 as 0.5. The text size is the
     * clamped value times DefaultTextSize. The redraw check compares clamped values, so a new
     * value that clamps to the stored one does not redraw.
     */
    var textScale = 1.0f
        set(value) {
            val previousValue = field
            field = if (value < 0.5) 0.5f else if (value > 1.5) 1.5f else value
            this.textView.textSize = field * PMLineViewConstants.DefaultTextSize
            if (previousValue != field) {
                invalidate()
            }
        }
    var lineType = PMLineType.Default
        set(value) {
            val previousValue = field
            field = value
            if (previousValue != value) {
                invalidate()
            }
        }
    var endPointType = PMLineEndPointType.Default
        set(value) {
            val previousValue = field
            field = value
            if (previousValue != value) {
                invalidate()
            }
        }
    /**
     * Both setters replace the point object and invalidate, but they do not move the label.
     * layoutTextView runs only from onLayout, checkTouchMoved and the textType and
     * textIsAlwaysHorizontal setters.
     */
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
    var hasOutline = false
        set(value) {
            val previousValue = field
            field = value
            if (previousValue != value) {
                invalidate()
            }
        }

    /**
     * Marker scale never drops below 0.8. At lineScale 0.5 the stroke gets thinner, but arrows,
     * ticks and dots are drawn at 0.8 size.
     */
    private val endPointScale: Float
        get() = if (lineScale < 0.8) 0.8f else lineScale


    /**
     * Snapping distance in dp. Each touch move recomputes it as the stored level times 6, so level
     * 5 gives 30. snapToAssistantLine reuses the last computed value.
     */
    private var assistantLineRange = 5.0f

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0) {
        init()
    }

    /**
     * Both paints start as round-capped strokes of lineWidth, and onDraw overrides width and
     * colour on every frame. isActive starts true, so the handle circles show as soon as the view
     * is created.
     */
    private fun init() {
        _paint.style = Paint.Style.STROKE
        _paint.strokeWidth = lineWidth
        _paint.strokeCap = Paint.Cap.ROUND
        _linePaint.style = Paint.Style.STROKE
        _linePaint.strokeWidth = lineWidth
        _linePaint.strokeCap = Paint.Cap.ROUND
        addView(textView)
        textView.textSize = PMLineViewConstants.DefaultTextSize
        textView.setTextColor(textColor)
        textView.text = text
        textView.gravity = Gravity.CENTER
        textView.setBackgroundResource(R.drawable.textview_corner_shape)
        isActive = true
    }

    /*
* Mark:- PMViewProtocol Methods
*/

    override val type: PMViewType get() {
        return PMViewType.LINE
    }

    /**
     * True when either endpoint lies outside rect. The label and end markers are not part of the
     * test.
     */
    override fun isDrawingOutSideBounds(rect: RectF): Boolean {
        return !rect.contains(beginPoint.x, beginPoint.y) || !rect.contains(endPoint.x, endPoint.y)
    }

    /**
     * Recentres the line on position and also makes it horizontal: the length is kept and both
     * ends go on position.y, half the length either side. Example: ends (0,0) and (30,40) give
     * length 50, so moving to (100,100) yields (75,100) and (125,100). The label is not laid out
     * again here.
     */
    override fun moveTo(position: PointF) {
        val length = GeometryUtils.distance(beginPoint, endPoint)
        val halfLength = length / 2
        _beginPoint = PointF(position.x - halfLength, position.y)
        _endPoint = PointF(position.x + halfLength, position.y)
        reDraw()
    }

    fun moveToBeginPoint(point: PointF) {
        // Shift the end point by the same offset as the begin point
        val dx = point.x - _beginPoint.x
        val dy = point.y - _beginPoint.y
        _beginPoint = point
        // offset changes the existing end point object in place, while the begin point is replaced
        // by the argument itself.
        _endPoint.offset(dx, dy)
        reDraw()
    }

    /**
     * Clearing the flags first keeps the previous gesture's target from carrying over. Handles are
     * tested before the line body, so a touch on a handle drags that end, not the whole line. A
     * miss sets isActive false, which hides the handles on the next draw.
     */
    override fun checkTouchedBegin(point: PointF): Boolean {
        clearTouchStates()
        isActive = this.checkCircleTouchedAtPoint(point) || this.checkLineTouchedAtPoint(point)
        return isActive
    }

    override fun checkTouchMoved(previousPoint: PointF, currentPoint: PointF): Boolean {
        if (!isActive) return false

        // Both preferences are read again on every move, so a changed level or switch takes effect
        // mid-drag.
        val highLevel = AppPreferences.get(context, AppKey.HIGH_LEVEL_ASSISTANTLINE.value, 5) as Int
        val assistantLineSwitch = AppPreferences.get(context, AppKey.ASSISTANTLINE_SWITCH.value, false) as Boolean
        // Example: level 5 gives 30 dp. At density 2 the pixel threshold is (30 * 2 + 0.5).toInt()
        // = 60, so a dragged end within 60 px of the other end's x or y is pulled onto it when the
        // switch is on.
        assistantLineRange = (highLevel.toFloat()) * 6
        // The begin handle wins if both flags are set. Snapping edits currentPoint itself, and
        // that same object is then stored as the new end.
        if (_beginCircleIsTouched) {
            if (abs(currentPoint.x - endPoint.x) < (assistantLineRange * DisplayUtils.getDisplayMetrics(context, "context").density + 0.5f).toInt()) {
                if (assistantLineSwitch) {
                    currentPoint.x = endPoint.x
                }
            }
            if (abs(currentPoint.y - endPoint.y) < (assistantLineRange * DisplayUtils.getDisplayMetrics(context, "context").density + 0.5f).toInt()) {
                if (assistantLineSwitch) {
                    currentPoint.y = endPoint.y
                }
            }
            _beginPoint = currentPoint
        } else if (_endCircleIsTouched) {
            if (abs(beginPoint.x - currentPoint.x) < (assistantLineRange * DisplayUtils.getDisplayMetrics(context, "context").density + 0.5f).toInt()) {
                if (assistantLineSwitch) {
                    currentPoint.x = beginPoint.x
                }
            }
            if (abs(beginPoint.y - currentPoint.y) < (assistantLineRange * DisplayUtils.getDisplayMetrics(context, "context").density + 0.5f).toInt()) {
                if (assistantLineSwitch) {
                    currentPoint.y = beginPoint.y
                }
            }
            _endPoint = currentPoint
        } else if (_lineIsTouched) {
            val dx = currentPoint.x - previousPoint.x
            val dy = currentPoint.y - previousPoint.y
            _beginPoint.offset(dx, dy)
            _endPoint.offset(dx, dy)
        }

        // Returns false when nothing was hit in checkTouchedBegin, so the move is not handled by
        // this view.
        val moved = (_beginCircleIsTouched || _endCircleIsTouched || _lineIsTouched)
        if (moved) {
            this.layoutTextView()
            reDraw()
        }
        return moved
    }

    /**
     * Clearing the flags shrinks the handles back to their normal radius and stops the guides on
     * this redraw. isActive is left as it is, so the handles stay visible.
     */
    override fun checkTouchedEnd(point: PointF) {
        if (isActive) {
            clearTouchStates()
            reDraw()
        }
    }

    override fun convertToModel(): PMViewModel {
        // Enum settings are stored as their type values, alongside colours, scales, outline and
        // hidden state.
        val model = PMLineModel()
        model.beginPoint = this.beginPoint
        model.endPoint = this.endPoint
        model.endPointType = this.endPointType.type
        model.lineType = this.lineType.type
        model.textIsHorizontal = this.textIsAlwaysHorizontal
        model.text = this.text
        model.textType = this.textType.type
        model.lineWidth = lineWidth
        model.shapeColor = shapeColor
        model.textColor = textColor
        model.hasOutline = hasOutline
        model.lineScale = lineScale
        model.textScale = textScale
        model.isHidden = isHidden
        return model
    }


    /*
    * Mark:- Check Touch
    */

    fun checkTextTouchedAtPoint(point: PointF): Boolean {
        if (textType == PMLineTextType.None) {
            return false
        }
        val rect: RectF = ViewGeometry.frameF(textView)
        rect.left -= 60
        rect.right += 60
        rect.top -= 60
        return rect.contains(point.x, point.y)
    }

    /**
     * Uses the handle bounds set by the last drawEndPointCircle call, with the touch point
     * truncated to ints. The begin handle is checked first, so overlapping handles resolve to the
     * begin end. Flags are only set here, never cleared.
     */
    private fun checkCircleTouchedAtPoint(point: PointF): Boolean {
        if (_beginCircleShape.bounds.contains(point.x.toInt(), point.y.toInt())) {
            _beginCircleIsTouched = true
        } else {
            if (_endCircleShape.bounds.contains(point.x.toInt(), point.y.toInt())) {
                _endCircleIsTouched = true
            }
        }
        return _beginCircleIsTouched || _endCircleIsTouched
    }

    private fun checkLineTouchedAtPoint(point: PointF): Boolean {
        // The line's hit area is a quad around the segment, widened by TouchAreaExternSize and
        // tested with isPointInQuad.
        val line = GeometryUtils.quadFromLine(_beginPoint, _endPoint, PMLineViewConstants.TouchAreaExternSize)
        _lineIsTouched = GeometryUtils.isPointInQuad(line, point)
        return _lineIsTouched
    }

    private fun clearTouchStates() {
        //  触摸点
        _beginCircleIsTouched = false
        _endCircleIsTouched = false
        //  触摸线
        _lineIsTouched = false
    }

    /**
     * The magnifier applies only while an end handle is dragged, not while the whole line is
     * moved.
     */
    override fun checkTouchMagnifier(): Boolean {
        if (!isActive) {
            return false
        }
        return (_beginCircleIsTouched || _endCircleIsTouched)
    }

    /*
      * Mark:- Draw Methods
      */

    private fun layoutTextView() {
        // Sizes the label from its measured text, places it relative to the midpoint according to
        // textType, then sets its rotation.
        val size = ViewGeometry.textBounds(textView, this.text)
        // Width gets 60 * textScale of padding, so at scale 1 a 40 px wide text becomes 100 px. h
        // is used only as the side offset distance for the box and up or down placements.
        val w = size.width() + 60.0f * textScale
        val h = size.height() + 60.0f * textScale
        var center = GeometryUtils.midpoint(beginPoint, endPoint)
        val slope = GeometryUtils.slope(beginPoint, endPoint)
        // Up and Box placements use the same offset of half the padded height. The side is chosen
        // by the sign of the slope. Middle and None keep the midpoint.
        val upPoints = GeometryUtils.perpendicularPoints(slope, center, h / 2.0f)
        val boxPoints = GeometryUtils.perpendicularPoints(slope, center, h / 2.0f)
        this.textView.visibility = if (textType != PMLineTextType.None) View.VISIBLE else View.GONE
        when (textType) {
            // For each type, the sign of the slope picks which of the two returned points is used.
            // The index flips when the slope is negative.
            PMLineTextType.BoxUp, PMLineTextType.Default -> center = if (slope >= 0.0f) boxPoints[0] else boxPoints[1]
            PMLineTextType.BoxDown -> center = if (slope >= 0.0f) boxPoints[1] else boxPoints[0]
            PMLineTextType.Up -> center = if (slope >= 0.0f) upPoints[0] else upPoints[1]
            PMLineTextType.Down -> center = if (slope >= 0.0f) upPoints[1] else upPoints[0]
            else -> {
            }
        }
        // The frame height uses a fixed 30 px padding, not the scaled h, so the label's height
        // does not follow textScale.
        var textHeight: Float = size.height() + 30.0f
        this.textView.layout(
            (center.x - (w / 2)).toInt(),
            (center.y - (textHeight / 2)).toInt(),
            (center.x + (w / 2)).toInt(),
            (center.y + (textHeight / 2)).toInt()
        )

        if (!textIsAlwaysHorizontal) {
            var radians = atan2(
                (endPoint.y - beginPoint.y).toDouble(),
                (endPoint.x - beginPoint.x).toDouble()
            )
            // Folds the angle into -90..90 degrees so the text is never upside down. A line drawn
            // right to left at 135 degrees becomes -45, and one at exactly 180 becomes 0.
            if (radians < -Math.PI / 2.0) {
                radians += Math.PI
            } else if (radians > Math.PI / 2.0) {
                radians -= Math.PI
            }
            this.textView.rotation = Math.toDegrees(radians).toFloat()
        } else {
            this.textView.rotation = 0.0f
        }
    }

    /**
     * The check methods set these touch flags. Drawing reads them to enlarge the touched handle
     * and to decide whether guides show.
     */
    private var _beginCircleIsTouched = false
    private var _endCircleIsTouched = false
    private var _lineIsTouched = false
    private var _beginPoint = PointF()
    private var _endPoint = PointF()
    /**
     * _paint draws the end markers and _linePaint the segment. Both are shared by the outline and
     * main passes, so each draw step sets colour, width, style or path effect before use.
     */
    private val _paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Handle drawables. Their bounds are also the hit areas for checkCircleTouchedAtPoint.
     */
    private val _beginCircleShape = ShapeDrawable(OvalShape())
    private val _endCircleShape = ShapeDrawable(OvalShape())
    /**
     * The outline pass draws markers and line first, in a contrast colour at (lineWidth + 6) *
     * lineScale. The main pass then draws over it at lineWidth * lineScale, leaving a rim of 3 *
     * lineScale on each side. Example: lineWidth 4 at scale 1 gives a 10 px outline under a 4 px
     * stroke.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (hasOutline) {
            // Dark grey is used against the three listed shape colours, and white against any
            // other.
            val outlineColor =
                if (shapeColor == context.getColor(R.color.image_purple) ||
                    shapeColor == context.getColor(R.color.grey) ||
                    shapeColor == context.getColor(R.color.white)
                ) {
                    Color.DKGRAY
                } else {
                    Color.WHITE
                }
            _linePaint.color = outlineColor
            _paint.color = outlineColor
            _linePaint.strokeWidth = (lineWidth + 6.0f) * lineScale
            _paint.strokeWidth = (lineWidth + 6.0f) * lineScale
            drawEndPoint(canvas, hasOutline)
            drawLine(canvas)
        }
        _linePaint.color = shapeColor
        _paint.color = shapeColor
        _paint.strokeWidth = this.lineWidth * lineScale
        _linePaint.strokeWidth = this.lineWidth * lineScale
        drawEndPoint(canvas, false)
        drawLine(canvas)
        // Guides and handles are drawn last so they stay on top of the line and markers.
        drawAssistantLines(canvas)
        drawEndPointCircle(_beginCircleShape, _beginPoint, canvas, _beginCircleIsTouched)
        drawEndPointCircle(_endCircleShape, _endPoint, canvas, _endCircleIsTouched)

    }

    /**
     * Positions only the label child.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutTextView()
    }


    private fun drawLine(canvas: Canvas?) {
        // The path effect is set on every call because the same paint is reused across passes. A
        // plain PathEffect gives a solid stroke.
        when (lineType) {
            PMLineType.Dash -> _linePaint.pathEffect = DashPathEffect(floatArrayOf(14f, 20f), 0f)
            PMLineType.Normal -> _linePaint.pathEffect = PathEffect()
            else -> _linePaint.pathEffect = PathEffect()
        }
        when (textType) {
            PMLineTextType.Middle -> {
                // Middle leaves a gap for the label, and traceLength ends up as the length of each
                // remaining piece. Example: length 200, rotated text 40 px wide, textScale 1 gives
                // (200 - 60) / 2 = 70, so the pieces cover 0..70 and 130..200. A negative result
                // is clamped to 0, so both pieces shrink to the endpoints.
                var traceLength = GeometryUtils.distance(beginPoint, endPoint).toDouble()
                val textRect: Rect = ViewGeometry.textBounds(textView, text)
                traceLength -= if (textIsAlwaysHorizontal) textRect.height() + 20.0f else (textRect.width() + 20.0f) * textScale
                traceLength /= 2
                if (traceLength < 0) {
                    traceLength = 0.0
                }
                val beginLinePoint = GeometryUtils.offsetAlongLine(beginPoint, endPoint, traceLength.toFloat())
                val endLinePoint = GeometryUtils.offsetAlongLine(
                    beginPoint,
                    endPoint,
                    GeometryUtils.distance(beginPoint, endPoint) - traceLength.toFloat()
                )
                canvas?.drawLine(_beginPoint.x, _beginPoint.y, beginLinePoint.x, beginLinePoint.y, _linePaint)
                canvas?.drawLine(endLinePoint.x, endLinePoint.y, _endPoint.x, _endPoint.y, _linePaint)
            }
            else -> {
                canvas?.drawLine(_beginPoint.x, _beginPoint.y, _endPoint.x, _endPoint.y, _linePaint)
            }
        }
    }

    /**
     * isDrawingOutline affects only round dots; other marker kinds get their outline from the
     * wider stroke set in onDraw. Default draws inner arrows, and types not listed draw nothing.
     */
    private fun drawEndPoint(canvas: Canvas?, isDrawingOutline: Boolean = false) {
        when (endPointType) {
            PMLineEndPointType.Line -> {
                this.drawEndLineAtPoint(beginPoint, canvas)
                this.drawEndLineAtPoint(endPoint, canvas)
            }
            PMLineEndPointType.Round -> {
                this.drawEndDotAtPoint(beginPoint, canvas, isDrawingOutline)
                this.drawEndDotAtPoint(endPoint, canvas, isDrawingOutline)
            }
            PMLineEndPointType.InnerArrow, PMLineEndPointType.Default -> {
                this.drawEndArrowAtPoint(beginPoint, endPoint, PMLineViewConstants.DefaultEndArrowSize * endPointScale, canvas)
                this.drawEndArrowAtPoint(endPoint, beginPoint, PMLineViewConstants.DefaultEndArrowSize * endPointScale, canvas)
            }
            // Outer arrows pass the negated offset, which puts the arrow base on the far side of
            // each end, so the heads face the other way.
            PMLineEndPointType.OuterArrow -> {
                this.drawEndArrowAtPoint(beginPoint, endPoint, -PMLineViewConstants.DefaultEndArrowSize * endPointScale, canvas)
                this.drawEndArrowAtPoint(endPoint, beginPoint, -PMLineViewConstants.DefaultEndArrowSize * endPointScale, canvas)
            }
            PMLineEndPointType.LineInnerArrow -> {
                this.drawEndLineArrowAtPoint(beginPoint, endPoint, PMLineViewConstants.DefaultEndArrowSize * endPointScale, canvas)
                this.drawEndLineArrowAtPoint(endPoint, beginPoint, PMLineViewConstants.DefaultEndArrowSize * endPointScale, canvas)
            }
            PMLineEndPointType.LineOuterArrow -> {
                this.drawEndLineArrowAtPoint(beginPoint, endPoint, -PMLineViewConstants.DefaultEndArrowSize * endPointScale, canvas)
                this.drawEndLineArrowAtPoint(endPoint, beginPoint, -PMLineViewConstants.DefaultEndArrowSize * endPointScale, canvas)
            }
            else -> {
            }
        }
    }

    /**
     * Reads the switch directly from SharedPreferences, not through AppPreferences. Because
     * defaultValue is a Boolean, the getBoolean branch is the one that runs.
     */
    private fun drawAssistantLines(canvas: Canvas?) {

        val keyString = AppKey.ASSISTANTLINE_SWITCH.value
        val defaultValue: Any = false
        val sp = context.getSharedPreferences("app_share_data", Context.MODE_PRIVATE)
        // Read the stored value according to the type of the default value
        val storedValue: Any? = when (defaultValue) {
            is String -> sp.getString(keyString, defaultValue)
            is Int -> sp.getInt(keyString, defaultValue)
            is Long -> sp.getLong(keyString, defaultValue)
            is Boolean -> sp.getBoolean(keyString, defaultValue)
            is Float -> sp.getFloat(keyString, defaultValue)
            else -> null
        }
        val assistantLineSwitch = storedValue as Boolean

        // Guides show only while an end handle is dragged and the switch is on.
        val showGuides = (_beginCircleIsTouched || _endCircleIsTouched) && assistantLineSwitch
        if (showGuides) {
            // Called during drawing, this may move the dragged point onto the other end's axis. A
            // true result selects the brighter guide colour.
            val snapped = snapToAssistantLine()

            val guidePaint = Paint()
            guidePaint.isAntiAlias = true //消除锯齿
            // Sizes are dp rounded down to whole pixels. At density 3 the stroke is (6.5).toInt()
            // = 6 px, and the dashes are 15 px on and 9 px off.
            guidePaint.strokeWidth = (2 * context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
            if (snapped) {
                guidePaint.color = Color.parseColor("#FFFFFF")
            } else {
                guidePaint.color = Color.parseColor("#CCCCCC")
            }
            guidePaint.style = Paint.Style.STROKE //设置空心
            val dashIntervals = FloatArray(2)
            dashIntervals[0] = (5 * context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
            dashIntervals[1] = (3 * context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
            guidePaint.pathEffect = DashPathEffect(dashIntervals, 0f) //线段长,空白长,绘制起始位置偏移量
            val pathLineX = Path()
            val pathLineY = Path()
            pathLineX.reset()
            pathLineY.reset()
            // Guides pass through the fixed end, the one not being dragged, and span the full
            // system display width and height.
            if (_beginCircleIsTouched) {
                pathLineX.moveTo(0.0f, _endPoint.y)
                pathLineX.lineTo(
                    Resources.getSystem().displayMetrics.widthPixels.toFloat(),
                    _endPoint.y
                ) // 创建维持平行线的线条直线
                pathLineY.moveTo(_endPoint.x, 0.0f)
                pathLineY.lineTo(
                    _endPoint.x,
                    Resources.getSystem().displayMetrics.heightPixels.toFloat()
                ) // 创建维持平行线的线条直线
            } else {
                pathLineX.moveTo(0.0f, _beginPoint.y)
                pathLineX.lineTo(
                    Resources.getSystem().displayMetrics.widthPixels.toFloat(),
                    _beginPoint.y
                )
                pathLineY.moveTo(_beginPoint.x, 0.0f)
                pathLineY.lineTo(
                    _beginPoint.x,
                    Resources.getSystem().displayMetrics.heightPixels.toFloat()
                )
            }
            canvas?.drawPath(pathLineX, guidePaint)
            canvas?.drawPath(pathLineY, guidePaint)
        }
    }

    private fun drawEndLineAtPoint(point: PointF, canvas: Canvas?) {
        // Tick length is the active or inactive end point size times endPointScale, so ticks grow
        // while the view is active.
        val arrowSize = if (isActive) PMViewConstants.DefaultEndPointActiveSize else PMViewConstants.DefaultEndPointSize
        val endLineLength: Float = arrowSize * endPointScale
        val slope: Float = GeometryUtils.slope(beginPoint, endPoint)
        // Ticks use the whole line's slope, so both stay perpendicular to the line.
        val arrowPoints = GeometryUtils.perpendicularPoints(slope, point, endLineLength)
        _paint.style = Paint.Style.STROKE
        canvas?.drawLine(
            arrowPoints[0].x,
            arrowPoints[0].y,
            arrowPoints[1].x,
            arrowPoints[1].y,
            _paint
        )
    }

    private fun drawEndLineArrowAtPoint(
        begin: PointF,
        end: PointF,
        arrowDelta: Float,
        canvas: Canvas?
    ) {
        // A tick at begin plus an arrowhead whose tip is also at begin.
        this.drawEndLineAtPoint(begin, canvas)
        this.drawEndArrowAtPoint(begin, end, arrowDelta, canvas)
    }

    private fun drawEndArrowAtPoint(
        begin: PointF,
        end: PointF,
        arrowDelta: Float,
        canvas: Canvas?
    ) {
        // The tip sits at begin. The base centre lies arrowDelta along the line toward end, and
        // two strokes run from the tip to the points beside that centre, forming a V. A negative
        // arrowDelta moves the base behind the tip.
        val arrowSize = if (isActive) PMViewConstants.DefaultEndPointActiveSize else PMViewConstants.DefaultEndPointSize
        val arrowLength: Float = arrowSize * endPointScale
        val slope: Float = GeometryUtils.slope(begin, end)
        val midPoint = GeometryUtils.offsetAlongLine(begin, end, arrowDelta)
        val arrowPoints = GeometryUtils.perpendicularPoints(slope, midPoint, arrowLength)
        _paint.style = Paint.Style.STROKE
        canvas?.drawLine(begin.x, begin.y, arrowPoints[0].x, arrowPoints[0].y, _paint)
        canvas?.drawLine(begin.x, begin.y, arrowPoints[1].x, arrowPoints[1].y, _paint)
    }

    private fun drawEndDotAtPoint(
        point: PointF,
        canvas: Canvas?,
        isDrawingOutline: Boolean = false
    ) {
        // Filled dot with a radius of the end point size times endPointScale. The outline pass
        // adds 2 px, so a rim shows around the main dot.
        _paint.style = Paint.Style.FILL
        var radius: Float = endPointScale * (if (isActive) PMViewConstants.DefaultEndPointActiveSize else PMViewConstants.DefaultEndPointSize)
        if (isDrawingOutline) {
            radius += 2.0f
        }
        canvas?.drawCircle(point.x, point.y, radius, _paint)
    }

    private fun drawEndPointCircle(
        circle: ShapeDrawable,
        point: PointF,
        canvas: Canvas?,
        isTouched: Boolean
    ) {
        // When active, the drawable gets a square of the touched or normal radius around point,
        // then a dashed ring in shapeColor and a fill at alpha 0x40 are drawn. An inactive view
        // only marks the drawable invisible, which leaves its bounds unchanged.
        if (isActive) {
            circle.setVisible(true, true)
            val radius = if (isTouched) PMViewConstants.DefaultEndPointCircleTouchedSize else PMViewConstants.DefaultEndPointCircleSize
            // Bounds change only when a canvas is given, so hit testing uses the size from the
            // last draw.
            if (null != canvas) {
                circle.bounds = Rect(
                    (point.x - radius).toInt(),
                    (point.y - radius).toInt(),
                    (point.x + radius).toInt(),
                    (point.y + radius).toInt()
                )
                circle.paint.color = shapeColor
                circle.paint.style = Paint.Style.STROKE
                circle.paint.strokeWidth = PMViewConstants.DefaultEndPointCircleLineWidth
                circle.paint.pathEffect = DashPathEffect(floatArrayOf(14f, 7f), 0f)
                circle.draw(canvas)
                circle.paint.color = ColorUtils.setAlphaComponent(shapeColor, 0x40)
                circle.paint.style = Paint.Style.FILL
                circle.draw(canvas)
            }
        } else {
            circle.setVisible(false, false)
        }
    }

    override fun shapeColorDidChange() {
        // Keeps the label box colour in step with the shape colour.
        super.shapeColorDidChange()
        this.updateTextViewColor()
    }

    private fun updateTextViewColor() {
        // The background set in init must be a GradientDrawable, otherwise this cast throws
        // ClassCastException. mutate keeps its colour to this line.
        val backgroundDrawable: GradientDrawable = textView.background.mutate() as GradientDrawable
        backgroundDrawable.cornerRadius = 10f
        // Box placements and Default get a shapeColor fill with a 1 px black border. Other types
        // clear both, so the text sits directly on the image.
        when (textType) {
            PMLineTextType.BoxUp, PMLineTextType.Default, PMLineTextType.BoxDown -> {
                backgroundDrawable.setColor(shapeColor)
                backgroundDrawable.setStroke(1, Color.BLACK)
            }
            else -> {
                backgroundDrawable.setStroke(0, 0)
                backgroundDrawable.setColor(null)
            }
        }
    }

    /**
     * Moves the dragged end onto the other end's x when within range, otherwise onto its y. Only
     * one axis snaps per call, and x is tried first. Uses the assistantLineRange from the last
     * touch move.
     */
    private fun snapToAssistantLine(): Boolean {
        if (_beginCircleIsTouched) {
            if (abs(beginPoint.x - endPoint.x) < (assistantLineRange * DisplayUtils.getDisplayMetrics(context, "context").density + 0.5f).toInt()) {
                beginPoint.x = endPoint.x
                return true
            }

            if (abs(beginPoint.y - endPoint.y) < (assistantLineRange * DisplayUtils.getDisplayMetrics(context, "context").density + 0.5f).toInt()) {
                beginPoint.y = endPoint.y
                return true
            }
        } else {
            if (abs(beginPoint.x - endPoint.x) < (assistantLineRange * DisplayUtils.getDisplayMetrics(context, "context").density + 0.5f).toInt()) {
                endPoint.x = beginPoint.x
                return true
            }

            if (abs(beginPoint.y - endPoint.y) < (assistantLineRange * DisplayUtils.getDisplayMetrics(context, "context").density + 0.5f).toInt()) {
                endPoint.y = beginPoint.y
                return true
            }
        }
        return false
    }
}
