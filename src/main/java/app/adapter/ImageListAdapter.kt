/*
 * Shows a fixed list of SearchBean images as thumbnails, one ImageView per row. Each row loads its
 * filePath through Glide. The list is private and set only in the constructor, so the item count
 * changes only if the passed list itself changes.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.SearchBean
import com.bumptech.glide.Glide

class ImageListAdapter(
    private val context: Context,
    private val projects: List<SearchBean>
) : RecyclerView.Adapter<ImageListAdapter.ImageViewHolder>() {

    override fun getItemCount(): Int {
        return projects.size
    }

    /**
     * Loading into the recycled ImageView makes Glide cancel the view's earlier request, so a
     * reused row does not end up showing the previous item's image.
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        Glide
            .with(context)
            .load(projects[position].filePath)
            .into(holder.thumbImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.image_layout, parent, false)
        return ImageViewHolder(v)
    }

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var thumbImage: ImageView = view.findViewById(R.id.img)
    }
}
