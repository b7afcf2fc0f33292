package app.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.model.PMColorBean
import com.calrivo.photosmeasure.model.PMDataResourceUtil

/**
 * The colour bar of the editor and the signature screen: one round swatch per palette colour, the
 * checked one ringed. A tap checks the swatch and reports its colour to colorListener.
 */
class ColorListAdapter(val context: Context) : RecyclerView.Adapter<ColorListAdapter.ColorViewHolder>() {
    var colorList: ArrayList<PMColorBean> = PMDataResourceUtil.getImageColorList(context, null)
    var colorListener: ColorSelectListener? = null

    /**
     * Checks the swatches equal to color; null leaves none checked.
     */
    fun setSelectedColor(color: Int?) {
        colorList = PMDataResourceUtil.getImageColorList(context, color)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val bean = colorList[position]
        val density = context.resources.displayMetrics.density
        val swatch = GradientDrawable()
        swatch.shape = GradientDrawable.OVAL
        swatch.setColor(bean.color)
        if (bean.isCheck) {
            swatch.setStroke((3 * density + 0.5f).toInt(), Color.WHITE)
        } else {
            swatch.setStroke((1 * density + 0.5f).toInt(), Color.GRAY)
        }
        holder.colorImage.setImageDrawable(swatch)
        holder.colorImage.setOnClickListener {
            val color = colorList[holder.adapterPosition].color
            setSelectedColor(color)
            colorListener?.onColorSelected(color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.round_image_color, parent, false)
        return ColorViewHolder(view)
    }

    override fun getItemCount(): Int {
        return colorList.size
    }

    class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorImage: ImageView = view.findViewById(R.id.picture_color_image)
    }

    interface ColorSelectListener {
        fun onColorSelected(color: Int)
    }
}
