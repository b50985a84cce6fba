/*
 * Exit animation that fades the target out by adding one alpha animator, 1 to 0, to the set from
 * getAnimatorSet.
 */
package com.elnedex.superclass.view.dragSlopLayout.animation.exit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.elnedex.superclass.view.dragSlopLayout.animation.BaseAnimation;

public class FadeOut extends BaseAnimation {

    @Override
    public void playAnimation(View target) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1, 0));
    }
}
