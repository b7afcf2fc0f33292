package com.calrivo.photosmeasure.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Description:图形图纸
 */
enum class ShapeTypeResourceList : Parcelable {
    /**
     * Each constant passes an image resource id, a code running from -2 to 3, a text resource id
     * and a VIP flag.
     */
    AutoAngle(2131165505, -2, 2131755010, true),
    Angle(2131165507, -1, 2131755008, false),
    RoundRect(2131165511, 0, 2131755016, true),
    Rect(2131165510, 1, 2131755014, false),
    Oval(2131165509, 2, 2131755013, false),
    Arrow(2131165506, 3, 2131755009, false);

    var image = 0
    var code = 0
    var text = 0
    var isVip = false

    constructor(image: Int, code: Int, text: Int, isVip: Boolean) {
        this.image = image
        this.code = code
        this.text = text
        this.isVip = isVip
    }

    companion object CREATOR : Parcelable.Creator<ShapeTypeResourceList> {
        override fun createFromParcel(parcel: Parcel): ShapeTypeResourceList {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ShapeTypeResourceList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the constant name goes into the parcel, so renaming a constant stops older parcels from
     * being read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
