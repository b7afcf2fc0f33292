/*
 * Lists the stamp icons that can be placed, each binding a drawable id, a type number and an isVip
 * flag that is true for every constant. Parcelling writes only the constant name and restores it
 * with valueOf, so renaming a constant breaks parcels already written.
 */
package com.calrivo.photosmeasure.model

import android.os.Parcel
import android.os.Parcelable
import com.calrivo.photosmeasure.R

enum class WidgetTypeResourceList : Parcelable {
    Map(R.drawable.common_map, 0, true),
    Nail(R.drawable.common_nail, 1, true),
    Star(R.drawable.common_star, 2, true),
    Check(R.drawable.common_check, 3, true),
    Info(R.drawable.common_info, 4, true),
    Question(R.drawable.common_question, 5, true),
    Note(R.drawable.common_note, 6, true),
    Finger(R.drawable.common_finger, 7, true),
    Cross(R.drawable.common_cross, 8, true),
    Cross2(R.drawable.common_cross2, 9, true),
    Stop(R.drawable.common_stop, 10, true),
    Plus(R.drawable.common_plus, 11, true),
    Switch(R.drawable.decoration_switch, 13, true),
    Plug(R.drawable.decoration_plug, 14, true),
    Plugin(R.drawable.decoration_plugin, 15, true),
    Tap(R.drawable.decoration_tap, 16, true),
    Bubble(R.drawable.decoration_bubble, 17, true),
    Light(R.drawable.decoration_light, 18, true),
    Flash(R.drawable.decoration_flash, 19, true),
    Valve1(R.drawable.decoration_valve1, 20, true),
    Valve2(R.drawable.decoration_valve2, 21, true),
    Shower(R.drawable.decoration_shower, 22, true),
    Fan(R.drawable.decoration_fan, 23, true),
    Wall(R.drawable.decoration_wall, 24, true),
    Phone(R.drawable.decoration_phone, 25, true),
    Router(R.drawable.decoration_router, 26, true),
    Net(R.drawable.decoration_net, 27, true),
    Nail2(R.drawable.decoration_nail2, 28, true),
    Nail3(R.drawable.decoration_nail3, 29, true);

    var image = 0
    /**
     * type is not the ordinal. Values 0 to 11 match the ordinals, but 12 is skipped, so from
     * Switch (ordinal 12, type 13) onward type is ordinal plus one, and a lookup by type has to
     * search values() rather than index into them.
     */
    var type = 0
    var isVip = false

    /**
     * The fields are vars on shared constants, so assigning one changes it for every user of that
     * constant.
     */
    constructor(image: Int, type: Int, isVip: Boolean) {
        this.image = image
        this.type = type
        this.isVip = isVip
    }

    companion object CREATOR : Parcelable.Creator<WidgetTypeResourceList> {
        override fun createFromParcel(parcel: Parcel): WidgetTypeResourceList {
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
