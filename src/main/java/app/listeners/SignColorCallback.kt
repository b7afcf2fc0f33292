package app.listeners

import com.calrivo.photosmeasure.activity.SignActivity
import app.adapter.ColorListAdapter

internal class SignColorCallback(private val activity: SignActivity) : ColorListAdapter.ColorSelectListener{
    override fun onColorSelected(color: Int) {
        // The pen, the width preview and both round images all take the picked colour.
        activity.selectedColor = color
        activity.binding.rasmView.rasmContext.color = color
        activity.binding.signPaintView.setColor(color)
        activity.binding.signPaintView.invalidate()
        activity.binding.pictureSignImagefine.setColorFilter(color)
        activity.binding.pictureSignImagecrude.setColorFilter(color)
    }
}
