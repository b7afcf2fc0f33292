/*
 * Holds an angle shape as three points plus label text, colors and flags, and converts it to a
 * kotlinx-serialized record, an Android Parcel, or a live PMAngleView. Crop corrections rewrite
 * the three points in place. The Parcel writer and CREATOR must keep the same field order, with
 * the base-class fields last.
 */
package com.calrivo.photosmeasure.model

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import com.calrivo.photosmeasure.pmview.PMAngleView
import com.calrivo.photosmeasure.pmview.PMView
import com.calrivo.photosmeasure.pmview.PMViewType
import crop.CropCorrection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.util.PhotoUtils

/**
 * The serial name identifies this class in serialized data, so changing it would stop earlier
 * saved records from matching.
 */
@Serializable
@SerialName("2")
data class PMAngleModel(
    override var viewType: Int = PMViewType.ANGLE.type,
    var textColor: Int = Color.BLACK,
    var text: String = "?",
    @Serializable(with = PointFSerializer::class) var beginPoint: PointF = PointF(),
    @Serializable(with = PointFSerializer::class) var endPoint1: PointF = PointF(),
    @Serializable(with = PointFSerializer::class) var endPoint2: PointF = PointF(),
    var isAuto: Boolean = false,
) : PMViewModel() {

    /**
     * Each point is replaced with the PointF returned by PhotoUtils.correctPoint, so later
     * conversions see the corrected positions.
     */
    override fun applyingCorrection(c: CropCorrection) {
        beginPoint = PhotoUtils.correctPoint(beginPoint, c)
        endPoint1 = PhotoUtils.correctPoint(endPoint1, c)
        endPoint2 = PhotoUtils.correctPoint(endPoint2, c)
    }

    override fun convertToView(context: Context): PMView {
        val view = PMAngleView(context)
        view.beginPoint = beginPoint
        view.endPoint1 = endPoint1
        view.endPoint2 = endPoint2
        view.text = text
        view.shapeColor = shapeColor
        view.textColor = textColor
        view.isAuto = isAuto
        view.isHidden = isHidden
        return view
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(viewType)
        parcel.writeInt(textColor)
        parcel.writeString(text)
        parcel.writeParcelable(beginPoint, flags)
        parcel.writeParcelable(endPoint1, flags)
        parcel.writeParcelable(endPoint2, flags)
        // Parcel has no boolean slot here, so the flag is stored as 1 or 0; the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (isAuto) 1 else 0)
        // Base-class fields go after this class's own fields, matching the readSharedFields call
        // that follows construction in createFromParcel.
        writeSharedFields(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PMAngleModel> = object : Parcelable.Creator<PMAngleModel> {
            override fun createFromParcel(parcel: Parcel): PMAngleModel {
                // Arguments read in exactly the order writeToParcel wrote them; a null text or
                // point fails with a NullPointerException.
                return PMAngleModel(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readParcelable<PointF>(PMAngleModel::class.java.classLoader)!!,
                    parcel.readParcelable<PointF>(PMAngleModel::class.java.classLoader)!!,
                    parcel.readParcelable<PointF>(PMAngleModel::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                ).readSharedFields(parcel)
            }

            override fun newArray(size: Int): Array<PMAngleModel?> = arrayOfNulls(size)
        }
    }
}
