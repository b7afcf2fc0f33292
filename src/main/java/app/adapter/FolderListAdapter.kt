package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ProjectCallback
import com.bumptech.glide.Glide
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.modelmanager.PMProjectItemData

/**
 * Rows of the folder browser: the items at path, folders with a folder icon and an arrow,
 * projects with their thumbnail. A tap goes to the callback with the row's item and path.
 */
class FolderListAdapter(
    private val context: Context,
    var path: String,
    private val callback: ProjectCallback
) : RecyclerView.Adapter<FolderListAdapter.FolderViewHolder>() {
    var items: List<PMProjectItemData> = listOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val item = items[position]
        if (item.isDir) {
            holder.icon.setImageResource(R.drawable.project_folder)
            holder.next.visibility = View.VISIBLE
        } else {
            Glide.with(context).load(item.thumbFile(path)).error(R.drawable.project_photo_error).into(holder.icon)
            holder.next.visibility = View.INVISIBLE
        }
        holder.title.text = item.title
        holder.layout.setOnClickListener { callback.onItemClicked(items[holder.adapterPosition], path) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        return FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.project_movefolder_recycler_item, parent, false))
    }

    class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.project_movefolder_recycler_item_icon1)
        val next: ImageView = view.findViewById(R.id.project_movefolder_recycler_item_icon2)
        val title: TextView = view.findViewById(R.id.project_movefolder_recycler_item_text)
        val layout: RelativeLayout = view.findViewById(R.id.project_movefolder_recycler_item_layout)
    }
}
