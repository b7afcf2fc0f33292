/*
 * Holds a placed widget marker (its center point, its widget kind, and the colour and hidden flag
 * shared by all view models) and converts it between three forms. The first is
 * kotlinx.serialization, where it is tagged "6" within the sealed PMViewModel hierarchy and its
 * center is stored as text by PointFSerializer. The second is an Android Parcel, and the third is
 * a live PMWidgetView. Parcel writing and the Creator's reading must use the same field order,
 * with the shared fields last.
 */
package com.calrivo.photosmeasure.model

import android.content.Context
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import app.util.PhotoUtils
import com.calrivo.photosmeasure.pmview.PMView
import com.calrivo.photosmeasure.pmview.PMViewType
import com.calrivo.photosmeasure.pmview.PMWidgetView
import crop.CropCorrection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
@SerialName("6")
data class PMWidgetModel(
    override var viewType: Int = PMViewType.WIDGET.type,
    @Serializable(with = PointFSerializer::class) var center: PointF = PointF(),
    var widgetType: Int = PMWidgetType.Default.type
) : PMViewModel() {
    /**
     * Replaces the base class's placeholder, and only center is corrected; the widget kind, colour
     * and hidden flag stay as they are.
     */
    override fun applyingCorrection(c: CropCorrection) {
        center = PhotoUtils.correctPoint(center, c)
    }

    override fun convertToView(context: Context): PMView {
        return PMWidgetView(context).apply {
            // An int with no matching PMWidgetType falls back to Default, and 0 also yields
            // Default because Default is declared before Map.
            widgetType = PMWidgetType.fromInt(this@PMWidgetModel.widgetType) ?: PMWidgetType.Default
            center = this@PMWidgetModel.center
            shapeColor = this@PMWidgetModel.shapeColor
            isHidden = this@PMWidgetModel.isHidden
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            /* viewType, center, type, colour, hidden */
            writeInt(viewType)
            writeParcelable(center, flags)
            writeInt(widgetType)
            writeSharedFields(out)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PMWidgetModel> = Creator()
    }

    class Creator : Parcelable.Creator<PMWidgetModel> {
        override fun createFromParcel(parcel: Parcel): PMWidgetModel {
            return with(parcel){
                // Reads in exactly the order writeToParcel wrote, then the shared fields last; the
                // non-null assertion throws if the parcel holds null where the center belongs.
                PMWidgetModel(
                    viewType = readInt(),
                    center = readParcelable(PMWidgetModel::class.java.classLoader)!!,
                    widgetType = readInt(),
                ).readSharedFields(parcel)
            }
        }

        override fun newArray(size: Int): Array<PMWidgetModel?> {
            return Array(size){
                null
            }
        }

    }

}
