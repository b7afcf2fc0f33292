/*
 * Applies the text size bar's progress to the line popup on every step, and notifies the popup's
 * callback only of drags.
 */
package app.ui2

import android.widget.SeekBar

class LineTextSizeSeekBarListener(val owner: LineSettingsPopup) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // A progress of 0 gives 0.5 and 20 gives 2.5. Non-negative progress never goes below 0.5.
        owner.setTextSize((progress / 10F) + .5F)
        // Only a user's drag is reported, as for the line scale bar.
        if (fromUser) owner.callback?.get()?.onLineSettingChanged()
    }

    /**
     * Touch start and stop need no work, because each step is already applied.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

}
