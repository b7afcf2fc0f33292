/*
 * Draws one shape annotation (rectangle, rounded rectangle or oval) in _positionRect and lets the
 * user drag, resize and rotate it by touch. onDraw rotates the canvas about the rectangle's centre
 * by _lastRotatedAngle. It then draws the resize circle at the bottom-right corner, the rotate arc
 * at the top-right corner and the outline, all in unrotated coordinates. The touch callbacks
 * therefore turn each touch point back into that frame before hit-testing. checkTouchedBegin picks
 * a _currentState, checkTouchMoved acts on it, and checkTouchedEnd resets it. The resize hit area
 * is the circle bounds written by the last draw.
 */
package com.calrivo.photosmeasure.pmview

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet

import androidx.appcompat.widget.ViewGeometry

import androidx.core.graphics.ColorUtils

import com.calrivo.photosmeasure.model.PMShapeModel
import com.calrivo.photosmeasure.model.PMShapeType
import com.calrivo.photosmeasure.model.PMViewModel

import crop.GeometryUtils
import crop.radiansToDegrees

import kotlin.math.cos
import kotlin.math.sin

// 形状标注的View, 可以是方形, 椭圆形, 圆角矩形.
class PMShapeView : PMView {

    // 可绘制区域的大小.
    private var _positionRect = RectF(100f, 100f, 200f, 160f)
    // 初始位置的对角点所在角度
    private var _rotateInitialAngle = 0.0
    // 已经发生过的拖动所引起的角度偏移.
    private var _lastRotatedAngle = 0.0

    /**
     * Shared by the rotate handle and the outline; drawControlRotate and drawShape each set colour
     * and width before use, because the step drawn before them leaves its own values on it.
     */
    private val _paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Chooses what drawShape draws; types other than Rect, RoundRect, Default and Oval draw no
     * outline.
     */
    private var _shapeType = PMShapeType.Default

    /**
     * Draws the resize handle; its bounds, set in drawControlCircle, also serve as the resize hit
     * area in checkControlPointTouchedAtPoint.
     */
    private val _controlCircleShape = ShapeDrawable(OvalShape())

    /**
     * Set by the hit tests in checkTouchedBegin, moved from TAPPING to DRAGGING in checkTouchMoved
     * and reset to NONE by checkTouchedEnd; it also picks the larger handle radii while resizing
     * or rotating.
     */
    private var _currentState = PMShapeViewState.NONE

