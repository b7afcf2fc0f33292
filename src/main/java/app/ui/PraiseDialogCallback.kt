/*
 * Handles the answer from an EvaluateDialog. On acceptance it calls PhotoUtils.rateApp and stores
 * true under AppKey.Praise. It always reports to the listener, with which = 1 for accepted or 0
 * for declined, and then closes the dialog.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import androidx.databinding.AppPreferences
import app.common.AppKey
import app.ui2.EvaluateDialog
import app.util.PhotoUtils

internal class PraiseDialogCallback(
    private val context: Context,
    private val listener: DialogInterface.OnClickListener,
    private val dialog:EvaluateDialog): EvaluateDialog.EvaluateListener{
    override fun onEvaluate(accepted: Boolean) {
        if(accepted){
            PhotoUtils.rateApp(context)
            AppPreferences.put(context, AppKey.Praise.value, true)
        }
        listener.onClick(null, if(accepted) 1 else 0)
        dialog.dismiss()
    }
}
