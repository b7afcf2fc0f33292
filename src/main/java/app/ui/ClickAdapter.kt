/*
 * Routes a dialog click by mode. Mode 0 forwards the click unchanged, and mode 1 forwards null
 * with button 2. Any other mode treats the target as the picture editor.
 */
package app.ui

import android.content.DialogInterface
import com.calrivo.photosmeasure.activity.PictureEditActivity

class ClickAdapter(private val target: Any, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> (target as DialogInterface.OnClickListener).onClick(dialog, which)
            1 -> (target as DialogInterface.OnClickListener).onClick(null, 2)
            else -> {
                val activity = target as PictureEditActivity
                when (which) {
                    // Button 1 saves the project and exits. Any other button goes back.
                    1 -> {
                        // Set before onSaveProject so the flag is already true while it runs.
                        activity.isSaveExit = true
                        activity.onSaveProject()
                    }

                    else -> activity.onBackPressed()
                }
            }
        }
    }
}
