/*
 * When the dialog shows, opens the keyboard for the EditText, selects all its text and makes it
 * focusable again, undoing DisableFocusOnDismiss.
 */
package app.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Selection
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

internal class ShowKeyboardOnShow(private val editText: EditText, private val dialog: AlertDialog): DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val inputMethodManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editText, 0)
        Selection.setSelection(editText.text, 0, editText.text.toString().length)
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        // Sets the stored AlertDialog's window, not the one passed in, to keep the keyboard
        // visible.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }
}
