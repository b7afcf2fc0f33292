/*
 * Mirrors the grid seek bar into GridSizePopup and tells its listener. Only progress changes
 * matter; touch start and stop do nothing.
 */
package app.ui2

import android.widget.SeekBar

class GridSizeSeekBarListener(val popup: GridSizePopup) :
    SeekBar.OnSeekBarChangeListener {
    /**
     * Runs for both user and programmatic changes. The popup value is updated before the listener
     * is told. An empty reference notifies no one.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        popup.setProgressValue(progress)
        popup.listenerRef?.get()?.onGridSizeChanged()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
