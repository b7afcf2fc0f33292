/*
 * Routes a dialog button press by key: key 0 closes the VIP activity's loading helper, and any
 * other key passes the press on to the held object.
 */
package app.listeners

import android.content.DialogInterface
import com.calrivo.photosmeasure.activity.VIPActivity

class DialogClickDelegate(
    private val activity: Any,
    private val key: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (key) {
            0 -> {
                // Key 0 needs the held object to be a VIPActivity; anything else makes this cast
                // throw.
                val activity = activity as VIPActivity

                activity.loadingHelper?.dismiss()
            }
            else -> {
                val listener = activity as DialogInterface.OnClickListener
                listener.onClick(dialog, which)
                // The dialog is dismissed only after the forwarded listener has run.
                dialog.dismiss()
            }
        }
    }

}
