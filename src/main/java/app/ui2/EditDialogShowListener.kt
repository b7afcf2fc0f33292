/*
 * On dialog show, raises the soft keyboard for the owner's edit text and selects its whole text,
 * so the first keystroke replaces the current value.
 */
package app.ui2

import android.content.Context
import android.content.DialogInterface
import android.text.Selection
import android.view.inputmethod.InputMethodManager

class EditDialogShowListener(val owner: LineTextDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val imm = owner.editText.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(owner.editText, 0)
        val text = owner.editText.text
        Selection.setSelection(text, 0, owner.editText.text.toString().length)
    }
}
