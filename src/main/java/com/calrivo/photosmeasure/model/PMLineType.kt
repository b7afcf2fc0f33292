/*
 * Maps stored integer codes to line stroke styles, with null from fromInt for unknown codes.
 */
package com.calrivo.photosmeasure.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class PMLineType(val type : Int) : Parcelable {
    /**
     * Default repeats Normal's code 0, so fromInt(0) gives Normal.
     */
    Normal(0), Default(0), Dash(1);

    companion object {
        fun fromInt(value: Int) = PMLineType.values().firstOrNull { it.type == value }
    }
}
