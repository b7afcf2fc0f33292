/*
 * Handles a logout dialog click. When built with clearOnConfirm true, any click shows a success
 * toast, blanks the stored open id, union id and user information, sets IS_VIP to false and posts
 * VIP_REFRESH so that listeners reload. When it is false, clicks do nothing.
 */
package pay.wechat

import android.content.Context
import android.content.DialogInterface
import androidx.databinding.AppPreferences
import app.common.AppKey
import app.common.EventType
import app.ui.CommonToast.ToastUtils
import com.calrivo.photosmeasure.R
import org.greenrobot.eventbus.EventBus

/**
 * 微信登出对话框点击监听器。
 *
 * 确认后清除本地存储的会员信息和 WX 登录凭证，
 * 并 post [EventType.VIP_REFRESH] 事件刷新全局状态。
 */
class WxLogoutListener
/**
 * 构造微信登出点击监听器。
 * @param clearOnConfirm 确认时是否执行登出清除。
 * @param context 应用上下文。
 */
internal constructor(private val clearOnConfirm: Boolean, private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(
            dialogInterface: DialogInterface?,
            i: Int) {
        if (clearOnConfirm) {
            ToastUtils.showToast(context, context.getString(R.string.logout_wx_success), 0)
            AppPreferences.put(context, AppKey.WX_OPEN_ID.value, "")
            AppPreferences.put(context, AppKey.WX_UNION_ID.value, "")
            AppPreferences.put(context, AppKey.WX_USER_INFORMATION.value, "")
            AppPreferences.put(context, AppKey.IS_VIP.value, false)
            EventBus.getDefault().post(EventType.VIP_REFRESH)
        }
    }
}
