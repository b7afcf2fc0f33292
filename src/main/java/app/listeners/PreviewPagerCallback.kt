/*
 * Jumps the preview pager to the index picked in the popup, without the scroll animation.
 */
package app.listeners

import app.ui2.PhotoPreviewPopup
import com.calrivo.photosmeasure.activity.PreviewPhotoActivity

class PreviewPagerCallback(
    private val activity: PreviewPhotoActivity
) : PhotoPreviewPopup.OnIndexSelectedListener {
    override fun onIndexSelected(index: Int) {
        activity.binding.viewPager.setCurrentItem(index, false)
    }
}
