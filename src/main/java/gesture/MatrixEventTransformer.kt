/*
 * Passes touch events to another handler after mapping them through the inverse of a shared
 * matrix. This takes screen coordinates back into the matrix's untransformed space. Each event is
 * copied, transformed, handed on and recycled, so the caller's event is never changed. The inverse
 * is worked out again for every event, so it follows later changes to the matrix.
 */
package gesture

import android.graphics.Matrix
import android.view.MotionEvent

class MatrixEventTransformer(private val matrix: Matrix, private val nextHandler: TouchHandler): TouchHandler {
    private val inverseMatrix = Matrix()

    override fun onPointerDown(event: MotionEvent) {
        val e = transformEvent(event)
        nextHandler.onPointerDown(e)
        // The copy is recycled once the next handler returns, so that handler must not keep it.
        e.recycle()
    }

    override fun onPointerMove(event: MotionEvent) {
        val e = transformEvent(event)
        nextHandler.onPointerMove(e)
        e.recycle()
    }

    override fun onPointerUp(event: MotionEvent) {
        val e = transformEvent(event)
        nextHandler.onPointerUp(e)
        e.recycle()
    }

    override fun cancel() {
        nextHandler.cancel()
    }

    private fun transformEvent(event: MotionEvent): MotionEvent {
        // With a scale of 2, a touch at (100,40) becomes (50,20). If the matrix cannot be
        // inverted, invert returns false and leaves the previous inverse in place.
        matrix.invert(inverseMatrix)
        val e = MotionEvent.obtain(event)
        e.transform(inverseMatrix)
        return e
    }
}
