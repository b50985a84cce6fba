/*
 * Exit animation that fades the target while moving it right by one full parent width. With a
 * parent width of 1000, the view shifts 1000 px.
 */
package com.elnedex.superclass.view.dragSlopLayout.animation.exit;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.elnedex.superclass.view.dragSlopLayout.animation.BaseAnimation;

public class SlideRight extends BaseAnimation {

    @Override
    public void playAnimation(View target) {
        int parentWidth = ((ViewGroup) target.getParent()).getWidth();
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1, 0), ObjectAnimator.ofFloat(target, "translationX", 0, parentWidth));
    }
}
