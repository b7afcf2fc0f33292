/*
 * Feeds the home banner with local images. Each list element is a drawable id, and onBindView pads
 * the holder's image view and shows that drawable.
 */
package app.listeners

import android.widget.ImageView
import com.calrivo.photosmeasure.activity.MainActivity
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * The list goes to BannerImageAdapter, which calls onBindView with each element as data.
 */
class MainBannerAdapter(val activity: MainActivity, list: ArrayList<Int>) :
    BannerImageAdapter<Int>(list) {
    override fun onBindView(
        holder: BannerImageHolder,
        data: Int,
        position: Int,
        size: Int
    ) {
        // Applies 50dp padding on every side, converted to pixels and rounded. At density 2.0,
        // 50*2+0.5 = 100.5, which becomes 100 px.
        holder.imageView.setPadding(
            (50 * activity.resources.displayMetrics.density + 0.5f).toInt(),
            (50 * activity.resources.displayMetrics.density + 0.5f).toInt(),
            (50 * activity.resources.displayMetrics.density + 0.5f).toInt(),
            (50 * activity.resources.displayMetrics.density + 0.5f).toInt()
        )
        // Each list item is a drawable resource id.
        holder.imageView.setImageResource(data)
    }

}
