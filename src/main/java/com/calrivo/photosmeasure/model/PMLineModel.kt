/*
 * Holds the saved state of one measurement line and converts it between three forms: kotlinx
 * serialization (with PointF going through a custom serializer), an Android Parcel, and a live
 * PMLineView built by convertToView. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, with the base-class fields last. applyingCorrection rewrites both
 * endpoints in place after a crop.
 */
package com.calrivo.photosmeasure.model

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import com.calrivo.photosmeasure.pmview.PMLineView
import com.calrivo.photosmeasure.pmview.PMView
import com.calrivo.photosmeasure.pmview.PMViewType
import crop.CropCorrection
import app.util.PhotoUtils
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Endpoint, text and line styles are stored as raw Ints; convertToView maps them back to their
 * types.
 */
@Serializable
@SerialName("0")
data class PMLineModel(
        override var viewType: Int = PMViewType.LINE.type,
        var textColor: Int = Color.BLACK,
        var text: String = "?",
        @Serializable(with = PointFSerializer::class)
        var beginPoint: PointF = PointF(),
        @Serializable(with = PointFSerializer::class)
        var endPoint: PointF = PointF(),
        var endPointType: Int = PMLineEndPointType.Default.type,
        var textType: Int = PMLineTextType.Default.type,
        var lineType: Int = PMLineType.Default.type,
        var lineWidth: Float = 1f,
        var textIsHorizontal: Boolean = false,
        var hasOutline: Boolean = false,
        var lineScale: Float = 1f,
        var textScale: Float = 1f
) : PMViewModel() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PMLineModel> = object : Parcelable.Creator<PMLineModel> {
            override fun createFromParcel(parcel: Parcel) = PMLineModel(parcel)
            override fun newArray(size: Int): Array<PMLineModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Any style Int that fromInt does not recognise falls back to Default, so an unknown stored
     * value still yields a drawable view.
     */
    override fun convertToView(context: Context): PMView {
        val pmv = PMLineView(context)
        pmv.beginPoint = beginPoint
        pmv.endPoint = endPoint
        pmv.endPointType = PMLineEndPointType.fromInt(endPointType) ?: PMLineEndPointType.Default
        pmv.lineType = PMLineType.fromInt(lineType) ?: PMLineType.Default
        pmv.textIsAlwaysHorizontal = textIsHorizontal
        pmv.text = text
        pmv.textType = PMLineTextType.fromInt(textType) ?: PMLineTextType.Default
        pmv.lineWidth = lineWidth
        pmv.shapeColor = shapeColor
        pmv.textColor = textColor
        pmv.hasOutline = hasOutline
        pmv.lineScale = lineScale
        pmv.textScale = textScale
        pmv.isHidden = isHidden
        return pmv
    }

    /**
     * The order here mirrors writeToParcel field for field. The !! on text and the points throws
     * if the Parcel holds null there.
     */
    private constructor(parcel: Parcel) : this(
            viewType = parcel.readInt(),
            textColor = parcel.readInt(),
            text = parcel.readString()!!,
            beginPoint = parcel.readParcelable<PointF>(PMLineModel::class.java.classLoader)!!,
            endPoint = parcel.readParcelable<PointF>(PMLineModel::class.java.classLoader)!!,
            endPointType = parcel.readInt(),
            textType = parcel.readInt(),
            lineType = parcel.readInt(),
            lineWidth = parcel.readFloat(),
            textIsHorizontal = parcel.readInt() != 0,
            hasOutline = parcel.readInt() != 0,
            lineScale = parcel.readFloat(),
            textScale = parcel.readFloat()
    ) {
        // Base-class fields are not constructor parameters, so they are read afterwards, matching
        // their last position in writeToParcel.
        readSharedFields(parcel)
    }

    /**
     * Returning 0 declares that the Parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(viewType)
        parcel.writeInt(textColor)
        parcel.writeString(text)
        parcel.writeParcelable(beginPoint, flags)
        parcel.writeParcelable(endPoint, flags)
        parcel.writeInt(endPointType)
        parcel.writeInt(textType)
        parcel.writeInt(lineType)
        parcel.writeFloat(lineWidth)
        // Booleans are written as 1 or 0; the constructor turns any nonzero value back into true.
        parcel.writeInt(if (textIsHorizontal) 1 else 0)
        parcel.writeInt(if (hasOutline) 1 else 0)
        parcel.writeFloat(lineScale)
        parcel.writeFloat(textScale)
        writeSharedFields(parcel)
    }

    /**
     * Only the geometry moves; text, widths and scales stay as they are.
     */
    override fun applyingCorrection(correction: CropCorrection) {
        beginPoint = PhotoUtils.correctPoint(beginPoint, correction)
        endPoint = PhotoUtils.correctPoint(endPoint, correction)
    }

}
