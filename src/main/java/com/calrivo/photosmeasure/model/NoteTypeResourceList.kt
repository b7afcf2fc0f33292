/*
 * Lists six note styles, each with a drawable, a code from 0 to 5 and a VIP flag. A constant is
 * parcelled as its name string and read back through CREATOR with valueOf, so only the identity of
 * the constant crosses the parcel.
 */
package com.calrivo.photosmeasure.model

import android.os.Parcel
import android.os.Parcelable
import com.calrivo.photosmeasure.R

enum class NoteTypeResourceList(var image: Int, var code: Int,var isVip: Boolean) :
    Parcelable {
    Block(R.drawable.picture_notes_block,0,false),
    Border(R.drawable.picture_notes_border,1,false),
    TextOnly(R.drawable.picture_notes_textonly,2,false),
    BlockWithLine(R.drawable.picture_notes_blockwithline,3,false),
    BorderWithLine(R.drawable.picture_notes_borderwithline,4,true),
    TextWithLine(R.drawable.picture_notes_textwithline,5,true);

    class Creator : Parcelable.Creator<NoteTypeResourceList> {
        override fun createFromParcel(parcel: Parcel): NoteTypeResourceList {
            // Lookup is by name, so renaming a constant breaks reading parcels written under the
            // old name, and a missing string throws.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NoteTypeResourceList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoteTypeResourceList> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
