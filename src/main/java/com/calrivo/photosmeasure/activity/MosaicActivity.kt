/*
 * Mosaic editor for the image path passed in the "PictureMosaic" extra; the buttons drive the
 * mosaic view's two stroke lists. Undo moves the newest stroke from strokes to undoneStrokes and
 * redo moves it back, each followed by refreshMosaic and invalidate; clear empties both lists and
 * frees the mosaic layer. Save flattens the base and mosaic bitmaps into a JPEG at the view's
 * outputFile and then closes the screen. A popup near the bottom bar sets the brush size through
 * MosaicSizeListener.
 */
package com.calrivo.photosmeasure.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.MosaicEditBaseBinding
import app.listeners.MosaicSizeListener
import app.ui.CommonToast
import app.ui2.MosaicPopupWindow
import com.calrivo.photosmeasure.R
import java.io.FileOutputStream
import java.io.IOException

class MosaicActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: MosaicEditBaseBinding
    lateinit var imagePath: String
    /**
     * Created on the first size tap and reused afterwards, so later taps only toggle it.
     */
    var popupWindow: MosaicPopupWindow? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.picture_mosaic)
        val path = intent.getStringExtra("PictureMosaic")
        // A missing extra gives null, which toString turns into the text "null".
        imagePath = path.toString()
        binding.mosaicView.visibility = View.VISIBLE
        // The view starts with stroke width 40 before the source path is set.
        binding.mosaicView.strokeWidth = 40
        binding.mosaicView.srcPath = imagePath
        binding.mosaicPrevious.setOnClickListener(this)
        binding.mosaicCancel.setOnClickListener(this)
        binding.mosaicNext.setOnClickListener(this)
        binding.mosaicComplete.setOnClickListener(this)
        binding.mosaicReturn.setOnClickListener(this)
        binding.mosaicSetting.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mosaic_return -> {
                finish()
            }
            R.id.mosaic_complete->{ //save
                val strokes = binding.mosaicView.strokes
                // Nothing is written unless at least one stroke exists and the mosaic layer is
                // present. The activity exits in both cases, unless writing fails.
                if (strokes!!.isNotEmpty() && binding.mosaicView.mosaicBitmap != null) {
                    // Base is drawn first and the mosaic layer over it at the origin, so painted
                    // areas cover the base; the result is sized by the view's bitmap dimensions.
                    val bitmap = Bitmap.createBitmap(
                        binding.mosaicView.bitmapWidth,
                        binding.mosaicView.bitmapHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    canvas.drawBitmap(binding.mosaicView.baseBitmap!!, 0f, 0f, null)
                    canvas.drawBitmap(binding.mosaicView.mosaicBitmap!!, 0f, 0f, null)
                    canvas.save()
                    var fos: FileOutputStream
                    try {
                        fos = FileOutputStream(binding.mosaicView.outputFile)
                        // JPEG at quality 100 drops any alpha from the ARGB_8888 bitmap.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        Log.e("MosaicView","failed to write image content")
                        // The screen stays open with the edits, so the user can try again.
                        CommonToast.showToast(this, getString(R.string.project_save_fail), 2000)
                        return
                    }
                }
                finish()
            }
            // Toggles the popup: shown 50 dp above the bottom of the screen, rounded to pixels, so
            // density 3 gives 150.5 → 150 px.
            R.id.mosaic_setting->{  //size
                if (popupWindow == null) {
                    popupWindow = MosaicPopupWindow(this)
                }
                if (!popupWindow!!.isShowing) {
                    val location = IntArray(2)
                    binding.mosaicBottomBar.getLocationOnScreen(location)
                    popupWindow!!.showAtLocation(
                        binding.mosaicBottomBar, Gravity.BOTTOM, 0,
                        (50 * popupWindow!!.context.resources.displayMetrics.density + 0.5f).toInt()
                    )
                    // The listener is reassigned each time the popup is shown.
                    popupWindow?.listener = MosaicSizeListener(this)
                } else {
                    popupWindow!!.dismiss()
                }
            }
            R.id.mosaic_cancel->{ //clear
                val mosaic = binding.mosaicView
                // Both lists are emptied, so redo has nothing left after a clear. The mosaic layer
                // is recycled and nulled, so a later save writes nothing.
                mosaic.strokes!!.clear()
                mosaic.undoneStrokes!!.clear()
                val bitmap = mosaic.mosaicBitmap
                if (bitmap != null) {
                    bitmap.recycle()
                    mosaic.mosaicBitmap = null
                }
                mosaic.invalidate()
            }
            R.id.mosaic_previous->{  //undo
                val mosaic = binding.mosaicView
                val strokes = mosaic.strokes
                // A null or empty list leaves everything unchanged.
                if (strokes != null && strokes.size > 0) {
                    mosaic.undoneStrokes!!.add(strokes[strokes.size - 1])
                    strokes.removeAt(strokes.size - 1)
                    mosaic.refreshMosaic()
                    mosaic.invalidate()
                }
            }
            R.id.mosaic_next->{   //redo
                val mosaic = binding.mosaicView
                val undoneStrokes = mosaic.undoneStrokes
                if (undoneStrokes != null && undoneStrokes.size > 0) {
                    // Redo takes the most recently undone stroke. For strokes [A,B,C], two undos
                    // leave strokes [A] and undone [C,B]; one redo gives [A,B] and [C].
                    mosaic.strokes!!.add(undoneStrokes[undoneStrokes.size - 1])
                    undoneStrokes.removeAt(undoneStrokes.size - 1)
                    mosaic.refreshMosaic()
                    mosaic.invalidate()
                }
            }

        }
    }
}