    ////////// 下面为继承函数 //////////////////////////////////////////////////////////////////////

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0) {
        // The field initialisers have already run here, so init can read _positionRect; init ends
        // by activating the view so the handles show.
        init()
    }

    constructor(context: Context) : super(context) {
        init()
    }


    /**
     * Left empty: this view positions no children and paints everything in onDraw.
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        _paint.color = shapeColor
        _paint.strokeWidth = lineWidth
        // Rotate first and then draw others.
        canvas.rotate(_lastRotatedAngle.radiansToDegrees().toFloat(), _positionRect.centerX(), _positionRect.centerY())

        // Everything from here is drawn in the unrotated frame of _positionRect and turned on
        // screen by the canvas rotation above, converted from radians because Canvas.rotate takes
        // degrees; the handles come first, so the outline paints over any overlap.
        drawControlCircle(canvas)
        drawControlRotate(canvas)

        // Draw shape.
        drawShape(canvas)
    }

    // PMViewMotionEventHandler
	override fun checkTouchedBegin(point: PointF): Boolean {
		// 检查是否触及圆形标识或者四边. 均是以当前的pos点作为参考位置.
		clearTouchStates()

		// The tests run in this order and stop at the first hit, which sets _currentState: rotate
		// corner, then rectangle interior, then resize circle. A touch inside both the rectangle
		// and the resize circle therefore yields TAPPING. A miss everywhere deactivates the view,
		// which hides its handles on the next draw.
		isActive = (checkRotateControlTouchedAtPoint(point) ||
			checkShapeTouchedAtPoint(point) ||
			checkControlPointTouchedAtPoint(point))

		return isActive
	}

	override fun checkTouchMoved(previousPoint: PointF, currentPoint: PointF): Boolean {
    	// A touch that began off the shape is ignored, and false tells the caller this view did
    	// not handle the move.
    	if (!isActive) {
			return false
		}

		// Finger movement in screen coordinates since the previous event.
		val delta = PointF(currentPoint.x, currentPoint.y)
    	delta.offset(-previousPoint.x, -previousPoint.y)

		when (_currentState) {
			// The first move after a tap inside only switches to DRAGGING; the rectangle starts
			// following on the next move.
			PMShapeViewState.TAPPING -> _currentState = PMShapeViewState.DRAGGING

			// Shifts the rectangle without changing its size or angle; the rotation centre moves
			// with it.
			PMShapeViewState.DRAGGING -> _positionRect.offset(delta.x, delta.y)

			PMShapeViewState.RESIZING -> {
				// 最小尺寸. The finger's move is turned back into the shape's unrotated frame.
				val localDelta = GeometryUtils.rotatePoint(delta, PointF(0f, 0f), -_lastRotatedAngle)
                // Left and top stay fixed and only right and bottom follow the finger, keeping at
                // least 200 of width and 100 of height. Example: left 100, right 200 and
                // localDelta.x -50 give max(300, 150) = 300, so the first resize widens the
                // default rectangle to 200.
                val newRight = Math.max(_positionRect.left + 200f, _positionRect.right + localDelta.x)
				val newBottom = Math.max(_positionRect.top + 100f, _positionRect.bottom + localDelta.y)

				// Going through the positionRect setter recomputes the corner angle and redraws.
				this@PMShapeView.positionRect = RectF(_positionRect.left,
					_positionRect.top, newRight, newBottom)

                recalculateInitialAngle()

				println("---> _rotateInitialAngle = $_rotateInitialAngle, _lastRotatedAngle = $_lastRotatedAngle")
			}

			PMShapeViewState.ROTATING -> {
				// The finger's direction from the rectangle centre in radians; with y pointing
				// down, angles grow clockwise on screen.
				val currentRotatedAngle = Math.atan2((currentPoint.y - _positionRect.centerY()).toDouble(), (currentPoint.x - _positionRect.centerX()).toDouble()).toFloat()
                // The result replaces the angle instead of adding to it. Subtracting the top-right
                // corner's own direction makes that corner point at the finger. Example: a 100 by
                // 60 rectangle has _rotateInitialAngle ≈ -0.540; a finger straight right of the
                // centre gives 0.540 rad, about 31° clockwise.
                _lastRotatedAngle = currentRotatedAngle - _rotateInitialAngle

				println("---> _rotateInitialAngle = $_rotateInitialAngle, _lastRotatedAngle = $_lastRotatedAngle")
			}

			// A move with no gesture state still redraws and returns true.
			PMShapeViewState.NONE -> {}
		}

		reDraw()
		return true
	}

	override fun checkTouchedEnd(point: PointF) {
		// Ends the gesture but keeps the view active, so the handles stay drawn, back at their
		// normal radius.
		if (!isActive) {
			return
		}

		clearTouchStates()
		reDraw()
	}

	override fun checkTouchMagnifier(): Boolean {
		// Shape views never use the magnifier drag effect.
		return false
	}

	override val type: PMViewType
		get() = PMViewType.SHAPE

    /**
     * The model keeps size, position and angle apart: positionRect is rebased to a zero origin
     * with width and height truncated to Int, the position goes in centerPoint and rotationAngle
     * stays in radians. Example: rect (100, 100, 200, 160.7) is stored as Rect(0, 0, 100, 60).
     */
    override fun convertToModel(): PMViewModel {
        val model: PMShapeModel = PMShapeModel()

        model.lineWidth = lineWidth
        model.shapeColor = shapeColor
        model.shapeType = shapeType.type
        // For model, the positionRect has left and top equal to zero.
        model.positionRect = Rect(0, 0, _positionRect.width().toInt(), _positionRect.height().toInt())
        model.rotationAngle = _lastRotatedAngle
        model.centerPoint = ViewGeometry.center(_positionRect)
        model.isHidden = isHidden

        return model
    }

    // 下面为新增的属性或函数 //////////////////////////////////////////////////////////////////////

    // 定义可绘制区域构成的位置矩形, 在中心进行旋转, 不改变该矩形尺寸.
    var positionRect: RectF
        get() = _positionRect
        set(value) {
            // Replaces the rectangle without touching _lastRotatedAngle; the corner angle is
            // recomputed because it depends on the width-to-height ratio.
            _positionRect = value
            recalculateInitialAngle()

            reDraw()
        }

    // 已经过调整的角度大小(单位:弧度).
    var rotatingAngle: Double
        get() = _lastRotatedAngle
        set(value) {
            // Radians, used as they are by onDraw and the hit tests; the corner angle is left
            // unchanged.
            _lastRotatedAngle = value
            reDraw()
        }

    var shapeType: PMShapeType
        get() = _shapeType

        set(value) {
            // Only the outline changes; size and angle stay.
            _shapeType = value
            reDraw()
        }

	override fun isDrawingOutSideBounds(rect: RectF): Boolean {
		// True unless rect fully contains the frame of this whole view, not just the shape
		// rectangle.
		return !rect.contains(ViewGeometry.frameF(this))
	}

	////////// 下面为私有函数 ///////////////////////////////////////////////////////////////////

    private fun init() {
		// Stroke defaults; drawControlRotate and drawShape override width and colour on each draw.
		_paint.style = Paint.Style.STROKE
		_paint.strokeWidth = lineWidth
		_paint.strokeCap = Paint.Cap.ROUND

		// 初始方向角度.
        recalculateInitialAngle()

        // The base setter also sets lineWidth to the active width.
        isActive = true // This call now will draw the control elements.
    }

    private fun recalculateInitialAngle() {
        // Direction from the centre to the top-right corner: half the width right and half the
        // height up give the same ratio as width and -height. Example: 100 by 60 gives about
        // -0.540 rad, a square gives -π/4.
        _rotateInitialAngle = Math.atan2((-_positionRect.height()).toDouble(), _positionRect.width().toDouble()).toFloat().toDouble()
    }

	private fun checkControlPointTouchedAtPoint(point: PointF): Boolean {
		// 检查是否点到控制点圆上
		val realPoint = GeometryUtils.rotatePoint(point, ViewGeometry.center(_positionRect), -_lastRotatedAngle)
		val rect: Rect = _controlCircleShape.bounds
		val tapRect = RectF(rect)
		// The test uses the circle's square bounds, so points just outside the round edge near its
		// corners also count.
		val touched = tapRect.contains(realPoint.x, realPoint.y)
		if (touched) {
			// 选中了可缩放的圆形控制点.
			_currentState = PMShapeViewState.RESIZING
		}

		return touched
	}

	private fun checkRotateControlTouchedAtPoint(point: PointF): Boolean {
		// 检查是否点到可旋转区域
		val r = if (_currentState == PMShapeViewState.ROTATING) PMViewConstants.DefaultEndPointCircleTouchedSize
					else 65f

		// Square hit area of half size r centred on the top-right corner: 85 while already
		// rotating, otherwise 65, which is larger than the drawn arc's 45.
		val arrowArcRect = RectF(
				_positionRect.right - r, _positionRect.top - r,
			_positionRect.right + r, _positionRect.top + r)

		// Same counter-rotation as for the resize circle, since the arc sits in the unrotated
		// frame.
		val realPoint = GeometryUtils.rotatePoint(point, ViewGeometry.center(_positionRect), -_lastRotatedAngle)
		val touched = arrowArcRect.contains(realPoint.x, realPoint.y)
		if (touched) {
			// 选中了可旋转的角.
			_currentState = PMShapeViewState.ROTATING
		}

		return touched
	}

	private fun checkShapeTouchedAtPoint(point: PointF): Boolean {
		// 检查是否点到图形内
		// 逆时针方向时, angleRad大于0, 反之为负值.
		// 逆时针旋转时, 要以逆时针计算旋转后的点逆向运算来还原点触碰的初始在图像上的点位置.
		val angleRad = -_lastRotatedAngle
		// Rotates the touch by -_lastRotatedAngle by hand, the inverse of the canvas rotation in
		// onDraw. Example: at 90°, a touch 50 below the centre maps back to 50 right of it,
		// relative (0, 50) becoming (50, 0).
		val cosTheta = cos(angleRad).toFloat()
		val sinTheta = sin(angleRad).toFloat()

		// 计算出point进行逆向旋转之后在图像上的源点位置逆变换之后的point.
		// 1.先取得中心点.
		val centerPoint = ViewGeometry.center(_positionRect)
		val realPoint = PointF(point.x, point.y)

		// 2.移动.
		realPoint.offset(-centerPoint.x, -centerPoint.y)

		// 3.旋转.
		val rotatedPoint = PointF(realPoint.x * cosTheta - realPoint.y * sinTheta, realPoint.y * cosTheta + realPoint.x * sinTheta)

		// 4.反向移动.
		val center: PointF = ViewGeometry.center(_positionRect)
		val finalPoint = PointF(rotatedPoint.x, rotatedPoint.y)
		finalPoint.offset(center.x, center.y)

		// 5.图形内点.
		val tapInShape = _positionRect.contains(finalPoint.x, finalPoint.y)
		// The rectangle test ignores the outline type, so taps in an oval's corners also select
		// it.
		if (tapInShape) {
			_currentState = PMShapeViewState.TAPPING
        }

		return tapInShape
	}

    private fun clearTouchStates() {
        _currentState = PMShapeViewState.NONE
    }

	private fun drawControlCircle(canvas: Canvas?) {
        if (isActive) {
            _controlCircleShape.setVisible(true, true)

            // Get the position for the circle.
			val touchR = (if (_currentState == PMShapeViewState.RESIZING) PMViewConstants.DefaultEndPointCircleTouchedSize
                    else PMViewConstants.DefaultEndPointCircleSize).toInt()

            // The return comes after setVisible so visibility follows isActive even without a
            // canvas.
            if (canvas == null) return

			// Draw a circle through the rectangle.
            val positionRect = Rect()
            // roundOut widens fractional edges to whole pixels, so the circle sits on the corner
            // rounded outward. Example: right 200, bottom 160 and touchR 45 give bounds (155, 115,
            // 245, 205).
            _positionRect.roundOut(positionRect)
            val x = positionRect.right
            val y = positionRect.bottom

            // Add bounds for shapeDrawable.
            _controlCircleShape.bounds = Rect(x - touchR, y - touchR, x + touchR, y + touchR)

            // Draw the circle.
			// Bound circle.
            _controlCircleShape.paint.color = shapeColor
            _controlCircleShape.paint.style = Paint.Style.STROKE
			_controlCircleShape.paint.strokeWidth = PMViewConstants.DefaultEndPointCircleLineWidth
			// The ring is stroked with 14-on, 7-off dashes before the fill pass below.
			_controlCircleShape.paint.pathEffect = DashPathEffect(floatArrayOf(14f, 7f), 0f)
			_controlCircleShape.draw(canvas)

			// FillColor with half transparent.
			_controlCircleShape.paint.color = ColorUtils.setAlphaComponent(shapeColor, 64)
            // Second pass over the same bounds fills the oval with the colour at alpha 64 of 255.
            _controlCircleShape.paint.style = Paint.Style.FILL
            _controlCircleShape.draw(canvas)
		} else {
            _controlCircleShape.setVisible(false, true)
        }
	}

	private fun drawControlRotate(canvas: Canvas?) {
        if (isActive) {
            // Width 5 here, not the active 12, even though this handle only shows while active.
            _paint.strokeWidth = PMViewConstants.DefaultLineWidth
            _paint.color = shapeColor
            _paint.strokeCap = Paint.Cap.ROUND

			val r = if (_currentState == PMShapeViewState.ROTATING) PMViewConstants.DefaultEndPointCircleTouchedSize
            else PMViewConstants.DefaultEndPointCircleSize

			// The arc is the upper-right quarter of a circle of radius r around the top-right
			// corner, swept from 3 o'clock counter-clockwise to 12 o'clock. Each end gets two
			// strokes 12 long: at 12 o'clock they open right, forming a head that points left, and
			// at 3 o'clock they open upward, forming a head that points down.
			val arrowArcRect = RectF(
				_positionRect.right - r, _positionRect.top - r,
				_positionRect.right + r, _positionRect.top + r)
            // Draw the arrow.
            // Arrow point to top right of the circle.
            canvas?.drawLine(arrowArcRect.centerX(), arrowArcRect.top,
					arrowArcRect.centerX() + PMShapeViewConstants.DefaultRotateArrowSize,
					arrowArcRect.top - PMShapeViewConstants.DefaultRotateArrowSize, _paint)
            canvas?.drawLine(arrowArcRect.centerX(), arrowArcRect.top, arrowArcRect.centerX() + PMShapeViewConstants.DefaultRotateArrowSize, arrowArcRect.top + PMShapeViewConstants.DefaultRotateArrowSize, _paint)

			canvas?.drawLine(arrowArcRect.right,
				arrowArcRect.centerY(),
				arrowArcRect.right - PMShapeViewConstants.DefaultRotateArrowSize,
				arrowArcRect.centerY() - PMShapeViewConstants.DefaultRotateArrowSize, _paint)
            canvas?.drawLine(arrowArcRect.right,
				arrowArcRect.centerY(),
				arrowArcRect.right + PMShapeViewConstants.DefaultRotateArrowSize,
				arrowArcRect.centerY() - PMShapeViewConstants.DefaultRotateArrowSize, _paint)

            // The arc is drawn last, between the two arrowheads.
            canvas?.drawArc(arrowArcRect, 0f, -90f, false, _paint)
        }
    }

    private fun drawShape(canvas: Canvas?) {
        _paint.color = shapeColor
        // The outline is 12 wide while active and 5 otherwise, whatever lineWidth holds.
        _paint.strokeWidth = if (isActive) PMViewConstants.DefaultLineActiveWidth else PMViewConstants.DefaultLineWidth

        when (_shapeType) {
            PMShapeType.Rect -> {
                canvas?.drawRect(_positionRect.left, _positionRect.top, _positionRect.right, _positionRect.bottom, _paint)
            }
            // Default draws the same rounded rectangle as RoundRect, with corner radius 30.
            PMShapeType.RoundRect, PMShapeType.Default -> canvas?.drawRoundRect(_positionRect, PMShapeViewConstants.DefaultCornerRadius, PMShapeViewConstants.DefaultCornerRadius, _paint)
            PMShapeType.Oval -> canvas?.drawOval(_positionRect, _paint)
            else -> print("Ignored! Use Arrow/Angle to draw the actual shape!")
        }
    }
}
