package app.brush.model

/**
 * How the pen draws.
 */
class StrokeStyle {
    private var _width = 0.2f

    /**
     * Pen width in the units of the signature width bar (0.1 and up). On screen the pen is
     * width * 79 + 1 px wide, the same as the preview line.
     */
    val width: Float
        get() = _width

    fun setWidth(width: Float) {
        _width = width
    }

    /** The stroke replaces the pixels under it instead of being blended over them. */
    var overwrite = false

    /** Set off by the signature screen; every stroke is smoothed by the pipeline, so no drawing step reads it. */
    var smooth = true

    /** Set off by the width bar; the stamp pen has no fill mode, so no drawing step reads it. */
    var filled = false
}
