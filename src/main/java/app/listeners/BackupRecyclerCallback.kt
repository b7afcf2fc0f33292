package app.listeners

import com.calrivo.photosmeasure.activity.BackupRecyclerActivity
import app.adapter.BackupListAdapter

internal class BackupRecyclerCallback(private val activity: BackupRecyclerActivity) : BackupListAdapter.BackupActionListener {
    override fun onDelete() {
        // Before the row is deleted, the swiped row scrolls back over its delete button.
        activity.binding.deleteRecycler.closeCurrentItem()
    }
}
