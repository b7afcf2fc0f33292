/*
 * Has a single method, called once per shape choice with nothing but the code.
 */
package app.ui2

/**
 * Receives the code of the selected shape (ShapeTypeResourceList.code).
 */
interface ShapeSelectListener {
    fun onShapeSelected(type: Int)
}
