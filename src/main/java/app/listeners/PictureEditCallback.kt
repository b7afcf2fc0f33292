package app.listeners

import com.calrivo.photosmeasure.activity.PictureEditActivity
import app.adapter.ColorListAdapter

internal class PictureEditCallback(private val activity: PictureEditActivity) : ColorListAdapter.ColorSelectListener{
    override fun onColorSelected(color: Int) {
        // Each color picked in the list goes through updateViewColor.
        activity.updateViewColor(color)
    }
}
