/*
 * Runs on its own thread to hand a prepared payment to the WeChat SDK. It creates an API handle,
 * registers the configured app id, copies the seven payment values into a PayReq and sends it.
 * Nothing is returned or reported back, and the result of sendReq is discarded.
 */
package pay.wechat

import android.content.Context
import app.common.AppConfig
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付发起任务，在独立线程中通过微信 SDK 发起支付请求。
 *
 * 核心方法 [run] 获取 IWXAPI，注册应用，组装 [PayReq]
 * 并调用 IWXAPI.sendReq 拉起微信支付。
 */
class WxPayRunnable
/**
 * 构造支付发起任务。
 * @param context 应用上下文。
 * @param appId 微信应用 ID。
 * @param partnerId 商户号。
 * @param prepayId 预支付交易会话 ID。
 * @param packageValue 扩展包。
 * @param nonceStr 随机字符串。
 * @param timeStamp 时间戳。
 * @param sign 签名。
 */
internal constructor(
    private val context: Context,
    private val appId: String,
    private val partnerId: String,
    private val prepayId: String,
    private val packageValue: String,
    private val nonceStr: String,
    private val timeStamp: String,
    private val sign: String) : Runnable {
    override fun run() {
        val msgApi = WXAPIFactory.createWXAPI(context, null)
        // Registration uses AppConfig.WX_APP_ID rather than the appId field; WxPayCallback passes
        // that same value, so the two agree.
        msgApi.registerApp(AppConfig.WX_APP_ID.value)
        val request = PayReq()
        request.appId = appId
        request.partnerId = partnerId
        request.prepayId = prepayId
        request.packageValue = packageValue
        request.nonceStr = nonceStr
        request.timeStamp = timeStamp
        request.sign = sign
        msgApi.sendReq(request)
    }
}
