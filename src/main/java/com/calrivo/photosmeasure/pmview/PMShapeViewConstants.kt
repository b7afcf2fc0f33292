/*
 * Size limits, default size, arrow length, touch padding and corner radius for shape views;
 * PMShapeView reads DefaultRotateArrowSize and DefaultCornerRadius.
 */
package com.calrivo.photosmeasure.pmview

internal object PMShapeViewConstants {
	// 尺寸最小值.
    const val MinWidth = 102.5f
    const val MinHeight = 102.5f

    // 定义可绘制区域的默认大小.
    const val DefaultWidth = 100f

    const val DefaultHeight = 60f

	// 控制结束的旋转箭头线条长度.
    const val DefaultRotateArrowSize = PMViewConstants.DefaultLineActiveWidth

	// 内部拖动点或角形控制点的外扩大小.
	const val TouchAreaExternSize: Float = PMViewConstants.DefaultEndPointCircleTouchedSize / 2

    // 圆角矩形圆角半径的默认大小
    const val DefaultCornerRadius: Float = 30f
}
