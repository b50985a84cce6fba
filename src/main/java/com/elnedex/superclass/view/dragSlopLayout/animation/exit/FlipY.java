/*
 * Exit animation that turns the target about its vertical axis until it is edge-on at 90 degrees,
 * while alpha falls from 1 to 0 at the same time.
 */
package com.elnedex.superclass.view.dragSlopLayout.animation.exit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.elnedex.superclass.view.dragSlopLayout.animation.BaseAnimation;

public class FlipY extends BaseAnimation {

    @Override
    public void playAnimation(View target) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "rotationY", 0, 90),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0));
    }
}
