package app.ui

import android.content.Context
import android.content.DialogInterface
import androidx.databinding.a_2
import app.common.AppKey

/**
 * Calls a_2.B with DATA_COMPATIBILITY and true before the wrapped listener runs.
 */
class CompatibilityClickListener(private val context: Context, private val listener: DialogInterface.OnClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        a_2.B(context, AppKey.DATA_COMPATIBILITY.value, true)
        listener.onClick(dialog, which)
    }
}
