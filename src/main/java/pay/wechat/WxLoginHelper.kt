/*
 * Handles WeChat sign-in and the purchase data that depends on it. loginWeChat sends an SDK auth
 * request, and fetchAccessToken posts a WeChat authorization code to the backend, then stores the
 * returned open id, union id and user data in AppPreferences. Those stored ids become the headers
 * of queryPayStatus, which records the VIP flag and notifies a RefreshCallback, so a status query
 * only identifies the user after a successful login. fetchGoods loads the goods list on its own
 * and picks one product for a GoodsCallback. Every network call goes through HttpClient.enqueue,
 * so results arrive in ResultCallback hooks rather than as return values.
 */
package pay.wechat

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ApplicationInfo
import android.net.Uri
import androidx.databinding.AppPreferences
import app.common.AppConfig
import app.common.AppKey
import app.ui.ClickListenerWrapper
import app.ui.CommonToast.ToastUtils
import app.ui.DialogClickHandler
import callback.ResultCallback
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.GoodsBean
import com.umeng.analytics.MobclickAgent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import request.GetRequest
import request.HttpClient
import request.PostStringRequest
import java.util.LinkedHashMap

/**
 * 微信登录与支付助手，负责微信鉴权、支付订单查询和商品列表获取。
 *
 * 核心方法 [loginWeChat] 发起微信鉴权，[fetchGoods] 获取商品列表，
 * [queryPayStatus] 查询支付状态，[fetchAccessToken] 用授权码完成登录。
 */
class WxLoginHelper {

    /** 商品查询回调接口，支持加载成功或失败。 */
    interface GoodsCallback {
        /**
         * 商品列表加载完成回调。
         * @param goods 获取到的商品数据，为 null 表示加载失败。
         */
        fun onGoodsLoaded(goods: GoodsBean?)
    }

    /** 支付结果刷新回调接口。 */
    interface RefreshCallback {
        /** 刷新完成回调。 */
        fun onComplete()
    }

    /**
     * 拉起微信鉴权登录。
     * @param context 上下文。
     */
    fun loginWeChat(context: Context?) {
        // A new API handle is created and registered with the configured app id on every call;
        // nothing is cached on the helper.
        val msgApi = WXAPIFactory.createWXAPI(context, null)
        msgApi.registerApp(AppConfig.WX_APP_ID.value)
        val request = SendAuth.Req()
        // The scope asks WeChat for user-info authorization; the state string is sent with the
        // request as given.
        request.scope = "snsapi_userinfo"
        request.state = "unzip_login"
        msgApi.sendReq(request)
    }

    /**
     * 查询支付订单状态。
     * @param context 应用上下文。
     * @param goodsId 商品 ID。
     * @param type 触发类型（为 "vip" 时提示刷新结果）。
     * @param listener 刷新回调。
     */
    fun queryPayStatus(context: Context, goodsId: Int, type: String, listener: RefreshCallback) {
        // The body carries only the goods id; the user is identified through the headers built
        // below.
        val json = JSONObject()
        json["goods_id"] = goodsId

        // Before fetchAccessToken has stored the ids, these reads fall back to empty strings, and
        // the request is still sent with empty header values.
        val wxOpenId = AppPreferences.get(context, AppKey.WX_OPEN_ID.value, "") as String
        val wxUnionId = AppPreferences.get(context, AppKey.WX_UNION_ID.value, "") as String

        val url = AppConfig.WX_PAY_Remote.value + "api/v2/wechat/query/"
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val headParams = LinkedHashMap<String, String>()
        headParams.put("appid", AppConfig.App_Id.value)
        headParams.put("wechatopenid", wxOpenId)
        headParams.put("wechatunionid", wxUnionId)

        // The JSON text is sent as the request body with the UTF-8 JSON media type built above.
        val httpRequest = PostStringRequest(url, this, null, headParams, json.toJSONString(), mediaType, 0)
        HttpClient(httpRequest).enqueue(object : ResultCallback() {
            override fun onResponse(response: Any, id: Int) {
                // The response is expected to be the raw JSON text; it is cast to String before
                // parsing.
                val jsonString = response as String
                val jsonObject = JSON.parseObject(jsonString)
                val code = jsonObject.getIntValue("code")
                // Code 0 marks the user as VIP and the order as refreshed, and any other code sets
                // both flags to false, so the stored state follows the last reply that arrived.
                if (code == 0) {
                    AppPreferences.put(context, AppKey.IS_VIP.value, true)
                    AppPreferences.put(context, AppKey.orderAlreadyRefresh.value, true)
                    // In both branches the listener fires before the optional toast, and only the
                    // type "vip" shows a toast; any other type updates the flags silently.
                    listener.onComplete()
                    if (type == "vip") {
                        ToastUtils.showToast(context, context.getString(R.string.query_vip_success), 2000)
                    }
                } else {
                    AppPreferences.put(context, AppKey.IS_VIP.value, false)
                    AppPreferences.put(context, AppKey.orderAlreadyRefresh.value, false)
                    listener.onComplete()
                    if (type == "vip") {
                        ToastUtils.showToast(context, context.getString(R.string.query_vip_fail), 2000)
                    }
                }
            }

            // A network failure still completes the listener but leaves both stored flags
            // unchanged.
            override fun onError(call: Call, e: Exception, id: Int) {
                listener.onComplete()
            }
        })
    }

