package app.listeners

import android.app.AlertDialog
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.SettingActivity
import app.ui.DialogHelper
import app.ui.NoOpClickListener
import app.ui2.LogOutDialog
import pay.wechat.WxLogoutListener

internal class SettingDialogCallback(private val activity: SettingActivity) : LogOutDialog.LogOutListener {

    /**
     * Asks for confirmation; yes hands off to WxLogoutListener with true, cancel does nothing.
     */
    override fun onSign() {
        val builder = android.app.AlertDialog.Builder(activity)
        builder.setTitle(R.string.sign_dialog_title)
        builder.setMessage(R.string.sign_dialog_message)
        builder.setNeutralButton(R.string.menu_cancel, NoOpClickListener)
        builder.setPositiveButton(
            R.string.menu_yes,
            WxLogoutListener(true, activity)
        )
        val dialog: AlertDialog = builder.create()

        dialog.show()
    }

    override fun onLogOut() {
        // Type 1 makes the confirm click show a toast on the SettingActivity.
        DialogHelper().showConfirmDialog(activity, ActivityDialogClickListener(activity, 1))
    }

    override fun onCancel() {
    }
}
