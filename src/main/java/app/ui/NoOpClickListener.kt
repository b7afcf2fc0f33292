/*
 * One shared, stateless listener with an empty onClick, for dialog buttons that need a listener
 * but no action.
 */
package app.ui

import android.content.DialogInterface

/**
 * A dialog button that does nothing more than the dialog's own dismissal after a click.
 */
object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
