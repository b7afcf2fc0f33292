/*
 * Abstract banner adapter for HelpBean pages. It inflates each page with an image and a text view,
 * and subclasses supply the binding. The context argument is not stored; inflation uses the
 * parent's context.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.HelpBean
import com.youth.banner.adapter.BannerAdapter

abstract class HelpBannerAdapter(context: Context, list: List<HelpBean>?):  BannerAdapter<HelpBean,HelpBannerAdapter.HelpViewHolder>(list){

    override fun onCreateHolder(
        parent: ViewGroup?,
        viewType: Int
    ): HelpViewHolder {
       return HelpViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.banner_adapte_layout,parent,false))
    }

    /**
     * Gives subclasses the page's image and text views to fill when binding.
     */
    class HelpViewHolder(view: View):RecyclerView.ViewHolder(view) {
        var image: ImageView = view.findViewById(R.id.banner_adapter_image)
        var textView: TextView = view.findViewById(R.id.banner_adapter_text);
    }
}
