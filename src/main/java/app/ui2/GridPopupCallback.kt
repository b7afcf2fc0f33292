/*
 * Lets the grid popup report its closing and size changes to its owner.
 */
package app.ui2

/**
 * Both callbacks carry no data, so listeners read the current values from the source.
 */
interface GridPopupCallback {
    fun dismissGridPopup()
    fun onGridSizeChanged()
}
