/*
 * Styles one linked phrase and forwards taps on it. updateDrawState runs whenever the text is
 * drawn and reads isPressed, which LinkMovementMethod toggles on touch, so the background switches
 * between the pressed colour and transparent.
 */
package app.link

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Draws a LinkSpec's phrase in its colours and reports a tap to its callback. While pressed the
 * phrase gets the pressed colour, at the spec's alpha, as background.
 */
class ClickableLinkSpan(private val context: Context, private val link: LinkSpec) : ClickableSpan() {
    var isPressed = false

    override fun onClick(widget: View) {
        link.clickCallback?.onLinkClick(link.text)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = link.textColor
        ds.isUnderlineText = link.isUnderline
        if (link.isBold) ds.typeface = Typeface.DEFAULT_BOLD
        ds.bgColor = if (isPressed) {
            // The spec's alpha replaces the pressed colour's own alpha: 0.5 gives
            // (0.5*255).toInt() = 127.
            Color.argb((link.alpha * 255).toInt(), Color.red(link.pressedColor), Color.green(link.pressedColor), Color.blue(link.pressedColor))
        } else {
            Color.TRANSPARENT
        }
    }
}
