/*
 * Shows a full-width popup with two seek bars, each given a change listener built with this popup.
 * Callers receive results by setting listener to a MosaicListener.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import com.calrivo.photosmeasure.R

class MosaicPopupWindow(var context: Context) :PopupWindow() {

    private val contentView = LayoutInflater.from(context).inflate(R.layout.mosaic_popupwindow,null)

    private var thicknessSeekBar: SeekBar?
    private var sizeSeekBar: SeekBar?

    var listener: MosaicListener? = null

    init {

        //布局
        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Converts 170 dp to pixels with rounding: density 2.0 gives 340.5, stored as 340.
        val height = context.resources.displayMetrics.density*170f + 0.5f
        setHeight(height.toInt())
        isOutsideTouchable = true

        thicknessSeekBar = contentView.findViewById(R.id.mosaic_popupwindow_thickness_SeekBar)
        sizeSeekBar = contentView.findViewById(R.id.mosaic_popupwindow_size_SeekBar)

        // The seek bars are nullable, so a layout lacking either id leaves that bar without a
        // listener instead of throwing.
        thicknessSeekBar?.setOnSeekBarChangeListener(MosaicThicknessSeekBarListener(this))
        sizeSeekBar?.setOnSeekBarChangeListener(MosaicSizeSeekBarListener(this))
    }

    interface MosaicListener {
        fun onThicknessChanged(progress: Int)
        fun onMosaicSizeChanged(progress: Int)
    }

}
