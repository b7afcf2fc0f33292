package com.calrivo.photosmeasure.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.calrivo.photosmeasure.pmview.DeModelize
import crop.CropCorrection
import kotlinx.serialization.Serializable

/**
 * Sealed so kotlinx.serialization can choose the subclass from its SerialName discriminator.
 */
@Serializable
sealed class PMViewModel : Parcelable, DeModelize, Correctable {

    abstract var viewType: Int

    var shapeColor: Int = Color.RED

    var isHidden: Boolean = false

    override fun applyingCorrection(c: CropCorrection) {
        TODO("Not yet implemented")
    }

    /** Writes the colour and hidden flag every view model has, after the subclass's own fields. */
    fun writeSharedFields(parcel: Parcel) {
        parcel.writeInt(shapeColor)
        parcel.writeInt(if (isHidden) 1 else 0)
    }

}

/** Reads back what [PMViewModel.writeSharedFields] wrote. */
fun <T : PMViewModel> T.readSharedFields(parcel: Parcel): T = apply {
    shapeColor = parcel.readInt()
    isHidden = parcel.readInt() != 0
}
