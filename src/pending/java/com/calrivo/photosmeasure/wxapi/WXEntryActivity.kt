package com.calrivo.photosmeasure.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.m_2
import com.calrivo.photosmeasure.activity.SettingActivity
import com.calrivo.photosmeasure.activity.VIPActivity
import app.common.AppConfig2
import app.common.AppKey

class WXEntryActivity : Activity(), p4.d_2 {
    override fun i(resp: l4.b_2) {
        if (resp.a == 0) {
            val openId = (resp as n4.d_2).b
            val loginWxUser = AppKey.Loging_WX_User.value
            val fromWhatPage = getSharedPreferences(
                    "app_share_data", Context.MODE_PRIVATE)
                    .getString(loginWxUser, "VIP") as String

            if (fromWhatPage == "VIP") {
                val intent = Intent(this@WXEntryActivity, VIPActivity::class.java)
                intent.putExtra("OpenVipActivity_source", "WXEntry")
                intent.putExtra(AppKey.WX_OPEN_ID.value, openId)
                startActivity(intent)
            } else if (fromWhatPage == "Setting") {
                val intent = Intent(this@WXEntryActivity, SettingActivity::class.java)
                intent.putExtra("SettingActivity_source", "WXEntry")
                intent.putExtra(AppKey.WX_OPEN_ID.value, openId)
                startActivity(intent)
            }
        }
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = m_2.s(this, AppConfig2.WX_APP_ID.value, true)
        (api as p4.b_2).b(intent, this)
    }

    override fun x(req: l4.a_2?) {}
}
