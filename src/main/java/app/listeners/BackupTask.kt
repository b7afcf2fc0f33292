/*
 * Backs up the project files by zipping them into the archive at filePath, then refreshes the
 * backup screen. All view changes go through runOnUiThread, so run() may be called on a worker
 * thread, and the zipping then happens on that thread.
 */
package app.listeners

import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.BackupActivity
import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import app.common.AppKey
import app.ui.ExcludeFileFilter
import app.ui.ZipShareHelper
import app.ui.CommonToast
import app.ui2.LoadingDialog
import java.io.File

internal class BackupTask(
    private val activity: BackupActivity,
    private val filePath: String,
    private val progressDialog: LoadingDialog
) :
    Runnable {
    override fun run() {
        val filePaths = PMDataManager.projectFilesAtPath(
            PMDataManager.defaultFolderPath(activity),
            1
        )
        ZipShareHelper.zipAndShare(
            activity,
            filePaths,
            PMDataManager.defaultFolderPath(activity),
            filePath,
            false
        )
        activity.runOnUiThread {
            // Shows only the archive's name, e.g. backup.zip for a path ending in /backup.zip.
            activity.binding.backupOneTextTime.text = File(filePath).name
            val path = AppKey.BACKUP_RESTORE_FLODER.value
            val autoDir =
                PMApplication.getBaseContext().getExternalFilesDir(path)
            // This filePath shadows the archive path and names the backup folder instead; the !!
            // throws if getExternalFilesDir returns null.
            val filePath = autoDir!!.absolutePath
            if (!File(filePath).exists()) File(filePath).mkdirs()
            // maxDepth(1) lists only the folder's direct entries after filtering;
            // backupOneTextNumber shows how many there are.
            activity.backupFiles = File(filePath).walk().maxDepth(1).filter(
                ExcludeFileFilter(
                    File(
                        filePath
                    )
                )
            ).toMutableList()
            activity.binding.backupOneTextNumber.text = activity.backupFiles.size.toString()
            // The dialog closes only after the folder list and count are rebuilt.
            progressDialog.dismiss()
            CommonToast.showToast(
                activity,
                activity.getString(R.string.backup_data_success),
                2000
            )
        }
    }
}
