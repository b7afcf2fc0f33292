/*
 * Logs the user out when a dialog button is clicked. It clears the stored WeChat identity and VIP
 * flag, sends a logout request for the openid in extra, passes the click on, and posts a VIP
 * refresh event.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import androidx.databinding.AppPreferences
import app.common.AppConfig
import app.common.AppKey
import app.common.EventType
import com.alibaba.fastjson.JSONObject
import okhttp3.MediaType.Companion.toMediaType
import org.greenrobot.eventbus.EventBus
import request.HttpClient
import request.PostStringRequest
import pay.wechat.IgnoreResponseCallback
import pay.wechat.WxLoginHelper

class LogoutClickListener(private val context: Context, private val extra: String?, private val listener: DialogInterface.OnClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Four account keys are passed to AppPreferences.put with empty or false values before the request is
        // built.
        AppPreferences.put(context, AppKey.WX_OPEN_ID.value, "")
        AppPreferences.put(context, AppKey.WX_UNION_ID.value, "")
        AppPreferences.put(context, AppKey.WX_USER_INFORMATION.value, "") // 清空微信用户信息
        AppPreferences.put(context, AppKey.IS_VIP.value, false)
        WxLoginHelper().let {
            val param = JSONObject().apply {
                put("openid", extra)
            }
            val request = PostStringRequest(
                AppConfig.remoteBaseUrl.value + "/api/v1/zip/logout",
                it,
                null,
                null,
                param.toJSONString(),
                "application/json; charset=utf-8".toMediaType(),
                0
            )
            // The request runs asynchronously and its response is ignored. Local state is already
            // cleared, and the listener runs, whether or not the server call succeeds.
            HttpClient(request).enqueue(IgnoreResponseCallback())
        }
        listener.onClick(dialog, which)
        // Posted after the wrapped listener, so subscribers reload VIP state that is already
        // false.
        EventBus.getDefault().post(EventType.VIP_REFRESH)
    }
}
