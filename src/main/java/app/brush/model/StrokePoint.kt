package app.brush.model

import kotlin.math.hypot

/**
 * A point of a brush stroke in bitmap pixels; z is the pen pressure.
 */
class StrokePoint(var x: Float = 0f, var y: Float = 0f, var z: Float = 1f) {

    fun copyFrom(other: StrokePoint) {
        x = other.x
        y = other.y
        z = other.z
    }

    /** Distance in the x/y plane; pressure does not count. */
    fun distanceTo(other: StrokePoint): Float = hypot(x - other.x, y - other.y)
}
