package com.calrivo.photosmeasure.pmview

/**
 * Default geometry used when a new angle is placed.
 */
object PMAngleViewConstants {

    const val DefaultLineLength = 100.0f

    /**
     * The vertical margin between our first endpoint and our next endpoint. We will move our
     * second endpoint upwards to be this distance away from the first.
     */
    const val DefaultEndPointVerticalMargin = 200f

}
