package com.elnedex.superclass.view.dragSlopLayout.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An exit animation: a subclass adds its animators to getAnimatorSet() in playAnimation, start
 * then runs the set.
 */
public abstract class BaseAnimation {

    private static final long DURATION = 500;

    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    protected abstract void playAnimation(View target);

    public AnimatorSet getAnimatorSet() {
        return mAnimatorSet;
    }

    public void start(View target) {
        playAnimation(target);
        mAnimatorSet.setDuration(DURATION);
        mAnimatorSet.start();
    }
}
