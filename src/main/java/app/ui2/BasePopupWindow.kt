/*
 * Gives tool popups one shared way to appear above an anchor.
 */
package app.ui2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

/**
 * Base of the editor's tool popups. They are shown just above an anchor such as the bottom bar;
 * a popup that places itself overrides showAtLocation.
 */
open class BasePopupWindow(context: Context) : PopupWindow(context) {

    /**
     * Shows the popup with its bottom edge on the anchor's top edge.
     */
    open fun showAbove(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // Gravity.BOTTOM makes y a distance up from the window's bottom: root height 2000 with the
        // anchor's top at 1800 gives 200, so the popup's bottom meets the anchor's top.
        showAtLocation(anchor, Gravity.BOTTOM or Gravity.START, 0, anchor.rootView.height - location[1])
    }

    /**
     * Only delegates, so overriding showAbove changes this as well.
     */
    open fun showAsPopup(anchor: View) {
        showAbove(anchor)
    }
}
