package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;

/**
 * Listener of the home screen's scan animation (kind 5): the result is shown once the count is
 * done (status 1); until then the animation runs again.
 */
public final class AnimatorCallbacks extends AnimatorListenerAdapter {
    public final int kind;
    public final HomeActivity activity;

    public AnimatorCallbacks(int kind, HomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.activity.currentStatus == 1) {
            this.activity.initChecking();
        } else {
            animation.start();
        }
    }
}
