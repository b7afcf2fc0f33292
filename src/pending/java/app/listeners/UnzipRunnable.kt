package app.listeners

import app.common.AppConfig2
import app.ui2.LoadingDialog
import com.calrivo.photosmeasure.activity.RestoreActivity
import f6.a_2
import java.io.File

class UnzipRunnable(val zipFilePa: String, val importFilePath: String, val restoreActivity: RestoreActivity, val progressDialog: LoadingDialog) : Runnable {
	override fun run() {
		val zipPath = File(zipFilePa)
		// First tries with no password, and any exception triggers a single retry with the archive
		// password.
		try {
			val zipFile = a_2(zipPath, null)
			zipFile.r(importFilePath)
		} catch (e: Exception) {
			// Retry with the archive password
			val zipFile = a_2(zipPath, AppConfig2.ZIP_PASSWORD.value.toCharArray())
			// An exception from this retry is not caught here, so the import check is never
			// posted.
			zipFile.r(importFilePath)
		}
		restoreActivity.runOnUiThread(ImportCheckRunnable(importFilePath, restoreActivity, progressDialog))
	}

}
