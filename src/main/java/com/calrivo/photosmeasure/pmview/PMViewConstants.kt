package com.calrivo.photosmeasure.pmview

// 其它的可绘制图形View共用的固定常量.
internal object PMViewConstants {
	// 控制点圆形区域的默认半径.
	const val DefaultEndPointSize = 10f
	// 绘制时, 点的尺寸. 作为图层控制点及中间定点绘制时形状的尺寸.
	const val DefaultEndPointActiveSize = DefaultEndPointSize * 1.8f
	// 当前处于活动状态时, 在原有控制点尺寸上在它周边设置了外部外扩尺寸.
	const val DefaultEndPointCircleSize = DefaultEndPointSize * 4.5f
	// 在被触及时的点圆形半径
	const val DefaultEndPointCircleTouchedSize = 85f
	// 拖动放大镜区域的定点圆圈或线条等形状的实现拖动的控制点线宽.
	const val DefaultEndPointCircleLineWidth = 3f

	// Line类型VIEW的默认长度.
	const val DefaultLineLength = 400f

	/**
	 * Inactive stroke width. DefaultEndPointCircleSize works out to 10 × 4.5 = 45 and
	 * DefaultEndPointActiveSize to 18.
	 */
	const val DefaultLineWidth = 5f
	// 激活时的默认笔刷宽度, 一般会比原始笔刷宽度粗一点, 以示在当前激活状态.
	const val DefaultLineActiveWidth = 12f

	// 默认外挂文本框的多出宽度
	const val DefaultTextFieldExternWidth = 60f
}
