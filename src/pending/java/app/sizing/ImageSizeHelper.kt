package app.sizing

import android.graphics.RectF
import android.widget.ImageView
import com.calrivo.photosmeasure.model.ImageReaSizeModel

/**
 * Size and offset of the area to capture from the view that holds an image: the whole view when
 * drawings reach outside the picture, else only the picture as the image view shows it.
 */
class ImageSizeHelper {
    fun getSizeModel(imageView: ImageView, includeOutside: Boolean): ImageReaSizeModel {
        val model = ImageReaSizeModel()
        val drawable = imageView.drawable
        if (includeOutside || drawable == null) {
            model.width = imageView.width
            model.height = imageView.height
            return model
        }
        val rect = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        imageView.imageMatrix.mapRect(rect)
        rect.offset((imageView.left + imageView.paddingLeft).toFloat(), (imageView.top + imageView.paddingTop).toFloat())
        model.width = rect.width().toInt()
        model.height = rect.height().toInt()
        model.translateX = -rect.left
        model.translateY = -rect.top
        return model
    }
}
