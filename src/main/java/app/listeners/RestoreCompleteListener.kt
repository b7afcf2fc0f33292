package app.listeners

import app.adapter.BackupListAdapter
import com.calrivo.photosmeasure.activity.RestoreRecyclerActivity

class RestoreCompleteListener (private val activity: RestoreRecyclerActivity): BackupListAdapter.BackupActionListener {
    override fun onDelete() {
        // Reloads the list after a backup is deleted so the removed entry disappears.
        activity.binding.deleteRecycler.closeCurrentItem()
    }
}
