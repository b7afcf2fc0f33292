package app.ui

import android.content.Context
import android.content.DialogInterface
import androidx.databinding.a_2
import app.common.AppConfig2
import app.common.AppKey
import app.common.EventType
import pay.wechat.IgnoreResponseCallback
import pay.wechat.WxLoginHelper

class LogoutClickListener(private val context: Context, extra: String?, private val listener: DialogInterface.OnClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Four account keys are passed to a_2.B with empty or false values before the request is
        // built.
        a_2.B(context, AppKey.WX_OPEN_ID.value, "")
        a_2.B(context, AppKey.WX_UNION_ID.value, "")
        a_2.B(context, AppKey.WX_USER_INFORMATION.value, "") // 清空微信用户信息
        a_2.B(context, AppKey.IS_VIP.value, false)
        WxLoginHelper().let {
            val param = u0.e_2().apply {
                f.put("openid", "")
            }
            val request = o5.c_2(
                AppConfig2.remoteBaseUrl.value + "/api/v1/zip/logout",
                it,
                null,
                null,
                param.a(),
                s6.t_2.a("application/json; charset=utf-8"),
                0
            )
            o5.d_2(request).a(IgnoreResponseCallback())
        }
        // The wrapped listener runs after the keys are reset and the request is issued. The
        // VIP_REFRESH event is posted last.
        listener.onClick(dialog, which)
        u7.c_2.b().f(EventType.valueOf(EventType.VIP_REFRESH.type))
    }
}
