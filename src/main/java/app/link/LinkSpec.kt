/*
 * Holds the settings for one link. The copy constructor copies every field and shares the same
 * pattern and callback objects with the original.
 */
package app.link

import java.util.regex.Pattern

/**
 * One clickable phrase of a text and how it looks. With a pattern, every match in the text
 * becomes a link of its own; prefix and suffix are joined to the phrase with a space.
 */
class LinkSpec(var text: String) {
    var pattern: Pattern? = null
    var prefix: String? = null
    var suffix: String? = null
    /**
     * Defaults to 0, which as an ARGB colour is fully transparent.
     */
    var textColor = 0
    var pressedColor = 0
    /**
     * Scales the pressed background's opacity from 0 to 1; the default of 1 draws it fully opaque.
     */
    var alpha = 1f
    var isUnderline = true
    var isBold = false
    var clickCallback: LinkClickCallback? = null

    constructor(other: LinkSpec) : this(other.text) {
        pattern = other.pattern
        prefix = other.prefix
        suffix = other.suffix
        textColor = other.textColor
        pressedColor = other.pressedColor
        alpha = other.alpha
        isUnderline = other.isUnderline
        isBold = other.isBold
        clickCallback = other.clickCallback
    }

    interface LinkClickCallback {
        fun onLinkClick(clickedText: String)
    }
}
