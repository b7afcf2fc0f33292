/*
 * Shows a dialog that offers an export either through a VIP purchase or through one of the
 * remaining free uses. onCreate sizes the window, reads the free-use count from the
 * "app_share_data" preferences into a text view, and sends clicks on three views to onClick.
 * onClick passes them by view id to the caller's VipDialogListener.
 */
package app.ui2

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.common.AppKey
import app.listeners.MiscUtils
import com.calrivo.photosmeasure.R

class ExportVipDialog(
    context: Context,
    private val listener: VipDialogListener
) : AlertDialog(context), View.OnClickListener {

    private val mDialogView: View =
        LayoutInflater.from(context).inflate(R.layout.export_vip_dialog, null)

    lateinit var cancel: TextView
    lateinit var freeNumber: TextView
    lateinit var freeButton: TextView
    lateinit var vipButton: Button

    /**
     * 监听器，用于中转点击事件
     */
    interface VipDialogListener {
        fun onBuyVip()
        fun onUseFree()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.export_vip_dialog_cancel -> {
                dismiss()
            }

            R.id.export_vip_free -> {
                // Parses the count that onCreate wrote into the text, so onUseFree fires only
                // while that count is nonzero; the dialog closes either way.
                if (freeNumber.text.toString().toInt() == 0) {

                } else {
                    listener.onUseFree()
                }
                dismiss()
            }

            // Unlike the other two branches, this one leaves the dialog open.
            R.id.export_vip_button -> {
                listener.onBuyVip()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mDialogView)
        window?.setGravity(Gravity.TOP)
        val lp = window?.attributes


        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // This is 500 dp in pixels, rounded: at density 2.0, 2.0 * 500 + 0.5 = 1000.5, which
        // truncates to 1000.
        lp?.height =
            (getContext().resources.displayMetrics.density * 500 + 0.5f).toInt()
        lp?.gravity = Gravity.CENTER
        window?.attributes = lp

        mDialogView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        cancel = mDialogView.findViewById(R.id.export_vip_dialog_cancel)
        freeNumber = mDialogView.findViewById(R.id.export_vip_dialog_text2)
        freeButton = mDialogView.findViewById(R.id.export_vip_free)
        vipButton = mDialogView.findViewById(R.id.export_vip_button)
        val key = AppKey.Export_False_VIP.value
        val freeCount = MiscUtils.getIntPref(3,
            context.getSharedPreferences("app_share_data", Context.MODE_PRIVATE),
            key
        ) as Int


        freeNumber.text = freeCount.toString()
        // INVISIBLE keeps the button's space in the layout while removing the free option when no
        // uses remain.
        if (freeCount == 0) {
            freeButton.visibility = View.INVISIBLE
        }

        cancel.setOnClickListener(this)
        freeButton.setOnClickListener(this)
        vipButton.setOnClickListener(this)
    }

}
