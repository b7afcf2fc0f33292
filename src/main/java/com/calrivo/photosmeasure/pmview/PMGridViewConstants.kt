/*
 * Holds grid spacings and line width; the min and max sizes bound what changeGridScale produces,
 * and GridSpaceDefaultSize is the starting cell size.
 */
package com.calrivo.photosmeasure.pmview

object PMGridViewConstants {
    const val GridSpaceLargeSize = 140
    const val GridSpaceMediumSize = 80
    const val GridSpaceSmallSize = 40
    const val GridSpaceDefaultSize = 50
    const val DefaultGridWidth = 1.0f
    const val DefaultGridSpaceMinSize = 10

    const val DefaultGridSpaceMaxSize = 160
}
