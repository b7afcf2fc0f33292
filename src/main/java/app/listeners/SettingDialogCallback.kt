/*
 * Reacts to the logout dialog's choices. Signing off opens a confirmation AlertDialog whose
 * positive button runs WxLogoutListener; logging out shows a confirm dialog whose click goes to
 * ActivityDialogClickListener type 1; cancelling does nothing.
 */
package app.listeners

import android.app.AlertDialog
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.SettingActivity
import app.ui.DialogHelper
import app.ui.NoOpClickListener
import app.ui2.LogOutDialog
import pay.wechat.WxLogoutListener

internal class SettingDialogCallback(private val activity: SettingActivity) : LogOutDialog.LogOutListener {

    override fun onSign() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.wechat_cancellation_login_title)
        builder.setMessage(R.string.wechat_cancellation_login_msg)
        builder.setNeutralButton(R.string.cancel, NoOpClickListener)
        builder.setPositiveButton(
            R.string.wechat_determine_cancellation_login,
            WxLogoutListener(true, activity)
        )
        val dialog: AlertDialog = builder.create()

        dialog.show()
    }

    override fun onLogOut() {
        // Type 1 sends the click to the toast branch, which casts the activity to SettingActivity.
        DialogHelper().showConfirmDialog(activity, ActivityDialogClickListener(activity, 1))
    }

    override fun onCancel() {
    }
}
