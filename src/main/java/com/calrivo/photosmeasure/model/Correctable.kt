/*
 * Declares one method through which an implementing object is handed a CropCorrection.
 */
package com.calrivo.photosmeasure.model

import crop.CropCorrection

interface Correctable {

    fun applyingCorrection(correction: CropCorrection)

}
