/*
 * Extracts a restore archive into importFilePath, first without a password and then with
 * AppConfig.ZIP_PASSWORD. On success it hands off to ImportCheckRunnable on the UI thread.
 */
package app.listeners

import app.common.AppConfig
import app.ui.CommonToast
import app.ui2.LoadingDialog
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.RestoreActivity
import java.io.File
import net.lingala.zip4j.ZipFile

class UnzipRunnable(val zipFilePath: String, val importFilePath: String, val restoreActivity: RestoreActivity, val progressDialog: LoadingDialog) : Runnable {
	override fun run() {
		val zipPath = File(zipFilePath)
		try {
			val zipFile = ZipFile(zipPath, null)
			zipFile.extractAll(importFilePath)
		} catch (e: Exception) {
			// Retry with the archive password; a file that opens neither way is reported.
			try {
				val zipFile = ZipFile(zipPath, AppConfig.ZIP_PASSWORD.value.toCharArray())
				zipFile.extractAll(importFilePath)
			} catch (e: Exception) {
				// If both attempts fail, the loading dialog is dismissed and err02 is shown for
				// 2000 ms, and the return skips the import check.
				restoreActivity.runOnUiThread {
					progressDialog.dismiss()
					CommonToast.showToast(restoreActivity, restoreActivity.getString(R.string.err02), 2000)
				}
				return
			}
		}
		restoreActivity.runOnUiThread(ImportCheckRunnable(importFilePath, restoreActivity, progressDialog))
	}

}
