/*
 * Handles a dialog button by the type set at construction: type 0 opens VIPActivity from a
 * PictureEditActivity with source "Save", and any other type shows the request_tips toast for 2000
 * ms on a SettingActivity.
 */
package app.listeners

import android.content.DialogInterface
import android.content.Intent
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.BaseActivity
import com.calrivo.photosmeasure.activity.PictureEditActivity
import com.calrivo.photosmeasure.activity.SettingActivity
import com.calrivo.photosmeasure.activity.VIPActivity
import app.ui.CommonToast

internal class ActivityDialogClickListener internal constructor(private val activity: BaseActivity, private val type: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

        when (type) {
            0 -> {
                // Like the cast in the else branch, this throws ClassCastException if the activity
                // is of another type.
                val ref = activity as PictureEditActivity
                val intent = Intent(ref, VIPActivity::class.java)
                intent.putExtra("source", "Save")
                ref.startActivity(intent)
            }

            else -> {
                val ref = activity as SettingActivity
                CommonToast.show3(ref, R.string.request_tips, 2000)
            }
        }
    }
}
