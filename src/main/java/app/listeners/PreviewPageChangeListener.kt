/*
 * Keeps the preview screen in step with the pager: on each page selection it records the page and
 * shows a one-based counter and that photo's project title.
 */
package app.listeners

import androidx.viewpager.widget.ViewPager
import com.calrivo.photosmeasure.activity.PreviewPhotoActivity

class PreviewPageChangeListener(
    private val activity: PreviewPhotoActivity
) :  ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.currentPage = position
        // Position is zero-based, so the first of 5 photos shows as 1/5.
        activity.binding.pageCount.text = StringBuilder()
            .append(position + 1)
            .append('/')
            .append(activity.photoList.size)
            .toString()
        activity.binding.titleText.text = activity.photoList[position].projectTitle
    }
}
