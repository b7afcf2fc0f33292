/*
 * Processes the backend's pre-order reply for a WeChat payment. Code 0 reads the signed payment
 * fields from data.info, stores the purchase source flag and starts a WxPayRunnable on a new
 * thread to open the WeChat payment screen. Code 4003 marks the user as VIP and shows the
 * repeat-payment toast. Every other code shows a failure dialog that outside touches cannot
 * dismiss, plus a toast with the code. Every path, including transport errors, calls the
 * listener's onComplete exactly once.
 */
package pay.wechat

import android.app.AlertDialog
import android.content.Context
import androidx.databinding.AppPreferences
import app.common.AppConfig
import app.common.AppKey
import app.ui.CommonToast.ToastUtils
import app.ui.NoOpClickListener
import callback.ResultCallback
import com.calrivo.photosmeasure.R
import com.alibaba.fastjson.JSON
import okhttp3.Call
import okhttp3.Request

/**
 * 微信支付预下单请求回调，处理统一下单接口的响应。
 *
 * 成功时构造 [WxPayRunnable] 到后台线程拉起微信支付，
 * 已支付时刷新会员状态，其他错误时弹出提示对话框。
 */
class WxPayCallback
/**
 * 构造支付预下单回调。
 * @param context 应用上下文。
 * @param flag 购买来源标识。
 * @param helper 微信登录助手实例。
 * @param listener VIP 刷新回调。
 * @param openId 微信 openid。
 */
internal constructor(private val context: Context, private val flag: String, private val helper: WxLoginHelper, private val listener: WxLoginHelper.RefreshCallback, private val openId: String) : ResultCallback() {

    override fun onBefore(request: Request, id: Int) {}

    override fun onAfter(id: Int) {}

    override fun onError(call: Call, e: Exception, id: Int) {
        ToastUtils.showToast(context, context.getString(R.string.wechat_pay_failed) + e.message, 0)
        listener.onComplete()
    }

    override fun onResponse(response: Any, id: Int) {
        val jsonString = response as String
        val jsonObject = JSON.parseObject(jsonString)
        val code = jsonObject.getIntValue("code")
        val jsonData = jsonObject.getJSONObject("data")
        when (code) {
            0 -> {
                val jsonInfo = jsonData.getJSONObject("info")

                // All six info fields are cast to String, so the server has to send each of them,
                // timestamp included, as text.
                val partnerId = jsonInfo["partnerid"] as String
                val prepayId = jsonInfo["prepayid"] as String
                val nonceStr = jsonInfo["noncestr"] as String
                val timeStamp = jsonInfo["timestamp"] as String
                val packageValue = jsonInfo["package"] as String
                val sign = jsonInfo["sign"] as String
                AppPreferences.put(context, AppKey.WX_Buy_Source.value, flag)

                // The configured WX_APP_ID is passed as the app id; the listener completes right
                // after the thread starts, without waiting for the payment result.
                Thread(WxPayRunnable(context, AppConfig.WX_APP_ID.value, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign)).start()

                listener.onComplete()
            }
            4003 -> {
                AppPreferences.put(context, AppKey.IS_VIP.value, true)
                ToastUtils.showToast(context, context.getString(R.string.wechat_pay_repeat), 0)
                listener.onComplete()
            }
            else -> {
                // In this branch the listener completes before the dialog and toast appear.
                listener.onComplete()
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.weChat_purchase_fail_dialog_title)
                builder.setMessage(R.string.weChat_purchase_fail_dialog_message)
                builder.setPositiveButton(R.string.ok, NoOpClickListener)
                val rankDialogOK = builder.create()
                rankDialogOK.setCanceledOnTouchOutside(false)
                rankDialogOK.show()
                ToastUtils.showToast(context, context.getString(R.string.wechat_pay_failed) + code, 0)
            }
        }
    }
}
