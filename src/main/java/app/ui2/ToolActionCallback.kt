package app.ui2

/**
 * Receives tool panel events, most of them keyed by tool index.
 */
interface ToolActionCallback {
    fun onToolSelected(index: Int)
    fun onToolToggled(index: Int)
    fun onCloseRequested()
    fun onReset()
}
