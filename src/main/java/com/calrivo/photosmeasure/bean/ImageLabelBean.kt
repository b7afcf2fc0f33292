/*
 * Serializable label style storing RelativeLayout alignment rules, hex color strings and text
 * size, each with a default value.
 */
package com.calrivo.photosmeasure.bean

import android.widget.RelativeLayout
import kotlinx.serialization.Serializable

@Serializable
data class ImageLabelBean(
    var horizontal: Int = RelativeLayout.ALIGN_PARENT_LEFT,
    var vertical: Int = RelativeLayout.ALIGN_PARENT_TOP,
    var color: String = "#000000",
    var textColor: String = "#FFFFFF",
    var textSize: Float = 15f
)
