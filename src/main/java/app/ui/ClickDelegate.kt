/*
 * Mode 0 runs the target as a no-argument function and does nothing if it is null. Other modes
 * forward the click.
 */
package app.ui

import android.content.DialogInterface

class ClickDelegate(private val target: Any?, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> (target as (() -> Unit)?)?.invoke()
            else -> (target as DialogInterface.OnClickListener).onClick(dialog, which)
        }
    }
}
