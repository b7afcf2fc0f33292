/*
 * Shows an editable note on the measurement overlay: a child TextView placed at positionRect, plus
 * an optional control point joined to the text box by a leader line. updateTextView styles the
 * TextView background from noteType, and onDraw draws the dot, the line and a dashed grab circle
 * around the control point. Touch handling is a small state machine: checkTouchedBegin hit-tests
 * and sets _currentTouchState, checkTouchMoved reads it to move, resize or steer the point, and
 * checkTouchedEnd clears it only in some states. The grab circle's bounds are both what is drawn
 * and the control point's hit area, so that hit-test depends on an earlier draw. convertToModel
 * copies the current state into a PMNoteModel.
 */
package com.calrivo.photosmeasure.pmview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

import androidx.appcompat.widget.ViewGeometry
import androidx.core.graphics.ColorUtils

import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.model.PMNoteModel
import com.calrivo.photosmeasure.model.PMNoteType
import com.calrivo.photosmeasure.model.PMViewModel
import com.calrivo.photosmeasure.pmview.PMNoteViewConstants.DefaultCornerRadius
import com.calrivo.photosmeasure.pmview.PMNoteViewConstants.DefaultDraggingZonePadding
import com.calrivo.photosmeasure.pmview.PMNoteViewConstants.DefaultFontSize
import com.calrivo.photosmeasure.pmview.PMNoteViewConstants.MinHeight
import com.calrivo.photosmeasure.pmview.PMNoteViewConstants.MinWidth

import crop.EdgeSide
import crop.GeometryUtils

import kotlin.math.max

/**
 * Editable text view
 *
 * Layout:
 *
 * PMNoteView
 *  +--------+
 *  |TextView|
 *  +--------+
 *
 *  1. When text view touched, tapping or resizing zone active,
 *     - tapping zone is the text view rect shrunk by 30 points
 *       at the right and bottom,
 *     - resizing zone is the rect that extends the text view rect
 *       by 30 points at the right and bottom.
 *
 *  1. There is a control point on text view handling text line to the subject.
 */

@Suppress("PrivatePropertyName")
class PMNoteView : PMView {

    // public
    var controlPoint = PointF()
    /**
     * Child view whose frame always follows positionRect through layoutTextView.
     */
    var textView = TextView(context)

    // private
    private var _text = "?"
    private var _textColor = Color.WHITE
    private val _paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var _positionRect = Rect()
    private var _noteType = PMNoteType.Default
    private var _fontSize = DefaultFontSize
    /**
     * Written by the hit tests in checkTouchedBegin and read by checkTouchMoved; it is not always
     * reset between gestures, which is how a second tap becomes EDITING.
     */
    private var _currentTouchState = TouchState.NONE

    /**
     * Its bounds double as the control point's touch target. A drawable starts with empty bounds,
     * so the point cannot be grabbed until drawControlPointCircle has run while the view was
     * active.
     */
    private val _controlPointCircleShape = ShapeDrawable(OvalShape())

    enum class TouchState {
        NONE, TAPPING, DRAGGING, RESIZING, EDITING, CONTROLLING
    }

    override val type: PMViewType
        get() = PMViewType.NOTE

