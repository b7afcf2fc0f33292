/*
 * When its dialog is dismissed, makes the EditText unfocusable; ShowKeyboardOnShow turns focus
 * back on when a dialog shows.
 */
package app.ui

import android.content.DialogInterface
import android.widget.EditText

internal class DisableFocusOnDismiss(private val editText: EditText): DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
    }
}
