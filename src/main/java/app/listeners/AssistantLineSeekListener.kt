package app.listeners

import android.widget.SeekBar
import app.common.AppKey
import androidx.databinding.AppPreferences
import com.calrivo.photosmeasure.activity.HighLevelSettingActivity

class AssistantLineSeekListener(val activity: HighLevelSettingActivity) : SeekBar.OnSeekBarChangeListener {
	override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {

	}

	override fun onStartTrackingTouch(p0: SeekBar?) {

	}

	/**
	 * Saves only when the drag ends; progress 0 or a null bar saves 1, so 0 becomes 1 and 5 stays
	 * 5.
	 */
	override fun onStopTrackingTouch(p0: SeekBar?) {
		val value = p0?.progress
		AppPreferences.put(activity, AppKey.HIGH_LEVEL_ASSISTANTLINE.value, if (value == 0 || value == null) 1 else value)
	}

}
