/*
 * Holds a shape's serializable, parcelable state and turns it into a PMShapeView or adjusts it for
 * a crop. convertToView copies the style fields and rebuilds the view's float rectangle around
 * centerPoint, using positionRect only for its size. applyingCorrection maps positionRect and
 * centerPoint through the same CropCorrection.
 */
package com.calrivo.photosmeasure.model

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF

import app.util.PhotoUtils

import com.calrivo.photosmeasure.pmview.PMShapeView
import com.calrivo.photosmeasure.pmview.PMView
import com.calrivo.photosmeasure.pmview.PMViewType

import crop.CropCorrection

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("3")
data class PMShapeModel(
    override var viewType: Int = PMViewType.SHAPE.type,
    @Serializable(PointFSerializer::class) var centerPoint: PointF = PointF(),
    var lineWidth: Float = 1f,
    var shapeType: Int = PMShapeType.Default.type,
    var rotationAngle: Double = 0.0,
    @Serializable(with = RectSerializer::class) var positionRect: Rect = Rect()
) : PMViewModel() {

    override fun convertToView(context: Context): PMView {
        val view = PMShapeView(context)

        view.lineWidth = lineWidth
        view.shapeColor = shapeColor
        // Stored ints that match no constant fall back to Default instead of failing.
        view.shapeType = PMShapeType.fromInt(shapeType) ?: PMShapeType.Default
        view.rotatingAngle = rotationAngle

        // Centers the stored size on centerPoint: center (100, 50) with a 40×20 rect gives
        // RectF(80, 40, 120, 60).
        view.positionRect = (
            RectF(
                centerPoint.x - positionRect.width() / 2,
                centerPoint.y - positionRect.height() / 2,
                centerPoint.x + positionRect.width() / 2,
                centerPoint.y + positionRect.height() / 2
            )
        )
        view.isHidden = isHidden

        return view
    }

    override fun applyingCorrection(c: CropCorrection) {

        // 矫正尺寸
        positionRect = PhotoUtils.correctRect(RectF(positionRect), c).run {
            // roundOut belongs to the RectF receiver of run; it floors left/top and ceils
            // right/bottom, so RectF(1.2, 2.7, 10.1, 20.0) becomes Rect(1, 2, 11, 20).
            Rect().apply {
                roundOut(this)
            }
        }
        // 矫正坐标
        centerPoint = PhotoUtils.correctPoint(centerPoint, c)

    }
}
