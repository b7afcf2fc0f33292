/*
 * Sizes, hit-zone padding, font size limits and the corner radius that PMNoteView uses to lay out,
 * hit-test and style a note.
 */
package com.calrivo.photosmeasure.pmview

object PMNoteViewConstants {

    const val DefaultDraggingZonePadding = 30f
    const val DefaultHeight = 200f
    const val DefaultWidth = 300f
    const val MinWidth = 200f
    const val MinHeight = 100f

    const val DefaultFontSize = 12f
    const val DefaultFontMinSize = 10f
    const val DefaultFontMaxSize = 36f
    const val DefaultCornerRadius = 10f

}
