package app.ui2

import android.widget.SeekBar

class SeekBarListener2(val owner: LineSpacingPopup) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress is in tenths, so a progress of 15 gives a scale of 1.5. Nothing is notified
        // once the callback target has been collected.
        owner.setScale(progress/ 10F)
        owner.callback?.get()?.notifyChanged()
    }
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

}
