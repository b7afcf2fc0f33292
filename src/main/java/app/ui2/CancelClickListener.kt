/*
 * Turns any click into the panel listener's onCancel, when one is set.
 */
package app.ui2

import android.view.View

class CancelClickListener(private val panel: MessageDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        panel.buttonListener?.onCancel()
    }
}
