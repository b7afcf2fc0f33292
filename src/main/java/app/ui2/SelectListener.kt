package app.ui2

/**
 * Callback receiving a selected position.
 */
interface SelectListener {
    fun onSelect(position: Int)
}
