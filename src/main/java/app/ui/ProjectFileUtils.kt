/*
 * Gathers stateless helpers over java.io.File. Recursive delete and copy work depth first, listing
 * and searching walk the tree with Kotlin's walk and a filter, and sharing sends a FileProvider
 * uri. The new-folder dialog wires a text field and a NewFolderHandler into the OK button's
 * listener. Nothing is kept between calls.
 */
package app.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.FileProvider
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.SearchBean
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import com.calrivo.photosmeasure.modelmanager.PMProjectItemData
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.file.FileSystemNotFoundException
import java.util.Date
import kotlin.io.FileSystemException

/**
 * File helpers for the app's storage folders: deleting, copying, sharing, listing, searching and
 * the new-folder dialog.
 */
object ProjectFileUtils {
    /**
     * Does nothing for a missing path or a plain file. Children go first because a directory that
     * still has entries is not removed by delete().
     */
    fun deleteRecursively(file: File) {
        if (file.exists() && file.isDirectory) {
            val list = file.listFiles()
            // Plain files are deleted directly; any other child goes back through this method,
            // which removes it only if it is an existing directory.
            for (item in list) {
                when {
                    item.isFile -> {
                        item.delete()
                    }

                    file.isDirectory -> {
                        deleteRecursively(item)
                    }
                }
            }
            // A directory that still has a child stays in place, and no error is raised.
            file.delete()
        }
    }

    /**
     * Throws NullPointerException when getExternalFilesDir returns null, as it does when external
     * storage is unavailable. The folder is created if absent, so callers can write into the
     * returned path at once.
     */
    fun getExternalDirPath(context: Context, dirType: String): String {
        val dirs = context.getExternalFilesDir(dirType)!!
        // getExternalFilesDir is the app's own folder on shared storage; it needs no storage
        // permission and is removed with the app.
        val path = dirs.absolutePath
        val folder = File(path)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return path
    }

    /**
     * Merges the source tree into targetPath. Files of the same name are overwritten, since
     * FileOutputStream truncates. Throws FileSystemException if the target cannot be created, and
     * FileSystemNotFoundException if the source cannot be listed.
     */
    fun copyDirectory(sourcePath: String, targetPath: String) {
        val sourceFile = File(sourcePath)
        val targetFile = File(targetPath)
        // if target directory is not exits then create it
        if (!targetFile.exists()) {
            if (!targetFile.mkdirs()) {
                throw FileSystemException(targetFile)
            }
        }

        // copy all files
        val files = sourceFile.list() ?: throw FileSystemNotFoundException(sourcePath)
        // list() gives bare names, which are joined to sourcePath below.
        for (file in files) {
            // Avoids a doubled separator: "/a/" plus "b" gives "/a/b", not "/a//b".
            val subFile = if (sourcePath.endsWith(File.separator)) {
                File("$sourcePath$file")
            } else {
                File("$sourcePath${File.separator}$file")
            }
            // if file is directory
            if (subFile.isDirectory) {
                // continue copying recursively

                copyDirectory("$sourcePath/$file", "$targetPath/$file")
            } else if (subFile.isFile && subFile.exists() && subFile.canRead()) {
                // Only readable regular files are copied, in 1 KB chunks. Any other entry is
                // skipped without error.
                val input = FileInputStream(subFile)
                // The copy keeps the source's name and goes directly into targetPath.
                val output = FileOutputStream("$targetPath/${subFile.name}")
                val buffer = ByteArray(1024)
                // A 2500-byte file is copied as 1024, 1024 and 452 bytes, after which read returns
                // -1.
                while (true) {
                    val len = input.read(buffer)
                    // read returns -1 only at end of stream.
                    if (len == -1) {
                        break
                    }
                    // Only len bytes are written, since the last read usually fills just part of
                    // the buffer.
                    output.write(buffer, 0, len)
                }
                input.close()
                output.flush()
                output.close()
            }
        }
    }

