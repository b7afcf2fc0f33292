/*
 * Shows the backup folder on external storage, runs the shared HTTP server while the screen is
 * open, and restores the newest zip in that folder into the project import folder. onCreate lists
 * the folder, registers with EventBus and as the ServerManager listener, then starts the server;
 * onDestroy releases the server and unregisters. The confirm button's alpha doubles as its enabled
 * state: onEventBus sets 1.0 on RESTORE_SUCCESS and 0.5 on RESTORE_ERROR, and onClick restores
 * only at 1.0.
 */
package com.calrivo.photosmeasure.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.AppPreferences
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.httpserver.ServerManager
import app.common.AppKey
import app.common.EventType
import app.databinding.ScreenPanelBaseBinding
import app.ui2.LoadingDialog
import java.io.File
import app.listeners.UnzipRunnable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui.CommonToast
import app.ui.ExcludeFileFilter
import app.ui.ProjectFileUtils

class RestoreActivity : BaseActivity(), View.OnClickListener,
    ServerManager.ServerListener {

    companion object { const val REQUEST_CODE = 0 }//REQUEST_CODE

    lateinit var binding: ScreenPanelBaseBinding

    /**
     * Assigned only in onServerStart; as a lateinit it throws if read before the server has
     * reported a start.
     */
    lateinit var httpIp: String

    var backupFiles: List<File> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,
            R.layout.activity_restore
        )
        EventBus.getDefault().register(this)
        AppPreferences.put(this, AppKey.SERVER_FLODER.value, AppKey.RESTORE_BACKUP_FLODER.value)

        // getExternalFilesDir can return null when external storage is unavailable, and the !!
        // then throws here in onCreate.
        val appDir = File(PMApplication.getBaseContext().getExternalFilesDir(AppKey.RESTORE_BACKUP_FLODER.value)!!.absolutePath)
        if (!appDir.exists()) appDir.mkdirs()
        // walk() with maxDepth(1) yields the folder itself plus its direct children; the
        // ExcludeFileFilter built from the folder decides which count. This first listing is not
        // sorted.
        backupFiles = appDir.walk().maxDepth(1).filter(ExcludeFileFilter(appDir)).toList()

        binding.restoreFourTextNumber.text = backupFiles.size.toString()
        ServerManager.getInstance()!!.setServerListener(this)
        // When the server is already running, the address is shown and the screen kept on at once
        // through onServerStart; otherwise the keep-screen-on flag is cleared until a start is
        // reported.
        if (ServerManager.getInstance()!!.isRunning) {
            onServerStart(ServerManager.getInstance()!!.getIp())
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Called in both branches, after the listener is set, so a start callback reaches this
        // activity.
        ServerManager.getInstance()!!.startServer()

        binding.activityRestoreBack.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        binding.restoreFourLinear3.setOnClickListener(this)
        binding.restoreTwoWebsiteButton.setOnClickListener(this)
    }//onCreate()

    override fun onDestroy() {
        super.onDestroy()
        ServerManager.getInstance()!!.release(this)
        EventBus.getDefault().unregister(this)
    }//onDestroy()

    /**
     * MAIN thread mode makes the view updates below run on the UI thread even when the event is
     * posted from another thread.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onEventBus(event: EventType) {
        if (event.type == EventType.RESTORE_SUCCESS.type) {
            val appDir = File(PMApplication.getBaseContext().getExternalFilesDir(AppKey.RESTORE_BACKUP_FLODER.value)!!.absolutePath)
            if (!appDir.exists()) appDir.mkdirs()
            // The listing is read again on each event so the count shows any files the restore
            // added or removed; oldest first, so the last entry is the newest.
            backupFiles = appDir.walk().maxDepth(1).filter(ExcludeFileFilter(appDir)).toList().sortedBy { it.lastModified() }
            if (backupFiles.isNotEmpty()) {
                binding.restoreFourFile.text = backupFiles[backupFiles.lastIndex].name
                binding.confirmButton.alpha = 1.0f
                binding.confirmButton.setTextColor(getColor(R.color.button_text))
                binding.restoreFourTextNumber.text = backupFiles.size.toString()
            }
        } else if (event.type == EventType.RESTORE_ERROR.type) {
            val appDir = File(PMApplication.getBaseContext().getExternalFilesDir(AppKey.RESTORE_BACKUP_FLODER.value)!!.absolutePath)
            if (!appDir.exists()) appDir.mkdirs()
            backupFiles = appDir.walk().maxDepth(1).filter(ExcludeFileFilter(appDir)).toList()
            // Clearing the name and dimming the button makes onClick ignore the confirm click; the
            // count is still refreshed.
            binding.restoreFourFile.text = ""
            binding.confirmButton.alpha = 0.5f
            binding.confirmButton.setTextColor(getColor(R.color.trans))
            binding.restoreFourTextNumber.text = backupFiles.size.toString()
        }
    }//onEventBus()

    override fun onServerStart(ip: String?) {
        httpIp = "http://" + ip
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.restoreTwoWebsite.text = httpIp
    }//onServerStart()

    override fun onServerStop() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }//onServerStop()

    override fun onServerError(msg: String?) {

    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.activity_restore_back -> { finish() }

            R.id.restore_four_button -> {
                // Exact comparison against 1.0f, the only value onEventBus sets on success.
                if (binding.confirmButton.alpha == 1.0f) {
                    val backupFolderPath = ProjectFileUtils.getExternalDirPath(PMApplication.getBaseContext(), AppKey.RESTORE_BACKUP_FLODER.value)
                    // Listed again and sorted oldest first, so the newest backup is picked even if
                    // files changed after the last event.
                    backupFiles = ProjectFileUtils.listDirectChildren(File(backupFolderPath)).sortedBy { it.lastModified() }
                    if (backupFiles.isNotEmpty()) {
                        // The last entry of the listing, the newest file, is restored.
                        val zipPath = backupFiles[backupFiles.lastIndex].absolutePath
                        val restorePath = ProjectFileUtils.getExternalDirPath(this, AppKey.PROJECT_IMPORT_FOLDER.value + getString(R.string.import_folder_name))
                        // The dialog is shown before the thread starts and is passed to
                        // UnzipRunnable with the activity, so the unzip runs off the main thread
                        // while it is visible.
                        LoadingDialog(this).apply {
                            this.show()
                            Thread(UnzipRunnable(zipPath, restorePath, this@RestoreActivity, this)).start()
                        }
                    }
                }
            }

            R.id.restore_four_linear3 -> {
                intent = Intent(this, RestoreRecyclerActivity::class.java)
                startActivity(intent)
            }

            R.id.restore_two_website_button -> {
                val httpUrl = binding.restoreTwoWebsite.text.toString()
                // restoreTwoWebsite is only set in onServerStart, so an empty text means no address is
                // known yet and nothing is copied.
                if (!TextUtils.isEmpty(httpUrl)) {
                    val clipboardManager = this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newRawUri("Label", Uri.parse(httpUrl))
                    clipboardManager.setPrimaryClip(clip)
                    CommonToast.showToast(this, getString(R.string.copy_url), 2000)
                }
            }
        }
    }//onClick()
}//class
