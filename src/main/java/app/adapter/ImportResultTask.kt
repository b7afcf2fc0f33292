/*
 * Runs on the UI thread after ImportRunnable has extracted a backup to importFilePath, and decides
 * how the restore ends. If testImportProjx returns true, it shows a dialog that a touch outside
 * cannot cancel. The dialog's button rescans the restore folder into the adapter and posts
 * RESTORE_ERROR. Otherwise a success toast is shown. The loading dialog is dismissed on both
 * paths.
 */
package app.adapter

import android.app.AlertDialog
import android.view.View
import app.common.AppKey
import app.common.EventType
import app.ui.ClickDelegate
import app.ui.CommonToast
import app.ui.ExcludeFileFilter
import app.ui2.LoadingDialog
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import java.io.File
import org.greenrobot.eventbus.EventBus

internal class ImportResultTask(
    private val importFilePath: String,
    private val adapter: BackupAdapter,
    private val progressDialog: LoadingDialog
) : Runnable {
    override fun run() {
        // When testImportProjx returns true, a dialog is shown whose button reloads the backup
        // list. Otherwise the finished restore is reported.
        if (PMDataManager.testImportProjx(importFilePath)) {
            // The folder is created first when it is missing, so the walk has a root to read. The
            // walk stops at depth one and is filtered by ExcludeFileFilter(root).
            val listener: () -> Unit = {
                val absolutePath = PMApplication.getBaseContext()
                    .getExternalFilesDir(AppKey.RESTORE_BACKUP_FLODER.value)!!.absolutePath
                val defFile = File(absolutePath)
                if (!defFile.exists()) {
                    defFile.mkdirs()
                }

                val root = File(absolutePath)
                adapter.files = root.walk().maxDepth(1).filter(ExcludeFileFilter(root)).toMutableList()
                adapter.notifyDataSetChanged()

                EventBus.getDefault().post(EventType.RESTORE_ERROR);
            }

            AlertDialog.Builder(adapter.context).apply {
                setTitle(adapter.context.getString(R.string.dialog_Incompatible_data_title))
                setMessage(adapter.context.getString(R.string.dialog_Incompatible_data_message))
                setPositiveButton(
                    adapter.context.getString(R.string.tips_import_starquickly),
                    ClickDelegate(listener, 0)
                )

                val dialog = create()
                dialog.setCanceledOnTouchOutside(false)
                // The window is read after create() so that the immersive and hidden-navigation
                // flags are set before show().
                val decorView = dialog.window!!.decorView
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                dialog.show()
                // The progress dialog is dismissed only after the result dialog is shown, so one
                // of the two is always on screen.
                progressDialog.dismiss()
            }
        } else {
            CommonToast.showToast(adapter.context, adapter.context.getString(R.string.restore_data_success),2000)
            progressDialog.dismiss()
        }
    }
}
