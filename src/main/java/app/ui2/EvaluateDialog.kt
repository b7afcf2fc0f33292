/*
 * Shows a modal dialog of fixed size with two buttons and reports the choice to an
 * EvaluateListener: cancel passes false and create passes true. The layout is inflated when the
 * dialog is constructed, but the buttons are found and wired only in onCreate. listener must be
 * set before the user taps a button. onClick does not dismiss the dialog, so closing it is left to
 * the listener.
 */
package app.ui2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.calrivo.photosmeasure.R

class EvaluateDialog(context: Context, themeResId: Int) : Dialog(context, themeResId),
    View.OnClickListener {
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_evaluate, null)
    private lateinit var cancelView: TextView
    private lateinit var createView: TextView
    var listener: EvaluateListener? = null

    /**
     * Both branches dereference listener with !!, so each requires a listener to be set.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_evaluate_cancel -> listener!!.onEvaluate(false)
            R.id.dialog_evaluate_create -> listener!!.onEvaluate(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        setCanceledOnTouchOutside(false)
        val window = window
        val lp = window!!.attributes
        // The size is set in pixels converted from dp, so the dialog is 180dp by 250dp on any
        // density.
        lp.height = dpToPx(context, 180f)
        lp.width = dpToPx(context, 250f)
        lp.dimAmount = 0.3f
        window.attributes = lp

        cancelView = contentView.findViewById(R.id.dialog_evaluate_cancel)
        createView = contentView.findViewById(R.id.dialog_evaluate_create)

        cancelView.setOnClickListener(this)
        createView.setOnClickListener(this)
    }

    companion object{
        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 180dp at
         * density 2.625 gives 472.5, plus 0.5 is 473.0, which becomes 473.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp : Float) : Int{
            val metrics = context.resources.displayMetrics
            val fpx = dp * metrics.density + 0.5f
            return fpx.toInt()
        }
    }

    interface EvaluateListener {
        fun onEvaluate(accepted: Boolean)
    }
}
