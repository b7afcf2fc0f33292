package app.ui

import android.content.Context
import android.content.DialogInterface
import androidx.databinding.AppPreferences
import app.common.AppKey

/**
 * Calls AppPreferences.put with DATA_COMPATIBILITY and true before the wrapped listener runs.
 */
class CompatibilityClickListener(private val context: Context, private val listener: DialogInterface.OnClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AppPreferences.put(context, AppKey.DATA_COMPATIBILITY.value, true)
        listener.onClick(dialog, which)
    }
}
