/*
 * Stand-in for ViewAnimator (com.github.florent37.viewanimator.ViewAnimator, obfuscated here to
 * com.github.a.a.e), a property-animation helper no registry serves. a(views...) = animate starts
 * describing an animation of the views; the AnimationBuilder it returns runs it.
 */
package com.github.a.a;

import android.view.View;

public final class e {

    private e() {
    }

    public static AnimationBuilder a(View... views) {
        return new AnimationBuilder(views);
    }
}
