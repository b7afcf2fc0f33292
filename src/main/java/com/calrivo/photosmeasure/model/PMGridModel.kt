/*
 * Stores a grid overlay's stroke width and square cell size so the grid can be parcelled or
 * serialized, rescaled by a crop correction, and turned into a PMGridView that carries those two
 * values.
 */
package com.calrivo.photosmeasure.model

import android.content.Context
import android.util.Size
import com.calrivo.photosmeasure.pmview.PMGridView
import com.calrivo.photosmeasure.pmview.PMGridViewConstants
import com.calrivo.photosmeasure.pmview.PMView
import com.calrivo.photosmeasure.pmview.PMViewType
import crop.CropCorrection
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("7")
class PMGridModel(
    override var viewType: Int = PMViewType.GRID.type,
    var width : Float = PMGridViewConstants.DefaultGridWidth, @Serializable(with = SizeSerializer::class) var size: Size = Size(PMGridViewConstants.GridSpaceDefaultSize, PMGridViewConstants.GridSpaceDefaultSize))
    : PMViewModel() {
    // When old.os is 0, the stroke width and the square cell size are scaled by the old screen scale
    override fun applyingCorrection(c : CropCorrection) {
        // Both new dimensions come from the old width, so the result is always square; e.g. width
        // 40 with screenScale 1.5 becomes 60x60, with fractions cut off by toInt, while the stroke
        // width is scaled in place as a side effect.
        size = Size(if (c.old.os == 0){ this.width *= c.old.screenScale;(this.size.width.toFloat() * c.old.screenScale).toInt() }else{this.size.width}, (if (c.old.os == 0){this.size.width.toFloat() * c.old.screenScale}else{this.size.width.toFloat()}).toInt())
    }
    override fun convertToView(context: Context): PMView {
        // Only the stroke width and the cell size are copied onto the new view.
        return PMGridView(context).also {
            it.mPaintWidth = this.width
            it.mSize = this.size
        }
    }
}