    /**
     * 获取微信支付商品列表。
     * @param context 应用上下文。
     * @param listener 商品加载回调。
     */
    fun fetchGoods(context: Context, listener: GoodsCallback) {
        var url = AppConfig.WX_PAY_Remote.value + "api/v2/wechat/goods/list/"
        val header = LinkedHashMap<String, String>()
        header.put("app_id", AppConfig.App_Id.value)

        // The map is never empty here, so app_id is copied into the query string as well as sent
        // as a header; for an id of "abc" the URL ends in goods/list/?app_id=abc.
        if (!header.isEmpty()) {
            val builder = Uri.parse(url).buildUpon()
            for (key in header.keys) {
                builder.appendQueryParameter(key, header[key])
            }
            url = builder.build().toString()
        }

        // GetRequest receives the same map as its headers.
        val requestCall = GetRequest(url, context, header, null, 0)

        HttpClient(requestCall).enqueue(object : ResultCallback() {
            override fun onResponse(response: Any, id: Int) {
                val jsonString = response as String
                val jsonObject = JSON.parseObject(jsonString)
                val code = jsonObject.getIntValue("code")
                val jsonData = jsonObject.getJSONObject("data")

                if (code == 0) {
                    val jsonArrayGoods = jsonData["goods"]
                    var goodsArray: JSONArray
                    // The goods field may arrive as a parsed array, as JSON text, or as another
                    // object that fastjson converts; all three cases end as a JSONArray.
                    when (jsonArrayGoods) {
                        is JSONArray -> goodsArray = jsonArrayGoods
                        is String -> goodsArray = JSON.parseArray(jsonArrayGoods)
                        else -> goodsArray = JSON.toJSON(jsonArrayGoods) as JSONArray
                    }

                    // 可调试包取 id 为 5 的商品，否则取 id 为 6 的商品
                    val isDebugModel = try {
                        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    } catch (e: Exception) {
                        false
                    }
                    var goodsId = 6
                    if (isDebugModel) {
                        goodsId = 5
                    }

                    // The loop stops at the first item whose id matches; if none matches,
                    // goodsJson keeps the last item, and if the array is empty it stays null and
                    // no callback is made.
                    var goodsJson: JSONObject? = null
                    val length = goodsArray.size
                    for (i in 0 until length) {
                        val obj = goodsArray[i]
                        // Items that are not already JSONObject are converted with JSON.toJSON
                        // before their id is read.
                        goodsJson = when (obj) {
                            is JSONObject -> obj
                            else -> JSON.toJSON(obj) as JSONObject
                        }
                        if (goodsId == goodsJson.getIntValue("id"))
                            break
                    }
                    // Only id, description, title and price are copied into the GoodsBean; a
                    // missing id or price reads as 0 through getIntValue.
                    if (goodsJson != null) {
                        val id = goodsJson.getIntValue("id")
                        val description = goodsJson.getString("description")
                        val title = goodsJson.getString("title")
                        val pprice = goodsJson.getIntValue("price")
                        val goodsBean = GoodsBean()
                        goodsBean.description = description
                        goodsBean.title = title
                        goodsBean.id = id
                        goodsBean.price = pprice
                        listener.onGoodsLoaded(goodsBean)
                    }
                } else {
                    // A non-zero code reports null to the listener, which GoodsCallback documents
                    // as a load failure.
                    listener.onGoodsLoaded(null)
                }
            }

            override fun onAfter(id: Int) {}

            override fun onBefore(request: Request, id: Int) {}

            // Transport errors are dropped here, so the listener is not called in that case.
            override fun onError(call: Call, e: Exception, id: Int) {}
        })
    }

