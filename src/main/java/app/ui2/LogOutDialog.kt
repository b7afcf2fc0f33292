/*
 * Presents three text choices in an AlertDialog and reports the picked one to the LogOutListener
 * given at construction. The layout is inflated in the initializer, but the text views are looked
 * up in onCreate, so they are lateinit and usable only once the dialog has been created.
 */
package app.ui2

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.calrivo.photosmeasure.R

class LogOutDialog(context: Context, private val listener: LogOutListener): AlertDialog(context), View.OnClickListener {

    private var view: View

    private lateinit var logOutText: TextView
    private lateinit var signText: TextView
    private lateinit var cancelText: TextView


    init {

        view = LayoutInflater.from(context).inflate(R.layout.log_out_dialog,null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)

        signText = view.findViewById(R.id.log_out_dialog_sign)
        logOutText = view.findViewById(R.id.log_out_dialog_logout)
        cancelText = view.findViewById(R.id.log_out_dialog_cancel)

        signText.setOnClickListener(this)
        logOutText.setOnClickListener(this)
        cancelText.setOnClickListener(this)
    }

    override fun onClick(v: View) {

        when(v.id) {
            R.id.log_out_dialog_sign -> listener.onSign()
            R.id.log_out_dialog_logout -> listener.onLogOut()
            R.id.log_out_dialog_cancel -> listener.onCancel()
        }

        // Any click on a registered view closes the dialog after its callback, so each choice is
        // one-shot.
        dismiss()
    }



    interface LogOutListener{

        fun onSign()
        fun onLogOut()
        fun onCancel()
    }

}
