/*
 * Routes a dialog button press by key. Key 0 shows the request tips toast for 2000 ms on the VIP
 * activity, and any other key forwards the press to the held object as a dialog listener.
 */
package app.listeners

import android.content.DialogInterface
import app.ui.CommonToast
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.VIPActivity

class VipDialogClickDelegate(
    private val activity: Any,
    private val key: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (key) {
            0 -> {
                // Key 0 needs the held object to be a VIPActivity, or this cast throws.
                val activity = activity as VIPActivity
                CommonToast.showTextRes(activity, R.string.request_tips, 2000)
            }
            else -> {
                val listener = (activity
                        as DialogInterface.OnClickListener)
                // The forwarded call always passes a null dialog and button 1, whatever was
                // actually pressed, and this listener dismisses nothing.
                listener.onClick(null, 1)
            }
        }
    }

}
