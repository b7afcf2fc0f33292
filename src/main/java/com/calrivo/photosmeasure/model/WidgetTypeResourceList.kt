package com.calrivo.photosmeasure.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Only the constant name is parcelled, so createFromParcel depends on the names staying the same.
 */
enum class WidgetTypeResourceList : Parcelable {
    Map(2131165303, 0, true),
    Nail(2131165304, 1, true),
    Star(2131165308, 2, true),
    Check(2131165298, 3, true),
    Info(2131165302, 4, true),
    Question(2131165307, 5, true),
    Note(2131165305, 6, true),
    Finger(2131165301, 7, true),
    Cross(2131165299, 8, true),
    Cross2(2131165300, 9, true),
    Stop(2131165309, 10, true),
    Plus(2131165306, 11, true),
    /**
     * The type values skip 12, so type cannot be used as an ordinal or an index into values().
     */
    Switch(2131165327, 13, true),
    Plug(2131165323, 14, true),
    Plugin(2131165324, 15, true),
    Tap(2131165328, 16, true),
    Bubble(2131165315, 17, true),
    Light(2131165318, 18, true),
    Flash(2131165317, 19, true),
    Valve1(2131165329, 20, true),
    Valve2(2131165330, 21, true),
    Shower(2131165326, 22, true),
    Fan(2131165316, 23, true),
    Wall(2131165331, 24, true),
    Phone(2131165322, 25, true),
    Router(2131165325, 26, true),
    Net(2131165321, 27, true),
    Nail2(2131165319, 28, true),
    Nail3(2131165320, 29, true);

    /**
     * These are vars on enum constants, and each constant is one shared instance. Setting a field
     * changes it for every user in the process.
     */
    var image = 0
    var type = 0
    var isVip = false

    constructor(image: Int, type: Int, isVip: Boolean) {
        this.image = image
        this.type = type
        this.isVip = isVip
    }

    companion object CREATOR : Parcelable.Creator<WidgetTypeResourceList> {
        override fun createFromParcel(parcel: Parcel): WidgetTypeResourceList {
            // valueOf throws if the name matches no constant, and a null string throws at the !!
            // check.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WidgetTypeResourceList?> {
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
