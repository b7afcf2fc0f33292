package app.ui

import android.content.DialogInterface
import android.widget.EditText

class DegreeInputListener(val editText: EditText, val listener: DialogHelper.InputCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val text = editText.text.toString()
        // Text without a degree sign reaches the callback with '°' appended; text that already
        // has one is passed as it is.
        if (!text.contains("°")) {
            val buffer = StringBuilder()
            listener.onInput(buffer.append(editText.text?.toString()).append('°').toString())

        } else listener.onInput(text)
    }

}
