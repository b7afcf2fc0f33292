package crop

import android.graphics.PointF

data class Quad(
    val _lt: PointF = PointF(0f, 0f),
    val _rt: PointF = PointF(0f, 0f),
    val _lb: PointF = PointF(0f, 0f),
    val _rb: PointF = PointF(0f, 0f)
) {
    /**
     * equals and hashCode use only the constructor points, never the current corners.
     */
    var currentLeftTop: PointF = _lt
    var currentRightTop: PointF = _rt
    var currentLeftBottom: PointF = _lb
    var currentRightBottom: PointF = _rb
}
