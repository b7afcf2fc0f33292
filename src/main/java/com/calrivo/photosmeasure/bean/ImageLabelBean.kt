package com.calrivo.photosmeasure.bean

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input missing any field.
 */
@Serializable
data class ImageLabelBean(
    var horizontal: Int = 9,
    var vertical: Int = 10,
    var color: String = "#000000",
    var textColor: String = "#FFFFFF",
    var textSize: Float = 15f
)
