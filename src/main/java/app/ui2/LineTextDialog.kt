package app.ui2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.calrivo.photosmeasure.R
import app.ui.DialogHelper

/**
 * Dialog for editing a line's text label, with buttons that append a distance unit. initialText
 * must be non-null because init dereferences it with !!, so a null value throws during
 * construction. The listener gets the text only when the create view is tapped.
 */
class LineTextDialog(context: Context, val initialText: String?, val listener: DialogHelper.InputCallback) :
    Dialog(context), View.OnClickListener {
    /**
     * Inflated in the constructor with no parent, so init can look up the child views before
     * onCreate makes this the dialog's content.
     */
    val contentView: View = LayoutInflater.from(context)
        .inflate(R.layout.line_text_dialog, null)
    var editText: EditText = contentView.findViewById(R.id.line_text_dialog_edittext)
    var cancelView: TextView = contentView.findViewById(R.id.line_text_dialog_cancel)

    var createView: TextView = contentView.findViewById(R.id.line_text_dialog_create)
    var kmButton: Button = contentView.findViewById(R.id.line_text_dialog_button_km)
    var mButton: Button = contentView.findViewById(R.id.line_text_dialog_button_m)
    var cmButton: Button = contentView.findViewById(R.id.line_text_dialog_button_cm)
    var mmButton: Button = contentView.findViewById(R.id.line_text_dialog_button_mm)

    init {
        editText.setText(initialText)
        // Puts the cursor after the prefilled text so typing continues at the end.
        editText.setSelection(initialText!!.length)
        editText.requestFocus()
        kmButton.setOnClickListener(this)
        mButton.setOnClickListener(this)
        cmButton.setOnClickListener(this)
        mmButton.setOnClickListener(this)
        cancelView.setOnClickListener(this)
        createView.setOnClickListener(this)
    }

    override fun dismiss() {
        super.dismiss()
        // Turning focus off here pairs with show(), which turns it back on each time the dialog is
        // reopened.
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (val id = v.id) {
            R.id.line_text_dialog_cancel -> {
                dismiss()
            }
            R.id.line_text_dialog_create -> {
                listener.onInput(editText.text.toString())
                dismiss()
            }
            // Each unit button appends its suffix to the current text, e.g. "12" then km gives
            // "12km". A second tap appends again ("12kmkm"). Only these four ids reach this
            // branch, so the map lookup always finds a suffix.
            R.id.line_text_dialog_button_km, R.id.line_text_dialog_button_m, R.id.line_text_dialog_button_cm, R.id.line_text_dialog_button_mm -> {
                val unitMap: MutableMap<Int, String?> = HashMap()
                unitMap[R.id.line_text_dialog_button_km] = "km"
                unitMap[R.id.line_text_dialog_button_m] = "m"
                unitMap[R.id.line_text_dialog_button_cm] = "cm"
                unitMap[R.id.line_text_dialog_button_mm] = "mm"
                val suffix = unitMap[id]
                val newText = editText.text.toString() + suffix
                editText.setText(newText)
                editText.setSelection(editText.text.length)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        window?.setGravity(Gravity.TOP)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        val scale = context.resources.displayMetrics.density
        // Converts 300 dp to pixels, with +0.5 rounding to the nearest pixel. At density 2.0 this
        // gives 600 px.
        attributes?.height = (300f * scale + 0.5f).toInt()
        attributes?.x = 0
        // This offset is in raw pixels, not dp, measured from the top because of the TOP gravity.
        attributes?.y = 300
        window?.attributes = attributes
        contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        setOnShowListener(EditDialogShowListener(this))
    }

    override fun show() {
        super.show()
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        // Asks for the soft keyboard to be shown whenever the dialog window is visible.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

}
