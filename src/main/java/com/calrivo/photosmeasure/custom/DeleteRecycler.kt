/*
 * Lets each row of a linearly laid out list slide left to reveal its second child, then snaps the
 * row fully open or closed on release. On a down touch, onInterceptTouchEvent finds the touched
 * row and closes a different row left open. It also records the slide range, which is the width of
 * the row's second child. A move that is mostly horizontal, by speed or by distance, is claimed as
 * a drag, and onTouchEvent then scrolls the row itself. On release, velocity or the halfway point
 * picks the end the Scroller animates to, and computeScroll applies each frame.
 */
package com.calrivo.photosmeasure.custom

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads
import kotlin.math.abs

class DeleteRecycler @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {
    private val touchSlop: Int
    private val scroller: Scroller
    private var lastX = 0f
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    /**
     * Reused for every hit test on a down touch, so no Rect is allocated per event.
     */
    private var hitRect: Rect? = null
    private var velocityTracker: VelocityTracker? = null
    /**
     * Last touched row: drags and the Scroller move it, and closeCurrentItem resets it.
     */
    private var currentItem: ViewGroup? = null
    /**
     * Adapter position of the touched row, or -1 when the down touch hit no visible child, which
     * sends later events to normal list handling.
     */
    private var swipePosition = 0
    /**
     * Width of the touched row's second child, the furthest the row may slide; -1 when the row
     * lacks exactly two children, which disables sliding.
     */
    private var maxScroll = 0

    //隐藏删除按钮
    fun closeCurrentItem() {
        // Jumps back without animation, and only the last touched row is checked, since it is the
        // only one tracked.
        if (currentItem != null) {
            if (currentItem!!.scrollX != 0) {
                currentItem!!.scrollTo(0, 0)
            }
        }
    }

    /**
     * Runs at the end of a gesture, so the next gesture obtains a fresh tracker.
     */
    private fun recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker!!.clear()
            velocityTracker!!.recycle()
            velocityTracker = null
        }
    }

    /**
     * While the Scroller runs, each frame moves the current row to the interpolated offset and
     * requests another frame.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            currentItem!!.scrollTo(scroller.currX, scroller.currY)
            invalidate()
        }
    }

    /**
     * Sees every event before the children; returning true on a qualifying move hands the rest of
     * the gesture to onTouchEvent.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val x = e.x.toInt()
        val y = e.y.toInt()
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(e)
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any snap still animating and leaves the row where it is.
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
                lastX = x.toFloat()
                downX = lastX
                downY = y.toFloat()
                //获取当前touch到的view的posotion
                var touchedPosition = -1
                layoutManager?.let {
                    val firstVisibleItem = (it as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (hitRect == null) {
                        hitRect = Rect()
                    }
                    // Walks children from last to first, so the child drawn on top wins where hit
                    // rects overlap.
                    for (i in childCount - 1 downTo 0) {
                        val child = getChildAt(i)
                        if (child.visibility != View.VISIBLE) {
                            continue
                        }
                        child.getHitRect(hitRect)
                        if (hitRect!!.contains(x, y)) {
                            // Child index plus the first visible position gives the adapter
                            // position, e.g. child 2 with first visible 10 gives 12.
                            touchedPosition = firstVisibleItem + i
                            break
                        }
                    }
                }
                swipePosition = touchedPosition
                if (swipePosition != -1) {
                    val previousItem = currentItem
                    //重置向左滑动的view
                    currentItem = (layoutManager as LinearLayoutManager).let { getChildAt(swipePosition - it.findFirstVisibleItemPosition()) } as ViewGroup
                    if (previousItem != null && currentItem != previousItem && previousItem.scrollX != 0) {
                        previousItem.scrollTo(0, 0)
                    }
                    //获取当前滑动view横向滑动范围
                    maxScroll = if (currentItem!!.childCount == 2) currentItem!!.getChildAt(1).width else -1
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Velocity is in pixels per second.
                velocityTracker!!.computeCurrentVelocity(1000)
                val vX = velocityTracker!!.xVelocity
                val vY = velocityTracker!!.yVelocity
                // A horizontal fling faster than 600 px/s that outpaces vertical speed is claimed
                // at once, even before touch slop is reached.
                if (abs(vX) > 600 && abs(vX) > abs(vY)) {
                    dragging = true
                    return true
                }
                // Otherwise horizontal travel of at least touch slop that exceeds vertical travel
                // claims the gesture, e.g. slop 8, dx 10, dy 4.
                if (abs(x - downX) >= touchSlop && abs(x - downX) > abs(y - downY)) {
                    dragging = true
                    return true
                }
            }
            MotionEvent.ACTION_UP -> recycleVelocityTracker()
            else -> {
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Only a drag claimed on a touched row is handled here; anything else closes the open row
        // and falls back to normal scrolling.
        if (dragging && swipePosition != -1) {
            val x = e.x
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker!!.addMovement(e)
            when (e.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Rows without a slide range swallow moves without moving.
                    if (maxScroll == -1) {
                        return true
                    }
                    // A finger moving left gives a positive dx, which raises scrollX and reveals
                    // more of the second child.
                    val dx = lastX - x
                    // A step that would leave the range is skipped whole rather than clamped.
                    if (currentItem!!.scrollX + dx <= maxScroll && currentItem!!.scrollX + dx > 0) {
                        currentItem!!.scrollBy(dx.toInt(), 0)
                    }
                    lastX = x
                }
                MotionEvent.ACTION_UP -> {
                    if (maxScroll != -1) {
                        val oldScrollX = currentItem!!.scrollX
                        velocityTracker!!.computeCurrentVelocity(1000)
                        val vX = velocityTracker!!.xVelocity
                        // A fast left fling opens the row fully and a fast right fling closes it;
                        // the duration in ms equals the distance in pixels.
                        if (vX < -600) {
                            scroller.startScroll(oldScrollX, 0, maxScroll - oldScrollX, 0, abs(maxScroll - oldScrollX))
                        } else if (vX >= 600) {
                            scroller.startScroll(oldScrollX, 0, -oldScrollX, 0, abs(oldScrollX))
                        } else {
                            // A slow release snaps to the nearer end: with maxScroll 200 and
                            // scrollX 120, 120 ≥ 100, so the row opens over 80 ms.
                            if (oldScrollX >= maxScroll / 2) {
                                scroller.startScroll(oldScrollX, 0, maxScroll - oldScrollX, 0, abs(maxScroll - oldScrollX))
                            } else {
                                scroller.startScroll(oldScrollX, 0, -oldScrollX, 0, abs(oldScrollX))
                            }
                        }
                        invalidate()
                    }
                    // Clears gesture state so the next down touch starts fresh.
                    maxScroll = -1
                    dragging = false
                    swipePosition = -1
                    recycleVelocityTracker()
                }
            }
            return true
        } else {
            closeCurrentItem()
            recycleVelocityTracker()
        }
        return super.onTouchEvent(e)
    }

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        scroller = Scroller(context)
    }
}
