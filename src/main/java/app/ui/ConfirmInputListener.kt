/*
 * Passes the entered text, possibly null, to the input callback on a dialog button click, then
 * hides the soft keyboard from the activity window.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class ConfirmInputListener(val listener: DialogHelper.InputCallback,val editText: EditText,val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

        listener.onInput(editText.text?.toString())
        // The context must be an Activity, or this cast throws.
        val activity = context as Activity
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0) //强制隐藏键盘
    }

}
