/*
 * Shows or hides the preview screen's top and bottom bars together on each click, reaching them
 * through the pager adapter's activity.
 */
package app.listeners

import android.view.View
import com.calrivo.photosmeasure.activity.PreviewPhotoActivity

class PreviewToggleClickListener(
    private val adapter: PreviewPhotoActivity.PhotoPagerAdapter
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only the bottom bar's state is read; the top bar is set to match it, so both bars agree
        // after any click.
        if (adapter.activity.binding.bottomLayout.visibility == View.VISIBLE) {
            adapter.activity.binding.bottomLayout.visibility = View.GONE
            adapter.activity.binding.topLayout.visibility = View.GONE
        } else {
            adapter.activity.binding.bottomLayout.visibility = View.VISIBLE
            adapter.activity.binding.topLayout.visibility = View.VISIBLE
        }
    }
}
