/*
 * Wraps one cancelable spinner ProgressDialog that shows the Loading string, and reuses that
 * instance for every show and dismiss.
 */
package app.ui2

import android.app.ProgressDialog
import android.content.Context
import com.calrivo.photosmeasure.R

class LoadingDialog(private val context: Context) {

    private var dialog: ProgressDialog = ProgressDialog(context)

    fun show() {
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER) // 循环旋转样式
        dialog.setMessage(context.getString(R.string.Loading))
        dialog.setCancelable(true)
        dialog.show()
    }

    fun dismiss() {
        // The check makes extra dismiss calls do nothing.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
