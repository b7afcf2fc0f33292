package com.calrivo.photosmeasure.httpserver.controller

import android.content.Context
import android.text.TextUtils
import androidx.databinding.a_2
import app.common.AppKey
import app.common.EventType
import app.listeners.MiscUtils
import app.ui.ExcludeFileFilter
import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.httpserver.model.FileInfo
import com.calrivo.photosmeasure.httpserver.util.TimeUtils
import http.HttpRequest
import http.HttpResponse
import http.HttpResult
import http.ServerResponse
import cookie.Cookie
import multipart.UploadedFile
import util.MediaType
import eventbus.EventBus
import body.ErrorResult
import body.FileResult
import body.JsonResult
import java.io.File
import java.io.IOException

class FileManagerController {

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
    fun deleteFile(response: HttpResponse, path:String): HttpResult {
        var tooleFolder: File? = File(PMApplication.Startup.getContext().getExternalFilesDir(AppKey.BACKUP_RESTORE_FLODER.value)!!.absolutePath)
        if(!tooleFolder!!.exists()) {
            tooleFolder!!.mkdirs()
        }
        val baseFolder: File = tooleFolder
        tooleFolder = File(tooleFolder.absolutePath+ "/" + path)
        if (isInside(baseFolder, tooleFolder) && tooleFolder!!.exists()) {
            tooleFolder!!.delete()
            (response as ServerResponse).connection.setStatus(200)
        }else {
            (response as ServerResponse).connection.setStatus(500)
        }

        return JsonResult("{}")
    }

    fun download(response: HttpResponse, path:String): HttpResult {
        val folderType: String=a_2.p(PMApplication.Startup.getContext(),AppKey.SERVER_FLODER.value, "backup") as String
        var tooleFolder: File? = File(PMApplication.Startup.getContext().getExternalFilesDir(folderType)!!.absolutePath)
        if(!tooleFolder!!.exists()) {
            tooleFolder!!.mkdirs()
        }
        val file = File(MiscUtils.concat(tooleFolder!!.absolutePath, path))

        try {
            if (file.isFile && isInside(tooleFolder!!, file)) {
                if(file.exists()) {
                    val result = FileResult(file)
                    val response = response as ServerResponse
                    response.connection.setStatus(200)
                    response.connection.setHeader("Accept-Ranges", "bytes")
                    response.connection.setHeader("Content-Disposition", "attachment;fileName=" + file.name)
                    response.connection.setHeader("Expires", "0")
                    response.connection.setHeader("Cache-Control", "no-cache")
                    if(folderType.equals(AppKey.BACKUP_RESTORE_FLODER.value)){
                        a_2.B(PMApplication.Startup.getContext(), AppKey.BACKUP_TIME.value, TimeUtils.getTime(PMApplication.Startup.getContext()))
                        EventBus.getDefault().post(EventType.valueOf(EventType.BACKUP_TIME.type))
                    }

                    return result
                }else {
                    (response as ServerResponse).connection.setStatus(500)
                    return ErrorResult("文件不存在或已经删除", MediaType.TEXT_PLAIN)
                }
            }else {
                (response as ServerResponse).connection.setStatus(500)
                return ErrorResult("文件不存在或已经删除", MediaType.TEXT_PLAIN)
            }
        } catch (e: Exception) {
            (response as ServerResponse).connection.setStatus(500)
            return ErrorResult("下载文件异常：" + e.message, MediaType.TEXT_PLAIN)
        }

    }


    fun getFileList(response: HttpResponse, path:String): List<FileInfo> {
        val folderType: String=PMApplication.Startup.getContext().getSharedPreferences("app_share_data",
            Context.MODE_PRIVATE).getString(AppKey.SERVER_FLODER.value, "backup") as String
        var tooleFolder: File? = File(PMApplication.Startup.getContext().getExternalFilesDir(folderType)!!.absolutePath)
        if(!tooleFolder!!.exists()) {
            tooleFolder!!.mkdirs()
        }

        val response = response as ServerResponse
        response.connection.setHeader("Expires", "0")
        response.connection.setHeader("Cache-Control", "no-cache")
        var startFile: File
        if(TextUtils.isEmpty(path)){
            startFile = File(tooleFolder!!.absolutePath)
        } else {
            startFile = File(tooleFolder!!.absolutePath + "/" + path)
        }
        val list=  mutableListOf<FileInfo>()
        if (!isInside(tooleFolder!!, startFile) || !startFile!!.isDirectory) {
            return list
        }
        val childList=  mutableListOf<File>()
        for (current in startFile!!.walk().maxDepth(1).filter(ExcludeFileFilter(startFile!!))) {
            childList.add(current)
        }
        if (childList!!.isEmpty()) {
            return list
        }

        for(childFile in childList){
            if (childFile.isFile){
                val fileInfo = FileInfo()
                fileInfo.name = childFile.name
                val relativePath = childFile.getAbsolutePath()!!.substring(
                    tooleFolder!!.getAbsolutePath().length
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
        session.setAttribute("USER.LOGIN.SIGN", true)
        val cookie = Cookie("account", "$account=$password")
        (response as ServerResponse).addCookie(cookie)
        return "Login successful."
    }

    fun upload(response: HttpResponse, path:String, file: UploadedFile): HttpResult {
        val folderType: String=a_2.p(PMApplication.Startup.getContext(),AppKey.SERVER_FLODER.value, "backup") as String
        var tooleFolder: File? = File(PMApplication.Startup.getContext().getExternalFilesDir(folderType)!!.absolutePath)
        if(!tooleFolder!!.exists()) {
            tooleFolder!!.mkdirs()
        }
        val destFile = File(MiscUtils.concat(tooleFolder!!.absolutePath, path))

        try {
            val targetFile = File(destFile!!, file.getFileName())
            if (destFile!!.isDirectory() && isInside(tooleFolder!!, destFile) && isInside(tooleFolder!!, targetFile)) {
                if(destFile!!.exists()) {
                    file.saveTo(targetFile)
                    EventBus.getDefault().post(EventType.valueOf(EventType.RESTORE_SUCCESS.type))

                    if (folderType.equals(AppKey.RESTORE_BACKUP_FLODER.value)) {
                        a_2.B(PMApplication.Startup.getContext(), AppKey.RESTORE_TIME.value, TimeUtils.getTime(PMApplication.Startup.getContext()))
                        EventBus.getDefault().post(EventType.valueOf(EventType.RESTORE_TIME.type))
                    }
                }else {
                    (response as ServerResponse).connection.setStatus(500)
                }
            }else{
                (response as ServerResponse).connection.setStatus(500)
            }
        }catch (e:Exception){
            (response as ServerResponse).connection.setStatus(500)
        }
        return JsonResult("{}")
    }

}
