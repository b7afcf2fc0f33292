/*
 * Draws and edits an on-screen angle measurement: two rays from a shared begin point to two end
 * points, an arc between them, and a text label centred between the end points. Touch handling
 * runs as checkTouchedBegin, then checkTouchMoved for each move, then checkTouchedEnd. The begin
 * call decides which single handle, or the whole triangle, later moves drag, and whether the view
 * stays active. Drawing sets the circle bounds that hit testing later reads, and in auto mode
 * rewrites the label with the measured degrees. convertToModel copies the current state into a
 * PMAngleModel.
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

import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.model.PMAngleModel
import com.calrivo.photosmeasure.model.PMViewModel

import crop.GeometryUtils
import crop.Triangle

import androidx.core.graphics.ColorUtils
import crop.radiansToDegrees

import kotlin.math.min

class PMAngleView : PMView {

    /**
     * The three anchor points in view coordinates; the public getters below return these same
     * PointF instances, so mutating a returned point moves the angle without triggering
     * invalidate.
     */
    private var _beginPoint = PointF()
    private var _endPoint1 = PointF()
    private var _endPoint2 = PointF()
    /**
     * Drag flags; after checkTouchedBegin at most one of the four is true, because circle tests
     * stop at the first hit and the triangle test runs only when no circle was hit.
     */
    private var _beginCircleIsTouched = false
    private var _endCircle1IsTouched = false
    private var _endCircle2IsTouched = false
    private var _angleIsTouched = false

    /**
     * Assigning a new point redraws; writing the backing fields directly, as initialToBeginPoint
     * does, does not.
     */
    var beginPoint: PointF
        get() = _beginPoint
        set(value) {
            _beginPoint = value
            invalidate()
        }

    var endPoint1: PointF
        get() = _endPoint1
        set(value) {
            _endPoint1 = value
            invalidate()
        }

    var endPoint2: PointF
        get() = _endPoint2
        set(value) {
            _endPoint2 = value
            invalidate()
        }

    /**
     * Get our textview
     */
    var textView = TextView(context)

    /**
     * Shown until set; when isAuto is true, every drawArc call overwrites it with the measured
     * angle.
     */
    var text: String = "?"
        set(text) {
            field = text
            textView.text = text
        }

    private val _paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var textColor = Color.WHITE
        set(color) {
            field = color
            textView.setTextColor(color)
        }

    /**
     * Returns the [PMViewType] for this subclass.
     */
    override val type: PMViewType get() {
        return PMViewType.ANGLE
    }

    /**
     * When true, the label is recomputed from the geometry on each draw instead of keeping caller
     * text.
     */
    var isAuto = false


    /**
     * Runs after the property initializers, so textView and _paint already exist here; ending with
     * isActive = true makes a new angle start selected with its handles visible.
     */
    private fun init() {

        _paint.style = Paint.Style.STROKE
        _paint.strokeWidth = lineWidth
        _paint.strokeCap = Paint.Cap.ROUND

        addView(textView)
        textView.textSize = 14f
        textView.setTextColor(textColor)
        textView.text = text
        textView.gravity = Gravity.CENTER
        // The cast below requires label_shape to inflate to a GradientDrawable; mutate keeps its
        // colour to this angle.
        textView.setBackgroundResource(R.drawable.label_shape)

        (textView.background.mutate() as GradientDrawable).apply {
            cornerRadius = 10f
            setColor(shapeColor)
            setStroke(1, Color.BLACK)
        }
        isActive = true
    }

    /**
     * Returns false only when all three points lie inside rect; the label position is not checked.
     */
    override fun isDrawingOutSideBounds(rect: RectF): Boolean {
        if (rect.contains(beginPoint.x, beginPoint.y)) {
            if (rect.contains(endPoint1.x, endPoint1.y)) {
                if (rect.contains(endPoint2.x, endPoint2.y)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Copies point so later changes to the caller's object do not move the angle, then places the
     * end points at fixed offsets: begin (100,300) gives endPoint1 (500,300) and endPoint2
     * (500,100). No redraw is requested.
     */
    fun initialToBeginPoint(point: PointF){
        _beginPoint = PointF(point.x, point.y)
        _endPoint1 = PointF(_beginPoint.x + 400f, _beginPoint.y)
        _endPoint2 = PointF(_endPoint1.x, _endPoint1.y - PMAngleViewConstants.DefaultEndPointVerticalMargin)
    }

    /**
     * Translates both end points by the begin point's displacement, so the shape keeps its form:
     * moving begin from (100,300) to (150,320) shifts endPoint1 from (500,300) to (550,320). The
     * passed point itself becomes the begin point.
     */
    fun moveToBeginPoint(point: PointF) {
        _endPoint1.offset(point.x - _beginPoint.x, point.y - _beginPoint.y)
        _endPoint2.offset(point.x - _beginPoint.x, point.y - _beginPoint.y)
        _beginPoint = point
        reDraw()
    }

    /**
     * True only while a handle circle is dragged, not while the whole angle is moved.
     */
    override fun checkTouchMagnifier(): Boolean {
        if (!isActive)
            return false
        return _endCircle1IsTouched || _endCircle2IsTouched || _beginCircleIsTouched
    }

    /**
     * A handle drag replaces that point with currentPoint itself; a body drag translates all three
     * points by the step between previousPoint and currentPoint. The return value and the redraw
     * both depend on whether any drag flag is set.
     */
    override fun checkTouchMoved(previousPoint: PointF, currentPoint: PointF): Boolean {
        if (!isActive)
            return false

        when {

            _beginCircleIsTouched -> {
                _beginPoint = currentPoint
            }

            _endCircle1IsTouched -> {
                _endPoint1 = currentPoint
            }

            _endCircle2IsTouched -> {
                _endPoint2 = currentPoint
            }

            _angleIsTouched -> {

                val dx = currentPoint.x - previousPoint.x
                val dy = currentPoint.y - previousPoint.y

                _beginPoint.offset(dx, dy)
                _endPoint1.offset(dx, dy)
                _endPoint2.offset(dx, dy)
            }

        }

        val touch = _beginCircleIsTouched || _endCircle1IsTouched || _endCircle2IsTouched || _angleIsTouched
        if (touch)
            reDraw()

        return touch
    }

    /**
     * Clears old flags first, so each touch starts fresh; a touch that hits neither a circle nor
     * the triangle sets isActive to false and deselects the angle.
     */
    override fun checkTouchedBegin(point: PointF): Boolean {
        clearTouchStates()

        isActive = (checkCircleTouchedAtPoint(point)) || checkAngleTouchedAtPoint(point)

        return isActive
    }

    /**
     * Only an active angle clears its flags and redraws, which shrinks the enlarged handle back.
     */
    override fun checkTouchedEnd(point: PointF) {
        if (isActive) {
            clearTouchStates()
            reDraw()
        }
    }

    private fun clearTouchStates() {
        _endCircle1IsTouched = false
        _endCircle2IsTouched = false
        _beginCircleIsTouched = false
        _angleIsTouched = false
    }

    /**
     * Hit-test shapes; their bounds are set only by drawEndPointCircle on an active draw, so hit
     * tests use the last drawn size, and before the first draw the bounds are empty and match
     * nothing.
     */
    private val _beginCircleShape = ShapeDrawable(OvalShape())
    private val _endCircleShape1 = ShapeDrawable(OvalShape())
    private val _endCircleShape2 = ShapeDrawable(OvalShape())

    /**
     * Checks whether one of the control circles contains [point] and marks the first
     * one found as touched.
     *
     * @Param point the point the user touched the screen.
     * @Returns true if any circle is marked as touched, false otherwise.
     */
    fun checkCircleTouchedAtPoint(point: PointF): Boolean {
        // Touch coordinates are truncated to ints; where circles overlap, endPoint1 wins over
        // endPoint2, which wins over the begin point.
        when {
            _endCircleShape1.bounds.contains(point.x.toInt(), point.y.toInt()) -> {
                _endCircle1IsTouched = true
            }

            _endCircleShape2.bounds.contains(point.x.toInt(), point.y.toInt()) -> {
                _endCircle2IsTouched = true
            }

            _beginCircleShape.bounds.contains(point.x.toInt(), point.y.toInt()) -> {
                _beginCircleIsTouched = true
            }

        }

        return _endCircle1IsTouched || _endCircle2IsTouched || _beginCircleIsTouched
    }

    /**
     * Tests whether point falls inside the triangle formed by the three anchor points, which
     * covers the area between the rays up to the segment joining the end points.
     */
    fun checkAngleTouchedAtPoint(point: PointF): Boolean {

        val triangle = Triangle(beginPoint, endPoint1, endPoint2)

        val p1 = triangle.currentPoint1
        val p2 = triangle.currentPoint2
        val p3 = triangle.currentPoint3

        // The point is inside the triangle when it lies on the same side of all three edges.
        val s1: Boolean = GeometryUtils.crossProduct(point, p1, p2) < 0
        val s2: Boolean = GeometryUtils.crossProduct(point, p2, p3) < 0
        val s3: Boolean = GeometryUtils.crossProduct(point, p3, p1) < 0

        _angleIsTouched = (s1 == s2) && (s2 == s3)

        return _angleIsTouched
    }

    /**
     * Grows the label frame by 60 px on every side, so a 100 x 40 label accepts touches in a 220 x
     * 160 area.
     */
    fun checkTextTouchedAtPoint(point: PointF): Boolean {
        val textRect = ViewGeometry.frameF(textView)
        textRect.inset(-60f, -60f)
        return textRect.contains(point.x, point.y)
    }

    /**
     * Draws a dashed, translucently filled circle around an end point, larger while it is touched.
     */
    private fun drawEndPointCircle(circle: ShapeDrawable, point: PointF, canvas: Canvas?, isTouched: Boolean) {
        // The bounds are set from point plus or minus the radius and truncated to ints; the circle
        // is drawn twice, first as a dashed outline, then as a fill at alpha 64 of 255. With a
        // null canvas the bounds keep their previous values.
        if (isActive) {
            circle.setVisible(true, true)

            val radius : Float

            if (isTouched)
                radius = PMViewConstants.DefaultEndPointCircleTouchedSize
            else
                radius = PMViewConstants.DefaultEndPointCircleSize

            canvas?.apply {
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
                circle.draw(this)

                circle.paint.color = ColorUtils.setAlphaComponent(shapeColor, 64)
                circle.paint.style = Paint.Style.FILL
                circle.draw(this)
            }

        } else {
            circle.setVisible(false, false)
        }
    }

    /**
     * Both rays share the begin point; the width depends on isActive so a selected angle looks
     * heavier.
     */
    private fun drawLine(canvas: Canvas?) {
        _paint.apply {
            strokeWidth = if (isActive) PMViewConstants.DefaultLineActiveWidth else PMViewConstants.DefaultLineWidth
            style = Paint.Style.STROKE
            color = shapeColor
        }

        canvas?.drawLine(_beginPoint.x, _beginPoint.y, _endPoint1.x, _endPoint1.y, _paint)
        canvas?.drawLine(_beginPoint.x, _beginPoint.y, _endPoint2.x, _endPoint2.y, _paint)
    }

    /**
     * The arc radius is 40% of the shorter ray, so ray lengths 400 and 200 give a radius of 80.
     */
    private fun drawArc(canvas: Canvas?) {

        val magnitude: Float = 0.4f * min(
                GeometryUtils.distance(_beginPoint, _endPoint1),
                GeometryUtils.distance(_beginPoint, _endPoint2)
        )

        val rad1 = GeometryUtils.angleBetween(_endPoint1, _beginPoint)
        val rad2 = GeometryUtils.angleBetween(_endPoint2, _beginPoint)

        val deg1 = rad1.radiansToDegrees().toFloat()
        val deg2 = rad2.radiansToDegrees().toFloat()

        var diffAngle = deg2 - deg1

        // Turns the difference into a sweep in [0, 360) drawn from deg2: deg1 0 and deg2 -90 give
        // a 90 degree sweep, while deg1 0 and deg2 90 give 270.
        if (diffAngle > 0) {
            diffAngle = 360f - diffAngle
        } else {
            diffAngle = -diffAngle
        }

        _paint.strokeWidth = if (isActive) {
            PMViewConstants.DefaultLineActiveWidth
        } else {
            PMViewConstants.DefaultLineWidth
        }

        _paint.color = shapeColor

        val rectF = RectF(
                _beginPoint.x - magnitude,
                _beginPoint.y - magnitude,
                _beginPoint.x + magnitude,
                _beginPoint.y + magnitude
        )

        canvas?.drawArc(rectF, deg2, diffAngle, false, _paint)

        if (isAuto) {
            // Brings the difference into (0, 2π]: rad1 0 and rad2 -π/2 give π/2, shown as "90.0";
            // equal angles give 2π, shown as "360.0". format uses the default locale, so the
            // decimal separator can vary.
            val angle = if (rad1 > rad2) {
                rad1 - rad2
            } else {
                rad1 + (2 * Math.PI - rad2)
            }
            text = "%.1f".format(angle.radiansToDegrees())
        }

    }


    /**
     * Changes only the fill and radius, keeping the black stroke; the background was mutated in
     * init, so this affects only this label.
     */
    private fun updateTextViewColor() {
        (textView.background as GradientDrawable).apply {
            cornerRadius = 10f
            setColor(shapeColor)
        }
    }

    private fun layoutTextView() {

        // How big does our LayoutText need to be, without margins?
        val textViewRect = ViewGeometry.textBounds(this.textView, text)
        // Adds 60 px of width and doubles the text height: text bounds of 50 x 20 at midpoint
        // (500,200) give a 110 x 40 rect from (445,180) to (555,220).
        val width = textViewRect.width() + 60f
        val height = textViewRect.height() * 2f

        // Create a new rect that is centered between the two end points.
        GeometryUtils.midpoint(_endPoint1, _endPoint2).apply {

            val labelRect = RectF(
                    this.x - width / 2,   // left
                    this.y - height / 2,  // top
                    this.x + width / 2,   // right
                    this.y + height / 2  // bottom

            )

            // Turn from a floating point rect into a rounded out integer rect.
            val labelIntRect = Rect().apply { labelRect.roundOut(this) }

            // Layout our textView. Since we just turned labelIntRect into a boundary
            // rectangle, we can use it to lay out the textview.

            textView.layout(labelIntRect.left, labelIntRect.top, labelIntRect.right, labelIntRect.bottom)

        }
    }

    /**
     * Positions only the label; super is not called, so no other child layout happens here.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        layoutTextView()
    }

    /**
     * Circles are drawn before the lines, so the lines paint over them. drawArc runs before
     * layoutTextView, so an auto label is measured with its new text. The width of 5 set here is
     * replaced inside drawLine and drawArc.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        _paint.color = shapeColor
        _paint.strokeWidth = 5f

        drawEndPointCircle(_beginCircleShape, _beginPoint, canvas, _beginCircleIsTouched)
        drawEndPointCircle(_endCircleShape1, _endPoint1, canvas, _endCircle1IsTouched)
        drawEndPointCircle(_endCircleShape2, _endPoint2, canvas, _endCircle2IsTouched)
        drawLine(canvas)
        drawArc(canvas)
        layoutTextView()
    }

    /**
     * Keeps the label background in step with the new shape colour.
     */
    override fun shapeColorDidChange() {
        super.shapeColorDidChange()
        updateTextViewColor()
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0) {
        init()
    }


    /**
     * Converts us to a PMViewModel.
     *
     * @Returns a populated instance of PMViewModel.
     */
    override fun convertToModel(): PMViewModel {
        // Hands the view's own PointF instances to the model along with its text, colours and
        // flags.
        return PMAngleModel().apply {
            beginPoint = this@PMAngleView.beginPoint
            endPoint1 = this@PMAngleView.endPoint1
            endPoint2 = this@PMAngleView.endPoint2
            text = this@PMAngleView.text
            shapeColor = this@PMAngleView.shapeColor
            textColor = this@PMAngleView.textColor
            isAuto = this@PMAngleView.isAuto
            isHidden = this@PMAngleView.isHidden
        }
    }

}
