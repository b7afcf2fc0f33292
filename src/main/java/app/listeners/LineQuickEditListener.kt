package app.listeners

import android.widget.CompoundButton
import app.common.AppKey
import androidx.databinding.a_2
import com.calrivo.photosmeasure.activity.HighLevelSettingActivity

class LineQuickEditListener(val activity: HighLevelSettingActivity) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
		// Passes the new checked state with the LINE_QUICK_EDIT key on every toggle.
		a_2.B(activity, AppKey.LINE_QUICK_EDIT.value, isChecked)
	}
}
