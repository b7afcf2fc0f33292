/*
 * Dismisses the message dialog on either button; only confirmation then calls the confirm
 * callback.
 */
package app.ui

import app.ui2.MessageDialog

class DialogDismissCallback(val dialog: MessageDialog,val callback: DialogHelper.ConfirmCallback):MessageDialog.ButtonListener {
    override fun onConfirm() {
        dialog.dismiss()
        callback.onConfirm()
    }

    override fun onCancel() {
        dialog.dismiss()
    }

}
