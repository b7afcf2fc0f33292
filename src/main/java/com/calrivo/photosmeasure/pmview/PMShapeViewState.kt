/*
 * Touch phases that PMShapeView's gesture handling switches between.
 */
package com.calrivo.photosmeasure.pmview

internal enum class PMShapeViewState {
    NONE,
    TAPPING,
    DRAGGING,
    RESIZING,
    ROTATING
}
