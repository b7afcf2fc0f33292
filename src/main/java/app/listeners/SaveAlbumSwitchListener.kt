package app.listeners

import android.widget.CompoundButton
import com.calrivo.photosmeasure.activity.SettingActivity
import app.common.AppKey
import androidx.databinding.AppPreferences

internal class SaveAlbumSwitchListener(private val activity: SettingActivity) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Every toggle is passed to AppPreferences.put under SETTING_SAVE_ALBUM with the new checked state.
        AppPreferences.put(activity,AppKey.SETTING_SAVE_ALBUM.value,isChecked)
    }
}
