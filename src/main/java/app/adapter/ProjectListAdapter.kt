package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ProjectCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Grid of the projects and folders at PMDataManager's current path, in the manager's order. A tap
 * opens the item, or in selection mode toggles its check; a long press starts selection mode.
 */
class ProjectListAdapter(
    private val context: Context,
    private val callback: ProjectCallback
) : RecyclerView.Adapter<ProjectListAdapter.ProjectViewHolder>() {
    var selectionMode = false
    private val selectedPositions = mutableSetOf<Int>()

    /**
     * Setting it checks every row, or none.
     */
    var allSelected = false
        set(value) {
            field = value
            selectedPositions.clear()
            if (value) selectedPositions.addAll(0 until itemCount)
        }

    override fun getItemCount(): Int {
        return PMDataManager.projectsAtCurrentPath.size
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        val path = PMDataManager.currentPath
        val item = PMDataManager.projectsAtCurrentPath[position]
        if (item.isDir) {
            holder.image.setImageResource(R.drawable.project_folder)
        } else {
            val thumb = item.thumbFile(path)
            Glide.with(context)
                .load(thumb)
                .signature(ObjectKey(File(thumb).lastModified()))
                .error(R.drawable.project_photo_error)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.image)
        }
        holder.title.text = item.title
        holder.date.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(item.lastModified)
        if (selectionMode) {
            holder.check.visibility = View.VISIBLE
            holder.check.setImageResource(if (position in selectedPositions) R.drawable.project_check_on else R.drawable.project_check_off)
        } else {
            holder.check.visibility = View.GONE
        }
        holder.layout.setOnClickListener {
            val pos = holder.adapterPosition
            if (selectionMode) {
                val selected = pos !in selectedPositions
                if (selected) selectedPositions.add(pos) else selectedPositions.remove(pos)
                notifyItemChanged(pos)
                callback.onSelectionChanged(selected, pos)
            } else {
                callback.onItemClicked(PMDataManager.projectsAtCurrentPath[pos], PMDataManager.currentPath)
            }
        }
        holder.layout.setOnLongClickListener {
            if (!selectionMode) callback.onItemLongClicked()
            true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        return ProjectViewHolder(LayoutInflater.from(context).inflate(R.layout.project_recycler_item, parent, false))
    }

    class ProjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layout: LinearLayout = view.findViewById(R.id.project_item_linear)
        val image: ImageView = view.findViewById(R.id.project_item_image)
        val title: TextView = view.findViewById(R.id.project_item_title)
        val date: TextView = view.findViewById(R.id.project_item_LastModified)
        val check: ImageView = view.findViewById(R.id.project_recycler_item_check)
    }
}
