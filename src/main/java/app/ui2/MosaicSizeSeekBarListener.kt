/*
 * Sends the mosaic size bar's value to the mosaic popup's listener when the finger lifts; progress
 * and touch-start events do nothing.
 */
package app.ui2

import android.widget.SeekBar

class MosaicSizeSeekBarListener(private val popup: MosaicPopupWindow): SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        //nothing
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        //nothing
    }

    /**
     * Same as the thickness bar: only the released value is reported, never intermediate drag steps.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {

        if (seekBar != null) {
            // The progress goes out unscaled, and nothing is sent when the popup has no listener.
            popup.listener?.onMosaicSizeChanged(seekBar.progress)
        }

    }
}
