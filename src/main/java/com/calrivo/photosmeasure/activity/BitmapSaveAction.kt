/*
 * Two-argument function that saves a bitmap to the fixed path at the given quality and skips a
 * null bitmap.
 */
package com.calrivo.photosmeasure.activity

import android.graphics.Bitmap
import app.ui.BitmapUtil

class BitmapSaveAction(
    private val path: String
) : Function2<Int, Bitmap?, Unit> {

    override fun invoke(quality: Int, bitmap: Bitmap?) {
        if (bitmap != null) {
            BitmapUtil.saveBitmapToFile(bitmap, path, quality)
        }
    }
}
