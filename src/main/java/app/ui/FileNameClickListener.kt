/*
 * Handles the file-name dialog's button. The entered text always goes to the input callback, and
 * the keyboard is hidden first only when the text is non-empty and free of the listed special
 * characters.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.util.regex.Pattern

class FileNameClickListener( val editText: EditText,val context: Context,val listener: DialogHelper.InputCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val text = editText.text?.toString()
        if (!TextUtils.isEmpty(text)) {
            /*文件名中不含特殊字符时隐藏软键盘*/
            if (!Pattern.compile("[`~!@$%^&*=|{}':;,\\[\\].<>/?！￥…【】‘；：”“’。，、？\\\\]").matcher(text).find()) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
        listener.onInput(text)
    }

}
