/*
 * DefaultEndArrowSize times endPointScale is the arrowDelta PMArrowView passes when drawing its
 * arrowhead.
 */
package com.calrivo.photosmeasure.pmview

object PMLineViewConstants {
    const val TouchAreaExternSize = 60.0f
    const val DefaultEndArrowSize = 25.0f
    const val DefaultTextSize = 14.0f
}
