/*
 * Holds one note's data (text, colours, font size, note style, bounding rect and control point)
 * and moves it between three forms: JSON through kotlinx.serialization, an Android Parcel, and a
 * live PMNoteView built by convertToView. applyingCorrection remaps the geometry through a
 * CropCorrection. The Parcel writer and the Creator must keep the same field order, with the
 * fields shared with PMViewModel written last and read back last through readSharedFields.
 */
package com.calrivo.photosmeasure.model

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import app.util.PhotoUtils
import com.calrivo.photosmeasure.pmview.PMNoteView
import com.calrivo.photosmeasure.pmview.PMView
import com.calrivo.photosmeasure.pmview.PMViewType
import crop.CropCorrection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("1")
data class PMNoteModel(

    override var viewType: Int = PMViewType.NOTE.type,
    var textColor: Int = Color.BLACK,
    var text: String = "?",
    @Serializable(with = RectSerializer::class)
    var positionRect: Rect = Rect(),
    var noteType: Int = PMNoteType.Default.type,
    @Serializable(with = PointFSerializer::class)
    var controlPoint: PointF = PointF(),
    var fontSize: Float = 12f
) : PMViewModel() {

    /**
     * Both geometry fields go through PhotoUtils. The rect is turned into floats for the
     * correction and back into whole pixels afterwards.
     */
    override fun applyingCorrection(c: CropCorrection) {
        controlPoint = PhotoUtils.correctPoint(controlPoint, c)
        val fRect = PhotoUtils.correctRect(RectF(positionRect), c)
        val rect = Rect()
        // roundOut grows to the smallest integer rect that holds the float one, so a corrected
        // left of 10.3 and right of 20.6 become 10 and 21 and never cut into the note.
        fRect.roundOut(rect)
        positionRect = rect
    }

    override fun convertToView(context: Context): PMView {
        val v = PMNoteView(context)

        v.shapeColor = shapeColor
        v.text = text
        v.textColor = textColor
        v.positionRect = positionRect
        // A stored style number with no enum entry falls back to Default, so the view always gets
        // a style.
        v.noteType = PMNoteType.fromInt(noteType) ?: PMNoteType.Default
        v.controlPoint = controlPoint
        v.fontSize = fontSize
        v.isHidden = isHidden

        return v
    }

    /**
     * The seven own fields go out in constructor order so createFromParcel can pass them by
     * position. The shared fields follow them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(viewType)
        parcel.writeInt(textColor)
        parcel.writeString(text)
        parcel.writeParcelable(positionRect, flags)
        parcel.writeInt(noteType)
        parcel.writeParcelable(controlPoint, flags)
        parcel.writeFloat(fontSize)
        writeSharedFields(parcel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PMNoteModel> = Creator()
    }

    class Creator : Parcelable.Creator<PMNoteModel> {
        override fun createFromParcel(parcel: Parcel): PMNoteModel {
            // Reads in the exact write order. The !! on the string and the parcelables expects the
            // values that writeToParcel stored to be non-null.
            return PMNoteModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readParcelable(PMNoteModel::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readParcelable(PMNoteModel::class.java.classLoader)!!,
                parcel.readFloat()
            ).readSharedFields(parcel)
        }

        override fun newArray(size: Int): Array<PMNoteModel?> {
            return arrayOfNulls(size)
        }
    }
}
