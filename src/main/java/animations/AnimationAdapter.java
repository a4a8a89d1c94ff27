package animations;

import android.view.animation.Animation;

/**
 * An animation listener whose callbacks do nothing, so subclasses override only the ones they need.
 */
public abstract class AnimationAdapter implements Animation.AnimationListener {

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
