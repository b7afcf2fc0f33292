/*
 * When its dialog shows, asks the input method to open the keyboard for the EditText and selects
 * all of its text, so typing replaces it.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.text.Selection
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

internal class FocusEditTextOnShow(private val editText: EditText, private val mode: Int): DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // Both branches run the same steps, so mode does not change the result.
        when(mode){
            0 ->{
                val inputMethodManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(editText, 0)
                // Selecting from 0 to the text's length highlights everything, e.g. 0 to 5 for
                // 'Hello'.
                Selection.setSelection(editText.text, 0, editText.text.toString().length)
            }
            else ->{
                val inputMethodManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(editText, 0)
                Selection.setSelection(editText.text, 0, editText.text.toString().length)
            }
        }
    }
}
