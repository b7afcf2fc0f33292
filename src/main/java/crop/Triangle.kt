package crop

import android.graphics.PointF

data class Triangle(
    val _p1: PointF = PointF(0f, 0f),
    val _p2: PointF = PointF(0f, 0f),
    val _p3: PointF = PointF(0f, 0f)
) {
    /**
     * equals and hashCode use only the constructor points, never the current ones.
     */
    var currentPoint1: PointF = _p1
    var currentPoint2: PointF = _p2
    var currentPoint3: PointF = _p3
}
