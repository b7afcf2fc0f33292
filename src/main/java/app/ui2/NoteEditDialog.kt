/*
 * Shows a full-width text-input dialog pinned near the top of the screen, prefilled with
 * initialText, with the cursor placed after the text and the soft keyboard forced visible. Cancel
 * calls listener.onCancel, Create calls listener.onInput with the field's current text, and each
 * then dismisses. Views are inflated and wired in init but attached only in onCreate, which also
 * sets the window size, offset and immersive flags. show and dismiss switch the field's
 * focusability on and off, so it can take focus only while the dialog is showing.
 */
package app.ui2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import app.ui.DialogHelper
import com.calrivo.photosmeasure.R

class NoteEditDialog(
    context: Context,
    private val initialText: String?,
    private val listener: DialogHelper.InputCallback
) : Dialog(context), View.OnClickListener {
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.note_text_dialog, null)
    lateinit var editText : EditText
    private lateinit var cancelButton : TextView
    private lateinit var createButton : TextView

    init {
        editText = contentView.findViewById(R.id.note_text_dialog_edit)
        cancelButton = contentView.findViewById(R.id.note_text_dialog_cancel)
        createButton = contentView.findViewById(R.id.note_text_dialog_create)

        editText.setText(initialText)
        // initialText must be non-null here, because the !! throws for null even though setText
        // accepted it. Selecting at length puts the cursor after the last character, so "abc"
        // gives position 3.
        editText.setSelection(initialText!!.length)
        editText.requestFocus()

        cancelButton.setOnClickListener(this)
        createButton.setOnClickListener(this)
    }

    override fun dismiss() {
        super.dismiss()
        // This runs after super.dismiss(), and show() turns both flags back on. Keep the two
        // overrides symmetric, or the field stays unfocusable on the next show.
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.note_text_dialog_cancel -> {
                listener.onCancel()
                dismiss()
            }
            R.id.note_text_dialog_create -> {
                listener.onInput(editText.text.toString())
                dismiss()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(contentView)

        // 设置 Dialog 位置和尺寸
        window?.setGravity(Gravity.TOP)
        val params : WindowManager.LayoutParams? = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The height is 220 dp rounded to pixels, for example 220 × 3 + 0.5 = 660 px at density 3.
        // With Gravity.TOP, y = 300 shifts the dialog 300 px down from the top edge.
        params?.height = (220 * context.resources.displayMetrics.density + 0.5f).toInt()
        params?.x = 0
        params?.y = 300
        window?.setAttributes(params)

        // 设置 Dialog 属性
        setCanceledOnTouchOutside(false)

        // 始终显示软键盘
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        val decorView = window!!.decorView
        // Hides the navigation bar while the dialog's window is shown. The sticky flag lets a
        // swipe reveal it only temporarily.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        setOnShowListener(ShowFocusListener(this))
    }

    override fun show() {
        super.show()
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        // 始终显示软键盘
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }
}
