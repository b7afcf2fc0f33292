/*
 * Four-corner shape with reassignable current corners.
 */
package crop

import android.graphics.PointF

data class Quad(
    val leftTop: PointF = PointF(0f, 0f),
    val rightTop: PointF = PointF(0f, 0f),
    val leftBottom: PointF = PointF(0f, 0f),
    val rightBottom: PointF = PointF(0f, 0f)
) {
    /**
     * Starts as the same PointF object as leftTop; data-class equality ignores these current
     * corners.
     */
    var currentLeftTop: PointF = leftTop
    var currentRightTop: PointF = rightTop
    var currentLeftBottom: PointF = leftBottom
    var currentRightBottom: PointF = rightBottom
}
