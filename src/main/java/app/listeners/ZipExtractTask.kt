package app.listeners

import app.common.AppConfig
import app.ui.CommonToast
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.ProjectActivity
import java.io.File
import net.lingala.zip4j.ZipFile

class ZipExtractTask(private val zipFilePath:String, private val folderPath:String, private val activity:ProjectActivity):Runnable {

    override fun run() {
        val zipfile = File(zipFilePath)
        try {
            // The first try uses no password. Any exception triggers a retry with ZIP_PASSWORD. If
            // the retry fails, the zip is still deleted and the failure is reported.
            val archive = ZipFile(zipfile, null)
            archive.extractAll(folderPath)
        } catch (e: java.lang.Exception){
            try {
                val archive = ZipFile(zipfile, AppConfig.ZIP_PASSWORD.value.toCharArray())
                archive.extractAll(folderPath)
            } catch (e: java.lang.Exception) {
                activity.runOnUiThread {
                    activity.progressDialog.dismiss()
                    CommonToast.showToast(activity, activity.getString(R.string.import_error), 2000)
                }
                return
            }
        } finally {
            // The zip is deleted whether or not extraction succeeded.
            zipfile.delete()
        }
        activity.runOnUiThread( ImportFinishedRunnable(folderPath, activity))
    }
}
