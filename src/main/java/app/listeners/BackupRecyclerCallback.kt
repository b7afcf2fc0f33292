package app.listeners

import com.calrivo.photosmeasure.activity.BackupRecyclerActivity
import app.adapter.BackupListAdapter

internal class BackupRecyclerCallback(private val activity: BackupRecyclerActivity) : BackupListAdapter.BackupActionListener {
    override fun onDelete() {
        // After a delete, the list redraws by refreshing deleteRecycler.
        activity. binding.deleteRecycler.closeCurrentItem()
    }
}
