/*
 * TouchAreaExternSize sizes the quad PMArrowView hit-tests around its line.
 */
package com.calrivo.photosmeasure.pmview

object PMArrowViewConstants {
    const val TouchAreaExternSize = 60.0f
    const val DefaultLength = 300.0f
}
