/*
 * Holds an image's pixel width and height with an x and y translation.
 */
package com.calrivo.photosmeasure.model

/**
 * All fields stay zero until assigned.
 */
class ImageRealSizeModel {
    var width: Int = 0
    var height: Int = 0

    var translateX: Float = 0f
    var translateY: Float = 0f
}
