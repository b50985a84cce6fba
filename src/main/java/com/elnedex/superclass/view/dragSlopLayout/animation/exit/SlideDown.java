/*
 * Exit animation that fades the target while moving it down until its top edge meets the parent's
 * bottom edge.
 */
package com.elnedex.superclass.view.dragSlopLayout.animation.exit;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.elnedex.superclass.view.dragSlopLayout.animation.BaseAnimation;

public class SlideDown extends BaseAnimation {

    @Override
    public void playAnimation(View target) {
        int parentHeight = ((ViewGroup) target.getParent()).getHeight();
        // This is the distance from the target's top to the parent's bottom: a parent height of
        // 1000 and a top of 600 give a 400 px drop.
        int height = parentHeight - target.getTop();
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                ObjectAnimator.ofFloat(target, "translationY", 0, height));
    }
}
