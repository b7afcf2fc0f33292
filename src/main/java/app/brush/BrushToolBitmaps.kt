package app.brush

import android.graphics.Bitmap

/**
 * BrushStrokeRenderer copies the same rect between these bitmaps, so their sizes should match.
 */
class BrushToolBitmaps(
    // Actual bitmap where pixels end up permanently after stroke
    val layerBitmap: Bitmap,
    // Bitmap that stores the pixels of the stroke without earlier strokes
    val strokeBitmap: Bitmap,
    // The result of merging layer and stroke
    val resultBitmap: Bitmap,
)