    fun shareFile(context: Context, path: String) {
        val file = File(path)
        when {
            file.exists() -> {
                val sendIntent = Intent(Intent.ACTION_SEND)
                // getUriForFile needs the authority of a FileProvider declared in the manifest and
                // a path its config covers; otherwise it throws IllegalArgumentException.
                val shareFileUri = FileProvider.getUriForFile(context, "com.calrivo.photosmeasure.privacy", file)
                context.grantUriPermission("com.calrivo.photosmeasure", shareFileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                sendIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri)
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                sendIntent.type = "*/*"
                // This assignment replaces the flags added above, so the read grant is OR-ed in
                // again. NEW_TASK allows starting from a non-Activity context.
                sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                // Starts the share directly, with no chooser; if no app can receive it, this
                // throws ActivityNotFoundException.
                context.startActivity(sendIntent)
            }

            else -> {
                // A missing file only shows a short toast; nothing is thrown.
                Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * walk() also yields the folder itself at depth 0, so whether it appears depends on
     * ExcludeFileFilter.
     */
    fun listDirectChildren(file: File): List<File> {
        val result = mutableListOf<File>()
        // maxDepth(1) stops at the folder's own entries. The walk is top-down, so the folder, if
        // the filter keeps it, comes first.
        file.walk().maxDepth(1).filter(ExcludeFileFilter(file)).forEach {
            result.add(it)
        }
        return result
    }

    /**
     * showType must be "folder", "file" or "all"; any other value yields an empty list. The start
     * folder is depth 0.
     */
    fun searchFiles(context: Context, filePath: String, maxDepth: Int, showType: String): List<SearchBean> {
        val result = mutableListOf<SearchBean>()
        val walk = File(filePath).walk()
        // maxDepth 2 reaches children and grandchildren. The filter only drops entries from the
        // results; the walk still descends into rejected folders.
        walk.maxDepth(maxDepth).filter(ExcludePathFilter(filePath)).forEach {
            // Folders get a fresh SearchBean filled from the File itself, with text set to just
            // "/" plus the name.
            if (it.isDirectory && (showType == "folder" || showType == "all")) {
                val info = SearchBean()
                info.itemData.isDir = it.isDirectory
                info.itemData.lastModified = Date(it.lastModified())
                info.itemData.title = it.name
                info.filePath = it.absolutePath
                info.text = "/${it.name}"
                info.isDirectory = true
                result.add(info)
            } else if (!it.isDirectory && (showType == "file" || showType == "all")) {
                val info = SearchBean()
                // Files for which infoFrom returns null are left out.
                val itemData = PMProjectItemData.infoFrom(it.absolutePath)
                if (itemData != null) {
                    info.itemData = itemData
                    info.filePath = it.absolutePath
                    // Parent path relative to the default folder: parent "/root/p/a" with default
                    // "/root/p" gives "/a/".
                    info.text = it.parentFile!!.absolutePath.replace(PMDataManager.defaultFolderPath(context), "", false) + "/"
                    info.isDirectory = false
                    result.add(info)
                }
            }
        }
        return result
    }

    fun showNewFolderDialog(context: Context, path: String, callback: PathCallback?) {
        // The handler gets the target path and the callback; the OK button's listener gets it
        // together with the text field.
        val listener = NewFolderHandler(context, path, callback)
        val editText = EditText(context)
        editText.hint = context.getString(R.string.project_create_folder_text)
        // 20 dp to pixels: at density 2.0, 20*2+0.5 = 40.5, which toInt() truncates to 40.
        val padding = context.resources.displayMetrics.density * 20.0f + 0.5f
        editText.setPadding(padding.toInt(), padding.toInt(), padding.toInt(), padding.toInt())
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.project_create_folder_title))
        builder.setView(editText)
        builder.setPositiveButton(context.getString(R.string.ok), ConfirmInputListener(listener, editText, context))
        // AlertDialog buttons dismiss the dialog after their listener runs, so the empty listener
        // simply closes it.
        builder.setNeutralButton(context.getString(R.string.cancel), NoOpClickListener)
        val dialog = builder.create()
        // Only the buttons or the back key close it; a touch outside does not.
        dialog.setCanceledOnTouchOutside(false)
        // Keeps the navigation bar hidden while the dialog shows. window is non-null once create()
        // has run.
        dialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        dialog.show()
    }

    fun closeQuietly(closeable: Closeable?) {
        // A null closeable is skipped, and any Exception from close is swallowed, while Errors
        // still propagate.
        try {
            closeable?.close()
        } catch (e: Exception) {
        }
    }

    /**
     * The result hook for the new-folder dialog, where it may be passed as null.
     */
    interface PathCallback {
        fun onResult(path: String)
    }
}