    override fun shapeColorDidChange() {
        super.shapeColorDidChange()
        updateTextView()
    }
    var textColor: Int
        get() = _textColor
        set(value) {
            _textColor = value
            textView.setTextColor(_textColor)
        }
    var fontSize: Float
        get() = _fontSize
        set(value) {
            _fontSize = value
            textView.textSize = value
        }
    /**
     * The DRAGGING branch of checkTouchMoved offsets _positionRect in place and skips this setter,
     * so it calls layoutTextView and reDraw itself.
     */
    var positionRect: Rect
        get() = _positionRect
        set(value) {
            // Keeps the caller's Rect object itself, so later changes to that Rect by the caller
            // also move the note.
            _positionRect = value
            layoutTextView()
            reDraw()
        }
    var text: String
        get() = _text
        set(value) {
            _text = value
            textView.text = value
            reDraw()
        }
    var noteType: PMNoteType
        get() = _noteType
        set(value) {
            _noteType = value
            updateTextView()
            reDraw()
        }
    val isInEditing: Boolean
        get() = _currentTouchState == TouchState.EDITING

    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0) { init() }

    /**
     * Order matters: the TextView must have its background before the noteType assignment at the
     * end, because that setter runs updateTextView, which casts the background.
     */
    private fun init() {
        // Paint
        _paint.style = Paint.Style.STROKE
        _paint.strokeCap = Paint.Cap.ROUND
        // TextView
        addView(textView)
        textView.textSize = fontSize
        textView.setTextColor(_textColor)
        textView.text = _text
        textView.gravity = Gravity.START
        textView.setBackgroundResource(R.drawable.pm_border)
        // Raw pixel padding on all four sides, kept inside the pm_border background.
        textView.setPadding(20, 20, 20, 20)
        // Attributes
        isActive = true
        // Layout
        layoutTextView()
        // Control point
        controlPoint = PointF(textView.x + textView.width / 2,
                textView.bottom + 50f)
        // Type
        noteType = PMNoteType.Default
    }

    /**
     * Also run from onLayout, so every layout pass puts the TextView back at _positionRect,
     * whatever bounds the parent gave.
     */
    private fun layoutTextView() {
        textView.layout(
                _positionRect.left,
                _positionRect.top,
                _positionRect.right,
                _positionRect.bottom
        )
        textView.text = text
    }

    private fun updateTextView() {
        // Assumes pm_border, set in init, is a GradientDrawable; any other background throws here.
        // mutate gives this note its own copy, so other notes' borders and fills stay as they are.
        val drawable = (textView.background.mutate() as GradientDrawable)
        drawable.cornerRadius = DefaultCornerRadius
        // Border types get a shapeColor outline and no fill. Block types and Default get a black
        // outline, 6 when active and 2 otherwise, over a shapeColor fill. Every other type has no
        // fill and shows an outline only while active.
        when (noteType) {
            PMNoteType.BorderWithLine,
            PMNoteType.Border -> {
                drawable.setStroke(lineWidth.toInt(), shapeColor)
                drawable.setColor(null)
            }
            PMNoteType.BlockWithLine,
            PMNoteType.Default,
            PMNoteType.Block -> {
                drawable.setStroke(if (isActive) 6 else 2, Color.BLACK)
                drawable.setColor(shapeColor)
            }
            else -> {
                if (isActive) {
                    // Alpha 64 of 255 gives an outline at about a quarter opacity in the note's
                    // colour.
                    drawable.setStroke(lineWidth.toInt(), ColorUtils.setAlphaComponent(shapeColor, 64))
                } else {
                    drawable.setStroke(0, null)
                }
                drawable.setColor(null)
            }
        }
        textView.setTextColor(textColor)
        textView.setTextSize(fontSize)
    }

    /**
     * Only the four line-bearing types draw a dot, a leader line and, while active, the grab
     * circle. Other types draw nothing here.
     */
    private fun drawControlPoint(canvas: Canvas?) {
        when (noteType) {
            PMNoteType.BorderWithLine,
            PMNoteType.BlockWithLine,
            PMNoteType.TextWithLine,
            PMNoteType.Default -> {
                drawControlPointDot(canvas)
                drawControlPointLine(canvas)
                if (isActive) {
                    _controlPointCircleShape.setVisible(true, true)
                    drawControlPointCircle(canvas)
                } else {
                    _controlPointCircleShape.setVisible(false, false)
                }
            }
            else -> {
                _controlPointCircleShape.setVisible(false, true)
            }
        }
    }

    /**
     * The dot grows while the note is active. The fill style it sets is replaced with stroke by
     * drawControlPointLine, which runs next.
     */
    private fun drawControlPointDot(canvas: Canvas?) {
        _paint.style = Paint.Style.FILL
        val radius = if (isActive) PMViewConstants.DefaultEndPointActiveSize else PMViewConstants.DefaultEndPointSize
        canvas?.drawCircle(controlPoint.x, controlPoint.y, radius, _paint)
    }

    private fun drawControlPointCircle(canvas: Canvas?) {
        // The radius grows while the point is being dragged, and it also enlarges the hit area in
        // checkControlPointTouchedAtPoint. For example, a point at (100, 200) with radius r gets
        // bounds (100−r, 200−r, 100+r, 200+r), truncated to ints.
        val radius = if (_currentTouchState == TouchState.CONTROLLING) PMViewConstants.DefaultEndPointCircleTouchedSize
                else  PMViewConstants.DefaultEndPointCircleSize
        if (canvas != null) {
            val x = controlPoint.x
            val y = controlPoint.y
            _controlPointCircleShape.bounds = Rect(
                    (x-radius).toInt(), (y-radius).toInt(),
                    (x+radius).toInt(), (y+radius).toInt())
            _controlPointCircleShape.paint.color = shapeColor
            _controlPointCircleShape.paint.style = Paint.Style.STROKE
            _controlPointCircleShape.paint.strokeWidth = PMViewConstants.DefaultEndPointCircleLineWidth
            // Gives a dashed outline of 14 on and 7 off. The second draw below reuses the same
            // bounds with a translucent fill.
            _controlPointCircleShape.paint.pathEffect = DashPathEffect(floatArrayOf(14f, 7f), 0f)


            _controlPointCircleShape.draw(canvas)
            _controlPointCircleShape.paint.color = ColorUtils.setAlphaComponent(shapeColor, 64)
            _controlPointCircleShape.paint.style = Paint.Style.FILL
            _controlPointCircleShape.draw(canvas)


        }
    }

    /**
     * Picks the text-box edge that faces the control point by comparing the angles from the point
     * to the four corners with multiples of π/4. The first matching branch wins, and RIGHT is
     * tested first.
     */
    private fun drawControlPointLine(canvas: Canvas?) {
        // Configures paint
        _paint.style = Paint.Style.STROKE
        // Calculates where the start point should be
        // by angle
        val center = controlPoint
        val rect = ViewGeometry.frameF(textView)
        var region = EdgeSide.UNKNOWN
        val topLeftPoint = PointF(rect.left, rect.top)
        val topRightPoint = PointF(rect.right, rect.top)
        val bottomRightPoint = PointF(rect.right, rect.bottom)
        val bottomLeftPoint = PointF(rect.left, rect.bottom)
        val a1 = GeometryUtils.angleBetween(center, topRightPoint)
        val a2 = GeometryUtils.angleBetween(center, bottomRightPoint)
        val a3 = GeometryUtils.angleBetween(center, bottomLeftPoint)
        val a4 = GeometryUtils.angleBetween(center, topLeftPoint)
        when {
            // The third test catches the case where the top-right angle is at most π/2 while the
            // bottom-right one is at least 3π/2, so the two right-hand corners sit on either side
            // of angle zero.
            a1 >= Math.PI*1.75 || a2 <= Math.PI*0.25 || (a1 <= Math.PI*0.5 && a2 >= Math.PI*1.5) -> {
                region = EdgeSide.RIGHT
            }
            a2 > Math.PI*0.25 && a3 <= Math.PI*0.75 -> {
                region = EdgeSide.BOTTOM
            }
            a3 > Math.PI*0.75 && a4 <= Math.PI*1.25 -> {
                region = EdgeSide.LEFT
            }
            (a4 > Math.PI*1.25 && a1 < Math.PI*1.75) -> {
                region = EdgeSide.TOP
            }
        }
        // Draw base on angle section
        val rect2 = ViewGeometry.frameF(textView)
        val edgePoint = when (region) {
            EdgeSide.RIGHT -> PointF(rect2.right, rect2.centerY())
            EdgeSide.BOTTOM -> PointF(rect2.centerX(), rect2.bottom)
            EdgeSide.LEFT -> PointF(rect2.left, rect2.centerY())
            EdgeSide.TOP -> PointF(rect2.centerX(), rect2.top)
            // If no branch matched, the leader line starts at the canvas origin.
            EdgeSide.UNKNOWN -> PointF()
        }
        canvas?.drawLine(edgePoint.x, edgePoint.y, controlPoint.x, controlPoint.y, _paint)
        // Underlines the edge facing the control point
        if (noteType == PMNoteType.TextWithLine && !isActive) {
            val p1: PointF
            val p2: PointF
            when (region) {
                EdgeSide.RIGHT -> {
                    p1 = PointF(Point(textView.right, textView.top))
                    p2 = PointF(Point(textView.right, textView.bottom))
                }
                EdgeSide.BOTTOM -> {
                    p1 = PointF(Point(textView.left, textView.bottom))
                    p2 = PointF(Point(textView.right, textView.bottom))
                }
                EdgeSide.LEFT -> {
                    p1 = PointF(Point(textView.left, textView.top))
                    p2 = PointF(Point(textView.left, textView.bottom))
                }
                EdgeSide.TOP -> {
                    p1 = PointF(Point(textView.left, textView.top))
                    p2 = PointF(Point(textView.right, textView.top))
                }
                else -> {
                    p1 = PointF()
                    p2 = PointF()
                }
            }
            canvas?.drawLine(p1.x, p1.y, p2.x, p2.y, _paint)
        }
    }

    /**
     * Leaving the active state always resets the touch state. Becoming active from NONE enters
     * TAPPING, so the next touch inside the text zone counts as EDITING.
     */
    override fun activeStateDidChange() {
        super.activeStateDidChange()
        if (!isActive) {
            _currentTouchState = TouchState.NONE
        }
        else {
            if (_currentTouchState == TouchState.NONE) {
                _currentTouchState = TouchState.TAPPING
            }
        }
        updateTextView()
    }

    /**
     * Scales both corners and truncates. For example, left 100 with scaleX 1.5 becomes 150. The
     * control point is replaced by a new PointF instead of being moved in place.
     */
    override fun adjustCoordinates(scaleX: Float, scaleY: Float) {
        // Adjust view rect
        _positionRect = Rect(
            (_positionRect.left * scaleX).toInt(),
            (_positionRect.top * scaleY).toInt(),
            (_positionRect.right * scaleX).toInt(),
            (_positionRect.bottom * scaleY).toInt())
        // Adjust control point
        controlPoint = PointF(
            controlPoint.x * scaleX,
            controlPoint.y * scaleY)
        reDraw()
    }

    /**
     * The magnifier is shown only while the control point is being dragged.
     */
    override fun checkTouchMagnifier(): Boolean {
        return if (!isActive) {
            false
        } else _currentTouchState == TouchState.CONTROLLING
    }

    override fun checkTouchMoved(previousPoint: PointF, currentPoint: PointF): Boolean {
        if (!isActive) {
            return false
        }
        // The delta is the current point minus the previous one. For example, (10,10) to (15,8)
        // gives (5,−2).
        val offset = PointF(currentPoint)
        offset.offset(-previousPoint.x, -previousPoint.y)
        when (_currentTouchState) {
            TouchState.CONTROLLING -> {
                controlPoint.offset(offset.x, offset.y)
                reDraw()
            }
            TouchState.DRAGGING -> {
                // Offsets are truncated to whole pixels for the rect, but the control point moves
                // by the exact float amount.
                _positionRect.offset(offset.x.toInt(), offset.y.toInt())
                controlPoint.offset(offset.x, offset.y)
                layoutTextView()
                reDraw()
            }
            TouchState.RESIZING -> {
                // The top-left corner stays fixed and the right and bottom edges follow the
                // finger, with MinWidth and MinHeight as floors. For example, left 50, right 300,
                // offset.x −200 gives max(250, 100) = 250, so the width is 200.
                positionRect = Rect(
                        textView.left,
                        textView.top,
                        max(textView.left +
                                MinWidth, textView.right + offset.x).toInt(),
                        max(textView.top +
                                MinHeight, textView.bottom + offset.y).toInt())
            }
            // The first move after a tap only switches to DRAGGING. The note starts moving on the
            // next move event.
            TouchState.TAPPING, TouchState.EDITING -> {
                _currentTouchState = TouchState.DRAGGING
            }
            else -> {}
        }
        // Always true here, because the inactive case returned earlier.
        return isActive
    }

    override fun checkTouchedBegin(point: PointF): Boolean {
        // The text-box zones are tested first, and `||` skips the control-point test when they
        // hit. A miss anywhere deactivates the note and clears its state.
        isActive = checkTextViewTouchedAtPoint(point) || checkControlPointTouchedAtPoint(point)
        if (!isActive) {
            clearTouchStates()
        }
        return isActive
    }

    /**
     * rect1 is tested first, so rect2 only catches the band from 30 inside to 30 outside the right
     * and bottom edges. For example, for a box spanning x 0 to 300, x below 270 taps and 270 to
     * 330 resizes. The left and top edges have no resize band.
     */
    private fun checkTextViewTouchedAtPoint(point: PointF): Boolean {
        val rect1 = RectF(textView.left.toFloat(), textView.top.toFloat(),
                textView.right - DefaultDraggingZonePadding,
                textView.bottom - DefaultDraggingZonePadding)
        val rect2 = RectF(textView.left.toFloat(),
                textView.top.toFloat(),
                textView.right + DefaultDraggingZonePadding,
                textView.bottom + DefaultDraggingZonePadding)
        return if (rect1.contains(point.x, point.y)) {
            // TAPPING persists after checkTouchedEnd, so a second touch inside the same active
            // note becomes EDITING.
            _currentTouchState = if (_currentTouchState == TouchState.NONE) {
                TouchState.TAPPING
            } else {
                TouchState.EDITING
            }
            true
        } else if (rect2.contains(point.x, point.y)) {
            _currentTouchState = TouchState.RESIZING
            true
        } else false
    }

    private fun checkControlPointTouchedAtPoint(point: PointF): Boolean {
        val bounds = _controlPointCircleShape.bounds
        // Hit coordinates are truncated to ints before the bounds test.
        return if (bounds.contains(point.x.toInt(), point.y.toInt())) {
            _currentTouchState = TouchState.CONTROLLING
            true
        } else false
    }

    /**
     * Only control-point drags and inactive notes are reset here. TAPPING, DRAGGING, RESIZING and
     * EDITING carry over to the next checkTouchedBegin.
     */
    override fun checkTouchedEnd(point: PointF) {
        if (_currentTouchState == TouchState.CONTROLLING || !isActive) {
            clearTouchStates()
            reDraw()
        }
    }

    private fun clearTouchStates() {
        _currentTouchState = TouchState.NONE
    }

    override fun convertToModel(): PMViewModel {
        val model = PMNoteModel()
        // PMView properties
        model.shapeColor = shapeColor
        // PMNoteView properties
        model.text = text
        model.textColor = textColor
        model.positionRect = positionRect
        model.noteType = noteType.type
        model.controlPoint = controlPoint
        model.fontSize = fontSize
        model.isHidden = isHidden
        return model
    }

    /**
     * Returns false only when the TextView frame and the control point both lie inside rect.
     */
    override fun isDrawingOutSideBounds(rect: RectF): Boolean {
        if (rect.contains(ViewGeometry.frameF(textView))) {
            return if (rect.contains(controlPoint.x, controlPoint.y)) {
                false
            } else true
        } else return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // _paint is shared by the dot, the leader line and the underline, so its colour and width
        // are refreshed before each draw.
        _paint.color = shapeColor
        _paint.strokeWidth = lineWidth
        drawControlPoint(canvas)
    }

    /**
     * Ignores the bounds passed in and only positions the child TextView.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutTextView()
    }

}
