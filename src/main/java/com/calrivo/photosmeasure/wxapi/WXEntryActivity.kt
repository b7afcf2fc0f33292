/*
 * Receives the WeChat login callback. onCreate builds an API object with the app id and hands it
 * the launching intent, which calls onResp on this activity. On success, the auth code goes to
 * either VIPActivity or SettingActivity under the WX_OPEN_ID key. The page is chosen by a name
 * that was saved earlier in the "app_share_data" preferences. The activity then closes.
 */
package com.calrivo.photosmeasure.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrivo.photosmeasure.activity.SettingActivity
import com.calrivo.photosmeasure.activity.VIPActivity
import app.common.AppConfig
import app.common.AppKey
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onResp(resp: BaseResp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast relies on a successful response here being a SendAuth.Resp.
            val authCode = (resp as SendAuth.Resp).code
            val loginWxUser = AppKey.Loging_WX_User.value
            // If no page name was stored, the default "VIP" sends the code to VIPActivity. Any
            // stored value other than "VIP" or "Setting" starts nothing.
            val fromWhatPage = getSharedPreferences(
                    "app_share_data", Context.MODE_PRIVATE)
                    .getString(loginWxUser, "VIP") as String

            if (fromWhatPage == "VIP") {
                val intent = Intent(this@WXEntryActivity, VIPActivity::class.java)
                intent.putExtra("OpenVipActivity_source", "WXEntry")
                intent.putExtra(AppKey.WX_OPEN_ID.value, authCode)
                startActivity(intent)
            } else if (fromWhatPage == "Setting") {
                val intent = Intent(this@WXEntryActivity, SettingActivity::class.java)
                intent.putExtra("SettingActivity_source", "WXEntry")
                intent.putExtra(AppKey.WX_OPEN_ID.value, authCode)
                startActivity(intent)
            }
        }
        // This runs for every outcome, so a failed or cancelled login simply closes without
        // opening a page.
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID.value, true)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}
}
