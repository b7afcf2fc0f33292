/*
 * Lists the widget kinds with the int codes kept in PMWidgetModel.widgetType, but parcels a kind
 * by its constant name rather than by that code.
 */
package com.calrivo.photosmeasure.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

enum class PMWidgetType (val type: Int): Parcelable {
    Default(0),
    /**
     * Default and Map both use 0, so fromInt(0) returns Default, the first one declared.
     */
    Map(0), Nail(1), Star(2), Check(3), Info(4),
    Question(5), Note(6),
    Finger(7), Cross(8),
    Cross2(9), Stop(10),
    Plus(11), Plus2(12),
    Switch(13), Plug(14), Plugin(15), Tap(16),
    Bubble(17), Light(18), Flash(19),
    Valve1(20), Valve2(21), Shower(22),
    Fan(23), Wall(24),
    Phone(25), Router(26), Net(27),
    Nail2(28), Nail3(29);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out){
            // Writes the constant's name, which Creator turns back with valueOf, so renaming a
            // constant stops parcels written before the rename from being read.
            writeString(this@PMWidgetType.toString())
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PMWidgetType> = Creator()

        /**
         * Scans in declaration order and returns null for a code no constant has, for example 30.
         */
        fun fromInt(value: Int): PMWidgetType?{
            enumValues<PMWidgetType>().forEach {
                if(it.type == value) return it
            }
            return null
        }

    }

    class Creator : Parcelable.Creator<PMWidgetType> {
        override fun createFromParcel(parcel: Parcel): PMWidgetType {
            return PMWidgetType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PMWidgetType?> {
            return arrayOfNulls(size)
        }
    }
}