    /**
     * 用微信授权码登录，保存返回的 openid、unionid 与用户信息。
     * @param context 应用上下文。
     * @param code 微信授权码。
     * @param goodsId 商品 ID，为 0 时不查询支付状态。
     * @param type 触发类型，传给 [queryPayStatus]。
     */
    fun fetchAccessToken(context: Context, code: String?, goodsId: Int, type: String) {
        // The body pairs the authorization code with the app id; no WeChat ids are sent, since
        // they come back in this call's reply.
        val json = JSONObject()
        json["code"] = code
        json["app_id"] = AppConfig.App_Id.value

        val url = AppConfig.WX_PAY_Remote.value + "api/v2/wechat/access/"
        val headers = LinkedHashMap<String, String>()
        headers.put("Content-Type", "application/json;charset=UTF-8")

        // The content type is set only as a header and the media type argument is null, unlike in
        // queryPayStatus.
        val httpRequest = PostStringRequest(url, this, null, headers, json.toJSONString(), null, 0)
        HttpClient(httpRequest).enqueue(object : ResultCallback() {
            override fun onResponse(response: Any, id: Int) {
                val jsonString = response as String
                val jsonObject = JSON.parseObject(jsonString)
                val code = jsonObject.getIntValue("code")
                val jsonData = jsonObject.getJSONObject("data")

                if (code == 0) {
                    // Both ids are cast directly to String, and the whole data object is stored as
                    // user information beside them, overwriting any earlier values.
                    val wxOpenId = jsonData["wechat_open_id"] as String
                    val wxUnionId = jsonData["wechat_union_id"] as String
                    AppPreferences.put(context, AppKey.WX_OPEN_ID.value, wxOpenId)
                    AppPreferences.put(context, AppKey.WX_UNION_ID.value, wxUnionId)
                    AppPreferences.put(context, AppKey.WX_USER_INFORMATION.value, jsonData)
                    ToastUtils.showToast(context, context.getString(R.string.wechat_login_success), 2000)
                    // A goodsId of 0 ends the flow after login; any other id leads into
                    // queryPayStatus with VipRefreshCallback, so VIP_REFRESH is posted whether
                    // that query succeeds, fails or errors.
                    if (goodsId != 0) {
                        queryPayStatus(context, goodsId, type, VipRefreshCallback())
                    }
                } else {
                    // The failure toast appends the numeric server code; a code of 5 shows the
                    // failure message followed by 5.
                    ToastUtils.showToast(context, context.getString(R.string.wechat_login_failed) + code, 2000)
                }
            }

            override fun onBefore(request: Request, id: Int) {}

            override fun onAfter(id: Int) {}

            override fun onError(call: Call, e: Exception, id: Int) {
                // Failures are sent to analytics under WeChat_Login_Fail with the exception
                // message before the toast is shown.
                MobclickAgent.onEvent(context, "WeChat_Login_Fail", "error = " + e.message)
                ToastUtils.showToast(context, context.getString(R.string.wechat_login_failed) + e.message, 0)
            }
        })
    }

    /**
     * 显示微信登录前的提示对话框。
     * @param context 上下文。
     * @param listener 取消按钮点击回调。
     */
    fun showLoginDialog(context: Context?, listener: DialogInterface.OnClickListener) {
        // The confirm button passes this helper and the context to DialogClickHandler, while
        // cancel wraps the caller's listener in ClickListenerWrapper; the dialog is shown at once.
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.wechat_login_title)
        builder.setMessage(R.string.wechat_login_msg)
        builder.setPositiveButton(R.string.ok, DialogClickHandler(this, context, 1))
        builder.setNeutralButton(R.string.cancel, ClickListenerWrapper(listener, 1))
        builder.create().show()
    }
}
