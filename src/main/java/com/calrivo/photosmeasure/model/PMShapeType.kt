/*
 * Maps stored shape-type ints to constants; fromInt scans in declaration order and returns null
 * when nothing matches.
 */
package com.calrivo.photosmeasure.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class PMShapeType(val type: Int) : Parcelable {

    AutoAngle(-2),
    Angle(-1),

    RoundRect(0),
    /**
     * Shares 0 with RoundRect, so fromInt(0) returns RoundRect, never Default.
     */
    Default(RoundRect.type),
    Rect(1),
    Oval(2),
    Arrow(3);

    companion object {
        fun fromInt(value: Int): PMShapeType? {
            values().forEach {
                if (it.type == value) {
                    return it
                }
            }
            return null
        }
    }

}
