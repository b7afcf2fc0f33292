/*
 * Sends the tapped preview position to the popup's listener, then closes the popup.
 */
package app.ui2

import app.adapter.PreviewAdapter

class SelectionDialogForwarder(private val dialog: PhotoPreviewPopup): PreviewAdapter.SelectCallback {
    override fun onSelect(position: Int) {
        dialog.listener.onIndexSelected(position)
        dialog.dismiss()
    }
}
