package app.ui2

/**
 * Common show, hide, reset, refresh and enable controls for a panel.
 */
interface PanelActions {
    fun reset()
    fun show()
    fun hide()
    fun refresh()
    fun setEnabledState(enabled: Boolean)
}
