/*
 * Handles the result of copying an imported file. On success the copied file is renamed to a .zip,
 * and a background thread runs ZipExtractTask into the import folder. ZipExtractTask later
 * dismisses the progress dialog on the UI thread. On failure the error key chooses the dialog
 * text. Any exception thrown while handling the result dismisses the progress dialog and shows an
 * import_error toast for 2000 ms.
 */
package app.listeners

import android.app.AlertDialog
import android.net.Uri
import app.common.AppKey
import app.ui.CommonToast
import app.ui.NoOpClickListener
import app.ui.OpenDocumentClickListener
import app.ui.OperationResult
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.ProjectActivity
import java.io.File

class ImportResultHandler(private val activity:ProjectActivity, private val uri:Uri): ProjectActivity.ResultCallback {

    override fun onResult(result: OperationResult) {
        try {
            if (result.success) {
                // replace changes every .pmproj in the path, e.g. /x/a.pmproj becomes /x/a.zip. A
                // path without .pmproj stays the same, so the rename targets the file itself.
                val zipPath = result.value?.replace(".pmproj", ".zip")
                if (zipPath != null) {
                    File(result.value!!).renameTo(File(zipPath))
                    //load unzip project folder or file
                    val outputPathName = activity.getExternalFilesDir(AppKey.PROJECT_IMPORT_FOLDER.value+activity.getString(R.string.import_folder_name))!!
                    val outputPath = outputPathName.absolutePath
                    val outputFolder = File(outputPath)
                    if (!outputFolder.exists()) {
                        outputFolder.mkdirs()
                    }
                    // Extraction runs off the UI thread, and the progress dialog stays open until
                    // ZipExtractTask's UI callbacks close it.
                    val thread: Thread = Thread(ZipExtractTask(zipPath, outputPath, activity))
                    thread.start()
                }
            } else {
                showImportError(result)
            }
        } catch (e: Exception){
            activity.progressDialog.dismiss()
            CommonToast.showToast(activity, activity.getString(R.string.import_error), 2000)
        }
    }

    /**
     * Closes the loading dialog and says why the copy failed. Without read permission, OK opens
     * the document picker at the file so that access can be granted. A cancelled copy says nothing.
     */
    private fun showImportError(result: OperationResult) {
        activity.progressDialog.dismiss()
        // Unknown keys fall to the generic Exception message.
        val message = when (result.errorMessage) {
            AppKey.Not_Permission_ForFile.value -> R.string.importFile_error_not_permission
            AppKey.Not_Space_ForFile.value -> R.string.importFile_error_not_space
            AppKey.Other_Error_ForFile.value -> R.string.importFile_error_can_not_read_forfile
            AppKey.Operation_cancelled.value -> return
            else -> R.string.importFile_error_Exception
        }
        AlertDialog.Builder(activity).apply {
            setTitle(R.string.import_error)
            setMessage(message)
            // Only the permission error gets a Cancel button next to OK.
            if (result.errorMessage == AppKey.Not_Permission_ForFile.value) {
                setPositiveButton(R.string.ok, OpenDocumentClickListener(uri, activity))
                setNeutralButton(R.string.cancel, NoOpClickListener)
            } else {
                setPositiveButton(R.string.ok, NoOpClickListener)
            }
            create().apply {
                setCanceledOnTouchOutside(false)
                show()
            }
        }
    }
}
