/*
 * Maps stored integer codes to label placements for a line; unknown codes make fromInt return
 * null.
 */
package com.calrivo.photosmeasure.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class PMLineTextType(val type : Int) : Parcelable {
    /**
     * Default shares code 3 with BoxUp, so fromInt(3) returns BoxUp.
     */
    Middle(0),Up(1),Down(2),BoxUp(3), Default(3),BoxDown(4), None(5);

    companion object {
        fun fromInt(value: Int) = PMLineTextType.values().firstOrNull { it.type == value }
    }
}
