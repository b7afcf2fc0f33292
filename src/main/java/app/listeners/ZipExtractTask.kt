package app.listeners

import app.common.AppConfig2
import com.calrivo.photosmeasure.activity.ProjectActivity
import java.io.File
import net.lingala.zip4j.ZipFile

class ZipExtractTask(private val zipFilePath:String, private val folderPath:String, private val activity:ProjectActivity):Runnable {

    override fun run() {
        val zipfile = File(zipFilePath)
        try {
            // The first try uses no password. Any exception triggers a retry with ZIP_PASSWORD. If
            // the retry fails, the zip is still deleted and no result is posted.
            val archive = ZipFile(zipfile, null)
            archive.extractAll(folderPath)
        } catch (e: java.lang.Exception){
            val archive = ZipFile(zipfile, AppConfig2.ZIP_PASSWORD.value.toCharArray())
            archive.extractAll(folderPath)
        } finally {
            // The zip is deleted whether or not extraction succeeded.
            zipfile.delete()
        }
        activity.runOnUiThread( ImportFinishedRunnable(folderPath, activity))
    }
}
