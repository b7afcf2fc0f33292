/*
 * Lists the entries of the app's backup folder in a vertical RecyclerView and closes on the back
 * button. The folder is created if absent and read once in onCreate. The resulting list is handed
 * to BackupListAdapter together with a BackupRecyclerCallback bound to this activity.
 */
package com.calrivo.photosmeasure.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BackupListAdapter
import app.common.AppKey
import app.databinding.DeleteListBinding
import app.listeners.BackupRecyclerCallback
import app.ui.ExcludeFileFilter
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.application.PMApplication
import java.io.File

/**
 *
 * 显示备份文件夹中的文件
 *
 */
class BackupRecyclerActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: DeleteListBinding
    lateinit var adapter: BackupListAdapter
    /**
     * Holds the entries found when the screen was created; it is not reread afterwards.
     */
    private var files: List<File> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_backup_or_restore_recycler
        )
        // 获取Backup文件夹下的文件
        val file = File(PMApplication.getBaseContext().getExternalFilesDir(AppKey.BACKUP_RESTORE_FLODER.value)!!.absolutePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        // walk with maxDepth(1) yields the folder itself followed by its direct children, never
        // deeper entries; the ExcludeFileFilter built from the folder decides which of them are
        // kept.
        files = file.walk().maxDepth(1).filter(ExcludeFileFilter(file)).toMutableList()
        // 设置RecyclerView的布局管理器
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        adapter = BackupListAdapter(this@BackupRecyclerActivity, files, BackupRecyclerCallback(this@BackupRecyclerActivity))
        binding.run {
            deleteRecycler.layoutManager = layoutManager
            deleteRecycler.adapter = adapter
            recyclerBack.setOnClickListener(this@BackupRecyclerActivity)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backup_recycler_back -> {
                finish()
            }
        }
    }


}
