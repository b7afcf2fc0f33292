/*
 * Four sides plus UNKNOWN; ordinals run right, bottom, left, top.
 */
package crop

enum class EdgeSide {
    RIGHT, BOTTOM, LEFT, TOP, UNKNOWN
}
