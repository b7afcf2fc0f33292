package app.adapter

import android.view.View
import app.common.AppKey
import app.ui2.LoadingDialog
import com.calrivo.photosmeasure.R
import java.io.File

/**
 * Restores the tapped backup: unzips it into the import folder off the UI thread while the
 * loading dialog shows. ImportRunnable then reports through ImportResultTask.
 */
class ImportFolderClickListener(private val adapter: BackupAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = adapter.context
        val importPath = context.getExternalFilesDir(AppKey.PROJECT_IMPORT_FOLDER.value + context.getString(R.string.import_folder_name))!!.absolutePath
        val importFolder = File(importPath)
        if (!importFolder.exists()) importFolder.mkdirs()
        val dialog = LoadingDialog(context)
        dialog.show()
        Thread(ImportRunnable(adapter, position, importPath, dialog)).start()
    }
}
