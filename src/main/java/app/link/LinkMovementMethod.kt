/*
 * Tracks which link the finger is on so it can be drawn pressed, then lets the platform
 * LinkMovementMethod handle the tap. ACTION_DOWN finds the span under the touch, marks it pressed
 * and selects its range, and ACTION_UP or ACTION_CANCEL clears both. Every event is passed on to
 * super, which fires the span's onClick.
 */
package app.link

import android.text.Selection
import android.text.Spannable
import android.view.MotionEvent
import android.widget.TextView

/**
 * Dispatches taps on ClickableLinkSpans and marks the touched span pressed while the finger is
 * down. One shared instance is kept in instance.
 */
class LinkMovementMethod : android.text.method.LinkMovementMethod() {
    private var pressedSpan: ClickableLinkSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = spanAt(widget, buffer, event)?.also {
                    it.isPressed = true
                    Selection.setSelection(buffer, buffer.getSpanStart(it), buffer.getSpanEnd(it))
                }
                // Redraws so updateDrawState picks up the new isPressed.
                widget.invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressedSpan?.isPressed = false
                pressedSpan = null
                Selection.removeSelection(buffer)
                widget.invalidate()
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    private fun spanAt(widget: TextView, buffer: Spannable, event: MotionEvent): ClickableLinkSpan? {
        // Converts view coordinates to text-layout coordinates. A touch at x 120 with 20 px of
        // left padding and no scroll gives x 100.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val layout = widget.layout ?: return null
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        return buffer.getSpans(offset, offset, ClickableLinkSpan::class.java).firstOrNull()
    }

    companion object {
        var instance: LinkMovementMethod? = null
    }
}
