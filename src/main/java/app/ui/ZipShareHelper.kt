/*
 * Packs project items into one zip file and optionally shares it. Any old archive at that path is
 * deleted first. Folders are added whole from atPath plus the item title, and other items
 * contribute their info, image, project and thumbnail files. With share set, the archive is sent
 * through an ACTION_SEND intent via FileProvider.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.calrivo.photosmeasure.modelmanager.PMProjectItemData
import net.lingala.zip4j.ZipFile
import java.io.File
import java.io.IOException

object ZipShareHelper {
    @Throws(IOException::class)
    fun zipAndShare(
        context: Context,
        resFileList: List<PMProjectItemData>,
        atPath: String,
        zipFile:String,
        share:Boolean = true
    ) {
        var fileZip = File(zipFile)
        if(fileZip.exists())
            // Without this delete, entries would be added to the previous archive.
            fileZip.delete()
        for (item in resFileList) {
            if(item.isDir)
            {

                        val path = atPath+"/"+item.title
                        // zip4j checks that the folder exists, is a directory and is readable, and
                        // refuses to update a split archive.
                        ZipFile(zipFile).addFolder(File(path))

            }else{
                        // A new ZipFile is built for each file, but all of them target the same
                        // zipFile path.
                        var file = item.infoFile(atPath);
                        // Errors from zip4j propagate to the caller, leaving a partly built
                        // archive.
                        ZipFile(zipFile).addFile(File(file))
                        file = item.imageFile(atPath);
                        ZipFile(zipFile).addFile(File(file))
                        file = item.projectFile(atPath);
                        ZipFile(zipFile).addFile(File(file))
                        file = item.thumbFile(atPath);
                        ZipFile(zipFile).addFile(File(file))
            }

        }

        if(share) {

                fileZip = File(zipFile)
                // An empty item list adds nothing, so no archive exists and only the toast shows.
                if (fileZip.exists()) {  //分享文件存在的时候
                    var intent = Intent(Intent.ACTION_SEND)
                    var uri = FileProvider.getUriForFile(context, "com.calrivo.photosmeasure.privacy", fileZip)
                    context.grantUriPermission("com.calrivo.photosmeasure", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.type = "*/*"
                    // This assignment replaces the flags added above while keeping the read grant
                    // and starting a new task.
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } else {                    //分享文件不存在的时候
                    Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show()
                }
        }
    }
}
