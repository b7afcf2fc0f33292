/*
 * Opens the app-rating flow through PhotoUtils on any dialog button click, whichever button was
 * pressed.
 */
package app.listeners

import android.content.DialogInterface
import app.util.PhotoUtils
import com.calrivo.photosmeasure.activity.MainActivity

class MainDialogClickListener (val activity: MainActivity): DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        PhotoUtils.rateApp(activity)

    }

}
