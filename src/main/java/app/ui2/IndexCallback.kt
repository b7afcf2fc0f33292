package app.ui2

/**
 * Receives the new index each time it changes.
 */
interface IndexCallback {
    fun onIndexChanged(index: Int)
}
