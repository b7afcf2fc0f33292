package app.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.common.EventType
import java.io.File

/**
 * The backup folder's archives, with the same rows as BackupAdapter. A row can only be deleted
 * here, and a delete posts BACKUP_DELETE so the backup screen recounts its files.
 */
class BackupListAdapter(
    context: Context,
    files: List<File>,
    listener: BackupActionListener
) : BackupAdapter(context, files, listener) {

    override val deleteEvent: EventType = EventType.BACKUP_DELETE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        (holder as BackupViewHolder).layout.setOnClickListener(null)
    }

    /**
     * Told before a row's file is deleted.
     */
    interface BackupActionListener {
        fun onDelete()
    }
}
