package app.listeners

import android.net.Uri
import app.common.AppKey
import app.ui.OperationResult
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.ProjectActivity
import java.io.File

class ImportResultHandler(private val activity:ProjectActivity, private val uri:Uri): ProjectActivity.ResultCallback {

    override fun onResult(result: OperationResult) {
        try {
            if (result.success) {
                // For example, "/x/a.pmproj" becomes "/x/a.zip". replace changes every ".pmproj"
                // in the path, not only the suffix.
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
                    // Extraction runs off the UI thread; ZipExtractTask posts the result back
                    // itself.
                    val thread: Thread = Thread(ZipExtractTask(zipPath, outputPath, activity))
                    thread.start()
                }
            } else {
                // Failures go to b_2 together with the original uri.
                androidx.lifecycle.b_2().i(uri, result, activity)
            }
        } catch (e: Exception){
            activity.progressDialog.dismiss()
        }
    }
}
