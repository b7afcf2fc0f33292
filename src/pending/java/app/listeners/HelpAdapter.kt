package app.listeners

import app.adapter.HelpBannerAdapter
import com.calrivo.photosmeasure.activity.HelpActivity
import com.calrivo.photosmeasure.bean.HelpBean

/**
 * Casts assume the banner passes HelpViewHolder and HelpBean; any other type throws
 * ClassCastException.
 */
class HelpAdapter(val activity: HelpActivity, list: ArrayList<HelpBean>?) : HelpBannerAdapter(activity, list) {
    override fun onBindView(holder: Any?, data: Any?, position: Int, size: Int) {
        (holder as HelpBannerAdapter.HelpViewHolder).textView.text = activity.getString((data as HelpBean).text)
        holder.image.setImageResource(data.image)
    }
}
