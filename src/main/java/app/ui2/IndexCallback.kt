package app.ui2

/**
 * Receives the widget type value of the selected icon.
 */
interface IndexCallback {
    fun onIconSelected(type: Int)
}
