package app.ui

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import pay.wechat.WxLoginHelper

/**
 * Mode 0 passes the EditText's current text, possibly null, to a DialogHelper.InputCallback. Other modes
 * start WeChat login with extra as the Context.
 */
class DialogClickHandler(private val target: Any, private val extra: Any?, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> (target as DialogHelper.InputCallback).onInput((extra as EditText).text?.toString())
            else -> (target as WxLoginHelper).loginWeChat(extra as Context?)
        }
    }
}
