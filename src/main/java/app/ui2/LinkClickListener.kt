/*
 * Forwards a clicked link's text to the MessageDialog's linkListener, which must already be set.
 */
package app.ui2

import app.link.LinkSpec

class LinkClickListener(val dialog: MessageDialog) :
    LinkSpec.LinkClickCallback {
    override fun onLinkClick(clickedText: String) {
        dialog.linkListener!!.onLinkClick(clickedText)
    }
}
