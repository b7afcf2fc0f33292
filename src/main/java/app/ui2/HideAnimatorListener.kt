/*
 * Forwards the end of an animation to the wrapped listener, then clears the listener on the
 * owner's popupView animator so later animations on that view do not trigger it.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class HideAnimatorListener(private val delegate: Animator.AnimatorListener, private val owner: ImageLabelPopup) : AnimatorListenerAdapter(){
    override fun onAnimationEnd(animation: Animator){
        delegate.onAnimationEnd(animation)
        owner.popupView.animate().setListener(null)
    }
}
