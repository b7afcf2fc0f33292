/*
 * Handles the WeChat payment callback. onCreate, and onNewIntent when the activity is reused, pass
 * the intent to the IWXAPI, which calls onResp. On a successful payment, it deletes the exported
 * files that ExportableImageFilter accepts and logs Umeng purchase events. It also commits IS_VIP
 * as true, shows a toast and posts VIP_REFRESH on the EventBus. On a failure, it logs the error
 * kind, stores IS_VIP as false and shows a failure toast. Both paths then finish the activity.
 */
package com.calrivo.photosmeasure.wxapi

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.BaseActivity
import com.umeng.analytics.MobclickAgent
import app.common.AppKey
import app.common.EventType
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import java.io.File
import app.ui.CommonToast
import app.ui.ExportableImageFilter

class WXPayEntryActivity : BaseActivity(), IWXAPIEventHandler {
    lateinit var api: IWXAPI

    override fun onResp(baseResp: BaseResp) {
        Log.d("devlog", "onPayFinish, errCode = " + baseResp.errCode)
        // The purchase source defaults to "" and is only used as an analytics label.
        val source = androidx.databinding.AppPreferences.get(this, AppKey.WX_Buy_Source.value, "") as String
        // 5: pay result
        if (baseResp.type == 5) {
            if (baseResp.errCode == 0) {
                /** 1、购买成功时，支付成功，删除导出文件  */
                val destDir = getExternalFilesDir(AppKey.PROJECT_FOLDER.value)!!.absolutePath
                val path = File(destDir)
                if (!path.exists()) {
                    path.mkdirs()
                }
                // maxDepth(Int.MAX_VALUE) walks every nested folder. Each file or directory that
                // the filter accepts is deleted.
                val files = File(destDir).walk().maxDepth(Int.MAX_VALUE)
                files.filter(ExportableImageFilter)
                        .forEach {
                            it.delete()
                        }

                // The source event is skipped when no source was stored. The brand event is always
                // sent.
                if (!TextUtils.isEmpty(source)) {
                    MobclickAgent.onEvent(this, "Purchase_Success", source)
                }
                MobclickAgent.onEvent(this, "Purchase_Success_Model", Build.BRAND)
                val startAppCount = androidx.databinding.AppPreferences.get(this, AppKey.Start_App_Number.value, 0).toString()
                var installTime = "0"
                try {
                    val mPackageManager = packageManager
                    val packageInfo = mPackageManager.getPackageInfo(packageName, 0)
                    val installFirstTime = packageInfo.firstInstallTime
                    // This gives whole hours since first install, using integer division. For
                    // example, 7,200,000 ms becomes 2. If the package lookup throws, the value
                    // stays "0".
                    installTime = ((System.currentTimeMillis() - installFirstTime) / 1000 / 3600).toString()
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

                MobclickAgent.onEvent(this, "Purchase_Success_BuyTime", installTime)
                MobclickAgent.onEvent(this, "Purchase_Success_BuyCount", startAppCount)

                val key = AppKey.IS_VIP.value
                val value: Any = true
                val preferences = getSharedPreferences("app_share_data", Context.MODE_PRIVATE)
                val sharePreferences: SharedPreferences.Editor = preferences.edit()
                // The value is always true, so only the Boolean branch runs. commit writes it
                // synchronously before the refresh event is posted.
                when (value) {
                    is String -> sharePreferences.putString(key, value as String)
                    is Int -> sharePreferences.putInt(key, value as Int)
                    is Long -> sharePreferences.putLong(key, value as Long)
                    is Boolean -> sharePreferences.putBoolean(key, value as Boolean)
                    is Float -> sharePreferences.putFloat(key, value as Float)
                    else -> sharePreferences.putString(key, value.toString())
                }
                sharePreferences.commit()
                CommonToast.ToastUtils.show(this, R.string.pay_success, 2000)
                // Subscribers to VIP_REFRESH can reload VIP state after the flag has already been
                // saved.
                EventBus.getDefault().post(EventType.VIP_REFRESH)
            } else {
                // Error codes -2, -3 and -5 get a reason prefix before the source. Any other code
                // logs the bare source.
                when (baseResp.errCode) {
                    -2 -> MobclickAgent.onEvent(this, "Purchase_Failed", "UserCancel--$source")
                    -3 -> MobclickAgent.onEvent(this, "Purchase_Failed", "SentFailed--$source")
                    -5 -> MobclickAgent.onEvent(this, "Purchase_Failed", "Unsupport--$source")
                    else -> MobclickAgent.onEvent(this, "Purchase_Failed", source)
                }

                /**
                 * 3、如果购买失败，记录购买状态，重置VIP状态为false
                 */
                androidx.databinding.AppPreferences.put(this, AppKey.IS_VIP.value, false)
                CommonToast.ToastUtils.show(this, R.string.pay_fail, 2000)
            }
            // This is reached for both success and failure of a pay response.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "")
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new intent. handleIntent depends on api
        // having been set in onCreate.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {}
}
