/*
 * Base for annotation views: a ViewGroup that draws itself, holds line colour, width, active and
 * hidden state, and redraws when these change through their setters. Subclasses add touch handling
 * and model conversion, and react to changes through shapeColorDidChange and activeStateDidChange,
 * which the setters call before reDraw.
 */
package com.calrivo.photosmeasure.pmview

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup

// 图形View的基类
abstract class PMView : ViewGroup, PMViewMotionEventHandler, Modelize {

	constructor(context: Context) : super(context) {
		// ViewGroup skips onDraw by default; this turns drawing on for subclasses.
		setWillNotDraw(false)
	}

	constructor(context: Context, attributeSet: AttributeSet, defaultStyleAttr: Int) : super(context, attributeSet, defaultStyleAttr) {
		setWillNotDraw(false)
	}

    // Line颜色属性
    private var _shapeColor: Int = Color.RED

    private var _lineWidth: Float = 8f

    var lineWidth: Float
        get() = _lineWidth

        set(value) {
            _lineWidth = value

            reDraw()
        }

    var shapeColor: Int
        get() = _shapeColor

        set(value) {
            _shapeColor = value
            // The subclass hook runs before the redraw so it can update child views first.
            shapeColorDidChange()

            reDraw()
        }

    private var _isActive = false

    var isActive: Boolean
        get() = _isActive

        set(value) {
            _isActive = value
            // Activating overwrites lineWidth with 12 and deactivating with 5, discarding any
            // width set earlier.
            _lineWidth = if (_isActive) PMViewConstants.DefaultLineActiveWidth else PMViewConstants.DefaultLineWidth
            activeStateDidChange()

            reDraw()
        }

    var isHidden = false // 是否可见状态

    // 公有函数
    open fun moveTo(position: PointF) {
    }

    // 统一的尺寸变化.
    open fun adjustCoordinates(scaleX: Float, scaleY: Float) {
    }

	open fun erased() {
		// 彻底删除对自身的view引用, 象征毁灭自身.
		isActive = false

		// Deactivates first, which runs activeStateDidChange and a redraw, then detaches from a
		// ViewGroup parent; without one it only deactivates.
		val parent = parent
		if (parent is ViewGroup) {
			parent.removeView(this)
		}
	}

	open fun reDraw() {
		invalidate()
	}

	// 需要在类中实现的部分接口
	abstract val type: PMViewType

	// 为了捕抓移动时所拖动的点是否超过view而需要调用的方法.
	abstract fun isDrawingOutSideBounds(rect: RectF): Boolean

	// 子类需要重载的函数
    open fun shapeColorDidChange() {
        // shapeColor颜色变化时的处理.
    }

    open fun activeStateDidChange() {
        // 激活状态变化时的处理.
    }
}
