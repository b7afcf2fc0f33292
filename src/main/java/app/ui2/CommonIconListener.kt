/*
 * Forwards an icon tap's index to the popup's weakly held selection callback, when present.
 */
package app.ui2

import app.adapter.IconTypeAdapter

class CommonIconListener(private val popup: IconPopupWindow) : IconTypeAdapter.IconSelectListener {
    override fun onIconSelected(index: Int) {
        popup.indexCallback?.get()?.onIconSelected(index)
    }
}
