/*
 * Adapter for the help banner that fills each row through the onBindView hook of the base
 * HelpBannerAdapter.
 */
package app.listeners

import app.adapter.HelpBannerAdapter
import com.calrivo.photosmeasure.activity.HelpActivity
import com.calrivo.photosmeasure.bean.HelpBean

/**
 * Binds each HelpBean's text and image into its banner row.
 */
class HelpAdapter(val activity: HelpActivity, list: ArrayList<HelpBean>?) : HelpBannerAdapter(activity, list) {
    override fun onBindView(holder: HelpBannerAdapter.HelpViewHolder, data: HelpBean, position: Int, size: Int) {
        // data.text and data.image are resource ids, resolved through the activity into a string
        // and a drawable.
        holder.textView.text = activity.getString(data.text)
        holder.image.setImageResource(data.image)
    }
}
