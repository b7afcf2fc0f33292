/*
 * Implements the file-manager endpoints over one base folder under the app's external files
 * directory, named by the SERVER_FLODER preference with "backup" as the default. Each handler
 * rebuilds the base, creating it if missing, and appends the client's relative path. It only acts
 * when isInside confirms the result stays within the base. Outcomes are reported through the HTTP
 * status, and downloads and uploads can stamp backup or restore times and post them on the default
 * EventBus.
 */
package com.calrivo.photosmeasure.httpserver.controller

import android.content.Context
import android.text.TextUtils
import androidx.databinding.AppPreferences
import app.common.AppKey
import app.common.EventType
import app.listeners.concat
import app.ui.ExcludeFileFilter
import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.httpserver.component.LoginInterceptor
import com.calrivo.photosmeasure.httpserver.model.FileInfo
import com.calrivo.photosmeasure.httpserver.util.TimeUtils
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.ResponseBody
import com.yanzhenjie.andserver.http.cookie.Cookie
import com.yanzhenjie.andserver.http.multipart.MultipartFile
import com.yanzhenjie.andserver.util.MediaType
import org.greenrobot.eventbus.EventBus
import com.yanzhenjie.andserver.framework.body.StringBody
import com.yanzhenjie.andserver.framework.body.FileBody
import com.yanzhenjie.andserver.framework.body.JsonBody
import java.io.File
import java.io.IOException

class FileManagerController {

    /**
     * Both files are resolved canonically, which settles "..", "." and symbolic links, and then
     * the target's parents are climbed. E.g. base /d/backup and target /d/backup/a/../../x resolve
     * to /d/x, whose parents never equal the base, so the result is false. The base itself counts
     * as inside, and an IOException yields false.
     */
    private fun isInside(base: File, target: File): Boolean {
        return try {
            val basePath = base.canonicalFile
            var current: File? = target.canonicalFile
            while (current != null) {
                if (current == basePath) return true
                current = current.parentFile
            }
            false
        } catch (e: IOException) {
            false
        }
    }

    @Throws(Exception::class)
    fun deleteFile(response: HttpResponse, path:String): ResponseBody {
        // getExternalFilesDir returns null when external storage is unavailable, and then the !!
        // throws before anything is touched.
        var file = File(PMApplication.getBaseContext().getExternalFilesDir(AppPreferences.get(PMApplication.getBaseContext(), AppKey.SERVER_FLODER.value, "backup") as String)!!.absolutePath)
        if(!file.exists()) {
            file.mkdirs()
        }
        val baseFolder: File = file
        file = File(file.absolutePath+ "/" + path)
        // A delete only happens for an existing path inside the base. A failed delete and a
        // rejected path both give 500, and the body is always "{}".
        if (isInside(baseFolder, file) && file.exists()) {
            response.setStatus(if (file.delete()) 200 else 500)
        }else {
            response.setStatus(500)
        }

        return JsonBody("{}")
    }

    fun download(response: HttpResponse, path:String): ResponseBody {
        val folderType: String=AppPreferences.get(PMApplication.getBaseContext(),AppKey.SERVER_FLODER.value, "backup") as String
        val serverFolder = File(PMApplication.getBaseContext().getExternalFilesDir(folderType)!!.absolutePath)
        if(!serverFolder.exists()) {
            serverFolder.mkdirs()
        }
        val file = File(serverFolder.absolutePath.concat(path))

        try {
            if (file.isFile && isInside(serverFolder, file)) {
                if(file.exists()) {
                    val result = FileBody(file)
                    response.setStatus(200)
                    response.setHeader("Accept-Ranges", "bytes")
                    response.setHeader("Content-Disposition", "attachment;fileName=" + file.name)
                    response.setHeader("Expires", "0")
                    response.setHeader("Cache-Control", "no-cache")
                    // A download from the backup-restore folder counts as a backup, so its time is
                    // stored and BACKUP_TIME is posted before the file is returned.
                    if(folderType.equals(AppKey.BACKUP_RESTORE_FLODER.value)){
                        AppPreferences.put(PMApplication.getBaseContext(), AppKey.BACKUP_TIME.value, TimeUtils.getTime(PMApplication.getBaseContext()))
                        EventBus.getDefault().post(EventType.BACKUP_TIME)
                    }

                    return result
                }else {
                    response.setStatus(500)
                    return StringBody("文件不存在或已经删除", MediaType.TEXT_PLAIN)
                }
            }else {
                response.setStatus(500)
                return StringBody("文件不存在或已经删除", MediaType.TEXT_PLAIN)
            }
        } catch (e: Exception) {
            response.setStatus(500)
            return StringBody("下载文件异常：" + e.message, MediaType.TEXT_PLAIN)
        }

    }


