/*
 * Handles a dialog click by type: type 0 casts obj to SettingActivity and dismisses its loading
 * dialog if there is one, and any other type passes the click unchanged to obj as an
 * OnClickListener.
 */
package app.listeners

import android.content.DialogInterface
import com.calrivo.photosmeasure.activity.SettingActivity

internal class SettingDialogClickListener internal constructor(private val obj: Any, private val type: Int) :
    DialogInterface.OnClickListener  { 

    override fun onClick(dialog: DialogInterface?, which: Int) {

       when(type){
           0->{
               val ref = obj as SettingActivity
               ref.loadingDialog?.dismiss()
           }

           else ->{
               val ref= obj as DialogInterface.OnClickListener
               ref.onClick(dialog,which)
           }

       }

   }
}
