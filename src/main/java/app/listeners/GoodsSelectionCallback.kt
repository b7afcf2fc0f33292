/*
 * Stores the loaded goods' id under the Goods_Id preference, or 6 when no goods arrive.
 */
package app.listeners

import com.calrivo.photosmeasure.activity.SettingActivity
import com.calrivo.photosmeasure.bean.GoodsBean
import app.common.AppKey
import androidx.databinding.AppPreferences
import pay.wechat.WxLoginHelper

internal class GoodsSelectionCallback(private val activity: SettingActivity) : WxLoginHelper.GoodsCallback {
    override fun onGoodsLoaded(goods: GoodsBean?) {
        // A null result still writes a value, so the key is set after every load.
        if (goods!=null)
            AppPreferences.put(activity,AppKey.Goods_Id.value,goods.id)
         else
            AppPreferences.put(activity,AppKey.Goods_Id.value,6)

    }
}
