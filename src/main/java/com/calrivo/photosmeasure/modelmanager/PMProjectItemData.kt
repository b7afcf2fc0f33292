/*
 * Describes one project entry whose ID is the base name of its related files (.projx, .jpg,
 * _export.jpg, _thumb.jpg, .info) inside a caller-given folder. infoFrom loads an entry from its
 * JSON .info file. If that JSON can't be decoded, it deletes the matching files and returns null.
 * modelDataFromProj reads a .projx file, passes its text through AesUtil.decrypt and decodes a
 * PMModel; save writes the entry back as JSON. Parceling writes fields in a fixed order that
 * Creator reads back in the same order.
 */
package com.calrivo.photosmeasure.modelmanager

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.util.Size
import app.ui.AesUtil
import app.ui.CommonToast
import app.ui.ContainsBaseNameFilter
import app.ui.TextFileWriter
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.model.DateSerializer
import com.calrivo.photosmeasure.model.PMModel
import com.calrivo.photosmeasure.model.SizeSerializer
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.util.Date
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keys missing from a decoded JSON take the defaults below; Date and Size use custom serializers.
 */
@Serializable
data class PMProjectItemData(
    var ID: String = "",
    var title: String = "",
    @Serializable(with = DateSerializer::class)
    var lastModified: Date = Date(),
    var isDir:Boolean = false,
    var isLandScape: Boolean = false,
    @Serializable(with = SizeSerializer::class)
    var canvasSize: Size = Size(0, 0),
    var dpi: Float = 2.0f,
    var os: Int = 1,
    var xVersion: Long = 1L
) : Parcelable {

    /**
     * The file helpers join path and ID with a slash, e.g. path "/p" and ID "a1" give
     * "/p/a1.projx".
     */
    fun projectFile(path: String): String {
        return "${path}/${ID}.projx"
    }

    fun imageFile(path: String): String {
        return "${path}/${ID}.jpg"
    }

    fun exportFile(path: String): String {
        return "${path}/${ID}_export.jpg"
    }

    fun thumbFile(path: String): String {
        return "${path}/${ID}_thumb.jpg"
    }

    fun infoFile(path: String): String {
        return "${path}/${ID}.info"
    }



    /**
     * Uses title instead of ID, so this path doesn't match any file the helpers above build.
     */
    fun displayPath(path: String): String {
        return "${path}/${title}"
    }

    /**
     * isDir is not copied and stays false; ID is modelID's string form.
     */
    constructor(model: PMModel) : this() {
        this.ID = model.modelID.toString()
        this.title = model.title
        this.lastModified = model.date
        this.isLandScape = model.isLandScape
        this.canvasSize = model.canvasSize
        this.dpi = model.dpi
        this.os = model.os
        this.xVersion = model.xVersion
    }

    companion object{
        /**
         * Failures opening or reading the file are not caught here; only decode errors are handled
         * below.
         */
        fun infoFrom(file: String): PMProjectItemData? {
            lateinit var jsonString:String
            DataInputStream(FileInputStream(file)).use { inStream ->
                val fileLength = File(file).length()
                // The array length is an Int, so larger files throw before any read.
                if(fileLength > Int.MAX_VALUE) throw IllegalArgumentException()
                val dataArray = ByteArray(fileLength.toInt())
                inStream.readFully(dataArray)
                jsonString = dataArray.toString(Charsets.UTF_8)
            }
            return try {
                // ignoreUnknownKeys lets files with extra keys still decode.
                val json = Json { ignoreUnknownKeys = true }
                json.decodeFromString<PMProjectItemData>(jsonString)
            }catch (ex:Exception){
                // Unreadable info file: delete the matching files in its folder
                val parentPath = File(file).parentFile!!.absolutePath
                // The walk has no depth limit, so matching files in subfolders of the parent
                // folder are deleted too.
                File(parentPath).walk()
                    .maxDepth(Int.MAX_VALUE)
                    .filter(ContainsBaseNameFilter(file))
                    .forEach { it.delete() }
                CommonToast.show(PMApplication.getBaseContext(), R.string.in_proj_item_delete, 5000)
                null
            }
        }

        @JvmField val CREATOR = Creator()
    }

    /**
     * Unlike infoFrom, every failure here, including read and decrypt errors, is only logged and
     * gives null; no files are deleted.
     */
    fun modelDataFromProj(file: String): PMModel? {
        var result: PMModel? = null
        try {
            val readText = DataInputStream(FileInputStream(file)).use { inStream ->
                val fileLength = File(file).length()
                if(fileLength > Int.MAX_VALUE) throw IllegalArgumentException()
                val dataArray = ByteArray(fileLength.toInt())
                inStream.readFully(dataArray)
                return@use dataArray.toString(Charsets.UTF_8)
            }

            val decodedText = AesUtil.decrypt(readText)
            val json = Json { ignoreUnknownKeys = true }
            result = json.decodeFromString<PMModel>(decodedText)
        }catch (ex: Exception){
            Log.e("PMDataManager", ex.message ?: "")
        }
        return  result
    }

    fun save(path: String){
        // Stamps the save time and sets os to 1 before encoding, so the written file always
        // carries both.
        this.lastModified = Date()
        this.os = 1
        // encodeDefaults writes every field even when it equals its default.
        val json = Json { encodeDefaults = true }
        TextFileWriter.writeText(json.encodeToString(this),path)
    }


    override fun describeContents(): Int {
        //为true，对象有文件描述
        //为false，对象没有文件描述
        return 0
    }
    /**
     * Booleans go in as ints 1 or 0; this order must match createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ID)
        out.writeString(title)
        out.writeSerializable(lastModified)
        out.writeInt(if (isDir) 1 else 0)
        out.writeInt(if (isLandScape) 1 else 0)
        out.writeSize(canvasSize)
        out.writeFloat(dpi)
        out.writeInt(os)
        out.writeLong(xVersion)
    }
    class Creator : Parcelable.Creator<PMProjectItemData> {
        /**
         * A null string in the parcel makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel): PMProjectItemData {
            //必须按照写入的顺序读取数据
            return PMProjectItemData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readSize(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PMProjectItemData?> {
            return arrayOfNulls(size)
        }

    }
}
