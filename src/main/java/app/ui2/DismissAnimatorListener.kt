/*
 * Forwards only an animation's end to delegate and then detaches itself from the popup view's
 * animator; start, cancel and repeat go nowhere.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class DismissAnimatorListener(private val delegate: Animator.AnimatorListener, private val owner: PhotoPreviewPopup) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        delegate.onAnimationEnd(animation)
        // The view's animator is shared, so the listener is cleared after it has run once.
        owner.popupView.animate().setListener(null)
    }
}
