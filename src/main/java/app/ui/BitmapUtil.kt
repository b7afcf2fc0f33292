/*
 * Renders a view into a bitmap and writes bitmaps out as JPEG, either to a path on disk or to the
 * shared image collection. The two save methods differ only in where the compressed bytes go. The
 * gallery save also reports success or failure with a toast.
 */
package app.ui

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.view.View
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.model.ImageRealSizeModel
import java.io.File
import java.io.FileOutputStream

object BitmapUtil {
    fun createScaledViewBitmap(view: View, scale: Float, imageRealSizeModel: ImageRealSizeModel): Bitmap {
        // The bitmap takes the model's size, not the view's, and the translate shifts the view so
        // the chosen region starts at the origin.
        var bitmap = Bitmap.createBitmap(imageRealSizeModel.width, imageRealSizeModel.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.translate(imageRealSizeModel.translateX, imageRealSizeModel.translateY)
        view.draw(canvas)
        canvas.save()
        canvas.restore()
        if(scale != 1f){
            // Only resizes when asked: a 1000x800 model at scale 0.5 becomes 500x400.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, (imageRealSizeModel.width * scale).toInt(), (imageRealSizeModel.height * scale).toInt())
        }
        return bitmap
    }

    fun saveBitmapToFile(bitmap: Bitmap, filePath: String, quality: Int){
        val file = File(filePath)
        // An existing file is overwritten; otherwise its parent folders and the file are created
        // first.
        val stream = if(file.exists()){
            FileOutputStream(file)
        }else{
            val directory = file.parentFile!!
            directory.mkdirs()
            file.createNewFile()
            FileOutputStream(file)
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        stream.flush()
        stream.close()
    }

    fun saveBitmapToGallery(bitmap: Bitmap, context: Context, quality: Int){
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
        // If the media store returns no entry, nothing is written and no toast is shown.
        uri ?: return
        context.contentResolver.openOutputStream(uri).use {
            val result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality,it!!)
            if(result){
                CommonToast.show3(context, R.string.save_success, 2000)
            }else{
                CommonToast.show3(context, R.string.save_error, 2000)
            }
        }
    }
}
