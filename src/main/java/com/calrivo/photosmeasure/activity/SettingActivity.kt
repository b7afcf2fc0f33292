/*
 * Builds the settings screen and handles its taps, and keeps it in step with stored preferences
 * and the WeChat login and VIP state. onCreate labels the reused row layouts and restores the seek
 * bar and three switches from AppPreferences. It also shows or hides two "new" markers from a
 * FunctionNewBean stored as JSON under FUNCTION_NEW, then draws the user header. Every row reports
 * to onClick, which dispatches on the view id to screens, dialogs, sharing, export, login or
 * purchase recovery. The user header is redrawn by refreshWxUserInfo when the screen is created,
 * after a pay-status query, and when a VIP_REFRESH event arrives. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.calrivo.photosmeasure.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.databinding.AppPreferences

import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.bean.FunctionNewBean
import com.calrivo.photosmeasure.bean.UserBean
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent

import app.common.AppConfig
import app.common.AppKey
import app.common.EventType

import app.databinding.SettingsLayoutBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.google.gson.Gson

import java.io.File
import java.util.Locale

import app.listeners.GoodsSelectionCallback
import app.listeners.LabelSwitchListener
import app.listeners.RpSeekBarListener
import app.listeners.SaveAlbumSwitchListener
import app.listeners.SettingDialogCallback
import app.listeners.SettingDialogClickListener
import app.listeners.VibratorSwitchListener

import org.greenrobot.eventbus.ThreadMode

import app.share.ShareHelper

import app.ui.CommonToast
import app.ui.NoOpClickListener
import app.ui.ZipShareHelper

import app.util.PhotoUtils

import app.ui2.ImageLabelPopup
import app.ui2.LoadingDialog
import app.ui2.LogOutDialog

import pay.wechat.WxLoginHelper

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Acts as the single click listener for every row registered in onCreate. onClick tells the rows
 * apart only by the clicked view's id.
 */
class SettingActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds the spinner started by a login or purchase-recovery attempt, and is null until the
     * first attempt. Each attempt replaces the reference. onResume and the VIP_REFRESH handler
     * dismiss whatever dialog it currently holds.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * Set by setContentView in onCreate. Any access before that, such as calling applyFunctionBean
     * or refreshWxUserInfo, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        // Registration needs the @Subscribe method onEventBus to exist. Once registered,
        // VIP_REFRESH posts reach this screen until onDestroy unregisters it.
        EventBus.getDefault().register(this)

        // The shared title bar hides both default title views and shows the back area and a plain
        // title carrying the settings label.
        binding.titleBar.titleText.visibility = View.GONE
        binding.titleBar.titleTextName.visibility = View.GONE
        binding.titleBar.backLinear.visibility = View.VISIBLE
        binding.titleBar.title.visibility = View.VISIBLE
        binding.titleBar.title.text = getString(R.string.setting)
        binding.showMarkItem.settingName.text = getString(R.string.show_mark)
        binding.saveAlbumItem.settingName.text = getString(R.string.setting_save_album)
        // The row icon is hidden, but its layout keeps its space so the row stays aligned with the
        // others.
        binding.saveAlbumItem.settingLinear2Image.visibility = View.INVISIBLE
        binding.vibratorItem.settingName.text = getString(R.string.close_vibrator)
        binding.settingSend.settingName.text = getString(R.string.setting_send)
        binding.settingPing.settingName.text = getString(R.string.setting_ping)
        binding.settingContactUs.settingName.text = getString(R.string.setting_contact_us)
        binding.settingPrivate.settingName.text = getString(R.string.setting_private)
        binding.privacyagreement.settingName.text = getString(R.string.privacy_dialog_agreement)
        binding.settingHighCopy.settingName.text = getString(R.string.setting_copy)
        binding.shareItem.settingName.text = getString(R.string.share)
        binding.appHelpItem.settingName.text = getText(R.string.setting_help)
        // If the package lookup fails or versionName is null, version stays empty, so the label
        // reads just the "version" string followed by a space.
        val pm: PackageManager = applicationContext.packageManager
        var packageInfo: PackageInfo? = null
        var version = ""
        try {
            packageInfo = pm.getPackageInfo(this.packageName, 0)
            version = packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        binding.userInfo.versionText.text = getString(R.string.version) + " " + version
        // The vibrator row hides its icon in the same layout-preserving way as the save-album row.
        binding.vibratorItem.settingLinear2Image.visibility = View.INVISIBLE
        binding.highLevelSettingItem.settingName.text = getString(R.string.high_level_title)
        binding.backupItem.settingName.text = getString(R.string.backup_restore)
        // Each of these views routes its taps to onClick below.
        binding.titleBar.backLinear.setOnClickListener(this)
        binding.showMarkItem.settingLinear2Layout.setOnClickListener(this)
        binding.saveAlbumItem.settingLinear2Layout.setOnClickListener(this)
        binding.settingPrivate.itemLayout.setOnClickListener(this)
        binding.settingPing.itemLayout.setOnClickListener(this)
        binding.settingContactUs.itemLayout.setOnClickListener(this)
        binding.privacyagreement.itemLayout.setOnClickListener(this)
        binding.settingHighCopy.itemLayout.setOnClickListener(this)
        binding.shareItem.itemLayout.setOnClickListener(this)
        binding.settingSend.itemLayout.setOnClickListener(this)
        binding.appHelpItem.itemLayout.setOnClickListener(this)
        binding.settingRecoveryBuy.setOnClickListener(this)
        binding.userInfo.settingUserButton.setOnClickListener(this)
        binding.userInfo.vipText.setOnClickListener(this)
        binding.settingUpVip.setOnClickListener(this)
        binding.highLevelSettingItem.itemLayout.setOnClickListener(this)
        binding.backupItem.itemLayout.setOnClickListener(this)
        //-----处理Function开关-----------------------------------------------------
        val value = AppPreferences.get(
                this,
                AppKey.FUNCTION_NEW.value, "") as String
        if (TextUtils.isEmpty(value)) { //首次启动程序,进行初始化
            // applyFunctionBean also writes the bean back as JSON, so after the first launch
            // FUNCTION_NEW holds a value and the else branch runs.
            val bean = FunctionNewBean()
            applyFunctionBean(bean)
        } else {
            // The stored JSON is turned back into the bean. Markers for features already opened
            // stay hidden across launches.
            val bean = Gson().fromJson(value, FunctionNewBean::class.java)
            applyFunctionBean(bean)
        }

        // The resolution seek bar defaults to 5 when nothing is stored. The progress is set before
        // the listener is attached, so restoring the saved value does not pass through
        // RpSeekBarListener.
        val rp = AppPreferences.get(this, AppKey.SETTING_SEEKBAR_RP.value, 5) as Int
        binding.settingResolution.seekBar.progress = rp
        binding.settingResolution.seekBar.setOnSeekBarChangeListener(RpSeekBarListener(this))
        // The vibrator switch defaults to on, while the label and save-album switches default to
        // off. Each switch gets its stored state before its listener is attached, so restoring
        // does not fire the listeners.
        val vibratorSwitch = AppPreferences.get(this, AppKey.SETTING_VIBRATOR_SWITCH.value, true) as Boolean
        binding.vibratorItem.settingSwitch.isChecked = vibratorSwitch
        binding.vibratorItem.settingSwitch.setOnCheckedChangeListener(VibratorSwitchListener(this))
        val labelSwitch = AppPreferences.get(this, AppKey.SETTING_LABEL_SWITCH.value, false) as Boolean
        binding.showMarkItem.settingSwitch.isChecked = labelSwitch
        binding.showMarkItem.settingSwitch.setOnCheckedChangeListener(LabelSwitchListener(this))
        val saveSwitch = AppPreferences.get(this, AppKey.SETTING_SAVE_ALBUM.value, false) as Boolean

        binding.saveAlbumItem.settingSwitch.isChecked = saveSwitch
        binding.saveAlbumItem.settingSwitch.setOnCheckedChangeListener(SaveAlbumSwitchListener(this))
        // The goods list is requested each time the screen is created, and its result is handed to
        // GoodsSelectionCallback.
        WxLoginHelper().fetchGoods(this, GoodsSelectionCallback(this))
        //refresh wx user info-----
        refreshWxUserInfo()
    }


    /**
     * Shows a row's settingLinear1New view while its flag is false and hides it once the flag is
     * true. It then saves the whole bean as JSON under FUNCTION_NEW, using the application
     * context. Example: settinghigh=true with backupOrRestore=false hides the high-level marker,
     * keeps the backup marker, and stores both flags.
     */
    fun applyFunctionBean(functionBean: FunctionNewBean) {
        if (!functionBean.settinghigh) {
            binding.highLevelSettingItem.settingLinear1New.visibility = View.VISIBLE
        } else {
            binding.highLevelSettingItem.settingLinear1New.visibility = View.GONE
        }
        if (!functionBean.backupOrRestore) {
            binding.backupItem.settingLinear1New.visibility = View.VISIBLE
        } else {
            binding.backupItem.settingLinear1New.visibility = View.GONE
        }
        val newBeanString = Gson().toJson(functionBean)
        AppPreferences.put(PMApplication.getBaseContext(), AppKey.FUNCTION_NEW.value, newBeanString)
    }

    /**
     * Draws the user header in one of three states. If either WeChat id is missing, it shows the
     * app icon, the first login text and the black upgrade label, and IS_VIP is not consulted.
     * With both ids but no stored profile, it shows the app icon and the second login text. With a
     * profile, it shows the avatar and nickname. In both logged-in cases the VIP label follows
     * IS_VIP.
     */
    fun refreshWxUserInfo() {
        val openId = AppPreferences.get(this, AppKey.WX_OPEN_ID.value, "") as String
        val unionId = AppPreferences.get(this, AppKey.WX_UNION_ID.value, "") as String
        val vip = AppPreferences.get(this, AppKey.IS_VIP.value, false) as Boolean
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(unionId)) {
            binding.userInfo.userAvatar.setImageResource(R.drawable.setting_app_icon)
            binding.userInfo.userName.setText(R.string.setting_login_text1)
            binding.userInfo.vipText.setText(R.string.setting_login_upVIP)
            binding.userInfo.vipText.setTextColor(Color.parseColor("#000000"))
            binding.userInfo.vipText.setBackgroundResource(R.drawable.setting_user_button_background1)
        } else {
            val userInformation = AppPreferences.get(this, AppKey.WX_USER_INFORMATION.value, "") as String
            if (TextUtils.isEmpty(userInformation)) {
                binding.userInfo.userAvatar.setImageResource(R.drawable.setting_app_icon)
                binding.userInfo.userName.setText(R.string.setting_login_text2)
            } else {
                // Gson throws JsonSyntaxException if the stored profile string is not valid JSON.
                val bean: UserBean = Gson().fromJson(userInformation, UserBean::class.java)

                // An empty avatar URL falls back to the app icon; otherwise Glide loads the remote
                // image into the avatar view.
                if (TextUtils.isEmpty(bean.wechat_headimgurl)) {
                    binding.userInfo.userAvatar.setImageResource(R.drawable.setting_app_icon)
                } else {
                    Glide.with(this)
                            .load(bean.wechat_headimgurl)
                            .into(binding.userInfo.userAvatar)
                }
                binding.userInfo.userName.text = bean.wechat_nickname

            }
            // White text on the filled background marks a VIP. Non-VIPs get the same black upgrade
            // label as the logged-out state.
            if (vip) {
                binding.userInfo.vipText.setText(R.string.setting_login_VIP)
                binding.userInfo.vipText.setTextColor(Color.parseColor("#FFFFFF"))
                binding.userInfo.vipText.setBackgroundResource(R.drawable.setting_user_button_background)
            } else {
                binding.userInfo.vipText.setText(R.string.setting_login_upVIP)
                binding.userInfo.vipText.setTextColor(Color.parseColor("#000000"))
                binding.userInfo.vipText.setBackgroundResource(R.drawable.setting_user_button_background1)
            }
        }
    }

    //点击事件处理----------------------------------------------------
    override fun onClick(v: View?) {
        // A null view matches no branch, so the tap is ignored.
        when (v?.id) {
            R.id.back_linear -> {
                finish()
            }
            R.id.setting_label -> {
                if (binding.showMarkItem.settingSwitch.isChecked()) {//只有在检测结果视图打开时,检测结果弹窗视图才会被弹出
                    // The popup is anchored to the bottom of the activity window's decor view.
                    val imageLabelPopup = ImageLabelPopup(this)
                    imageLabelPopup.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
                }
            }
            // Reads the FUNCTION_NEW JSON from the "app_share_data" preferences and sets
            // settinghigh. applyFunctionBean then hides the marker and saves the change before the
            // screen opens. Assigning intent here goes through Activity.setIntent, so getIntent
            // later returns this launch intent.
            R.id.setting_high_setting -> {
                val key = AppKey.FUNCTION_NEW.value
                val string = getSharedPreferences("app_share_data", MODE_PRIVATE).getString(key, "") as String
                val functionBean = Gson().fromJson(string, FunctionNewBean::class.java)
                functionBean.settinghigh = true
                applyFunctionBean(functionBean)
                intent = Intent(this, HighLevelSettingActivity::class.java)
                startActivity(intent)
            }
            // Follows the same steps as the high-level row, but for the backupOrRestore flag and
            // the backup screen.
            R.id.setting_data -> {
                val key = AppKey.FUNCTION_NEW.value
                val string = getSharedPreferences("app_share_data", MODE_PRIVATE).getString(key, "") as String
                val functionBean = Gson().fromJson(string, FunctionNewBean::class.java)
                functionBean.backupOrRestore = true
                applyFunctionBean(functionBean)
                intent = Intent(this, BackupAndRestoreActivity::class.java)
                startActivity(intent)
            }
            // Having both ids stored counts as logged in and offers the logout dialog. Otherwise a
            // WeChat authorization request is sent.
            R.id.setting_user_button -> {
                val wx_open_id = AppPreferences.get(this, AppKey.WX_OPEN_ID.value, "") as String?
                val wx_union_id = AppPreferences.get(this, AppKey.WX_UNION_ID.value, "") as String?
                if (!TextUtils.isEmpty(wx_open_id) && !TextUtils.isEmpty(wx_union_id)) {
                    val logoutDialog = LogOutDialog(this, SettingDialogCallback(this))
                    logoutDialog.show()
                } else {
                    loadingDialog = LoadingDialog(this)
                    loadingDialog!!.show()
                    // "Setting" is stored under Loging_WX_User before the request leaves the app.
                    AppPreferences.put(this, AppKey.Loging_WX_User.value, "Setting")

                    // The API object is created without an app id, so registerApp must run before
                    // sendReq. The state value is returned unchanged in the WeChat response, and
                    // the snsapi_userinfo scope asks for the user's profile.
                    val wxAPI = WXAPIFactory.createWXAPI(this, null)
                    wxAPI.registerApp(AppConfig.WX_APP_ID.value)
                    val req = SendAuth.Req()

                    req.scope = "snsapi_userinfo"
                    req.state = "unzip_login"
                    wxAPI.sendReq(req)
                }
            }
            // Builds a mailto intent that also copies the same address in CC. The body starts with
            // blank lines for the user's message, followed by the app version, the SDK level and
            // the resolved market channel name labelled "model".
            R.id.setting_send -> {
                val uri = Uri.parse("mailto:" + AppConfig.EMAIL.value)
                val cc = arrayOf(AppConfig.EMAIL.value)
                val emailText = ("\n\n\n\n\n\n\n" + "version:" + PhotoUtils.getVersionName(this) + ",api:" + Build.VERSION.SDK_INT
                        + ",model:" + PhotoUtils.getMarketChannel().resolveName())
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                intent.putExtra(Intent.EXTRA_CC, cc)
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.setting_contact_us))
                intent.putExtra(Intent.EXTRA_TEXT, emailText)
                startActivity(Intent.createChooser(intent, getString(R.string.setting_contact_us)))
            }
            R.id.setting_ping -> {
                PhotoUtils.rateApp(this)
            }
            // Both the header label and the upgrade button open the VIP screen tagged with source
            // "Setting".
            R.id.setting_up_vip, R.id.setting_user_vip -> {
                intent = Intent(this, VIPActivity::class.java)
                intent.putExtra("source", "Setting")
                startActivity(intent)
            }
            // For a stored VIP this only shows a toast. Otherwise it logs an analytics event and
            // chooses by login state. With neither id stored, it shows the spinner and the login
            // dialog. In any other case, including when only one id is stored, it queries the pay
            // status for the stored goods id, defaulting to 6, and refreshes the header when the
            // query completes.
            R.id.setting_recovery_buy -> {
                val vip = AppPreferences.get(this, AppKey.IS_VIP.value, false) as Boolean
                if (vip) {
                    CommonToast.show3(this, R.string.already_vip, Toast.LENGTH_SHORT)
                } else {//没有购买
                    //首先判断是否登录微信账号
                    MobclickAgent.onEvent(this, "VIP_Buy_Click", "RecoverSetting")
                    val openId = AppPreferences.get(this, AppKey.WX_OPEN_ID.value, "") as String
                    val unionId = AppPreferences.get(this, AppKey.WX_UNION_ID.value, "") as String
                    if (TextUtils.isEmpty(openId) && TextUtils.isEmpty(unionId)) {
                        AppPreferences.put(this, AppKey.Loging_WX_User.value, "Setting")
                        loadingDialog = LoadingDialog(this)
                        loadingDialog?.show()
                        WxLoginHelper().showLoginDialog(this, SettingDialogClickListener(this, 0))
                    } else {//登录过微信
                        val goodsid = AppPreferences.get(this, AppKey.Goods_Id.value, 6) as Int
                        WxLoginHelper().queryPayStatus(this, goodsid, "vip",
                                object : WxLoginHelper.RefreshCallback {
                                    override fun onComplete() {
                                        refreshWxUserInfo()
                                    }
                                })
                    }

                }
            }
            // Shares the share message followed by the site address as plain text through
            // ShareHelper.
            R.id.setting_share -> {
                val builder = ShareHelper.ShareIntentBuilder(this)
                builder.setType("text/plain")
                builder.text = getString(R.string.share_message) + "http://www.appsite.example/"
                builder.build().share()
            }
            // Inflates the contact layout without a parent and fills its text and image, with
            // Glide falling back to the placeholder on error. requireViewById throws if either id
            // is missing from the layout. The dialog cannot be dismissed by an outside touch, and
            // only the no-op OK button closes it.
            R.id.setting_contact_us -> {
                val builder = AlertDialog.Builder(this)
                val dialogLayout = with(this.layoutInflater) { inflate(R.layout.dialog_contactus, null) }
                val imageView = dialogLayout.requireViewById<ImageView>(R.id.qrimageview)
                val textView = dialogLayout.requireViewById<TextView>(R.id.textView)
                textView.setText(R.string.contactus_support)
                Glide.with(imageView.context).load(R.drawable.rating_alert_icon)
                        .error(R.drawable.placeholder)
                        .into(imageView)
                builder.setView(dialogLayout)
                builder.setTitle(with(this.resources) { getString(R.string.dialog_evaluate_title) })
                builder.setPositiveButton(getString(R.string.ok), NoOpClickListener)
                val dialog = builder.create()
                dialog.setCanceledOnTouchOutside(false)
                val window = dialog.window
                val decorView = window!!.getDecorView()
                // The flags go on the dialog's own decor view, so the navigation bar stays hidden
                // while the dialog is up, with a swipe revealing it only briefly.
                val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                decorView.setSystemUiVisibility(uiOptions)
                dialog.show()
            }
            // The first configured locale picks the page. For example, a language of "zh" ends
            // with "zh" and opens PRIVACY_URL, while "en" opens PRIVACY_URL_EN. Both cases pass
            // "privacy" so WebActivity knows which document it shows.
            R.id.setting_private -> {
                val intent = Intent(this, WebActivity::class.java)
                val language = resources.configuration.locales.get(0).getLanguage()
                if (language.lowercase(Locale.getDefault()).endsWith("zh")) {
                    intent.putExtra("url", AppConfig.PRIVACY_URL.value)
                    intent.putExtra("privacy_or_agreement", "privacy")
                } else {
                    intent.putExtra("url", AppConfig.PRIVACY_URL_EN.value)
                    intent.putExtra("privacy_or_agreement", "privacy")
                }
                startActivity(intent)
            }
            // Opens WebActivity on USER_URL marked "agreement" for every locale.
            R.id.privacyagreement -> {

                intent = Intent(this, WebActivity::class.java)
                val language = resources.configuration.locales.get(0).getLanguage()
                if (language.lowercase(Locale.getDefault()).endsWith("zh")) {
                    intent.putExtra("url", AppConfig.USER_URL.value)
                    intent.putExtra("privacy_or_agreement", "agreement")
                } else {
                    intent.putExtra("url", AppConfig.USER_URL.value)
                    intent.putExtra("privacy_or_agreement", "agreement")
                }
                startActivity(intent)

            }
            // Makes sure the share-zip directory under the app's external files directory exists.
            // It then zips the project files listed from the default data folder into
            // "<dir>/shareZip.data" and hands the archive to the share flow. The spinner is
            // dismissed as soon as zipAndShare returns, so it shows only while that call runs on
            // this thread.
            R.id.setting_high_copy -> {
                val progressDialog = ProgressDialog(this)
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog.setMessage(getString(R.string.Loading))
                progressDialog.setCancelable(true)
                progressDialog.show()
                val sb = StringBuilder()
                val shareZipPath = getExternalFilesDir(AppKey.SHARE_ZIP_PATH.value)!!.absolutePath
                val file = File(shareZipPath)
                if (!file.exists()) {
                    file.mkdirs()
                }
                sb.append(shareZipPath)
                sb.append("/shareZip.data")
                val dstPath = sb.toString()
                val srcPath = PMDataManager.defaultFolderPath(this)
                val zipFilePaths = PMDataManager.projectFilesAtPath(srcPath, 1)
                ZipShareHelper.zipAndShare(this, zipFilePaths, PMDataManager.defaultFolderPath(this), dstPath)
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }
            R.id.setting_help -> {
                startActivity(Intent(this, HelpActivity::class.java))
            }
        }
    }

    /**
     * Runs on the main thread, so it may touch views directly. Only VIP_REFRESH is handled: it
     * closes any pending login spinner and redraws the header, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: EventType) {
        when (event.type) {
            EventType.VIP_REFRESH.type -> {
                loadingDialog?.dismiss()
                refreshWxUserInfo()
            }
        }
    }

    /**
     * A new intent carrying a non-empty string under the WX_OPEN_ID key is treated as an auth
     * code. The when expression picks the getter by the default's runtime type, which here is Int,
     * so getInt reads Goods_Id with 6 as the fallback. If a non-Int value is stored under that
     * key, getInt throws ClassCastException. The code and goods id then go to fetchAccessToken
     * tagged "setting".
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val authCode = intent.getStringExtra(AppKey.WX_OPEN_ID.value)
        if (!TextUtils.isEmpty(authCode)) {
            val value = AppKey.Goods_Id.value
            val defaultGoodsId: Any = 6
            val sharedPreferences: SharedPreferences = getSharedPreferences("app_share_data", 0)
            // read the stored value with the getter matching the default's type
            val stored: Any? = when (defaultGoodsId) {
                is String -> sharedPreferences.getString(value, defaultGoodsId)
                is Int -> sharedPreferences.getInt(value, defaultGoodsId)
                is Long -> sharedPreferences.getLong(value, defaultGoodsId)
                is Boolean -> sharedPreferences.getBoolean(value, defaultGoodsId)
                is Float -> sharedPreferences.getFloat(value, defaultGoodsId)
                else -> null
            }
            val goodsid = stored as Int
            WxLoginHelper().fetchAccessToken(this, authCode, goodsid, "setting")

        }
    }

    /**
     * Closes any spinner left from a login or recovery attempt whenever the screen returns to the
     * foreground, whether or not a VIP_REFRESH event arrives.
     */
    override fun onResume() {
        super.onResume()
        loadingDialog?.dismiss()
    }

    /**
     * Pairs with the registration in onCreate, so EventBus stops delivering events to this
     * finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
