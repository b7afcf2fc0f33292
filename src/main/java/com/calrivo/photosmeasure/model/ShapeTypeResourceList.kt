/*
 * Lists the shape tools, each binding a drawable id, a code from -2 to 3, a string label id and an
 * isVip flag. Parcelling writes only the constant name and restores it with valueOf, so the name,
 * not the code or ordinal, identifies a shape in a parcel.
 */
package com.calrivo.photosmeasure.model

import android.os.Parcel
import android.os.Parcelable
import com.calrivo.photosmeasure.R

/**
 * Description:图形图纸
 */
enum class ShapeTypeResourceList : Parcelable {
    AutoAngle(R.drawable.picture_shape_angle, -2, R.string.AutoAngle, true),
    Angle(R.drawable.picture_shape_autoangle, -1, R.string.Angle, false),
    RoundRect(R.drawable.picture_shape_roundrect, 0, R.string.RoundRect, true),
    Rect(R.drawable.picture_shape_rect, 1, R.string.Rect, false),
    Oval(R.drawable.picture_shape_oval, 2, R.string.Oval, false),
    Arrow(R.drawable.picture_shape_arrow, 3, R.string.Arrow, false);

    var image = 0
    var code = 0
    var text = 0
    var isVip = false

    /**
     * These properties are vars on shared enum constants, so a change made anywhere is seen by
     * every user of that constant.
     */
    constructor(image: Int, code: Int, text: Int, isVip: Boolean) {
        this.image = image
        this.code = code
        this.text = text
        this.isVip = isVip
    }

    companion object CREATOR : Parcelable.Creator<ShapeTypeResourceList> {
        override fun createFromParcel(parcel: Parcel): ShapeTypeResourceList {
            // valueOf throws if the stored name matches no constant, so renaming a constant breaks
            // parcels already written.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ShapeTypeResourceList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
