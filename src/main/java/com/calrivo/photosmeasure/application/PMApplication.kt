/*
 * Sets up the app process: onCreate stores the Application in a companion field, pre-initializes
 * analytics with the stored privacy consent, and calls initialize() only when consent is stored as
 * true. initialize() fully starts analytics, fetches the remote config when its stored timestamp
 * is missing or stale, copies and extracts the bundled sample project once, chains a crash log
 * handler, and registers activity lifecycle callbacks. Every companion member dereferences
 * instance with !!, so none may run before onCreate has set it. The callbacks share
 * startedActivityCount to detect when the first activity starts and then query payment status for
 * VIP users.
 */
package com.calrivo.photosmeasure.application

import app.common.AppConfig
import app.common.AppKey
import app.common.CrashLogHandler
import app.ui.VersionCallback
import app.ui.ProjectFileUtils
import app.util.PhotoUtils
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.databinding.AppPreferences
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import com.umeng.commonsdk.UMConfigure
import net.lingala.zip4j.ZipFile
import okhttp3.OkHttpClient
import okhttp3.Request
import pay.wechat.WxLoginHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

class PMApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The default false means that without a stored answer, consent counts as refused and
        // initialize() is skipped.
        val isAgree = AppPreferences.get(this, AppKey.AGREE_PRIVACYPOLICY.value, false) as Boolean
        //预初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", PhotoUtils.getMarketChannel().name)
        // The consent result is reported whether it is true or false; only the full setup below
        // depends on it.
        UMConfigure.submitPolicyGrantResult(this, isAgree)
        if (isAgree){
            AppPreferences.put(this, AppKey.Is_Show_Praise.value, true)
            initialize()
        }
    }

    companion object {
        /**
         * Set only in onCreate; the companion exists before that, hence the nullable type.
         */
        private var instance: Application? = null
        /**
         * Counts activities that are started but not yet stopped: onActivityStarted increments it
         * and onActivityStopped decrements it, so zero means none is started.
         */
        var startedActivityCount = 0

        /**
         * Throws if called before onCreate has assigned instance.
         */
        fun getBaseContext(): Context = instance!!.baseContext

        fun initialize(): Unit = with(instance!!) {
            val channel = PhotoUtils.getMarketChannel()
            UMConfigure.init(instance, "YOUR_UMENG_APP_KEY", channel.name, UMConfigure.DEVICE_TYPE_PHONE, "")
            // reload the remote config when it was never loaded or is older than two hours
            val lastConfigTime = getSharedPreferences("app_share_data", MODE_PRIVATE)
                    .getLong(AppKey.Remote_Config_Invalid_Time.value, 0L)
            // Converts milliseconds to seconds, the unit the stored time is compared in. Example:
            // stored 1000, now 8201 gives 7201 > 7200, so the config is fetched.
            val currentTime = Date().time / 1000
            if (lastConfigTime == 0L || currentTime - lastConfigTime > 7200L) {
                val url = AppConfig.XML_URL.value + "a_pm_config.xml"
                val okHttpClient = OkHttpClient()
                val request = Request.Builder()
                        .url(url)
                        .get()
                        .build()
                // enqueue runs the request asynchronously and passes the outcome to
                // VersionCallback, so initialize() continues without waiting.
                okHttpClient.newCall(request).enqueue(VersionCallback(this))
            }
            // copy and unzip the sample project
            val hasAdd = getSharedPreferences("app_share_data", MODE_PRIVATE)
                    .getBoolean(AppKey.Add_Sample.value, true)
            if (hasAdd) {
                val sampleName = AppConfig.Sample_Path.value
                val path = getExternalFilesDir(AppKey.PROJECT_FOLDER.value)!!.absolutePath
                val fileDir = File(path)
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
                val ins = resources.openRawResource(R.raw.samples)
                val outDir = File(path)
                if (!outDir.exists()) {
                    outDir.mkdirs()
                }
                val outputPath = path + File.separator + sampleName
                val outFile = File(outputPath)
                try {
                    // An existing file of that name is not overwritten, and the extraction below
                    // then uses it as it stands.
                    if (!outFile.exists()) {
                        val fos = FileOutputStream(outFile)
                        // Reads the raw resource in 8192-byte chunks; read returns -1 at end of
                        // stream, which ends the loop.
                        val buf = ByteArray(8192)
                        var len: Int
                        while (true) {
                            len = ins.read(buf)
                            if (len == -1) {
                                break
                            }
                            fos.write(buf, 0, len)
                        }
                        fos.flush()
                        fos.close()
                        ins.close()
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // The flag is cleared before extraction is attempted, so later calls skip the
                // sample even if both extraction attempts fail; commit writes synchronously.
                val sampleEditor = getSharedPreferences("app_share_data", MODE_PRIVATE).edit()
                sampleEditor.putBoolean(AppKey.Add_Sample.value, false)
                sampleEditor.commit()
                val fileZip = File(ProjectFileUtils.getExternalDirPath(this, AppKey.PROJECT_FOLDER.value) + "/" + AppConfig.Sample_Path.value)
                val projectFolder = ProjectFileUtils.getExternalDirPath(this, AppKey.PROJECT_FOLDER.value)
                try {
                    // Extraction is tried without a password first and retried with ZIP_PASSWORD
                    // on any exception. The finally block removes the zip whether or not
                    // extraction succeeded, and a failed second attempt is only printed.
                    ZipFile(fileZip, null).extractAll(projectFolder)
                } catch (e: java.lang.Exception) {
                    val password = AppConfig.ZIP_PASSWORD.value.toCharArray()
                    try {
                        ZipFile(fileZip, password).extractAll(projectFolder)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } finally {
                    fileZip.delete()
                }
                // Runs after extraction and after the zip has been removed in the finally block.
                PMDataManager.resetPath(this)
                File(ProjectFileUtils.getExternalDirPath(this, AppKey.PROJECT_FOLDER.value) + "/" + AppConfig.Sample_Path.value).delete()
            }
            val editor = getSharedPreferences("app_share_data", MODE_PRIVATE).edit()
            // Written as false on every call to initialize().
            editor.putBoolean(AppKey.DATA_COMPATIBILITY.value, false)
            editor.commit()
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            // CrashLogHandler receives the previous default handler, so the earlier handler is
            // passed on rather than replaced without reference.
            Thread.setDefaultUncaughtExceptionHandler(CrashLogHandler(defaultHandler))
            registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }

        private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
                // Zero here means no other activity is started, as on a cold start or a return
                // from background. Moving from activity A to B starts B (1→2) before A stops
                // (2→1), so in-app navigation never reaches this branch.
                if (startedActivityCount == 0) {
                    //第一个activity创建
                    val isAlreadyVip = AppPreferences.get(instance!!, AppKey.IS_VIP.value, false) as Boolean
                    if (isAlreadyVip) {
                        val isDataRefreshed = AppPreferences.get(instance!!, AppKey.orderAlreadyRefresh.value, false) as Boolean

                        if (!isDataRefreshed) {
                            // Falls back to item id 6 when no Goods_Id has been stored.
                            val itemId = AppPreferences.get(instance!!, AppKey.Goods_Id.value, 6) as Int
                            // The callback does nothing, so the query's result is handled entirely
                            // inside WxLoginHelper.
                            WxLoginHelper().queryPayStatus(instance!!, itemId, "application", object : WxLoginHelper.RefreshCallback {
                                override fun onComplete() {
                                }
                            })
                        }
                    }
                }
                // Incremented after the check, so the first start still sees zero.
                startedActivityCount++
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                // 监听到 Activity stop
                startedActivityCount--
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        }
    }
}
