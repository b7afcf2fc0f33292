/*
 * Shows toasts with a custom layout and keeps at most one on screen. Every public entry point in
 * the companion ends in showToast. showToast cancels the previous toast, inflates toast_common,
 * puts the text into its toast_show view and shows it.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.calrivo.photosmeasure.R

@SuppressLint("InflateParams")
public class CommonToast private constructor(context: Context) : Toast(context) {
    override fun cancel() {
        super.cancel()
    }

    override fun show() {
        super.show()
    }

    /**
     * Callers also know this toast as ToastUtils, toastUtils, show, showTextRes and showText.
     */
    companion object ToastUtils {

        /**
         * The last toast shown; it is replaced on every call so the next call can cancel it.
         */
        private var currentToast:CommonToast ?= null

        val toastUtils: ToastUtils get() = this

        /**
         * Forwards to show3 and behaves the same, as do showTextRes and showText for their own
         * targets.
         */
        fun show(context: Context, @StringRes resId: Int, duration: Int) = show3(context, resId, duration)

        fun showTextRes(context: Context, @StringRes resId: Int, duration: Int) = show3(context, resId, duration)

        fun showText(context: Context, text: String?, duration: Int) = showToast(context, text, duration)

        fun show3(context: Context, @StringRes resId: Int, duration: Int) {
            showToast(context, context.getString(resId), duration)
        }

        fun showToast(context: Context, text: String?, duration: Int, gravity: Int = Gravity.CENTER) {
            // Cancelling before creating the new toast means a quick run of calls leaves only the
            // latest message on screen.
            currentToast?.cancel()
            val toast = CommonToast(context)
            currentToast = toast
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.toast_common, null)

            val tvMessage = contentView.findViewById<TextView>(R.id.toast_show)
            tvMessage.text = text

            toast.view = contentView
            // Placed at the given gravity with a 70-pixel offset on the y axis; gravity defaults
            // to Gravity.CENTER.
            toast.setGravity(gravity, 0, 70)
            toast.duration = duration
            toast.show()
        }
    }
}
