/*
 * Three-point shape whose current points start as the same PointF objects as its constructor
 * points.
 */
package crop

import android.graphics.PointF

data class Triangle(
    val point1: PointF = PointF(0f, 0f),
    val point2: PointF = PointF(0f, 0f),
    val point3: PointF = PointF(0f, 0f)
) {
    var currentPoint1: PointF = point1
    var currentPoint2: PointF = point2
    var currentPoint3: PointF = point3
}
