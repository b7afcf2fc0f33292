/*
 * Holds an arrow's start point, end point, line width and type code as a model that can be both
 * serialized and parcelled. The type code defaults to the arrow type. A crop correction moves both
 * endpoints in place, and convertToView copies the fields plus the inherited color and hidden flag
 * into a new PMArrowView. The order of writes in writeToParcel must match the order of reads in
 * Creator.
 */
package com.calrivo.photosmeasure.model

import android.content.Context
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import app.util.PhotoUtils
import com.calrivo.photosmeasure.pmview.PMArrowView
import com.calrivo.photosmeasure.pmview.PMView
import com.calrivo.photosmeasure.pmview.PMViewType
import crop.CropCorrection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("4")
data class PMArrowModel(
    override var viewType: Int = PMViewType.ARROW.type,

    /*
    箭头起始位置刻度值
     */
    @Serializable(with = PointFSerializer::class)
    var beginPoint: PointF = PointF(),
    /*
    箭头结束位置刻度值
     */
    @Serializable(with = PointFSerializer::class)
    var endPoint: PointF = PointF(),

    /*
    线宽
     */
    var lineWidth: Float = 1.0f

) : PMViewModel() {


    // MARK: - 校正model数据
    override fun applyingCorrection(c: CropCorrection) {
        beginPoint = PhotoUtils.correctPoint(beginPoint, c)
        endPoint = PhotoUtils.correctPoint(endPoint, c)
    }

    /**
     * shapeColor and isHidden come from the base PMViewModel, not from this class's constructor,
     * so they must be set before conversion to show up on the view.
     */
    override fun convertToView(context: Context): PMView {
        val view = PMArrowView(context)
        view.beginPoint = beginPoint
        view.endPoint = endPoint
        view.lineWidth = lineWidth
        view.shapeColor = shapeColor
        view.isHidden = isHidden

        return view
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel layout is viewType, begin point, end point, width, then the base class fields;
     * Creator reads in exactly this order, so changing either side shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(viewType)
        out.writeParcelable(beginPoint, flags)
        out.writeParcelable(endPoint, flags)
        out.writeFloat(lineWidth)
        writeSharedFields(out)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PMArrowModel> = Creator()
    }

    class Creator : Parcelable.Creator<PMArrowModel> {
        override fun createFromParcel(parcel: Parcel): PMArrowModel {
            // The !! makes a missing point fail with NullPointerException rather than fall back to
            // a default PointF; readSharedFields runs last because the shared fields come after
            // lineWidth.
            return PMArrowModel(
                    viewType = parcel.readInt(),
                    beginPoint = parcel.readParcelable<PointF>(PMArrowModel::class.java.classLoader)!!,
                    endPoint = parcel.readParcelable<PointF>(PMArrowModel::class.java.classLoader)!!,
                    lineWidth = parcel.readFloat()
            ).readSharedFields(parcel)
        }

        override fun newArray(size: Int): Array<PMArrowModel?> {
            return arrayOfNulls(size)
        }
    }
}
