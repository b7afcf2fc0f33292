/*
 * Starts camera capture or gallery picking, then copies the result to one fixed photo.jpg in the
 * app's picture folder and opens the picture editor on it. launchPicker must run first with an
 * Activity context. Its request code is the ImageSource code, which handleActivityResult later
 * matches. Both methods build the same path. The camera writes straight to the file the editor
 * reads, while album picks are decoded and saved again there. Each import overwrites the previous
 * photo.jpg.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import app.common.AppKey
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.PictureEditActivity
import java.io.File
import java.io.IOException

object ImageImporter {
    fun launchPicker(context: Context, type: ImageSource) {
        val state = Environment.getExternalStorageState()
        if (state == Environment.MEDIA_MOUNTED) {
            val intent = when (type) {
                ImageSource.CAMERA -> {
                    val dir = AppKey.PICTURE_SAVED.value
                    // The folder is created if missing so the camera has a place to write its
                    // output.
                    val cameraDir = context.getExternalFilesDir(dir)!!.absolutePath
                    val cameraFolder = File(cameraDir)
                    if (!cameraFolder.exists()) {
                        cameraFolder.mkdirs()
                    }
                    val photoFile = "$cameraDir/photo.jpg"
                    // getUriForFile throws if this authority does not match a configured
                    // FileProvider.
                    val imageUri = FileProvider.getUriForFile(context, "com.calrivo.photosmeasure.privacy", File(photoFile))
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                        putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                        // Lets the camera app write to the content Uri.
                        flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    }
                }

                else -> Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                    setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                }
            }
            (context as Activity).startActivityForResult(intent, type.code)
        } else {
            // Shown instead of launching anything when external storage is not mounted.
            CommonToast.show(context, R.string.no_sd, 2000)
        }
    }

    /**
     * Returns true only when the editor was started. A cancelled result, an unknown request code,
     * an unreadable image or a failed save all return false.
     */
    fun handleActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?, projectPath: String?): Boolean {
        var opened = false
        // A non-OK result gives an empty path, so the editor is skipped.
        val imagePath: String = if (Activity.RESULT_OK != resultCode) {
            ""
        } else when (requestCode) {
            ImageSource.CAMERA.code -> {
                val dirPath = context.getExternalFilesDir(AppKey.PICTURE_SAVED.value)!!.absolutePath
                File(dirPath).apply { if (!exists()) mkdirs() }
                // The path is returned without checking that the camera actually wrote the file.
                dirPath + "/photo.jpg"
            }

            ImageSource.ALBUM.code -> {
                val imageUri = data?.data
                val bitmap = if (imageUri != null) {
                    // A null stream or undecodable data leaves bitmap null, which returns false
                    // below.
                    context.contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it) }
                } else {
                    null
                }
                val dirPath = context.getExternalFilesDir(AppKey.PICTURE_SAVED.value)!!.absolutePath
                File(dirPath).apply { if (!exists()) mkdirs() }
                val imagePath = "$dirPath/photo.jpg"
                if (bitmap != null) {
                    try {
                        // Saves the image again at quality 100. For example, requestCode 2 with
                        // RESULT_OK and a readable image gives dirPath/photo.jpg and then returns
                        // true.
                        BitmapUtil.saveBitmapToFile(bitmap, imagePath, 100)
                    } catch (e: IOException) {
                        Log.e("ImageImporter", e.message ?: "")
                        return false
                    }
                } else return false
                imagePath
            }

            else -> return false
        }
        if (!TextUtils.isEmpty(imagePath)) {
            Intent(context, PictureEditActivity::class.java).apply {
                if (projectPath != null) {
                    putExtra("projectPath", projectPath)
                }
                putExtra("picturePath", imagePath)
                (context as Activity).startActivityForResult(this, 3)
            }
            opened = true
        }
        return opened
    }

    enum class ImageSource(val code: Int) {
        CAMERA(1), ALBUM(2)
    }
}
