/*
 * Stand-in for ViewAnimator's AnimationBuilder (com.github.florent37.viewanimator, obfuscated here
 * to com.github.a.a), a property-animation helper no registry serves. The effects the code calls,
 * with the library's values: l() = bounceIn, q() = flipHorizontal, C() = zoomIn, I() = slideRight;
 * a(ms) = duration (3000 ms unless set), g() = start, which plays every effect of every view
 * together. Each effect ends at the view's resting state (opaque, unscaled, unmoved).
 */
package com.github.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 3000;

    AnimationBuilder(View... views) {
        this.views = views == null ? new View[0] : views;
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : views) {
            if (view != null) {
                animators.add(ObjectAnimator.ofFloat(view, name, values));
            }
        }
        return this;
    }

    public AnimationBuilder a(long durationMillis) {
        this.duration = durationMillis;
        return this;
    }

    /** bounceIn */
    public AnimationBuilder l() {
        property("alpha", 0, 1, 1, 1);
        property("scaleX", 0.3f, 1.05f, 0.9f, 1);
        return property("scaleY", 0.3f, 1.05f, 0.9f, 1);
    }

    /** flipHorizontal */
    public AnimationBuilder q() {
        return property("rotationX", 90, -15, 15, 0);
    }

    /** zoomIn */
    public AnimationBuilder C() {
        property("scaleX", 0.45f, 1);
        property("scaleY", 0.45f, 1);
        return property("alpha", 0, 1);
    }

    /** slideRight */
    public AnimationBuilder I() {
        property("translationX", 300, 0);
        return property("alpha", 0, 1);
    }

    /** start */
    public void g() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.start();
    }
}
