/*
 * Exit animation that shrinks and fades the target at once. The three keyframes are evenly spaced,
 * so alpha reaches 0 halfway through, when scale is 0.3, and scale then goes on to 0.
 */
package com.elnedex.superclass.view.dragSlopLayout.animation.exit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.elnedex.superclass.view.dragSlopLayout.animation.BaseAnimation;

public class ShrinkFade extends BaseAnimation {

    @Override
    protected void playAnimation(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0.0f, 0.0f),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.3f, 0),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.3f, 0));
    }
}
