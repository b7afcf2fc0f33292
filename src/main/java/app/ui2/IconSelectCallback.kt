/*
 * A single call carrying the chosen icon's type as an Int.
 */
package app.ui2

/**
 * Receives the widget type value of the selected icon.
 */
interface IconSelectCallback {
    fun onIconSelected(type: Int)
}
