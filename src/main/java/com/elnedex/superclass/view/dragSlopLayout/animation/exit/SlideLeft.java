/*
 * Exit animation that fades the target while moving it left by its own right coordinate, so its
 * right edge ends at the parent's x 0. A right of 300 gives -300.
 */
package com.elnedex.superclass.view.dragSlopLayout.animation.exit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.elnedex.superclass.view.dragSlopLayout.animation.BaseAnimation;

public class SlideLeft extends BaseAnimation {

    @Override
    public void playAnimation(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                ObjectAnimator.ofFloat(target, "translationX", 0, -target.getRight()));
    }
}
