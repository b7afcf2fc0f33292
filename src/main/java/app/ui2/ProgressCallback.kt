package app.ui2

/**
 * Both callbacks carry no data, so listeners read the current values from the source.
 */
interface ProgressCallback {
    fun dismissGridPopup()
    fun onGridSizeChanged()
}
