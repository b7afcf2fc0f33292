/*
 * Answers the backup list's delete action by closing the open swiped row in the restore activity's
 * deleteRecycler.
 */
package app.listeners

import app.adapter.BackupListAdapter
import com.calrivo.photosmeasure.activity.RestoreRecyclerActivity

class RestoreRecyclerCallback (private val activity: RestoreRecyclerActivity): BackupListAdapter.BackupActionListener {
    override fun onDelete() {
        // Before the row is deleted, the swiped row scrolls back over its delete button.
        activity.binding.deleteRecycler.closeCurrentItem()
    }
}
