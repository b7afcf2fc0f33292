/*
 * Copies the content behind a Uri into the app's import folder and reports the outcome as an
 * OperationResult through the optional callback, holding either the copied file's path or an error
 * key. copy() picks a file name, builds the target path, and streams the bytes in 1 KB chunks
 * while watching activity.job for cancellation. It sorts exceptions into permission, space or
 * generic keys. Any run that doesn't reach success deletes the partial file. The callback is
 * invoked synchronously on the thread that calls copy().
 */
package app.listeners

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import app.common.AppKey
import app.ui.OperationResult
import app.ui.ProjectFileUtils
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.ProjectActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class CopyUriToFile(
    private val activity: ProjectActivity,
    private val uri: Uri,
    private val callback: ProjectActivity.ResultCallback?,
) {

    fun copy() {
        activity?.let { activity ->
            uri?.let { fileUri ->
                var uriName = queryFileName(activity.contentResolver, fileUri)
                if (uriName == null) uriName = File(fileUri.toString()).name
                // keep only the last path segment so the copy stays inside the import folder
                uriName = File(uriName).name

                // The !! throws when external storage is unavailable; this runs before the try, so
                // that exception leaves copy() instead of reaching the callback.
                val outputPathName = activity.getExternalFilesDir(AppKey.PROJECT_IMPORT_FOLDER.value+activity.getString(R.string.import_folder_name))!!
                val outputPath = outputPathName.absolutePath
                val outputFolder = File(outputPath)
                if (!outputFolder.exists()) {
                    outputFolder.mkdirs()
                }

                // FileOutputStream overwrites any existing file with this name.
                val path = "$outputPath/$uriName"
                var success = false
                try {
                    val outputStream = FileOutputStream(path)
                    var inputStream: InputStream? = null
                    // file: Uris are opened directly by path; every other scheme goes through the
                    // ContentResolver.
                    if (fileUri.scheme.equals("file", ignoreCase = true)) {
                        inputStream = FileInputStream(fileUri.path)
                    } else {
                        inputStream = activity.contentResolver.openInputStream(fileUri)
                    }

                    val buf = ByteArray(1024)
                    var len: Int
                    // read returns -1 at end of stream, and a chunk can be shorter than 1024
                    // bytes, so only len bytes are written. Cancellation is checked after each
                    // read, before that chunk is written.
                    while ((inputStream!!.read(buf).also { len = it }) != -1) {
                        if(activity.job.isCancelled) break

                        outputStream.write(buf, 0, len)
                    }

                    outputStream.flush()
                    outputStream.close()
                    inputStream.close()

                    // A cancelled copy is reported as a failure with the Operation_cancelled key
                    // and no exception. The return skips success, so finally also runs, but the
                    // file is already gone.
                    if(activity.job.isCancelled) {
                        val file = File(path)
                        if(file.exists()){
                            file.delete()
                        }

                        val result = OperationResult()
                        result.fail(AppKey.Operation_cancelled.value, null)
                        callback?.onResult(result)
                        return
                    }

                    success = true
                    val result = OperationResult()
                    result.succeed(path)
                    callback?.onResult(result)
                } catch (e: Exception) {
                    var key: String = AppKey.Other_Error_ForFile.value
                    val message = e.message?.lowercase()
                    // FileNotFoundException is a subclass of IOException, so it must be matched
                    // first; any other exception keeps Other_Error_ForFile.
                    when (e) {
                        is FileNotFoundException -> {
                            key = if (message?.contains("eacces") == true) AppKey.Not_Permission_ForFile.value else AppKey.Other_Error_ForFile.value
                        }
                        is IOException -> {
                            key = if (message?.contains("enospc") == true) AppKey.Not_Space_ForFile.value else AppKey.Other_Error_ForFile.value
                        }
                        else -> {}
                    }

                    val result = OperationResult()
                    result.fail(key, e)
                    callback?.onResult(result)
                } finally {
                    // an incomplete copy is removed
                    if (!success) {
                        val file = File(path)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the DISPLAY_NAME of the first row, or null when there is no row, the column is null,
     * or the query throws. A null cursor makes the !! throw, which the catch logs, so the result
     * is null.
     */
    private fun queryFileName(contentResolver: ContentResolver, uri: Uri): String? {
        if (uri == null) {
            return null
        }
        var name: String? = null
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(
                uri,
                arrayOf(
                    MediaStore.Images.ImageColumns.DISPLAY_NAME
                ),
                null,
                null,
                null
            )
            if (cursor!!.moveToFirst()) {
                name = if (cursor.isNull(0)) null else cursor.getString(0)
            }
        } catch (e: java.lang.Exception) {
            Log.w(
                "DocumentFile",
                "Failed query: $e"
            )
        } finally {
            ProjectFileUtils.closeQuietly(cursor)
        }
        return name
    }
}
