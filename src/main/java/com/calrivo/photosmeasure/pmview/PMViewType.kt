/*
 * Annotation view kinds, each with a fixed integer code.
 */
package com.calrivo.photosmeasure.pmview

enum class PMViewType(val type: Int) {
    LINE(0),
    NOTE(1),
    ANGLE(2),
    SHAPE(3),
    ARROW(4),
    DRAW(5),
    WIDGET(6),
    GRID(7);
}
