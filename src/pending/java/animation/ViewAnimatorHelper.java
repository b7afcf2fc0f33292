package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import ui.ViewListenerOwner;

import java.lang.ref.WeakReference;

/**
 * A light-weight shim on top of the ViewPropertyAnimator API that holds its view weakly.
 */
public final class ViewAnimatorHelper {

    /**
     * Held weakly so the helper alone does not keep the view alive. Every method first checks
     * whether the reference has been cleared.
     */
    public WeakReference<View> viewRef;

    public ViewAnimatorHelper(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Like the other setters, this returns this for chaining and does nothing once the view has
     * been collected.
     */
    public ViewAnimatorHelper alpha2(float alpha) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }
        return this;
    }

    public ViewAnimatorHelper translateY(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }

        return this;
    }

    /**
     * Stops the view's current property animation. Does nothing if the view is gone.
     */
    public void cancel2() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public ViewAnimatorHelper setDuration2(long duration) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }

        return this;
    }

    public ViewAnimatorHelper setListener2(ViewAnimationCallback viewOwner) {
        View view = viewRef.get();
        if (view != null) {
            applyListener(view, viewOwner);
        }

        return this;
    }

    /**
     * view.animate() returns the same animator for a view, and that animator keeps its listener
     * between runs. Passing null here removes the listener from an earlier run.
     */
    public final void applyListener(final View view, final ViewAnimationCallback listener) {
        if (listener != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onEnd(view);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onStart(view);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Animator still calls onAnimationEnd after a cancel, so a cancelled run
                    // reaches both onCancel and onEnd.
                    listener.onCancel(view);
                }
            });
        } else {
            view.animate().setListener(null);
        }
    }

    public ViewAnimatorHelper setUpdateListener2(ViewUpdateListener listener) {
        View view = viewRef.get();
        if (view != null) {
            // Stays null when no listener is given, which removes any update listener set earlier.
            ValueAnimator.AnimatorUpdateListener animatorUpdateListener = null;
            if (listener != null) {
                animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Redraws the parent of the owner's container view on every frame.
                        ((View) ((ViewListenerOwner) listener).this$0.containerView.getParent()).invalidate();
                    }
                };
            }

            view.animate().setUpdateListener(animatorUpdateListener);
        }

        return this;
    }

}
