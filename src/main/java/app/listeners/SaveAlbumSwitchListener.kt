package app.listeners

import android.widget.CompoundButton
import com.calrivo.photosmeasure.activity.SettingActivity
import app.common.AppKey
import androidx.databinding.a_2

internal class SaveAlbumSwitchListener(private val activity: SettingActivity) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isSelect: Boolean) {
        // Every toggle is passed to a_2.B under SETTING_SAVE_ALBUM with the new checked state.
        a_2.B(activity,AppKey.SETTING_SAVE_ALBUM.value,isSelect)
    }
}
