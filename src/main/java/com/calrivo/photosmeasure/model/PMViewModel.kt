package com.calrivo.photosmeasure.model

import android.graphics.Color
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

}
