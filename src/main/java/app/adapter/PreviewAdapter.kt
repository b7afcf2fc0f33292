package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.PreviewphotoBean
import com.calrivo.photosmeasure.httpserver.util.FileUtils
import java.io.File

/**
 * Rows of the preview list: thumbnail, project title and file size. A tap reports the row's index.
 */
class PreviewAdapter(
    private val context: Context,
    private val photos: List<PreviewphotoBean>,
    private val listener: OnIndexSelectedListener
) : RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder>() {

    override fun getItemCount(): Int {
        return photos.size
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        Glide.with(context).load(photos[position].photoPath).error(R.drawable.project_photo_error).into(holder.icon)
        holder.title.text = photos[position].projectTitle
        holder.size.text = FileUtils.formatFileSize(File(photos[position].photoPath).length())
        holder.layout.setOnClickListener { listener.onIndexSelected(holder.adapterPosition) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        return PreviewViewHolder(LayoutInflater.from(context).inflate(R.layout.preview_photo_window_item, parent, false))
    }

    class PreviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.preview_photo_window_item_icon)
        val title: TextView = view.findViewById(R.id.preview_photo_window_item_title)
        val size: TextView = view.findViewById(R.id.preview_photo_window_item_size)
        val layout: RelativeLayout = view.findViewById(R.id.preview_photo_window_item_layout)
    }

    fun interface OnIndexSelectedListener {
        fun onIndexSelected(index: Int)
    }

    interface SelectCallback {
        fun onSelect(position: Int)
    }
}
