/*
 * Lists the direct children of the backup folder kept by ExcludeFileFilter in a vertical
 * RecyclerView, through a BackupAdapter that reports via a RestoreRecyclerCallback holding this
 * activity. The listing is read once in onCreate, in walk order, unsorted.
 */
package com.calrivo.photosmeasure.activity

import app.adapter.BackupAdapter
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.application.PMApplication
import app.common.AppKey
import app.databinding.DeleteListBinding
import java.io.File
import app.listeners.RestoreRecyclerCallback
import app.ui.ExcludeFileFilter

class RestoreRecyclerActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: DeleteListBinding
    var backupFiles: List<File> = mutableListOf()
    lateinit var adapter: BackupAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,
            R.layout.activity_restore_or_backup_recycler
        )

        val backupFolderPath = PMApplication.getBaseContext().getExternalFilesDir(AppKey.RESTORE_BACKUP_FLODER.value)!!.absolutePath
        val backupFolder = File(backupFolderPath)
        if (!backupFolder.exists()) backupFolder.mkdirs()
        // maxDepth(1) limits the walk to the folder and its direct children; the folder itself is
        // part of the walk, and only the filter decides whether it is listed.
        backupFiles = backupFolder.walk().maxDepth(1).filter(ExcludeFileFilter(backupFolder)).toList()

        val layoutManager = LinearLayoutManager(this).apply { this.orientation = RecyclerView.VERTICAL }
        // toMutableList hands the adapter its own copy, so changes the adapter makes to its list
        // leave backupFiles as it is.
        adapter = BackupAdapter(this, backupFiles.toMutableList(), RestoreRecyclerCallback(this) )
        binding.deleteRecycler.layoutManager = layoutManager
        binding.deleteRecycler.adapter = adapter
        binding.recyclerBack.setOnClickListener(this)
    }//onCreate()

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.restore_recycler_back -> { finish() }
        }
    }//onClick()
}
