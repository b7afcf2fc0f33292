/*
 * Lists text-label and line-end styles, each pairing a drawable, a code, a type group ("text" or
 * "line") and a VIP flag. Codes restart at 0 in each group, so code alone is not unique, but type
 * plus code is. A constant is parcelled as its name and read back through CREATOR with valueOf.
 */
package com.calrivo.photosmeasure.model

import android.os.Parcel
import android.os.Parcelable
import com.calrivo.photosmeasure.R

/**
 * The properties are var, so changing one constant's fields is seen everywhere that constant is
 * used, and such a change is not carried through a parcel.
 */
enum class LineTypeResourceList(var image: Int, var code: Int, var type: String,var isVip: Boolean) :
    Parcelable {

    TextMiddle(R.drawable.picture_linetext_middle, 0,"text",false),
    TextUp(R.drawable.picture_linetext_up, 1,"text",false),
    TextDown(R.drawable.picture_linetext_down, 2,"text",true),
    TextBoxUp(R.drawable.picture_linetext_boxup, 3,"text",false),
    TextBoxDown(R.drawable.picture_linetext_boxdown, 4,"text",true),
    TextNone(R.drawable.picture_linetext_none, 5,"text",true),
    
    LineLine(R.drawable.picture_line_line,0,"line",false),
    LineRound(R.drawable.picture_line_round,1,"line",false),
    LineInnerArrow(R.drawable.picture_line_innerarrow,2,"line",false),
    LineLineInnerArrow(R.drawable.picture_line_lineinnerarrow,3,"line",true),
    LineOuterArrow(R.drawable.picture_line_outerarrow,4,"line",true),
    LineLineOuterArrow(R.drawable.picture_line_lineouterarrow,5,"line",true),
    LineNone(R.drawable.picture_line_none,6,"line",true);

    class Creator : Parcelable.Creator<LineTypeResourceList> {
        override fun createFromParcel(parcel: Parcel): LineTypeResourceList {
            // Throws if the string is missing or names no constant, so the writing and reading
            // sides must share the same constant names.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LineTypeResourceList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineTypeResourceList> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
