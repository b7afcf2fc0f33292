/*
 * Saves the seek bar's position to SETTING_SEEKBAR_RP only when the finger lifts, so drags in
 * between write nothing.
 */
package app.listeners

import android.widget.SeekBar
import com.calrivo.photosmeasure.activity.SettingActivity
import app.common.AppKey
import androidx.databinding.AppPreferences

internal class RpSeekBarListener(private val activity: SettingActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // A zero or missing position is stored as 1, so 0 never reaches the preference.
        AppPreferences.put(activity,AppKey.SETTING_SEEKBAR_RP.value,
            if (seekBar?.progress == 0 || seekBar?.progress == null) 1 else seekBar.progress)
    }
}
