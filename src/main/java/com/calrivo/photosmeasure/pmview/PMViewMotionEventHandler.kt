/*
 * Touch callbacks a view gets in order: begin, moves, end; begin returns whether the touch hit the
 * view.
 */
package com.calrivo.photosmeasure.pmview

import android.graphics.PointF

interface PMViewMotionEventHandler {

	// 是否适用放大镜拖动效果的处理.
	fun checkTouchMagnifier(): Boolean

	// 检查是否触及View
	fun checkTouchedBegin(point: PointF): Boolean

	// 检查是否移动
	fun checkTouchMoved(previousPoint: PointF, currentPoint: PointF): Boolean

	// 处理是否停止触及
	fun checkTouchedEnd(point: PointF)
}
