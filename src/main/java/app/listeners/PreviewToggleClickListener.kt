package app.listeners

import android.view.View
import com.calrivo.photosmeasure.activity.PreviewPhotoActivity

class PreviewToggleClickListener(
    private val holder: PreviewPhotoActivity.PhotoPagerAdapter
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only bottomLayout is checked, and topLayout is set to match. Both end up shown or hidden
        // together even if they had differed.
        if (holder.activity.binding.bottomLayout.visibility == View.VISIBLE) {
            holder.activity.binding.bottomLayout.visibility = View.GONE
            holder.activity.binding.topLayout.visibility = View.GONE
        } else {
            holder.activity.binding.bottomLayout.visibility = View.VISIBLE
            holder.activity.binding.topLayout.visibility = View.VISIBLE
        }
    }
}
