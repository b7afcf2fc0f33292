package app.listeners

import com.calrivo.photosmeasure.activity.SignActivity
import app.adapter.ColorListAdapter

internal class SignColorCallback(private val activity: SignActivity) : ColorListAdapter.ColorSelectListener{
    override fun onColorSelected(color: Int) {
        // Only rasmContext.f takes the argument; the other views use activity.selectedColor
        // instead.
        activity.binding.rasmView.rasmContext.f = color
        activity.binding.signPaintView.setColor(activity.selectedColor)
        activity.binding.roundImageRight.setColorFilter(activity.selectedColor)
        activity.binding.roundImageLeft.setColorFilter(activity.selectedColor)
    }
}
