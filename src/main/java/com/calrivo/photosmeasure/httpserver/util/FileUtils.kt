/*
 * Stateless helpers that turn a byte count into a short readable size and check whether external
 * storage is mounted and writable.
 */
package com.calrivo.photosmeasure.httpserver.util

import android.annotation.SuppressLint
import android.os.Environment
import java.io.File
import java.text.DecimalFormat
import kotlin.math.pow

object FileUtils {

    /**
     * 文件大小格式化
     */
    @SuppressLint("DefaultLocale")
    fun formatFileSize(size: Long): String {
        // Zero and negative sizes return "0" with no unit, which also keeps log10 away from
        // non-positive input.
        if (size <= 0) return "0"
        @SuppressLint("DefaultLocale")
        val formatToSize = DecimalFormat("#,##0.##")
        val units = arrayOf("b", "kb", "M", "G", "T")
        // The unit index is the floor of log base 1024 of size; for example, 1536 gives 1.05, so
        // index 1, and 1536/1024 formats as "1.5 kb".
        val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
        return formatToSize.format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    /**
     * @return 外部存储是否可写
     */
    fun storageAvailable(): Boolean {
        // True only when the state is MEDIA_MOUNTED and the external storage root reports itself
        // writable.
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED && File(
            Environment.getExternalStorageDirectory().absolutePath
        ).canWrite()
    }

}
