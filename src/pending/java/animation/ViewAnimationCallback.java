package app.animation;

import android.view.View;

/**
 * Lifecycle hooks that each receive the animated view. A cancelled run reports onCancel and then
 * onEnd.
 */
public interface ViewAnimationCallback {
    void onStart(View view);

    void onEnd(View view);

    void onCancel(View view);
}
