/*
 * Runs the backup screen, which counts the entries in the app's backup folder, starts a local HTTP
 * server through ServerManager and shows its address. Button taps create a timestamped .pmproj
 * backup on a background thread, open the backup list, or copy the server address to the
 * clipboard. The activity registers as the ServerManager listener and the EventBus subscriber in
 * onCreate and releases both in onDestroy. BACKUP_DELETE events rerun the folder scan so the count
 * stays current. The screen is kept on while the server runs and the flag is cleared when it
 * stops.
 */
package com.calrivo.photosmeasure.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.databinding.AppPreferences
import androidx.databinding.DataBindingUtil
import app.common.AppKey
import app.common.EventType
import app.databinding.ProfileHeaderBinding
import app.listeners.BackupTask
import app.ui.CommonToast
import app.ui.ExcludeFileFilter
import app.ui2.LoadingDialog
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.httpserver.ServerManager
import com.calrivo.photosmeasure.httpserver.util.TimeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class BackupActivity() : BaseActivity(), View.OnClickListener, ServerManager.ServerListener {

    /**
     * Replaced as a whole list by each folder scan, and its size is the count shown on screen.
     */
    var backupFiles: MutableList<File> = ArrayList()
    /**
     * Set only in onServerStart, so reading it before the server reports its address throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var httpIp: String

    //绑定视图控件
    lateinit var binding: ProfileHeaderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_backup)
        EventBus.getDefault().register(this)
        // Stores the backup folder name under the SERVER_FLODER preference before startServer is
        // called below.
        AppPreferences.put(this, AppKey.SERVER_FLODER.value, AppKey.BACKUP_RESTORE_FLODER.value)
        val docPath = PMApplication.getBaseContext().getExternalFilesDir(AppKey.BACKUP_RESTORE_FLODER.value)!!.absolutePath
        val backupPath = File(docPath)
        if (!backupPath.exists()) backupPath.mkdirs()
        val backupDir = File(docPath)
        val fileList = ArrayList<File>()
        // walk().maxDepth(1) yields the folder itself followed by its direct children. A folder
        // holding two .pmproj files gives three entries before ExcludeFileFilter is applied.
        for (file in backupDir.walk().maxDepth(1).filter(ExcludeFileFilter(backupDir))) {
            fileList.add(file)
        }
        backupFiles = fileList
        binding.backupOneTextNumber.text = backupFiles.size.toString()
        // The listener is set before startServer, so server callbacks reach this activity.
        ServerManager.getInstance()!!.setServerListener(this@BackupActivity)
        if (ServerManager.getInstance()!!.isRunning) {
            // If the server is already running, onServerStart is called directly so the address
            // appears at once.
            onServerStart(ServerManager.getInstance()!!.getIp())
        } else {
            //界面关闭后自动熄屏
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        ServerManager.getInstance()!!.startServer()

        binding.backupOneButton.setOnClickListener(this@BackupActivity)
        binding.backupOneLinear3.setOnClickListener(this@BackupActivity)
        binding.activityBackupsBack.setOnClickListener(this@BackupActivity)
        binding.backupTwoWebsiteButton.setOnClickListener(this@BackupActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with setServerListener in onCreate so the manager lets go of this activity.
        ServerManager.getInstance()!!.release(this)
        EventBus.getDefault().unregister(this)
    }

    override fun onServerStart(ip: String?) {
        this.httpIp = "http://" + ip
        //一直设置高亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.backupTwoWebsite.text = this.httpIp

    }

    override fun onServerStop() {
        //界面关闭后自动熄屏
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onServerError(error: String?) {

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.activity_backups_back -> {
                finish()
            }
            R.id.backup_one_button -> {
                // The dialog is shown on the main thread and then handed to BackupTask.
                val loadingDialog = LoadingDialog(this)
                loadingDialog.show()
                val fileName = StringBuilder()
                val docPath = getExternalFilesDir(AppKey.BACKUP_RESTORE_FLODER.value)!!.absolutePath
                var backupPath = File(docPath)
                if (!backupPath.exists()) backupPath.mkdirs()
                // Builds the path as docPath + "/" + TimeUtils.getTime(this) + ".pmproj".
                val filePath = (fileName.append(docPath))
                    .append('/')
                    .append(TimeUtils.getTime(this))
                    .append(".pmproj").toString()
                // The backup runs on a new thread, which keeps the file work off the UI thread.
                Thread(BackupTask(this, filePath, loadingDialog)).start()

            }

            R.id.backup_one_linear3 -> {
                intent = Intent(this, BackupRecyclerActivity::class.java)
                // The BACK_RESTORE extra tells BackupRecyclerActivity which folder to list.
                intent.putExtra("BACK_RESTORE", AppKey.BACKUP_RESTORE_FLODER.value)
                startActivity(intent)
            }

            R.id.backup_two_website_button -> {
                // If the address field is empty, nothing is copied and no toast is shown.
                if (!TextUtils.isEmpty(binding.backupTwoWebsite.text.toString())) {
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newRawUri("Label", Uri.parse(binding.backupTwoWebsite.text.toString()))
                    cm.setPrimaryClip(clipData)
                    // 2000 is passed to CommonToast as the display duration.
                    CommonToast.showToast(this@BackupActivity, getString(R.string.copy_url), 2000)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the binding can be updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: EventType) {
        // Only BACKUP_DELETE is handled, and it repeats the folder scan from onCreate. Other event
        // types are ignored.
        if (event.type == EventType.BACKUP_DELETE.type) {
            val docPath = PMApplication.getBaseContext().getExternalFilesDir(AppKey.BACKUP_RESTORE_FLODER.value)!!.absolutePath
            val backupPath = File(docPath)
            if (!backupPath.exists()) backupPath.mkdirs()
            val backupDir = File(docPath)
            val fileList = ArrayList<File>()
            for (file in backupDir.walk().maxDepth(1).filter(ExcludeFileFilter(backupDir))) {
                fileList.add(file)
            }
            backupFiles = fileList
            binding.backupOneTextNumber.text = backupFiles.size.toString()
            // An empty folder also clears backupOneTextTime.
            if (backupFiles.size == 0) binding.backupOneTextTime.text = ""
        }
    }


}
