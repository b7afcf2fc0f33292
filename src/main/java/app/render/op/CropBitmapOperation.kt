/*
 * Copies sourceRect of a bitmap into destRect of the context's layer bitmap, replacing those
 * pixels via SRC. transform snapshots the layer's current pixels under destRect into a new bitmap
 * and wraps them in another crop aimed at the same rect, so calling transform before drawOnto
 * yields an operation that puts the replaced pixels back.
 */
package app.render.op

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import app.render.RasmContext

class CropBitmapOperation(
    val sourceBitmap: Bitmap,
    val sourceRect: Rect,
    val destRect: Rect,
) : BitmapOperation {

    /**
     * A destRect that is empty or reaches past the layer bitmap makes createBitmap throw
     * IllegalArgumentException.
     */
    override fun transform(context: RasmContext): BitmapOperation = Bitmap.createBitmap(
        context.brushBitmaps!!.layerBitmap,
        destRect.left,
        destRect.top,
        destRect.width(),
        destRect.height()
    ).let { croppedBitmap ->
        CropBitmapOperation(
            croppedBitmap,
            Rect(
                0,
                0,
                croppedBitmap.width,
                croppedBitmap.height
            ),
            destRect,
        )
    }

    override fun getByteCount(): Int = sourceBitmap.byteCount

    override fun drawOnto(context: RasmContext) {
        Canvas(context.brushBitmaps!!.layerBitmap).apply {
            drawBitmap(
                sourceBitmap,
                sourceRect,
                destRect,
                ReplacePaintHolder.replacePaint
            )
        }
    }

}
