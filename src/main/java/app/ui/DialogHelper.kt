/*
 * Builds and shows two AlertDialogs. showInputDialog puts an EditText holding the given text in an
 * angle dialog whose positive button runs DegreeInputListener, so the callback gets the text with
 * a degree sign. showConfirmDialog reads two stored account ids and picks between a notice and a
 * confirmation whose positive button runs LogoutClickListener. Each method shows the dialog before
 * returning it.
 */
package app.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import app.common.AppKey
import com.calrivo.photosmeasure.R

class DialogHelper {


    public fun showInputDialog(context: Context,text:String,listener:InputCallback): AlertDialog {
        val editText = EditText(context)
        // This is 20 dp in pixels, rounded by adding 0.5 before truncation: density 2.625 gives
        // 52.5 + 0.5 = 53.
        val padding = (0.5f + context.resources.displayMetrics.density * 20).toInt()
        editText.setPadding(padding, padding, padding, padding)

        editText.hint = context.getString(R.string.angle_dialog_text)
        editText.setText(text)
        // Places the cursor after the preset text, so typing appends to it.
        editText.setSelection(text.length)
        editText.requestFocus()

        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.angle_dialog_title))
        builder.setView(editText)
        builder.setPositiveButton(context.getString(R.string.ok), DegreeInputListener(editText, listener))
        builder.setNeutralButton(context.getString(R.string.cancel), NoOpClickListener)

        val dialog = builder.create()
        // Outside taps do not close the dialog, so only its buttons end it.
        dialog.setCanceledOnTouchOutside(false)
        //弹出时显示软键盘
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        //隐藏导航栏

        dialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        dialog.setOnShowListener(ShowKeyboardOnShow(editText, dialog))

        dialog.setOnDismissListener(DisableFocusOnDismiss(editText));

        dialog.show()
        return dialog
    }

    fun showConfirmDialog(context: Context,listener: DialogInterface.OnClickListener): AlertDialog? {
        var dialog:AlertDialog?
        var wxOpenId = androidx.databinding.AppPreferences.get(context, AppKey.WX_OPEN_ID.value, "") as String
        var wxUnionId = androidx.databinding.AppPreferences.get(context, AppKey.WX_UNION_ID.value, "") as String
        // If either id is empty, only a notice with one close button appears and the caller's
        // listener is never attached.
        if (TextUtils.isEmpty(wxOpenId) || TextUtils.isEmpty(wxUnionId)) {
            var builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.dialog_title)
            builder.setMessage(R.string.dialog_message_note)
            builder.setPositiveButton(R.string.dialog_close, NoOpClickListener)
            dialog = builder.create()
            dialog.show()
        } else {
            var builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.dialog_title)
            builder.setMessage(R.string.dialog_message)
            // Only this branch hands the caller's listener on, together with the stored open id.
            builder.setPositiveButton(R.string.dialog_note_title,LogoutClickListener(context,wxOpenId,listener))
            builder.setNeutralButton(R.string.cancel, NoOpClickListener)
            dialog = builder.create()
            dialog.show()
        }
        // Both branches assign a dialog, so the nullable return is never null here.
        return dialog
    }

    /**
     * onInput receives the entered text, which may be null.
     */
    interface InputCallback {
                fun onInput(input: String?)
                fun onCancel()
            }
            interface ConfirmCallback {
                fun onConfirm()
            }
}
