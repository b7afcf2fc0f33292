package com.calrivo.photosmeasure.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.AppPreferences
import app.common.AppConfig
import app.common.AppKey
import com.alibaba.fastjson.JSON
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.TestSupport
import com.calrivo.photosmeasure.TestSupport.app
import com.calrivo.photosmeasure.TestSupport.server
import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import com.calrivo.photosmeasure.wxapi.WXEntryActivity
import com.calrivo.photosmeasure.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** WeChat sign-in, goods, purchase, status refresh and sign-out against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Every controller opened through start, ended after the test.
     */
    private val started = mutableListOf<ActivityController<*>>()

    private fun <T : android.app.Activity> start(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { started += it }

    @Before
    fun serverUp() {
        System.setProperty("pm.server", server.baseUrl())
    }

    @After
    fun destroy() {
        System.setProperty("pm.server", server.baseUrl())
        started.forEach { it.pause().stop().destroy() }
    }

    /**
     * Reads the raw stored value: null when the key was never written, so tests can tell "unset"
     * apart from false or an empty string.
     */
    private fun pref(key: AppKey) = app.getSharedPreferences("app_share_data", 0).all[key.value]

    /**
     * Text of the latest toast's custom view, or null when no toast was shown or it has no such
     * view.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_show)?.text?.toString()

    /**
     * Checks the condition, then sleeps 20 ms and drains the main looper, failing after 10 s; the
     * drain lets answers posted from background callbacks reach the screens.
     */
    private fun await(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            TestSupport.idle()
        }
    }

    /**
     * Drains the main looper after the click, so work the click posted has run before the test
     * checks.
     */
    private fun click(a: android.app.Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    /** The Intent WeChat sends back through the SDK's channel (MMessageActV2) with the response's bundle. */
    private fun fromWeChat(resp: BaseResp, entry: Class<*>): Intent {
        // Addresses the entry activity in this package. send starts it on the application, so the
        // started list is cleared first and the next started activity is this one.
        val args = MMessageActV2.Args()
        args.targetPkgName = app.packageName
        args.targetClassName = entry.name
        args.content = "weixin://sendresp?appid=" + AppConfig.WX_APP_ID.value
        args.bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        shadowOf(app).clearNextStartedActivities()
        // send returns false when nothing was started, which stops the test here.
        assertTrue(MMessageActV2.send(app, args))
        return shadowOf(app).nextStartedActivity
    }

    /** WeChat grants the auth code; WXEntryActivity hands it on and the waiting screen exchanges it. */
    private fun authorize(screen: ActivityController<*>, code: String): Intent {
        // errCode 0 with a code is what WeChat returns for a granted sign-in.
        val resp = SendAuth.Resp().apply { errCode = 0; this.code = code; state = "unzip_login" }
        val entry = start(WXEntryActivity::class.java, fromWeChat(resp, WXEntryActivity::class.java)).get()
        // WXEntryActivity only forwards: it finishes at once, and the screen it starts must be the
        // waiting one, carrying the code under WX_OPEN_ID's key.
        assertTrue(entry.isFinishing)
        val handOver = shadowOf(entry).nextStartedActivity
        assertEquals(screen.get().javaClass.name, handOver.component!!.className)
        assertEquals(code, handOver.getStringExtra(AppKey.WX_OPEN_ID.value))
        screen.newIntent(handOver)
        return handOver
    }

    /** Signs in and waits for the paid-status query that follows (it writes orderAlreadyRefresh). */
    private fun signIn(screen: ActivityController<*>, code: String) {
        // Removing the flag first makes the await wait for this sign-in's query rather than an
        // earlier one's.
        app.getSharedPreferences("app_share_data", 0).edit().remove(AppKey.orderAlreadyRefresh.value).commit()
        authorize(screen, code)
        await { pref(AppKey.orderAlreadyRefresh) != null }
    }

    /** The settings screen, signed in from its header with this code. */
    private fun settingsSignedIn(code: String): ActivityController<SettingActivity> =
        start(SettingActivity::class.java).also { click(it.get(), R.id.setting_user_button); signIn(it, code) }

    /**
     * Delivers a WeChat payment result with this errCode to WXPayEntryActivity; the tests use 0
     * for paid and -2 for cancelled.
     */
    private fun payResult(errCode: Int) =
        start(WXPayEntryActivity::class.java, fromWeChat(PayResp().apply { this.errCode = errCode }, WXPayEntryActivity::class.java)).get()

    /** The stand-in's answer code to the paid-status query of the account. */
    private fun serverQuery(openId: String, unionId: String): Int {
        val request = Request.Builder().url(AppConfig.WX_PAY_Remote.value + "api/v2/wechat/query/")
            .header("wechatopenid", openId).header("wechatunionid", unionId)
            .post("{\"goods_id\":6}".toRequestBody("application/json".toMediaType())).build()
        // The response is closed by use; the result is the code field of the JSON body.
        return OkHttpClient().newCall(request).execute().use { JSON.parseObject(it.body!!.string()).getIntValue("code") }
    }

    /**
     * VIP screen opened as if from settings; the tests later expect this source in WX_Buy_Source.
     */
    private fun vip() = start(VIPActivity::class.java, Intent(app, VIPActivity::class.java).putExtra("source", "Setting"))

    @Test
    fun signInFromSettingsStoresTheAccountAndShowsItInTheHeader() {
        val c = start(SettingActivity::class.java)
        val a = c.get()
        // Before sign-in, the header shows the prompt text.
        assertEquals(a.getString(R.string.setting_login_text1), a.binding.userInfo.userName.text)
        val account = a.findViewById<View>(R.id.setting_user_button)
        // The account button must have a height and sit above the VIP line.
        assertTrue(account.height > 0 && account.bottom <= a.binding.userInfo.vipText.top)
        click(a, R.id.setting_user_button)
        // The click stores which screen started the sign-in before WeChat answers.
        assertEquals("Setting", pref(AppKey.Loging_WX_User))
        signIn(c, "code-settings")
        assertEquals(server.openIdFor("code-settings"), pref(AppKey.WX_OPEN_ID))
        val user = JSON.parseObject(pref(AppKey.WX_USER_INFORMATION) as String)
        assertEquals(user.getString("wechat_union_id"), pref(AppKey.WX_UNION_ID))
        assertEquals(user.getString("wechat_nickname"), a.binding.userInfo.userName.text)
        assertEquals(a.getString(R.string.wechat_login_success), toast())
        // A new account is not VIP: IS_VIP is stored as false, not left unset.
        assertEquals(false, pref(AppKey.IS_VIP))
        assertEquals(a.getString(R.string.setting_login_upVIP), a.binding.userInfo.vipText.text)
    }

    @Test
    fun vipScreenListsTheFunctionsAndThePriceOfTheGoods() {
        val v = vip().get()
        await { pref(AppKey.Goods_Id) != null }
        // Goods 6 at 68 with six listed functions is what this screen shows for a normal build.
        assertEquals(6, pref(AppKey.Goods_Id))
        assertEquals("68", v.binding.priceText.text)
        assertEquals(6, v.binding.recyclerView.adapter!!.itemCount)
        assertEquals(v.getString(R.string.not_vip), v.binding.vipStatusText.text)
        // A debuggable build buys the test goods.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // A screen opened after the flag change loads goods again and gets id 5 at a price of 1.
        val debug = vip().get()
        await { pref(AppKey.Goods_Id) == 5 }
        assertEquals("1", debug.binding.priceText.text)
    }

    @Test
    fun payWhileTheStandInAnswersUnpaidLeavesTheUserNotVip() {
        val c = vip()
        val v = c.get()
        click(v, R.id.vip_button_up)
        // Without an account, the buy button first asks to sign in and records VIP as the sign-in
        // source.
        val login = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(v.getString(R.string.wechat_login_msg), shadowOf(login).message)
        assertEquals("VIP", pref(AppKey.Loging_WX_User))
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        signIn(c, "code-pay")

        // Now signed in, the second click places the order; the spinner hides once the order
        // answer is in.
        click(v, R.id.vip_button_up)
        val spinner = ShadowDialog.getLatestDialog() as ProgressDialog
        await { pref(AppKey.WX_Buy_Source) == "Setting" && !spinner.isShowing }
        // The order went to WeChat (absent here); WeChat reports the user cancelled.
        val payEntry = payResult(-2)
        // A cancelled payment changes nothing: IS_VIP stays false and the status line still says
        // not VIP.
        assertTrue(payEntry.isFinishing)
        assertEquals(false, pref(AppKey.IS_VIP))
        assertEquals(v.getString(R.string.pay_fail), toast())
        assertEquals(v.getString(R.string.not_vip), v.binding.vipStatusText.text)
    }

    @Test
    fun restorePurchaseOfAPaidAccountMakesTheUserVipAndRemovesTheWatermark() {
        val c = settingsSignedIn("code-restore")
        val a = c.get()
        // While not VIP, createWatermark returns a bitmap; after the purchase it returns null.
        assertNotNull(PMDataManager.createWatermark(app, 100, 100))
        click(a, R.id.setting_recovery_buy)
        // Restoring before the server knows of a payment gives the failure toast.
        await { toast() == a.getString(R.string.query_vip_fail) }
        assertEquals(false, pref(AppKey.IS_VIP))

        server.markPaid(pref(AppKey.WX_OPEN_ID) as String)
        click(a, R.id.setting_recovery_buy)
        await { toast() == a.getString(R.string.query_vip_success) }
        assertEquals(true, pref(AppKey.IS_VIP))
        assertEquals(a.getString(R.string.setting_login_VIP), a.binding.userInfo.vipText.text)
        assertNull(PMDataManager.createWatermark(app, 100, 100))
        // Once VIP, restore answers at once from the stored flag: the toast is checked without
        // await.
        click(a, R.id.setting_recovery_buy)
        assertEquals(a.getString(R.string.already_vip), toast())
        val v = vip().get()
        assertEquals(v.getString(R.string.is_vip), v.binding.vipStatusText.text)
        // Clears the earlier toast so the next check sees only the buy button's.
        ShadowToast.reset()
        click(v, R.id.vip_button_up)
        assertEquals(v.getString(R.string.already_vip), toast())
    }

    @Test
    fun paymentResultFromWeChatMarksVipRemovesTheWatermarkedExportsAndTheNextStartConfirmsIt() {
        TestSupport.agree()
        // A count of 0 makes the later restart count as the first started screen.
        PMApplication.startedActivityCount = 0
        // Saved before paying so the removal of its export can be checked.
        val project = TestSupport.saveProject(TestSupport.photo())
        val folder = PMDataManager.defaultFolderPath(app)
        val c = settingsSignedIn("code-paid")
        val a = c.get()
        server.markPaid(pref(AppKey.WX_OPEN_ID) as String)
        val payEntry = payResult(0)
        assertTrue(payEntry.isFinishing)
        assertEquals(true, pref(AppKey.IS_VIP))
        assertEquals(a.getString(R.string.pay_success), toast())
        assertEquals(a.getString(R.string.setting_login_VIP), a.binding.userInfo.vipText.text)
        // Paying deletes the project's export but keeps its image and thumbnail.
        assertFalse(File(project.exportFile(folder)).exists())
        assertTrue(File(project.imageFile(folder)).exists() && File(project.thumbFile(folder)).exists())

        // The user leaves and comes back: the first started screen has the server confirm the purchase.
        assertEquals(false, pref(AppKey.orderAlreadyRefresh))
        // Stopping every screen, then restarting only this one, stands for leaving and coming
        // back; started is rebuilt so the @After method ends only this screen.
        started.forEach { it.pause().stop() }
        started.clear()
        c.restart()
        started += c
        await { pref(AppKey.orderAlreadyRefresh) == true }
        assertEquals(true, pref(AppKey.IS_VIP))
    }

    @Test
    fun signOutClearsTheAccountAndVipAndTellsTheServer() {
        val c = start(SettingActivity::class.java)
        val a = c.get()
        // Signs in with a new code, marks it paid and restores it, then returns the ids so the
        // server can be asked afterwards.
        fun signInPaid(code: String): Pair<String, String> {
            click(a, R.id.setting_user_button)
            signIn(c, code)
            server.markPaid(pref(AppKey.WX_OPEN_ID) as String)
            click(a, R.id.setting_recovery_buy)
            await { pref(AppKey.IS_VIP) == true }
            return pref(AppKey.WX_OPEN_ID) as String to pref(AppKey.WX_UNION_ID) as String
        }
        fun signedOut() {
            // After sign-out the three account keys hold empty strings rather than being removed,
            // IS_VIP is false and the header shows its prompt again.
            for (key in listOf(AppKey.WX_OPEN_ID, AppKey.WX_UNION_ID, AppKey.WX_USER_INFORMATION)) assertEquals("", pref(key))
            assertEquals(false, pref(AppKey.IS_VIP))
            assertEquals(a.getString(R.string.setting_login_text1), a.binding.userInfo.userName.text)
        }
        // "Log out": this device forgets the account.
        signInPaid("code-out-1")
        click(a, R.id.setting_user_button)
        // Picks the sign-out entry in the account dialog, then confirms in the next dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.log_out_dialog_sign).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        signedOut()
        assertEquals(a.getString(R.string.logout_wx_success), toast())

        // "Close account": the server ends the account's session too.
        val (openId, unionId) = signInPaid("code-out-2")
        assertEquals(0, serverQuery(openId, unionId))
        click(a, R.id.setting_user_button)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.log_out_dialog_logout).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(a.getString(R.string.dialog_message), shadowOf(confirm).message)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        signedOut()
        assertEquals(a.getString(R.string.request_tips), toast())
        await { serverQuery(openId, unionId) == 4002 }
    }

    @Test
    fun serverDownLeavesTheAccountAndVipAsTheyWere() {
        val c = settingsSignedIn("code-down")
        val a = c.get()
        val openId = pref(AppKey.WX_OPEN_ID)
        // Points pm.server at port 1 on loopback, where nothing is expected to listen, so every
        // later server call fails while the stored account stays as it was.
        System.setProperty("pm.server", "http://127.0.0.1:1/")
        authorize(c, "code-other")
        // The toast starts with the login-failed text followed by error detail, hence startsWith.
        await { toast()?.startsWith(a.getString(R.string.wechat_login_failed)) == true }
        assertEquals(openId, pref(AppKey.WX_OPEN_ID))
        val v = vip().get()
        click(v, R.id.vip_button_up)
        val spinner = ShadowDialog.getLatestDialog() as ProgressDialog
        await { !spinner.isShowing }
        // The pay failure shows the same pattern: fixed text first, then detail.
        assertTrue(toast()!!.startsWith(v.getString(R.string.wechat_pay_failed)))
        assertEquals(false, pref(AppKey.IS_VIP))
    }

    @Test
    fun refusedOrdersShowTheOrderDialogAndLeaveTheUserNotVip() {
        val c = vip()
        val v = c.get()
        // Sets the sign-in source as the login dialog would, then signs in on this screen.
        AppPreferences.put(app, AppKey.Loging_WX_User.value, "VIP")
        signIn(c, "code-refused")
        // Waits for the goods load so it cannot overwrite the Goods_Id values set below.
        await { pref(AppKey.Goods_Id) == 6 }
        fun payRefusedWith(code: Int) {
            click(v, R.id.vip_button_up)
            // The failure toast ends with the server's refusal code, e.g. 4004 for goods it does
            // not sell.
            await { toast() == v.getString(R.string.wechat_pay_failed) + code }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(v.getString(R.string.weChat_purchase_fail_dialog_message), shadowOf(dialog).message)
            dialog.dismiss()
            assertEquals(false, pref(AppKey.IS_VIP))
        }
        // Goods the server does not sell (a stale goods id).
        AppPreferences.put(app, AppKey.Goods_Id.value, 99)
        payRefusedWith(4004)
        // The account's session ended on the server (signed out elsewhere).
        AppPreferences.put(app, AppKey.Goods_Id.value, 6)
        OkHttpClient().newCall(Request.Builder().url(AppConfig.remoteBaseUrl.value + "/api/v1/zip/logout")
            .post("{\"openid\":\"${pref(AppKey.WX_OPEN_ID)}\"}".toRequestBody("application/json".toMediaType())).build()).execute().close()
        payRefusedWith(4002)
    }

    @Test
    fun signInWithoutWeChatOpensNothingAndStoresNoAccount() {
        val c = start(SettingActivity::class.java)
        val a = c.get()
        // No WeChat app is installed under Robolectric, and this test relies on that.
        assertFalse(WXAPIFactory.createWXAPI(app, null).isWXAppInstalled)
        click(a, R.id.setting_user_button)
        val spinner = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(spinner.isShowing)
        assertNull(shadowOf(a).nextStartedActivity)
        // Coming back to the screen hides the spinner; no account was stored and the header still
        // shows its prompt.
        c.pause().resume()
        assertFalse(spinner.isShowing)
        assertNull(pref(AppKey.WX_OPEN_ID))
        assertEquals(a.getString(R.string.setting_login_text1), a.binding.userInfo.userName.text)
    }
}
