/*
 * Sends the thickness bar's value to the mosaic popup's listener when the finger lifts; progress
 * and touch-start events do nothing.
 */
package app.ui2

import android.widget.SeekBar

class MosaicThicknessSeekBarListener(private val popup: MosaicPopupWindow): SeekBar.OnSeekBarChangeListener {


    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        //nothing
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        //nothing
    }

    /**
     * Reports only on release, once per drag, so intermediate progress never reaches the listener.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBar != null) {
            // A null bar gives no report, and the progress goes out unscaled, so its range is the
            // bar's own.
            popup.listener?.onThicknessChanged(seekBar.progress)
        }
    }
}
