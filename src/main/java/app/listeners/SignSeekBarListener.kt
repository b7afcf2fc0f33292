/*
 * Maps the seek bar position to a stroke width for the signature views. Progress is divided by 10
 * with a floor of 0.1 and applied, unfilled, to the rasm view's stroke style; a scaled copy goes
 * to the preview paint view.
 */
package app.listeners

import android.widget.SeekBar
import com.calrivo.photosmeasure.activity.SignActivity

class SignSeekBarListener(
    private val activity: SignActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Any exception here is swallowed, and the previous width stays.
        try {
            // Progress 0 gives 0.1, and progress 25 gives 2.5.
            val width: Float = if (progress / 10f < 0.1f) 0.1f else progress / 10f
            val style = activity.binding.rasmView.rasmContext.strokeStyle
            style.setWidth(width)
            // A width of 0.1 gives 8.9, and a width of 2.5 gives 198.5.
            activity.binding.signPaintView.strokeWidth = width * 79 + 1
            activity.binding.signPaintView.invalidate()
            style.filled = false
            // The style is assigned back to the context after it has been changed.
            activity.binding.rasmView.rasmContext.strokeStyle = style
        } catch (e: Exception) {
        }
    }

    /**
     * Each change takes effect at once, so the start and stop of tracking need no action.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
}
