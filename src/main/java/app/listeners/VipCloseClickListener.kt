/*
 * Closes the VIP activity's loading helper when the dialog button is pressed; this listener does
 * not dismiss the dialog.
 */
package app.listeners

import android.content.DialogInterface
import com.calrivo.photosmeasure.activity.VIPActivity

class VipCloseClickListener(
    private val activity: VIPActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.loadingHelper?.dismiss()
    }
}
