/*
 * Saves the assistant-line seek bar setting to AppPreferences only when the user lifts their
 * finger, ignoring progress changes made while dragging.
 */
package app.listeners

import android.widget.SeekBar
import app.common.AppKey
import androidx.databinding.AppPreferences
import com.calrivo.photosmeasure.activity.HighLevelSettingActivity

class AssistantLineSeekListener(val activity: HighLevelSettingActivity) : SeekBar.OnSeekBarChangeListener {
	override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

	}

	override fun onStartTrackingTouch(seekBar: SeekBar?) {

	}

	override fun onStopTrackingTouch(seekBar: SeekBar?) {
		val value = seekBar?.progress
		// A null seek bar or zero progress is saved as 1. For example, progress 0 stores 1 and
		// progress 5 stores 5.
		AppPreferences.put(activity, AppKey.HIGH_LEVEL_ASSISTANTLINE.value, if (value == 0 || value == null) 1 else value)
	}

}
