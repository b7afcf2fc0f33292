package app.listeners

import android.widget.CompoundButton
import com.calrivo.photosmeasure.activity.SettingActivity
import app.common.AppKey
import androidx.databinding.AppPreferences

internal class VibratorSwitchListener(private val activity: SettingActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Every toggle is passed to AppPreferences.put under SETTING_VIBRATOR_SWITCH with the new checked
        // state.
        AppPreferences.put(activity,AppKey.SETTING_VIBRATOR_SWITCH.value,isChecked)
    }
}
