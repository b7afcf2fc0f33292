package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.PhotoUtils
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.model.PMDataResourceUtil
import com.calrivo.photosmeasure.model.ShapeTypeResourceList

/**
 * The shape menu's rows: icon and name of each ShapeTypeResourceList entry. A tap reports the
 * entry's code (-2..3), which the editor turns into a PMShapeType.
 */
class ShapeAdapter(val context: Context) : RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder>() {
    var shapes: List<ShapeTypeResourceList> = PMDataResourceUtil.shapeList()
    var listener: ShapeAdapterCallback? = null

    override fun onBindViewHolder(holder: ShapeViewHolder, position: Int) {
        holder.shapeImage.setImageResource(shapes[position].image)
        holder.shapeText.setText(shapes[position].text)
        holder.itemLayout.setOnClickListener {
            val shape = shapes[holder.adapterPosition]
            // A VIP-only shape stops here unless the VIP check passes, as for line and note types.
            if (shape.isVip && !PhotoUtils.checkVip(context, "Shape")) {
                return@setOnClickListener
            }
            listener?.onShapeSelected(shape.code)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.picture_shape_recycler_item, parent, false)
        return ShapeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return shapes.size
    }

    class ShapeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemLayout: LinearLayout = view.findViewById(R.id.picture_shape_popupwindow_recycler_linear)
        val shapeImage: ImageView = view.findViewById(R.id.picture_shape_popupwindow_recycler_item)
        val shapeText: TextView = view.findViewById(R.id.picture_shape_popupwindow_recycler_text)
    }

    interface ShapeAdapterCallback {
        fun onShapeSelected(code: Int)
    }
}
