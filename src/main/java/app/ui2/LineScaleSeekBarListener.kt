/*
 * Turns line seek bar moves into LineSettingsPopup.setScale and, for drags, a settings-changed
 * callback; touch start and stop are ignored.
 */
package app.ui2

import android.widget.SeekBar

class LineScaleSeekBarListener(val owner: LineSettingsPopup) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress is in tenths, so a progress of 15 gives a scale of 1.5. Only a user's drag is
        // reported: selecting a line sets the bar, and that must not copy the bar onto the line.
        // Nothing is notified once the callback target has been collected.
        owner.setScale(progress/ 10F)
        if (fromUser) owner.callback?.get()?.onLineSettingChanged()
    }
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

}
