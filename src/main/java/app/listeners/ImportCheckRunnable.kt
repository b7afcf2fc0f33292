/*
 * Runs on the UI thread after an archive has been unpacked. It asks PMDataManager.testImportProjx
 * whether the imported data is incompatible, and always closes the restore's loading dialog,
 * showing either an error dialog or a success toast.
 */
package app.listeners

import android.app.AlertDialog
import android.view.View
import app.ui.ClickDelegate
import app.ui.CommonToast
import app.ui2.LoadingDialog
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.RestoreActivity
import com.calrivo.photosmeasure.modelmanager.PMDataManager

class ImportCheckRunnable(val importFilePath: String, val restoreActivity: RestoreActivity, val progressDialog: LoadingDialog) : Runnable {
	override fun run() {
		val result = PMDataManager.testImportProjx(importFilePath)
		// A true result shows the incompatible-data dialog, whose confirm goes to
		// RestoreErrorAction; false reports the finished restore for 2000 ms.
		if (result) {
			val errTitle = restoreActivity.getString(R.string.dialog_Incompatible_data_title)
			val errInfo = restoreActivity.getString(R.string.dialog_Incompatible_data_message)
			AlertDialog.Builder(restoreActivity).run {
				setTitle(errTitle)
				setMessage(errInfo)
				setPositiveButton(restoreActivity.getString(R.string.ok), ClickDelegate(RestoreErrorAction(), 0))
				create().apply {
					setCanceledOnTouchOutside(false)
					// Sticky immersive flags keep the navigation bar hidden while the error dialog
					// is up.
					window!!.decorView.systemUiVisibility =
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					show()
				}
			}
			// The loading dialog is dismissed in both branches, and only after the outcome has
			// been put on screen.
			progressDialog.dismiss()
		} else {
			CommonToast.showToast(
					restoreActivity,
					restoreActivity.getString(R.string.restore_data_success),
					2000)
			progressDialog.dismiss()
		}
	}

}