    fun getFileList(response: HttpResponse, path:String): List<FileInfo> {
        // Unlike the other handlers, this one reads the folder name straight from the
        // "app_share_data" shared preferences.
        val folderType: String=PMApplication.getBaseContext().getSharedPreferences("app_share_data",
            Context.MODE_PRIVATE).getString(AppKey.SERVER_FLODER.value, "backup") as String
        val serverFolder = File(PMApplication.getBaseContext().getExternalFilesDir(folderType)!!.absolutePath)
        if(!serverFolder.exists()) {
            serverFolder.mkdirs()
        }

        response.setHeader("Expires", "0")
        response.setHeader("Cache-Control", "no-cache")
        var startFile: File
        if(TextUtils.isEmpty(path)){
            startFile = File(serverFolder.absolutePath)
        } else {
            startFile = File(serverFolder.absolutePath + "/" + path)
        }
        val list=  mutableListOf<FileInfo>()
        // A path that escapes the base, does not exist or names a file yields an empty list, not
        // an error status.
        if (!isInside(serverFolder, startFile) || !startFile.isDirectory) {
            return list
        }
        val childList=  mutableListOf<File>()
        // walk with maxDepth(1) yields startFile itself plus its direct children. The isFile check
        // below drops the directory itself and any subfolders.
        for (current in startFile.walk().maxDepth(1).filter(ExcludeFileFilter(startFile))) {
            childList.add(current)
        }
        if (childList.isEmpty()) {
            return list
        }

        for(childFile in childList){
            if (childFile.isFile){
                val fileInfo = FileInfo()
                fileInfo.name = childFile.name
                // The path is relative to the base folder, not to startFile. For example, base
                // /x/backup and child /x/backup/sub/a.zip give /sub/a.zip.
                val relativePath = childFile.getAbsolutePath().substring(
                    serverFolder.getAbsolutePath().length
                )

                fileInfo.path = relativePath
                fileInfo.size = childFile.length()
                list.add(fileInfo)
            }

        }

        return list
    }

    fun login(request: HttpRequest, response: HttpResponse, account: String, password: String): String {
        val session = request.validSession
        // Marks the session with LoginInterceptor.LOGIN_ATTRIBUTE and stores the account name in a
        // cookie.
        session.setAttribute(LoginInterceptor.LOGIN_ATTRIBUTE, true)
        response.addCookie(Cookie("account", account))
        return "Login successful."
    }

    fun upload(response: HttpResponse, path:String, file: MultipartFile): ResponseBody {
        val folderType: String=AppPreferences.get(PMApplication.getBaseContext(),AppKey.SERVER_FLODER.value, "backup") as String
        val serverFolder = File(PMApplication.getBaseContext().getExternalFilesDir(folderType)!!.absolutePath)
        if(!serverFolder.exists()) {
            serverFolder.mkdirs()
        }
        val destFolder = File(serverFolder.absolutePath.concat(path))

        try {
            val targetFile = File(destFolder, file.filename)
            // The target is checked separately because the client's filename could itself contain
            // ".." and leave the folder even when destFolder is inside.
            if (destFolder.isDirectory() && isInside(serverFolder, destFolder) && isInside(serverFolder, targetFile)) {
                if(destFolder.exists()) {
                    file.transferTo(targetFile)
                    // RESTORE_SUCCESS is posted for every stored upload, whatever the folder. Only
                    // the restore-backup folder also gets a RESTORE_TIME stamp.
                    EventBus.getDefault().post(EventType.RESTORE_SUCCESS)

                    if (folderType.equals(AppKey.RESTORE_BACKUP_FLODER.value)) {
                        AppPreferences.put(PMApplication.getBaseContext(), AppKey.RESTORE_TIME.value, TimeUtils.getTime(PMApplication.getBaseContext()))
                        EventBus.getDefault().post(EventType.RESTORE_TIME)
                    }
                }else {
                    response.setStatus(500)
                }
            }else{
                response.setStatus(500)
            }
        }catch (e:Exception){
            response.setStatus(500)
        }
        return JsonBody("{}")
    }

}
