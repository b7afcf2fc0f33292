/*
 * Gathers project entries from .info files on disk into ShareBean records and orders them newest
 * first or by name, following the saved app_share_data preference. It also exports images as a PDF
 * or into the media store. The object keeps one shared list: the first getProjectItemData overload
 * clears and refills it, the second appends to it and then drops duplicates, and sort reorders it.
 * projectFilesAtPath and the export methods leave that list alone.
 */
package com.calrivo.photosmeasure.modelmanager

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.print.PrintAttributes
import android.provider.MediaStore
import android.util.Log
import app.common.AppKey
import app.ui.ShareItemComparator
import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.bean.ShareBean
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.Date

object PMExportManager {
    var list = mutableListOf<ShareBean>()

    fun sort() {
        val context = PMApplication.getBaseContext()
        // A missing preference counts as "time"; any value other than "time" or "name" leaves the
        // order unchanged.
        val type =
            context.getSharedPreferences("app_share_data", Context.MODE_PRIVATE)
                .getString(AppKey.Order_By_Sort.value, "time") as String
        if (type == "time") {
            list = orderByDate(list)
        } else if (type == "name") {
            list = orderByName(list)
        }
    }

    /**
     * A plain item adds its own .info entry with folderPath set to filePath. A directory item is
     * searched at every depth, and each .info file found gets its own parent folder as folderPath.
     * Items whose info cannot be read, so that infoFrom returns null, are dropped.
     */
    fun getProjectItemData(itemData: List<PMProjectItemData>, filePath: String): List<ShareBean> {
        list.clear()
        itemData.forEach {
            if (it.isDir) {
                val file = File(it.displayPath(filePath))
                val infoFiles =
                    file.walk().maxDepth(Integer.MAX_VALUE).filter { it.isFile && it.extension == "info" }.toList()
                infoFiles.forEach {
                    val shareBean = ShareBean()
                    shareBean.folderPath = it.parent!!
                    val data = PMProjectItemData.infoFrom(it.absolutePath)
                    if (data != null) {
                        shareBean.itemData = data
                        list.add(shareBean)
                    }
                }
            } else {
                val shareBean = ShareBean()
                shareBean.folderPath = filePath
                val data = PMProjectItemData.infoFrom(it.infoFile(filePath))
                if (data != null) {
                    shareBean.itemData = data
                    list.add(shareBean)
                }
            }
        }
        return list
    }

    /**
     * Every item is resolved against the first bean's folderPath, so an empty list throws at
     * get(0), and items from other folders are resolved against that one path.
     */
    fun getProjectItemData(itemData: List<ShareBean>): List<ShareBean> {
        val filePath: String = itemData.get(0).folderPath
        itemData.forEach {
            if (it.itemData.isDir) {
                val file = File(it.itemData.displayPath(filePath))
                val infoFiles =
                    file.walk().maxDepth(Integer.MAX_VALUE).filter { it.isFile && it.extension == "info" }.toList()
                infoFiles.forEach {
                    val shareBean = ShareBean()
                    shareBean.folderPath = it.parent!!
                    val data = PMProjectItemData.infoFrom(it.absolutePath)
                    if (data != null) {
                        shareBean.itemData = data
                        list.add(shareBean)
                    }
                }
            } else {
                val shareBean = ShareBean()
                shareBean.folderPath = filePath
                val data = PMProjectItemData.infoFrom(it.itemData.infoFile(filePath))
                if (data != null) {
                    shareBean.itemData = data
                    list.add(shareBean)
                }
            }
        }
        // Duplicates are removed by ShareBean equality, keeping the first occurrence, after the
        // new entries were appended to whatever the list already held.
        list=list.distinct().toMutableList()
        return list
    }
    fun orderByDate(list: MutableList<ShareBean>):MutableList<ShareBean>
    {
         // Sorts a copy newest first and leaves the argument untouched. With times 100 and 200 the
         // difference is -100 and compare returns 1, so the 200 entry comes first.
         return list.toTypedArray().apply {
            Arrays.sort(this, object : Comparator<ShareBean> {
                override fun equals(other: Any?): Boolean = true

                override fun compare(data1: ShareBean, data2: ShareBean): Int {
                    val time = data1.itemData.lastModified.time - data2.itemData.lastModified.time
                    return if (time > 0) -1 else if (time == 0L) 0 else 1
                }
            })
        }.toMutableList()
    }

