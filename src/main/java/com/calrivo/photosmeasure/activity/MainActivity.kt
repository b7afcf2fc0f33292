/*
 * Home screen that first compares the running package name and the first signing certificate with
 * fixed values, and on a mismatch logs an analytics event and schedules a delayed process exit. It
 * then wires three tiles, the help button and the title bar to one click handler and fills the
 * banner. A stored privacy-consent flag gates the rest: without consent the privacy dialog opens
 * on start and on every click; with consent, start-up reads a cached remote version config and may
 * offer an update. Camera and album picks come back through onActivityResult to ImageImporter.
 */
package com.calrivo.photosmeasure.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.AppPreferences
import app.common.AppKey
import app.databinding.BannerSectionBinding
import app.listeners.MainBannerAdapter
import app.listeners.MainDialogClickListener
import app.ui.ClickAdapter
import app.ui.CommonToast
import app.ui.DialogDismissCallback
import app.ui.DialogHelper
import app.ui.ImageImporter
import app.ui.NoOpClickListener
import app.ui.PrivacyLinkOpener
import app.ui2.MessageDialog
import com.google.gson.Gson
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.bean.VerBean
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.youth.banner.indicator.CircleIndicator
import java.util.Random
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as its own click listener, so every wired view goes through onClick, which checks consent
 * before acting.
 */
class MainActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: BannerSectionBinding

    /**
     * Banner pages appear in this order; the list is handed as-is to MainBannerAdapter in
     * onCreate.
     */
    val bannerImages: ArrayList<Int> = arrayListOf<Int>(
        R.drawable.main_banner_icon1,
        R.drawable.main_banner_icon2,
        R.drawable.main_banner_icon3,
        R.drawable.main_banner_icon4,
        R.drawable.main_banner_icon5
    )

    /**
     * Only camera and album request codes are handled and super is not called, so any other result
     * is dropped; a false return from handleActivityResult shows a short failure toast.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ImageImporter.ImageSource.CAMERA.code || requestCode == ImageImporter.ImageSource.ALBUM.code) {
            if (!ImageImporter.handleActivityResult(
                    this,
                    requestCode,
                    resultCode,
                    data,
                    null
                )
            ) {
                CommonToast.showToast(this, getString(R.string.import_file_fail), Toast.LENGTH_SHORT)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        try {
            // The exit is only scheduled, so onCreate carries on and the screen still builds
            // during the 2–3 second delay.
            if (this.application.packageName != "com.calrivo.photosmeasure") {
                MobclickAgent.onEvent(this, "PackageNameNotEqualSystemExit");
                scheduleExit();
            }

            // If this lookup throws NameNotFoundException, the catch below only logs an event and
            // no exit is scheduled.
            val packageInfo = this.application.packageManager.getPackageInfo(
                "com.calrivo.photosmeasure", PackageManager.GET_SIGNING_CERTIFICATES
            );

            // Only the first signer is compared. A non-null empty array passes without scheduling
            // an exit; a package without signing info counts as having no signers.
            val signatures = packageInfo.signingInfo?.apkContentsSigners

            if (signatures == null) {
                MobclickAgent.onEvent(this, "PackageSignaturesNullSystemExit"); //签名为空
                scheduleExit();
            } else if (signatures.isNotEmpty()) {
                // The first signer's Signature hash is compared with a fixed constant; any other
                // value schedules an exit.
                val hashCode = signatures[0].hashCode();
                if (hashCode != -1072259554) {
                    MobclickAgent.onEvent(this, "PackageSignatureNotEqualSystemExit");
                    scheduleExit();
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            MobclickAgent.onEvent(this, "UHCASVException");
        }

        // The whole title bar root is a click target that onClick routes to SettingActivity.
        binding.titleBar.title.setText(getString(R.string.setting));
        binding.mainCamera.imageView.setImageResource(R.drawable.main_camera);
        binding.mainCamera.titleText.setText(getString(R.string.main_camera_text));

        binding.mainImport.imageView.setImageResource(R.drawable.main_import);
        binding.mainImport.titleText.setText(getString(R.string.main_import_text));

        binding.mainSelectPhoto.imageView.setImageResource(R.drawable.main_photo);
        binding.mainSelectPhoto.titleText.setText(getString(R.string.main_select_photo_text));

        binding.mainCamera.root.setOnClickListener(this)
        binding.mainImport.root.setOnClickListener(this)
        binding.mainSelectPhoto.root.setOnClickListener(this)
        binding.mainHelp.setOnClickListener(this)
        binding.titleBar.root.setOnClickListener(this)

        val agreePrivacyPolicy = AppPreferences.get(
            this,
            AppKey.AGREE_PRIVACYPOLICY.value, false
        ) as Boolean

        // After consent is given in the dialog, offerUpdate is not called, so the update offer
        // waits until a later onCreate.
        if (!agreePrivacyPolicy) {
            showPrivacyDialog()
        } else {
            offerUpdate()
        }

        // Runs on every onCreate, including recreation; the first launch reads the default 0 and
        // stores 1.
        val startNumber = AppPreferences.get(this,
            AppKey.Start_App_Number.value,
            0) as Int;
        AppPreferences.put(this, AppKey.Start_App_Number.value, startNumber + 1);

        // setAdapter returns the banner, so the lifecycle observer and circle indicator are
        // chained onto the same instance.
        binding.banner.setAdapter(
            MainBannerAdapter(
                this,
                bannerImages
            )
        ).addBannerLifecycleObserver(this).setIndicator(CircleIndicator(this))
    }

    /**
     * Offers the update when the remote config that VersionCallback stored names a newer version
     * than the installed one.
     */
    fun offerUpdate() {
        // The config is read as JSON from "app_share_data"; a missing or empty value leaves bean
        // null and no dialog appears.
        val configKey = AppKey.Remote_Config_Version.value
        val sharedPreferences = getSharedPreferences("app_share_data", MODE_PRIVATE)
        // If the versionName lookup fails, this stays "", which counts as version 0, so the update
        // dialog is offered.
        var currentVersion = ""
        val json = sharedPreferences.getString(configKey, "")
        val bean: VerBean? = if (TextUtils.isEmpty(json)) {
            null
        } else {
            Gson().fromJson(json, VerBean::class.java)
        }
        if (bean != null) {
            try {
                // versionName is nullable and is mapped to "" below.
                val versionName = applicationContext.packageManager.getPackageInfo(packageName, 0).versionName
                currentVersion = versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // Offer the update when the installed version is older than the remote one, compared
            // number by number ("1.9" is older than "1.10")
            if (isOlder(currentVersion, bean.versionCode)) {
                val desc = bean.desc
                // The positive button wraps the listener with index 0; the neutral button only
                // closes the dialog.
                val listener = MainDialogClickListener(this)
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.dialog_update_title))
                builder.setMessage(desc)
                builder.setPositiveButton(getString(R.string.dialog_update), ClickAdapter(listener, 0))
                builder.setNeutralButton(getString(R.string.update_later), NoOpClickListener)
                val dialog = builder.create()
                // Only outside taps are blocked; cancelability is not changed, so the back key
                // still closes the dialog.
                dialog.setCanceledOnTouchOutside(false)
                // The window exists once create() has run, and this hides the navigation bar in
                // sticky immersive mode.
                dialog.window!!.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
                dialog.show()
            }
        }
    }

    /**
     * Splits both strings on '.', treats non-numeric parts as 0 and pads the shorter list with 0;
     * the first differing part decides. "1.2" vs "1.2.1" compares 0−1 at index 2, so it returns
     * true. Equal versions return false.
     */
    private fun isOlder(installed: String, remote: String): Boolean {
        val a = installed.split('.').map { it.toIntOrNull() ?: 0 }
        val b = remote.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (d != 0) return d < 0
        }
        return false
    }

    /**
     * Ends the whole process when the timer fires.
     */
    class ExitTask : TimerTask() {
        override fun run() {
            System.exit(0)
        }
    }

    /**
     * The delay is 2000 plus 0–999 ms, so 2000–2999 ms. Each call creates its own Timer, and the
     * first task to fire ends the process.
     */
    fun scheduleExit() {
        var timer = Timer()
        val nextInt = Random().nextInt(1000)
        timer.schedule(ExitTask(), (2000 + nextInt).toLong())
    }


    /**
     * Each call builds a new dialog. Confirming stores consent, reports the grant to the analytics
     * SDK and initializes PMApplication.
     */
    fun showPrivacyDialog() {
        val handler = object : DialogHelper.ConfirmCallback {
            override fun onConfirm() {
                AppPreferences.put(
                    this@MainActivity, AppKey.AGREE_PRIVACYPOLICY.value,
                    true
                )
                //友盟-同意隐私政策
                UMConfigure.submitPolicyGrantResult(this@MainActivity, true)
                PMApplication.initialize()
            }

        }

        // These two strings are highlighted inside the message, and taps on them go to
        // PrivacyLinkOpener.
        val arrays = arrayOf(getString(R.string.privacy_dialog_agreement), getString(R.string.privacy_dialog_privacy))
        MessageDialog(this).apply {
            window!!.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
            message = getString(R.string.privacy_dialog_content)
            title = getString(R.string.before_using_app)
            highlightMessages = arrays
            confirmText = getString(R.string.privacy_dialog_sure)
            cancelText = getString(R.string.privacy_dialog_cancel)
            hideCancelButton = false
            // Inside apply, this is the MessageDialog, so DialogDismissCallback receives the
            // dialog together with the confirm handler.
            buttonListener = DialogDismissCallback(this, handler)
            linkListener = PrivacyLinkOpener(this@MainActivity);
            show()
        }
    }


    override fun onClick(view: View?) {
        val key = AppKey.AGREE_PRIVACYPOLICY.value
        val defaultValue: Any = false
        val sharedPreferences = getSharedPreferences("app_share_data", MODE_PRIVATE)
        // The getter is chosen by the default's type. Because the default is a Boolean, only
        // getBoolean runs, and the cast below holds.
        val stored: Any? = when (defaultValue) {
            is String -> sharedPreferences.getString(key, defaultValue)
            is Int -> sharedPreferences.getInt(key, defaultValue)
            is Long -> sharedPreferences.getLong(key, defaultValue)
            is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
            is Float -> sharedPreferences.getFloat(key, defaultValue)
            else -> null
        }
        val agreePrivacyPolicy = stored as Boolean
        // Until consent is stored, every click reopens the privacy dialog and no action runs.
        if (!agreePrivacyPolicy) {
            showPrivacyDialog()
            return
        }
        when (view?.id) {
            R.id.main_camera -> {
                MobclickAgent.onEvent(this, "Main_CAMERA")
                ImageImporter.launchPicker(this, ImageImporter.ImageSource.CAMERA)
            }

            R.id.main_select_photo -> {
                MobclickAgent.onEvent(this, "Main_ALBUM")
                ImageImporter.launchPicker(this, ImageImporter.ImageSource.ALBUM)
            }

            R.id.main_import -> {
                MobclickAgent.onEvent(this, "Main_Project")
                startActivity(
                    Intent(
                        this,
                        ProjectActivity::class.java
                    )
                )
            }

            R.id.main_help -> {
                MobclickAgent.onEvent(this, "Main_Help")
                startActivity(
                    Intent(
                        this,
                        HelpActivity::class.java
                    )
                )
            }

            R.id.title_bar -> {
                MobclickAgent.onEvent(this, "Main_Setting")
                startActivity(
                    Intent(
                        this,
                        SettingActivity::class.java
                    )
                )

            }

        }
    }


}
