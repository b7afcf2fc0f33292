/*
 * Side length in pixels of the square widget image.
 */
package com.calrivo.photosmeasure.pmview

internal object PMWidgetViewConstants {
	// 基本图形的默认大小.
    const val DefaultSize = 60
}
