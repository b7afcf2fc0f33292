/*
 * Shows when the last backup and restore happened, and opens the backup or restore screen on tap.
 * Both times are read from stored preferences when the screen is created, with "--" shown when
 * nothing is stored. They are refreshed on the main thread when an EventType of the matching kind
 * is posted on the default EventBus. Registration in onCreate is paired with unregistration in
 * onDestroy, so events reach the screen only while it exists.
 */
package com.calrivo.photosmeasure.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.AppPreferences
import app.common.AppKey
import app.common.EventType
import app.databinding.ListItemBinding
import com.calrivo.photosmeasure.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * 数据备份和恢复
 *
 */
class BackupAndRestoreActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ListItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_backup_or_restore)
        // Registered before the labels are filled, so a BACKUP_TIME or RESTORE_TIME event posted
        // from now on rewrites the matching label.
        EventBus.getDefault().register(this)
        binding.run {
            backupsOrRestoreLinear.setOnClickListener(this@BackupAndRestoreActivity)
            activityBackupsOrRestoreBack.setOnClickListener(this@BackupAndRestoreActivity)
            restoreOrBackupLinear.setOnClickListener(this@BackupAndRestoreActivity)
            backupsOrRestoreTime.text = AppPreferences.get(this@BackupAndRestoreActivity, AppKey.BACKUP_TIME.value, "--") as String
            restoreOrBackupTime.text = AppPreferences.get(this@BackupAndRestoreActivity, AppKey.RESTORE_TIME.value, "--") as String
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Must stay paired with the register call in onCreate; a destroyed activity left
        // registered would keep receiving events and stay referenced by the bus.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Dispatches by view id; ids other than the three rows listed here do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.backupsOrRestore_linear -> {
                // 备份
                intent = Intent(this@BackupAndRestoreActivity, BackupActivity::class.java)
                startActivity(intent)
            }
            R.id.restoreOrBackup_linear -> {
                // 恢复
                intent = Intent(this@BackupAndRestoreActivity, RestoreActivity::class.java)
                startActivity(intent)
            }
            R.id.activity_backupsOrRestore_back -> {
                finish()
            }
        }
    }


    /**
     * Runs on the main thread because it writes to views; event types other than the two handled
     * here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: EventType) {
        when (event.type) {
            EventType.BACKUP_TIME.type -> {
                binding.backupsOrRestoreTime.text = getSharedPreferences("app_share_data", MODE_PRIVATE)
                        .getString(AppKey.BACKUP_TIME.value, "--") as String
            }
            EventType.RESTORE_TIME.type -> {
                binding.restoreOrBackupTime.text = getSharedPreferences("app_share_data", MODE_PRIVATE)
                        .getString(AppKey.RESTORE_TIME.value, "--") as String
            }
        }
    }


}
