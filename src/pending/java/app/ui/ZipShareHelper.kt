package app.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.calrivo.photosmeasure.modelmanager.PMProjectItemData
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
        // An existing archive is deleted first, so it holds only this call's entries.
        var fileZip = File(zipFile)
        if(fileZip.exists())
            fileZip.delete()
        for (item in resFileList) {
            // A directory item is added whole as atPath/title. Other items add their info, image,
            // project and thumb files one by one.
            if(item.isDir())
            {

                        val path = atPath+"/"+item.title
                        val zipArchive = f6.a_2(zipFile)
                        val file = File(path)

                        val progressMonitor = n6.n()

                        // The folder must exist, be a directory and be readable, checked in this
                        // order. Each failure throws before anything is added.
                        if (!file.exists()) {
                            throw j6.a_2("folder does not exist")
                        }

                        if (!file.isDirectory) {
                            throw j6.a_2("input folder is not a directory")

                        }

                        if (!file.canRead()) {
                            throw j6.a_2("cannot read input folder")
                        }

                        zipArchive.t()

                        var zipModel = zipArchive.b
                            ?: throw j6.a_2("internal error: zip model is null")
                        // Split archives cannot be updated, so adding stops here.
                        if (zipModel.f) {
                            throw j6.a_2("This is a split archive. Zip file format does not allow updating split/spanned files")
                        }
                        val addFilesTask = q6.g_2(
                            zipModel,
                            zipArchive.d,
                            zipArchive.e,
                            zipArchive.h()
                        )
                        addFilesTask.b(
                            q6.g_2.a_2(
                                file,
                                progressMonitor,
                                zipArchive.l()
                            )
                        )



            }else{
                        // A new f6.a_2 is built for each file, but all of them target the same
                        // zipFile path.
                        var file = item!!.infoFile(atPath);
                        f6.a_2(zipFile).b(File(file))
                        file = item!!.imageFile(atPath);
                        f6.a_2(zipFile).b(File(file))
                        file = item!!.projectFile(atPath);
                        f6.a_2(zipFile).b(File(file))
                        file = item!!.thumbFile(atPath);
                        f6.a_2(zipFile).b(File(file))
            }

        }

        // With share false, the archive is left on disk and not sent.
        if(share) {

                fileZip = File(zipFile)
                if (fileZip.exists()) {  //分享文件存在的时候
                    var intent = Intent(Intent.ACTION_SEND)
                    // The authority must match the declared FileProvider, or getUriForFile throws
                    // IllegalArgumentException.
                    var uri = FileProvider.getUriForFile(context, "com.example.measure.privacy", fileZip)
                    context.grantUriPermission("com.example.measure", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.type = "*/*"
                    // Assigning flags replaces the flag added above with read plus NEW_TASK.
                    // startActivity needs NEW_TASK when the context is not an Activity.
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } else {                    //分享文件不存在的时候
                    Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show()
                }
        }
    }
}
