/*
 * Callbacks for a popup being shown, dismissed, or having an item clicked.
 */
package app.ui2

interface PopupEventListener {
    fun onPopupShown()
    fun onPopupDismissed()
    fun onItemClicked(position: Int)
}