    fun orderByName(list: MutableList<ShareBean>):MutableList<ShareBean>
    {
        return try {
            // Sorts the given list in place; if the comparator throws, the result falls back to
            // date order instead.
            Collections.sort(list, ShareItemComparator(false))
            list
        } catch (e: Exception) {
            orderByDate(list)
        }
    }

    fun projectFilesAtPath(path: String, depth: Int): MutableList<ShareBean> {
        val file = File(path)
        // Keeps .info files and anything that is not a file, such as folders, down to depth
        // levels, and leaves out the starting folder itself.
        val entries =
            file.walk().maxDepth(depth).filter { (it.extension == "info" || !it.isFile) && it.path != path }.toList()
        val list: MutableList<ShareBean> = mutableListOf()
        entries.forEach {
            try {
                var itemData: PMProjectItemData? = null
                if (it.isDirectory) {
                    // A folder has no .info file, so its entry is built from the folder's name and
                    // modification time.
                    itemData = PMProjectItemData()
                    itemData.apply {
                        isDir = it.isDirectory
                        lastModified = Date(it.lastModified())
                        title = it.name
                    }
                } else {
                    itemData = PMProjectItemData.infoFrom(it.absolutePath)
                }
                if (itemData != null) {
                    val shareBean = ShareBean()
                    // folderPath is always the starting path, even for entries found in nested
                    // folders.
                    shareBean.folderPath = path
                    shareBean.itemData = itemData
                    list.add(shareBean)
                }
            } catch (e: Exception) {
                Log.d("PMDataManager", "${e.message}")
            }
        }
        val context = PMApplication.getBaseContext()
        val type =
            context.getSharedPreferences("app_share_data", Context.MODE_PRIVATE)
                .getString(AppKey.Order_By_Sort.value, "time") as String
        if (type == "time") {
            return orderByDate(list)
        } else if (type == "name") {
            return orderByName(list)
        }
        return list
    }


    fun saveBitmapForPdf(
        bitmapPaths: List<String>,
        appDir: String,
        name: String,
        listener: PdfExportProgress
    ): File {
        val pdfDocument = PdfDocument()
        // Each decodable image becomes one page at A4 width in points (mils times 72 / 1000, about
        // 595), with the height following the aspect ratio. A 1190 by 1684 image is scaled by 0.5
        // onto a 595 by 842 page.
        for ((i, path) in bitmapPaths.withIndex()) {
            val bitmap = BitmapFactory.decodeFile(path)
            if (bitmap != null) {
                try {
                    val outWidth = PrintAttributes.MediaSize.ISO_A4.widthMils * 72 / 1000
                    val scale = outWidth.toFloat() / bitmap.width
                    val outHeight = (bitmap.height * scale).toInt()
                    val matrix = Matrix()
                    matrix.postScale(scale, scale)
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    // The page number is the source index i, so an undecodable image leaves a gap
                    // in the page numbers.
                    val page = pdfDocument.startPage(
                        PdfDocument.PageInfo.Builder(
                            outWidth,
                            outHeight, i
                        ).create()
                    )
                    val canvas = page.canvas
                    canvas.drawBitmap(bitmap, matrix, paint)
                    pdfDocument.finishPage(page)
                } catch (e: Exception) {
                } finally {
                    // Progress is reported in finally, and also for undecodable images, so it is
                    // called once per path with values 1 to bitmapPaths.size even when a page
                    // fails.
                    listener.progress(i + 1)
                }
            } else {
                listener.progress(i + 1)
            }
        }
        // The file is returned even if writing failed, in which case it may be missing or
        // incomplete.
        val file = File(appDir, name)
        listener.pdfWriteStarted()
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            pdfDocument.writeTo(fos)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Runs even when writing fails, so pdfWriteStarted is always followed by pdfWriteFinished.
            pdfDocument.close()
            listener.pdfWriteFinished()
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return file
    }

    /**
     * Callbacks come in order: progress for every path, then pdfWriteStarted, then
     * pdfWriteFinished, all on the thread that called saveBitmapForPdf.
     */
    interface PdfExportProgress {
        fun progress(progress: Int);
        fun pdfWriteStarted()
        fun pdfWriteFinished()
    }

    // 将图片以PNG格式保存到系统相册
    fun saveBitmap(context: Context, bitmap: Bitmap) {
        try {
            // The ContentValues stay empty, so the inserted image row is given no display name or
            // MIME type.
            val values = ContentValues()
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // A null uri from insert means nothing is written and nothing is reported. A null
            // stream throws inside the try and is only printed.
            uri?.let {
                context.contentResolver.openOutputStream(it)!!.use { output ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
