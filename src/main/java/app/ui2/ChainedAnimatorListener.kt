/*
 * When an animation ends, runs the wrapped listener's end callback, then clears the listener on
 * the popup view's animator so animations started later on that view do not call it again.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ChainedAnimatorListener(private val delegate: Animator.AnimatorListener, private val owner: ProjectFolderPopup): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        delegate.onAnimationEnd(animation)
        owner.view.animate().setListener(null)
    }
}
