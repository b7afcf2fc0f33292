/*
 * Lists backup archive files as rows that show a fixed tinted icon, the file name and its
 * formatted size. Each row's delete area and body get click listeners that hold this adapter and
 * the row's position. files is mutable so that the delete listener and ImportResultTask can remove
 * entries or replace the list before they call notifyDataSetChanged. The delete listener also
 * reads listener and deleteEvent.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.EventType
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.httpserver.util.FileUtils
import java.io.File

open class BackupAdapter(
    val context: Context,
    files: List<File>,
    val listener: BackupListAdapter.BackupActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is a new list built from the constructor argument, so removing entries here leaves the
     * caller's list untouched.
     */
    var files: MutableList<File> = files.toMutableList()

    /**
     * Posted after a row's file is deleted.
     */
    open val deleteEvent: EventType = EventType.RESTORE_ERROR

    override fun getItemCount(): Int {
        return files.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns BackupViewHolder for every view type.
        val fileHolder = holder as BackupViewHolder
        fileHolder.icon.setImageResource(R.drawable.backup_or_restore_file_icon)
        fileHolder.icon.setColorFilter(context.getColor(R.color.gray_1920))
        fileHolder.name.text = files[position].name
        fileHolder.size.text = FileUtils.formatFileSize(files[position].length())

        // The position is captured at bind time. The delete listener's notifyDataSetChanged
        // rebinds the rows, so later clicks carry the shifted indexes.
        fileHolder.deleteView.setOnClickListener(ItemDeleteListener(this, position))
        fileHolder.layout.setOnClickListener(ImportFolderClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BackupViewHolder(
            LayoutInflater.from(
                context
            ).inflate(R.layout.backup_restore_recycler_item, parent, false)
        )
    }

    class BackupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.backup_recycler_item_icon)
        val name: TextView = view.findViewById(R.id.backup_recycler_item_text)
        val size: TextView = view.findViewById(R.id.backup_recycler_item_size)
        val deleteView: LinearLayout = view.findViewById(R.id.backup_recycler_item_delete_linner)
        val layout: RelativeLayout = view.findViewById(R.id.export_item_layout)
    }
}
