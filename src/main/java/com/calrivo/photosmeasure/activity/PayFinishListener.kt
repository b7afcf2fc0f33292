/*
 * Closes the payment wait dialog when onComplete is called, then has the VIP screen re-read and
 * show the stored VIP flag.
 */
package com.calrivo.photosmeasure.activity

import android.app.ProgressDialog
import pay.wechat.WxLoginHelper

class PayFinishListener(
    private val dialog: ProgressDialog,
    private val activity: VIPActivity
) : WxLoginHelper.RefreshCallback {

    override fun onComplete() {
        dialog.dismiss()
        activity.refreshVipState()
    }
}
