/*
 * Handles the goods lookup for the VIP screen. When a bean arrives, its id is stored in the
 * app_share_data preferences under the Goods_Id key and its price is shown divided by 100. When no
 * bean arrives, a fixed price of 68 is shown.
 */
package app.listeners

import android.content.Context
import app.common.AppKey
import com.calrivo.photosmeasure.activity.VIPActivity
import com.calrivo.photosmeasure.bean.GoodsBean
import pay.wechat.WxLoginHelper

class GoodsLoadCallback(
    private val activity: VIPActivity
) : WxLoginHelper.GoodsCallback {
    override fun onGoodsLoaded(bean: GoodsBean?) {
        if (bean != null) {
            val key = AppKey.Goods_Id.value
            val value: Any = bean.id
            val editor = activity.getSharedPreferences("app_share_data", Context.MODE_PRIVATE).edit()
            // Picks the editor's put method by the id's runtime type, and stores any other type as
            // its string form.
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                else -> editor.putString(key, value.toString())
            }
            // commit writes synchronously before the price text is set.
            editor.commit()
            // With an integer price this truncates, so 6850 shows as 68.
            activity.binding.priceText.text = (bean.price / 100).toString()
        } else {
            activity.binding.priceText.text = "68"
        }
    }
}
