/*
 * Shows the icons of one icon type, loaded once from PMDataResourceUtil.iconList when the adapter
 * is built. Each bound image gets an IconClickListener that reads icons and listener back from
 * this adapter. A choice therefore travels from the holder through that click listener to
 * IconSelectListener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.model.PMDataResourceUtil
import com.calrivo.photosmeasure.model.WidgetTypeResourceList

class IconTypeAdapter(
    val context: Context,
    iconType: String,
) : RecyclerView.Adapter<IconTypeAdapter.IconViewHolder>() {
    @JvmField
    var listener: IconSelectListener? = null
    var icons: List<WidgetTypeResourceList>

    /**
     * Holds only the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    var rootView:View?=null

    init {
        icons = PMDataResourceUtil.iconList(iconType)
    }

    override fun getItemCount(): Int {
        return icons.size
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        holder.image.setImageResource(icons[position].image)
        holder.image.setOnClickListener(IconClickListener(holder,this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        rootView=LayoutInflater.from(context).inflate(R.layout.picture_icon_recycler_item, parent, false)
        return IconViewHolder(rootView!!)
    }

    class IconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView

        init {
            image = view.findViewById(R.id.picture_icon_recycler_image)
        }
    }

    /**
     * Receives the type of the tapped icon, and only after the VIP check has passed.
     */
    interface IconSelectListener {
        fun onIconSelected(type: Int)
    }
}
