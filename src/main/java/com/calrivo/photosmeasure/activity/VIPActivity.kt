/*
 * Shows and sells a VIP state. The screen reads a stored Boolean flag to show VIP or non-VIP text,
 * and each purchase or recover click checks that flag first. Buying or recovering needs a stored
 * WeChat openId or unionId. Without either, the click shows a loading spinner, opens a WeChat
 * login dialog and stops. With an id, buying posts an order to the pay server and recovering
 * queries pay status, and both end by calling refreshVipState. A login result arriving through
 * onNewIntent starts an access-token fetch. A VIP_REFRESH event from EventBus, registered in
 * onCreate and unregistered in onDestroy, also re-reads the flag.
 */
package com.calrivo.photosmeasure.activity

import app.adapter.VipFunctionAdapter
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil.setContentView
import androidx.databinding.AppPreferences
import androidx.recyclerview.widget.GridLayoutManager
import com.calrivo.photosmeasure.R
import com.umeng.analytics.MobclickAgent
import app.common.AppConfig
import app.common.AppKey
import app.common.EventType
import app.databinding.MainContentBinding
import app.ui2.LoadingDialog
import com.alibaba.fastjson.JSONObject
import okhttp3.MediaType.Companion.toMediaType
import request.HttpClient
import request.PostStringRequest
import java.util.LinkedHashMap
import java.util.Locale
import app.listeners.DialogClickDelegate
import app.listeners.GoodsLoadCallback
import app.listeners.VipCloseClickListener
import app.listeners.VipDialogClickDelegate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.CommonToast
import app.ui.DialogHelper
import pay.wechat.WxLoginHelper
import pay.wechat.WxPayCallback

/**
 * Every clickable view on the screen routes to the single onClick below, which switches on the
 * clicked view's id.
 */
class VIPActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: MainContentBinding
    lateinit var adapter: VipFunctionAdapter
    /**
     * Spinner shown before the WeChat login dialog opens. It is null until the first login prompt,
     * and onResume and the VIP_REFRESH event dismiss it.
     */
    var loadingHelper: LoadingDialog? = null;

    /**
     * Origin label taken from the launch extra "source". It is appended to analytics labels, so
     * source "home" gives "WeChat--home".
     */
    private var source: String = ""
    companion object {
        /**
         * Index handed to the login and request dialog delegates.
         */
        const val defaultIndex: Int = 0
    }

    /**
     * Reads the IS_VIP flag from the "app_share_data" preferences and updates the status text and
     * hint view to match. It returns the flag so click handlers can stop early for users who are
     * already VIP.
     */
    fun refreshVipState(): Boolean {
        val key = AppKey.IS_VIP.value
        val defaultValue: Any = false
        val sharedPreferences = getSharedPreferences("app_share_data", MODE_PRIVATE)
        // 按默认值的类型读取本地存储
        val stored: Any? = when (defaultValue) {
            is String -> sharedPreferences.getString(key, defaultValue)
            is Int -> sharedPreferences.getInt(key, defaultValue)
            is Long -> sharedPreferences.getLong(key, defaultValue)
            is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
            is Float -> sharedPreferences.getFloat(key, defaultValue)
            else -> null
        }
        // defaultValue is a Boolean, so the when takes the getBoolean branch and stored is never
        // null here. A missing key reads as false, which shows the non-VIP text and the hint.
        val isVip = stored as Boolean

        if (isVip) {
            binding.vipStatusText.setText(getString(R.string.is_vip))
            binding.vipHintView.visibility = View.GONE
            return true;
        } else {
            binding.vipStatusText.setText(getString(R.string.not_vip))
            binding.vipHintView.visibility = View.VISIBLE
            return false;
        }
    }

    /**
     * Several branches call refreshVipState first, which both refreshes the screen and keeps an
     * existing VIP from buying or recovering again.
     */
    override fun onClick(v: View) {

        when (v.id) {
            R.id.back_linear -> {
                onBackPressed()
            }
            R.id.vip_button_user -> {

                // Logs the click together with its origin, e.g. source "home" gives the label
                // "user_terms--home".
                MobclickAgent.onEvent(this,"VIP_Buy_Click","user_terms--"+source)

                // WebActivity picks its title from the "agreement" marker; both locale branches
                // send the same url.
                intent = Intent(this, WebActivity::class.java)
                val locale = this.resources.configuration.locales[0]
                val lang = locale.language.lowercase(Locale.getDefault())
                if (lang.endsWith("zh")) {
                    intent.putExtra("url", AppConfig.USER_URL.value)
                    intent.putExtra("privacy_or_agreement", "agreement")
                } else {
                    intent.putExtra("url", AppConfig.USER_URL.value)
                    intent.putExtra("privacy_or_agreement", "agreement")
                }
                startActivity(intent)
            }

            R.id.vip_button_privacy -> {
                MobclickAgent.onEvent(this,"VIP_Buy_Click","Privacy--"+source)

                val intent = Intent(this, WebActivity::class.java)
                val locale = this.resources.configuration.locales[0]
                val lang = locale.language.lowercase(Locale.getDefault())
                // Only the first configured locale is checked, and any language code ending in
                // "zh" counts as Chinese. Chinese gets PRIVACY_URL; every other language gets
                // PRIVACY_URL_EN.
                if (lang.endsWith("zh")) {
                    intent.putExtra("url", AppConfig.PRIVACY_URL.value)
                    intent.putExtra("privacy_or_agreement", "privacy")
                } else {
                    intent.putExtra("url", AppConfig.PRIVACY_URL_EN.value)
                    intent.putExtra("privacy_or_agreement", "privacy")
                }
                startActivity(intent)
            }

            // Recover path, logged as "RecoverVip". It asks the pay side for the status of the
            // stored goods and then re-reads the VIP flag.
            R.id.title_textName -> {
                // 检查是否解除锁定
                if (refreshVipState()) {
                    CommonToast.show3(this, R.string.already_vip, Toast.LENGTH_SHORT)
                    return
                }

                MobclickAgent.onEvent(this,"VIP_Buy_Click","RecoverVip")

                val openId = AppPreferences.get(this, AppKey.WX_OPEN_ID.value, "") as String
                val unionId = AppPreferences.get(this, AppKey.WX_UNION_ID.value, "") as String
                // With neither WeChat id stored, the user counts as not logged in. The code
                // records "VIP" under Loging_WX_User, shows the spinner and opens the login
                // dialog. onNewIntent and onEventBus are where this screen handles a later login
                // result.
                if (TextUtils.isEmpty(openId) && TextUtils.isEmpty(unionId)) {
                    AppPreferences.put(this, AppKey.Loging_WX_User.value, "VIP")
                    loadingHelper = LoadingDialog(this).apply {
                        show()
                    }
                    WxLoginHelper().showLoginDialog(this, VipCloseClickListener(this))
                    return;
                }

                // Uses goods id 6 when none is stored. The callback only re-reads the VIP flag and
                // does not close any dialog.
                val goodsId = AppPreferences.get(this, AppKey.Goods_Id.value, 6) as Int
                WxLoginHelper().queryPayStatus(this, goodsId, "vip",
                    object : WxLoginHelper.RefreshCallback {
                        override fun onComplete() {
                            refreshVipState()
                        }
                    })
            }

            // Purchase path shared by both upgrade buttons. Its login check matches the recover
            // path but passes a DialogClickDelegate instead.
            R.id.vip_button_up, R.id.vip_button_up2 -> {
                // 检查是否解除锁定
                if (refreshVipState()) {
                    CommonToast.show3(this, R.string.already_vip, 2000)
                    return
                }

                MobclickAgent.onEvent(this,"VIP_Buy_Click","WeChat--"+source)

                val openId = AppPreferences.get(this, AppKey.WX_OPEN_ID.value, "") as String
                val unionId = AppPreferences.get(this, AppKey.WX_UNION_ID.value, "") as String
                if (TextUtils.isEmpty(openId) && TextUtils.isEmpty(unionId)) {
                    AppPreferences.put(this, AppKey.Loging_WX_User.value, "VIP")
                    loadingHelper = LoadingDialog(this).apply {
                        show()
                    }
                    WxLoginHelper().showLoginDialog(this, DialogClickDelegate(this, defaultIndex))
                    return;
                }

                val goodsId = AppPreferences.get(this, AppKey.Goods_Id.value, 6) as Int
                // A stored goods id of 0 is not sent to the pay server; it only shows the
                // wechat_not_login toast.
                if (goodsId != 0) {
                    // The back key can cancel this spinner but a touch outside cannot.
                    // PayFinishListener dismisses it when its onComplete runs.
                    val progressDialog = ProgressDialog(this)
                    progressDialog.setCancelable(true)
                    progressDialog.setCanceledOnTouchOutside(false)
                    progressDialog.setTitle(R.string.pay_wechat)
                    progressDialog.setMessage(getString(R.string.waiting_wechat_pay))
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                    progressDialog.isIndeterminate = false
                    progressDialog.show()

                    val wxLoginHelper = WxLoginHelper()
                    val listener = PayFinishListener(progressDialog, this)
                    // The origin label is captured here and handed to the pay callback.
                    val paySource = source

                    // 向支付服务端发起微信下单请求
                    val json = JSONObject()
                    // The body carries only the goods id, so goodsId 6 sends {"goods_id":6}. The
                    // user is identified by the wechatopenid and wechatunionid headers and the app
                    // by appid.
                    json.put("goods_id", goodsId)
                    val payOpenId = AppPreferences.get(this, AppKey.WX_OPEN_ID.value, "") as String
                    val payUnionId = AppPreferences.get(this, AppKey.WX_UNION_ID.value, "") as String
                    // The endpoint is the pay server base with a fixed path appended directly, so
                    // WX_PAY_Remote has to end with a slash.
                    val url = AppConfig.WX_PAY_Remote.value + "api/v2/wechat/pay/"
                    val mediaType = "application/json; charset=utf-8".toMediaType()
                    val headers: MutableMap<String, String> = LinkedHashMap()
                    headers["Content-Type"] = "application/json"
                    headers["appid"] = AppConfig.App_Id.value
                    headers["wechatopenid"] = payOpenId
                    headers["wechatunionid"] = payUnionId
                    val body = json.toJSONString()
                    val request = PostStringRequest(url, wxLoginHelper, null, headers, body, mediaType, 0)
                    // Sends the order request asynchronously. WxPayCallback receives the activity,
                    // origin, helper, finish listener and openId to handle the response.
                    HttpClient(request).enqueue(WxPayCallback(this, paySource, wxLoginHelper, listener, payOpenId))
                } else {
                    CommonToast.show3(this, R.string.wechat_not_login, 2000)
                }

            }

            R.id.vip_button_request -> {
                // Opens a confirmation dialog whose button clicks go to VipDialogClickDelegate.
                DialogHelper().showConfirmDialog(this, VipDialogClickDelegate(this, defaultIndex))
            }
        }
    }

    /**
     * The layout must be bound before any listener is set or refreshVipState runs, since all of
     * them reach views through binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = setContentView(this, R.layout.activity_vip) as MainContentBinding

        // When the extra is missing, toString on null yields the text "null", so labels read e.g.
        // "WeChat--null".
        source = intent.getStringExtra("source").toString()
        //注册订阅者
        EventBus.getDefault().register(this)

        adapter = VipFunctionAdapter(this)

        // The feature grid shows four items per row.
        val gridLayoutManager: GridLayoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.setLayoutManager(gridLayoutManager)
        binding.recyclerView.setAdapter(adapter)

        // These clicks and the ones below all arrive in onClick, keyed by view id.
        binding.buyButton.setOnClickListener(this)
        binding.vipButtonUp2.setOnClickListener(this)

        binding.header.backLinear.visibility = View.VISIBLE
        binding.header.backLinear.setOnClickListener(this)

        binding.vipButtonRequest.setOnClickListener(this)

        binding.header.titleTextName.setOnClickListener(this)
        binding.vipButtonUser.setOnClickListener(this)
        binding.vipButtonPrivacy.setOnClickListener(this)

        // Shows the clickable header title, which drives the recover path, in place of the plain
        // title.
        binding.header.titleTextName.visibility = View.VISIBLE
        binding.header.titleText.visibility = View.GONE

        // Loads goods in the background and hands them to GoodsLoadCallback with this activity.
        WxLoginHelper().fetchGoods(this, GoodsLoadCallback(this))

        // Sets the status text from the flag as stored when the screen opens.
        refreshVipState()
    }

    // 声明有一个订阅方法，用来接收事件
// 参数就是要接收的事件,这个方法可以随意命名的
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(eventType: EventType) {
        // Only the VIP_REFRESH event is handled, matched by its type. MAIN delivery lets this
        // dismiss the spinner and update views directly.
        if (eventType.type == EventType.VIP_REFRESH.type) {
            loadingHelper?.dismiss()
            refreshVipState();
        }
    }

    /**
     * Handles a relaunch of this activity. Only an intent carrying a non-empty WX_OPEN_ID extra
     * proceeds; a missing or empty extra does nothing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val wx_open_id = intent.getStringExtra(AppKey.WX_OPEN_ID.value)

        if (!TextUtils.isEmpty(wx_open_id)) {
            val key = AppKey.Goods_Id.value
            val defaultValue: Any = 6
            val sharedPreferences = getSharedPreferences("app_share_data", MODE_PRIVATE)
            // 按默认值的类型读取本地存储
            val stored: Any? = when (defaultValue) {
                is String -> sharedPreferences.getString(key, defaultValue)
                is Int -> sharedPreferences.getInt(key, defaultValue)
                is Long -> sharedPreferences.getLong(key, defaultValue)
                is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
                is Float -> sharedPreferences.getFloat(key, defaultValue)
                else -> null
            }
            // The default 6 is an Int, so the getInt branch runs and the cast holds. The token
            // fetch then gets this goods id with the "vip" label.
            val goodsId = stored as Int
            WxLoginHelper().fetchAccessToken(this, wx_open_id, goodsId, "vip")
        }
    }

    override fun onResume() {
        super.onResume()

        // When the user comes back to the screen, e.g. after leaving for the WeChat login, any
        // spinner still showing is closed.
        loadingHelper?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
