/*
 * Computes an export rectangle in the parent's coordinates and returns its size and its negated
 * top-left, so drawing the parent shifted by translateX/Y puts that rectangle at the bitmap's
 * origin.
 */
package app.sizing

import android.graphics.RectF
import android.widget.ImageView
import com.calrivo.photosmeasure.model.ImageRealSizeModel

/**
 * Works out which part of the canvas an export takes. The canvas (the image view's parent) is
 * drawn into a bitmap of width x height, shifted by translateX/Y.
 */
class ImageSizeHelper {

    /**
     * With outOfBounds (marks or a label reach past the picture) the export is the whole image
     * view; otherwise it is just the picture as the image view shows it, cut to the view.
     */
    fun getSizeModel(imageView: ImageView, outOfBounds: Boolean): ImageRealSizeModel {
        val model = ImageRealSizeModel()
        val drawable = imageView.drawable
        if (outOfBounds || drawable == null || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            model.width = imageView.width
            model.height = imageView.height
            model.translateX = -imageView.left.toFloat()
            model.translateY = -imageView.top.toFloat()
            return model
        }
        val rect = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        // imageMatrix maps drawable pixels into the view's content area; with no padding, a
        // 400x300 drawable at scale 2 in a view at (100, 200) spans 100..900 by 200..800 after the
        // offset.
        imageView.imageMatrix.mapRect(rect)
        rect.offset((imageView.left + imageView.paddingLeft).toFloat(), (imageView.top + imageView.paddingTop).toFloat())
        if (!rect.intersect(imageView.left.toFloat(), imageView.top.toFloat(), imageView.right.toFloat(), imageView.bottom.toFloat())) {
            // A picture wholly outside the view leaves nothing to cut, so the whole view is used.
            rect.set(imageView.left.toFloat(), imageView.top.toFloat(), imageView.right.toFloat(), imageView.bottom.toFloat())
        }
        // At least 1 px each way, since a bitmap cannot be 0 wide or high.
        model.width = Math.max(1, Math.round(rect.width()))
        model.height = Math.max(1, Math.round(rect.height()))
        model.translateX = -rect.left
        model.translateY = -rect.top
        return model
    }
}
