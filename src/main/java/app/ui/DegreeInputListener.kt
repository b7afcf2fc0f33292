package app.ui

import android.content.DialogInterface
import android.widget.EditText

class DegreeInputListener(val editText: EditText, val listener: DialogHelper.InputCallback) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        val text = editText.text.toString()
        // Only text without a degree sign reaches the callback, with '°' appended. Text that
        // already has one is dropped.
        if (!text.contains("°")) {
            val buffer = StringBuilder()
            listener.onInput(buffer.append(editText.text?.toString()).append('°').toString())

        }
    }

}
