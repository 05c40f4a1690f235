package app.list;

import android.view.animation.Animation;

/**
 * Listens to the detail header's slide when an app card is tapped.
 */
public class DetailAnimationListener implements Animation.AnimationListener {
    public final AppAdapter adapter;

    public DetailAnimationListener(AppAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The slide's start, end and repeats trigger nothing, so the animation runs on its own.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
