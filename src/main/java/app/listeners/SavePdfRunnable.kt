/*
 * Writes the export activity's images into a PDF in the app's external PDF folder, reports
 * progress through a listener, then posts a finish task to the UI thread.
 */
package app.listeners

import app.common.AppKey
import com.calrivo.photosmeasure.activity.ExportActivity
import com.calrivo.photosmeasure.modelmanager.PMExportManager
import java.io.File

class SavePdfRunnable(
    private val activity: ExportActivity
) : Runnable {
    override fun run() {
        // getExternalFilesDir returns null when external storage is unavailable, and the !! then
        // throws.
        PMExportManager.saveBitmapForPdf(
            activity.imagePaths,
            activity.getExternalFilesDir(
                AppKey.SHARE_PDF_PATH.value
            )!!.absolutePath.also {
                // Creates the folder on first use so the PDF can be written into it.
                if (File(
                        it
                    ).exists().not()
                ) {
                    File(it).mkdirs()
                }
            },
            AppKey.SHARE_PDF_FILENAME.value,
            ExportProgressListener(activity)
        )
        // Runs only after saveBitmapForPdf has returned.
        activity.runOnUiThread(ExportFinishTask(activity))
    }
}
