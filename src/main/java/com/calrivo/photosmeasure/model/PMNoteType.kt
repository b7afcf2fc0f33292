/*
 * Lists the note drawing styles with their stored numbers and lets each style travel in a Parcel
 * by name.
 */
package com.calrivo.photosmeasure.model

import android.os.Parcel
import android.os.Parcelable

enum class PMNoteType(val type: Int)  : Parcelable {
        /**
         * Default shares 3 with BlockWithLine, so fromInt(3) returns BlockWithLine, the first
         * match in declaration order.
         */
        Block(0), Border(1), TextOnly(2), BlockWithLine(3), Default(3), BorderWithLine(4), TextWithLine(5);

    /**
     * The name is written rather than the number, so Default and BlockWithLine stay distinct
     * through a Parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PMNoteType> = Creator()

        /**
         * Returns null for a number with no entry, such as 6.
         */
        fun fromInt(value: Int) = values().firstOrNull{it.type == value}
    }

    class Creator : Parcelable.Creator<PMNoteType> {
        override fun createFromParcel(parcel: Parcel): PMNoteType {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PMNoteType?> {
            return arrayOfNulls(size)
        }
    }
}
