/*
 * Runs on the UI thread after extraction and opens the extracted folder. When
 * PMDataManager.testImportProjx returns true for the folder, an alert is shown first, and the
 * folder loads only when OK is pressed, through IncompatibleImportAction. Otherwise it loads at
 * once. Both branches dismiss the progress dialog.
 */
package app.listeners

import android.app.AlertDialog
import android.view.View
import app.ui.ClickDelegate
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.ProjectActivity
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import java.io.File

class ImportFinishedRunnable(private val importFilePath: String, private val activity: ProjectActivity) :
    Runnable {

    override fun run() {
        if (PMDataManager.testImportProjx(importFilePath)) {

            val title = activity.getString(R.string.dialog_Incompatible_data_title)
            val message = activity.getString(R.string.dialog_Incompatible_data_message)
            val action = IncompatibleImportAction(activity, importFilePath)

            val builder = AlertDialog.Builder(activity)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton(
                activity.getString(R.string.ok),
                ClickDelegate(action, 0)
            )
            val dialog = builder.create()
            // This stops touches outside the dialog from closing it, so the folder loads only
            // through the OK button.
            dialog.setCanceledOnTouchOutside(false)
            val window = dialog.window
            val decorView: View = window!!.decorView
            // Hides the navigation bar for the dialog window, with immersive-sticky behaviour.
            val options = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = options
            dialog.show()

            activity.progressDialog.dismiss()

        } else {
            activity.loadFolder(importFilePath)
            // The title shows the folder's last name segment.
            activity.binding.projectFolderTitle.text = File(importFilePath).name
            activity.progressDialog.dismiss()
        }
    }
}
