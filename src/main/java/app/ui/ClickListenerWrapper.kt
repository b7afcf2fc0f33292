/*
 * Wraps a dialog click listener. In mode 0 every click reaches it as which = 1 with no dialog, so
 * every button counts as the same choice; other modes pass the call through unchanged.
 */
package app.ui

import android.content.DialogInterface

public class ClickListenerWrapper(private val listener: DialogInterface.OnClickListener,
                                  private val mode:Int): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(mode){
            0 ->{
                listener.onClick(null, 1)
            }
            else ->{
                listener.onClick(dialog, which)
            }
        }
    }
}
