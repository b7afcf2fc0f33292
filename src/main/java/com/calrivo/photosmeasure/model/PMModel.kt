/*
 * Holds one measurement project, which is saved with kotlinx.serialization through custom Date and
 * Size serializers and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order. copyModel builds a new
 * project from an existing one.
 */
package com.calrivo.photosmeasure.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import kotlinx.serialization.Serializable
import java.util.ArrayList
import java.util.Date

@Serializable
data class PMModel(
    var modelID: Long = System.currentTimeMillis() / 1000,
    var viewModels: MutableList<PMViewModel> = mutableListOf(),
    var title: String = "",
    @Serializable(with = DateSerializer::class)
    var date: Date = Date(),
    var isLandScape: Boolean = false,
    @Serializable(with = SizeSerializer::class)
    var canvasSize: Size = Size(0, 0),
    var dpi: Float = 2.0f,
    var os: Int = 1,
    var xVersion: Long = 1
) : Parcelable {

    /**@Description Model 复制*/
    fun copyModel(): PMModel {
        // The new instance gets a fresh modelID from the current time in seconds, a new date and
        // the default os, so only the fields set below carry over.
        val model = PMModel()
        // toMutableList gives the copy its own list, but both lists hold the same PMViewModel
        // objects.
        model.viewModels = this.viewModels.toMutableList()
        // A title "Kitchen" becomes "Kitchen_1", and copying that copy gives "Kitchen_1_1".
        model.title = "${this.title}_1"
        model.isLandScape = this.isLandScape
        model.dpi = this.dpi
        model.xVersion = this.xVersion
        model.canvasSize = this.canvasSize
        return model
    }

    class Creator : Parcelable.Creator<PMModel> {
        override fun createFromParcel(parcel: Parcel): PMModel {
            val modelID = parcel.readLong()
            val count = parcel.readInt()
            val viewModels = ArrayList<PMViewModel?>(count)
            for (i in 0 until count) {
                viewModels.add(
                    parcel.readParcelable(PMModel::class.java.classLoader)
                )
            }
            val title = parcel.readString()!!
            val date = parcel.readSerializable() as Date
            val isLandScape = parcel.readInt() != 0
            val canvasSize = parcel.readSize()
            val dpi = parcel.readFloat()
            val os = parcel.readInt()
            val xVersion = parcel.readLong()

            // The list is built as nullable because readParcelable can return null, and the cast
            // assumes every element was present.
            @Suppress("UNCHECKED_CAST")
            return PMModel(
                modelID,
                viewModels as MutableList<PMViewModel>,
                title,
                date,
                isLandScape,
                canvasSize,
                dpi,
                os,
                xVersion
            )
        }

        override fun newArray(size: Int): Array<PMModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PMModel> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * Each write here must match a read in createFromParcel, so adding or reordering a field needs
     * the same change on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.modelID)
        dest.writeInt(this.viewModels.size)
        this.viewModels.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeString(title)
        dest.writeSerializable(date)
        dest.writeInt(if (isLandScape) 1 else 0)
        dest.writeSize(canvasSize)
        dest.writeFloat(dpi)
        dest.writeInt(os)
        dest.writeLong(xVersion)
    }

}
