/*
 * When the owning NoteEditDialog appears, opens the soft keyboard for its edit text and selects
 * all of that text, so typing replaces the existing note.
 */
package app.ui2

import android.content.Context
import android.content.DialogInterface
import android.text.Selection
import android.view.inputmethod.InputMethodManager

class ShowFocusListener(private val owner: NoteEditDialog): DialogInterface.OnShowListener {


    override fun onShow(dialog: DialogInterface?) {

        val content = owner.editText
        //获取软键盘，并且自动弹出
        val manager = content.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(content,0)

        //选中全部文字
        Selection.setSelection(content.text,
            0, content.text.toString().length)
    }
}
