/*
 * Persists the line quick-edit switch on every toggle, storing the checked state as a boolean
 * under AppKey.LINE_QUICK_EDIT.
 */
package app.listeners

import android.widget.CompoundButton
import app.common.AppKey
import androidx.databinding.AppPreferences
import com.calrivo.photosmeasure.activity.HighLevelSettingActivity

class LineQuickEditListener(val activity: HighLevelSettingActivity) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
		AppPreferences.put(activity, AppKey.LINE_QUICK_EDIT.value, isChecked)
	}
}
