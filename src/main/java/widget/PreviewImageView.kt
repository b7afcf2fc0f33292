/*
 * Draws the picture through one image matrix made of two parts. A fit matrix is rebuilt from the
 * view and drawable sizes on each call, and a zoom matrix accumulates pinch scaling and one-finger
 * drags. Every change goes through applyMatrix, which composes the two and shifts the result so
 * the picture stays inside the view, centring it on any axis where it is smaller. That shift is
 * written into the zoom matrix as well. zoom tracks the total pinch scale so onScale can keep it
 * between the limits.
 */
package widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * A page of the photo preview: shows its picture fitted to the view and lets two fingers zoom it
 * (1x to 4x) and one finger move it while zoomed. A tap still reaches the click listener.
 */
class PreviewImageView(context: Context) : AppCompatImageView(context) {

    private val fitMatrix = Matrix()
    private val zoomMatrix = Matrix()
    /**
     * Product of all applied pinch factors; it equals the zoom matrix's scale, which lets onScale
     * clamp the total.
     */
    private var zoom = 1f
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Set by a pinch or drag during the current gesture; a lift without it counts as a tap.
     */
    private var moved = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The factor is cut so the total stays in range: at zoom 3, a scaleFactor of 2 would
            // give 6, which is clamped to 4, so the applied factor is 4/3.
            val factor = (zoom * detector.scaleFactor).coerceIn(MIN_ZOOM, MAX_ZOOM) / zoom
            zoom *= factor
            // Scaling about the fingers' focus point keeps the spot under them in place.
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            moved = true
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A new size makes the old zoom and offsets meaningless, so the picture goes back to a
        // fitted 1x.
        if (changed) {
            zoom = 1f
            zoomMatrix.reset()
            applyMatrix()
        }
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        applyMatrix()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Fed every event first so isInProgress is current when the move branch checks it.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                moved = false
                // While zoomed, the pager must not take the drag.
                parent?.requestDisallowInterceptTouchEvent(zoom > 1f)
            }
            // Panning needs one finger, a zoom above 1x and no pinch in progress; at 1x
            // applyMatrix would re-centre the picture anyway.
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1 && zoom > 1f) {
                zoomMatrix.postTranslate(event.x - lastX, event.y - lastY)
                applyMatrix()
                lastX = event.x
                lastY = event.y
                moved = true
            }
            MotionEvent.ACTION_UP -> if (!moved) performClick()
        }
        // Always claims the gesture so its later events keep arriving here.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    /** Fits the picture into the view, then applies the zoom, kept from leaving the view. */
    private fun applyMatrix() {
        val d = drawable ?: return
        // With no drawable, no laid-out size or no intrinsic size there is nothing to fit; a later
        // call from onLayout or setImageDrawable does the work.
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        fitMatrix.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER
        )
        val result = Matrix(fitMatrix)
        result.postConcat(zoomMatrix)
        val bounds = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        result.mapRect(bounds)
        // Per axis, a picture no wider than the view is centred, and a wider one is moved only
        // when an edge leaves a gap. Example: a 1000 px view and a 2000 px picture whose left is
        // at 100 give dx = -100.
        val dx = when {
            bounds.width() <= width -> width / 2f - bounds.centerX()
            bounds.left > 0 -> -bounds.left
            bounds.right < width -> width - bounds.right
            else -> 0f
        }
        val dy = when {
            bounds.height() <= height -> height / 2f - bounds.centerY()
            bounds.top > 0 -> -bounds.top
            bounds.bottom < height -> height - bounds.bottom
            else -> 0f
        }
        // The correction is kept in the zoom matrix too, so the next gesture starts from the
        // clamped position.
        zoomMatrix.postTranslate(dx, dy)
        result.postTranslate(dx, dy)
        imageMatrix = result
    }

    companion object {
        private const val MIN_ZOOM = 1f
        private const val MAX_ZOOM = 4f
    }
}
