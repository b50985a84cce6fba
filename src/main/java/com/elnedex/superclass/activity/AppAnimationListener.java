/*
 * Animation listener tied to one AppBaseActivity and one View; each of its three callbacks hands
 * itself and the animation to OmasStub.omasVoid under its own id, so the stored activity and view
 * travel along inside the listener.
 */
package com.elnedex.superclass.activity;

import android.view.View;
import android.view.animation.Animation;

import com.omes.scorpion.OmasStub;

class AppAnimationListener implements Animation.AnimationListener {
    final AppBaseActivity activity;
    final View view;

    AppAnimationListener(AppBaseActivity appBaseActivity, View view) {
        this.activity = appBaseActivity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        OmasStub.omasVoid(395, new Object[]{this, animation});
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        OmasStub.omasVoid(396, new Object[]{this, animation});
    }

    @Override
    public void onAnimationStart(Animation animation) {
        OmasStub.omasVoid(397, new Object[]{this, animation});
    }
}
