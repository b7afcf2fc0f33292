/*
 * Passes a completed refresh on to the rest of the app by posting VIP_REFRESH on the default
 * EventBus.
 */
package pay.wechat

import app.common.EventType
import org.greenrobot.eventbus.EventBus

/**
 * VIP 会员刷新回调，通过 EventBus 通知全局刷新会员状态。
 *
 * 完成时触发 [EventType.VIP_REFRESH] 事件。
 */
class VipRefreshCallback : WxLoginHelper.RefreshCallback {
    override fun onComplete() {
        EventBus.getDefault().post(EventType.VIP_REFRESH)
    }
}
