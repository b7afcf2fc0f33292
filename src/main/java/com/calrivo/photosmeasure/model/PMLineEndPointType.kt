/*
 * Maps stored integer codes to line end-point styles; fromInt returns the first constant with a
 * matching code, or null.
 */
package com.calrivo.photosmeasure.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class PMLineEndPointType(val type : Int) : Parcelable {
    Line(0),
    Round(1),
    /**
     * Default shares code 2 with InnerArrow, so fromInt(2) yields InnerArrow.
     */
    InnerArrow(2), Default(2), LineInnerArrow(3), OuterArrow(4), LineOuterArrow(5), None(6);

    companion object {
        fun fromInt(value: Int) = values().firstOrNull { it.type == value }
    }
}
