/*
 * Extracts the backup at the given position in the adapter's files into importFilePath. It tries
 * first with no password and then with AppConfig.ZIP_PASSWORD. On success it posts
 * ImportResultTask to the UI thread. If both attempts throw, it dismisses the loading dialog and
 * shows an import-error toast instead.
 */
package app.adapter

import android.app.Activity
import app.common.AppConfig
import app.ui.CommonToast
import app.ui2.LoadingDialog
import com.calrivo.photosmeasure.R
import java.io.File
import net.lingala.zip4j.ZipFile

internal class ImportRunnable(
    private val adapter: BackupAdapter,
    private val position: Int,
    private val importFilePath: String,
    private val progressDialog: LoadingDialog
) : Runnable {
    override fun run() {
        // The file is looked up when run starts, so position must still index the same entry in
        // files at that point.
        val absolutePath = adapter.files[position].absolutePath
        val file = File(absolutePath)
        try {
            val zipFile = ZipFile(file, null)
            zipFile.extractAll(importFilePath)
        } catch (e: Exception) {
            // Retry with the archive password; a file that opens neither way is reported.
            try {
                val zipFile = ZipFile(file, AppConfig.ZIP_PASSWORD.value.toCharArray())
               zipFile.extractAll(importFilePath)
            } catch (e: Exception) {
                (adapter.context as Activity).runOnUiThread {
                    progressDialog.dismiss()
                    CommonToast.showToast(adapter.context, adapter.context.getString(R.string.import_error), 2000)
                }
                return
            }
        }
        (adapter.context as Activity).runOnUiThread(ImportResultTask(importFilePath, adapter, progressDialog))
    }
}
