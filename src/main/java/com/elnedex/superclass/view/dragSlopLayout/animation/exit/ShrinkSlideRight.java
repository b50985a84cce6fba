package com.elnedex.superclass.view.dragSlopLayout.animation.exit;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.elnedex.superclass.view.dragSlopLayout.animation.BaseAnimation;

public class ShrinkSlideRight extends BaseAnimation {

    @Override
    protected void playAnimation(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // This uses the parent's own width. For width 1000 the X offsets are
        // 0, -200 and 1000: a short pull left, then out to the right.
        int parentWidth = parent.getWidth();
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1.0f, 0.0f),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.5f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.5f, 0.1f),
                ObjectAnimator.ofFloat(target, "translationX", 0, -parentWidth * 0.2f, parentWidth));
    }
}
