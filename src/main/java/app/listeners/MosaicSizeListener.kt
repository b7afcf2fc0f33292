/*
 * Maps popup slider positions 0, 1 and 2 onto the mosaic view: path width 20, 40 or 80, and grid
 * width 5, 10 or 25.
 */
package app.listeners

import app.ui2.MosaicPopupWindow
import com.calrivo.photosmeasure.activity.MosaicActivity

class MosaicSizeListener (val activity:MosaicActivity) :
    MosaicPopupWindow.MosaicListener {
    override fun onThicknessChanged(progress: Int) {
        // Any other progress value leaves the current path width unchanged.
        when (progress) {
            0 -> {
                activity.binding.mosaicView.setPathWidth(20)
            }

            1 -> {
                activity.binding.mosaicView.setPathWidth(40)
            }

            2 -> {
                activity.binding.mosaicView.setPathWidth(80)
            }
        }

    }

    override fun onMosaicSizeChanged(progress: Int) {
        // Any other progress value leaves the current grid width unchanged.
        when (progress) {
            0 -> {
                activity.binding.mosaicView.setGridWidth(5)
            }

            1 -> {
                activity.binding.mosaicView.setGridWidth(10)
            }

            2 -> {
                activity.binding.mosaicView.setGridWidth(25)
            }
        }
    }
}
