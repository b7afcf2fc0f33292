/*
 * Splits adapter clicks by kind: a line item's index sets the line end-point type, and a text
 * item's index sets the text type.
 */
package app.ui2

import app.adapter.LineTypeAdapter

/**
 * Forwards adapter clicks to the popup's callback. It does nothing if no callback is set or the
 * callback has been collected.
 */
class LineTypeRelay(val popup: LineSettingsPopup) : LineTypeAdapter.OnLineTypeListener {
    override fun onLineClicked(index: Int) {
        popup.callback?.get()?.onLineEndPointTypeChanged(index)
    }

    override fun onTextClicked(index: Int) {
        popup.callback?.get()?.onLineTextTypeChanged(index)
    }
}
