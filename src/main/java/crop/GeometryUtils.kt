package crop

import android.graphics.PointF
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Plane geometry for the drawing views (y grows downward).
 */
object GeometryUtils {

    /**
     * Compute anticlockwise angle between X-axis and the line
     *
     * @param pt Arbitrary point
     * @param po Rotation point
     */
    fun angleBetween(pt: PointF, po: PointF): Double {
        val vector = PointF(pt.x - po.x, pt.y - po.y)
        // atan2 gives a value in (-π, π], narrowed to float precision here.
        var angle: Double = atan2(vector.y.toDouble(), vector.x.toDouble()).toFloat().toDouble()
        // Shift negatives into [0, 2π); for example, a vector of (0, -1) gives -π/2, which becomes
        // 3π/2.
        if (angle < 0.toDouble()) {
            angle += 2 * Math.PI
        }
        return angle
    }

    /**
     * Compute distance between point1 and point2
     *
     * @param a First point
     * @param b Second point
     */
    fun distance(a: PointF, b: PointF): Float {
        val dx = a.x - b.x
        val dy = a.y - b.y
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * Compute the middle point between point1 and point2
     *
     * @param a First point
     * @param b Second point
     */
    fun midpoint(a: PointF, b: PointF): PointF {
        val mid = PointF()
        // Same as (a + b) / 2.
        mid.x = (b.x - a.x) * .5f + a.x
        mid.y = (b.y - a.y) * .5f + a.y
        return mid
    }

    /**
     * Convert line to quadrilateral with specific thickness
     *
     * @param a First point
     * @param b Second point
     * @param thickness Thickness
     */
    fun quadFromLine(a: PointF, b: PointF, thickness: Float): Quad {
        val quad = Quad()

        val m = slope(a, b)
        val ab1 = perpendicularPoints(m, a, thickness)
        val ab2 = perpendicularPoints(m, b, thickness)

        // Vertical line: both perpendicular pairs are horizontal, so the vertical order decides top
        // and bottom.
        if (a.x == b.x) {
            // Positive infinity means b has the larger y, so a's pair is the top edge.
            if (m > 0) {
                quad.currentLeftTop = ab1[0]
                quad.currentRightTop = ab1[1]
                quad.currentLeftBottom = ab2[0]
                quad.currentRightBottom = ab2[1]
            } else {
                quad.currentLeftTop = ab2[0]
                quad.currentRightTop = ab2[1]
                quad.currentLeftBottom = ab1[0]
                quad.currentRightBottom = ab1[1]
            }

        } else {
            // For m >= 0 index 0 has the smaller y, so it is the top; for m < 0 index 1 is.
            if (m >= 0) {
                if (ab1[0].x <= ab2[0].x) {
                    quad.currentLeftTop = ab1[0]
                    quad.currentLeftBottom = ab1[1]
                    quad.currentRightTop = ab2[0]
                    quad.currentRightBottom = ab2[1]
                } else {
                    quad.currentLeftTop = ab2[0]
                    quad.currentLeftBottom = ab2[1]
                    quad.currentRightTop = ab1[0]
                    quad.currentRightBottom = ab1[1]
                }
            } else {
                if (ab1[0].x <= ab2[0].x) {
                    quad.currentLeftTop = ab1[1]
                    quad.currentLeftBottom = ab1[0]
                    quad.currentRightTop = ab2[1]
                    quad.currentRightBottom = ab2[0]
                } else {
                    quad.currentLeftTop = ab2[1]
                    quad.currentLeftBottom = ab2[0]
                    quad.currentRightTop = ab1[1]
                    quad.currentRightBottom = ab1[0]
                }
            }
        }

        return quad
    }

    /**
     * Offset point along line specified by distance number
     *
     * @param a Origin point
     * @param b Another point
     * @param offset Distance used to be offset
     */
    fun offsetAlongLine(a: PointF, b: PointF, offset: Float): PointF {
        val point = PointF()
        if (a.y == b.y) {
            if (a.x <= b.x) {
                point.x = a.x + offset
            } else {
                point.x = a.x - offset
            }
            point.y = a.y
        } else if (a.x == b.x) {
            if (a.y <= b.y) {
                point.y = a.y + offset
            } else {
                point.y = a.y - offset
            }
            point.x = a.x
        } else {
            // a equals b never reaches here, because the first branch catches it. For a(0,0), b(3,4),
            // offset 5, the result is (3,4).
            val ratio = offset / distance(a, b)
            val offsetX = ratio * abs(b.x - a.x)
            val offsetY = ratio * abs(b.y - a.y)

            if (a.x < b.x) {
                point.x = a.x + offsetX
            } else {
                point.x = a.x - offsetX
            }

            if (a.y < b.y) {
                point.y = a.y + offsetY
            } else {
                point.y = a.y - offsetY
            }
        }
        return point
    }

    /**
     * Find two points along perpendicular line with specified distance
     * from the original point(origin point)
     *
     * @param m Slope of the whole line
     * @param p0 Original point(origin point)
     * @param d Distance from origin point
     */
    fun perpendicularPoints(m: Float, p0: PointF, d: Float): Array<PointF> {
        val ps = Array(2) { PointF() }
        // Negative infinity falls to the last branch, where deltaX = d and deltaY = 0, so it also
        // gives a horizontal pair.
        if (m == 0f) {
            ps[0].x = p0.x
            ps[1].x = p0.x
            ps[0].y = p0.y - d
            ps[1].y = p0.y + d
        } else if (m == Float.POSITIVE_INFINITY) {
            ps[0].y = p0.y
            ps[1].y = p0.y
            ps[0].x = p0.x - d
            ps[1].x = p0.x + d
        } else {
            // deltaX² + deltaY² = d²; for m = 1 both equal d/√2.
            val deltaX = d / kotlin.math.sqrt(1 + 1 / (m * m))
            val deltaY = d / kotlin.math.sqrt(1 + m * m)
            ps[0].x = p0.x - deltaX
            ps[1].x = p0.x + deltaX
            ps[0].y = if (m > 0) p0.y - deltaY else p0.y + deltaY
            ps[1].y = if (m > 0) p0.y + deltaY else p0.y - deltaY
        }
        return ps
    }

    /**
     * Rotate point around center point by theta radians clockwise
     *
     * @param point Rotate point
     * @param center Rotation center
     * @param theta Rotation angle in radians
     */
    fun rotatePoint(point: PointF, center: PointF, theta: Double): PointF {
        val deltaX = point.x - center.x
        val deltaY = point.y - center.y

        // For (1,0) about the origin by π/2 the result is (0,1), which lies below the center when y
        // grows downward.
        val nextX = deltaX * cos(theta) - deltaY * sin(theta)
        val nextY = deltaX * sin(theta) + deltaY * cos(theta)
        return PointF((nextX + center.x).toFloat(), (nextY + center.y).toFloat())
    }

    /**
     * Compute slope of the line with two points
     *
     * @param p1 First point
     * @param p2 Second point
     */
    fun slope(p1: PointF, p2: PointF): Float {
        // Equal points return negative infinity.
        if (p1.x == p2.x && p2.y > p1.y) {
            return Float.POSITIVE_INFINITY
        } else if (p1.x == p2.x) {
            return Float.NEGATIVE_INFINITY
        } else {
            // y is negated, so the slope is measured with y pointing up; a(0,0), b(1,-1) gives 1.
            return -(p2.y - p1.y) / (p2.x - p1.x)
        }
    }

    /**
     * Check whether point c is located at left of the line
     * that starts from a to b.
     */
    fun isLeftOfLine(a: PointF, b: PointF, c: PointF): Boolean {
        // Collinear points give zero and count as not left.
        return (b.x - a.x) * (c.y - a.y) - (c.x - a.x) * (b.y - a.y) > 0
    }

    /**
     * Check whether point is located in the quadrilateral
     *
     * @param quad Quadrilateral
     * @param point Target point
     */
    fun isPointInQuad(quad: Quad, point: PointF): Boolean {
        // Corners must run LT, RT, RB, LB, clockwise when y grows downward; points on an edge return
        // false.
        return (isLeftOfLine(quad.currentLeftTop, quad.currentRightTop, point)
                && isLeftOfLine(quad.currentRightTop, quad.currentRightBottom, point)
                && isLeftOfLine(quad.currentRightBottom, quad.currentLeftBottom, point)
                && isLeftOfLine(quad.currentLeftBottom, quad.currentLeftTop, point))
    }

    /**
     * Return cross product of (p1p3 x p2p3)
     */
    fun crossProduct(p1: PointF, p2: PointF, p3: PointF): Float {
        // Zero when the three points are collinear; the sign gives the turn direction.
        return (p1.x - p3.x) * (p2.y - p3.y) - (p2.x - p3.x) * (p1.y - p3.y)
    }
}

/**
 * π gives 180.
 */
fun Double.radiansToDegrees() = (this / Math.PI) * 180
