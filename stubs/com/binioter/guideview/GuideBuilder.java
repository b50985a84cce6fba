/*
 * Stand-in for GuideView (com.binioter.guideview), a guide-overlay library no registry serves.
 * GuideBuilder collects the guide's settings under the obfuscated names the code calls:
 * a(View) = setTargetView, a(int) = setAlpha (0-255 of the dimming), c(int) = setHighTargetCorner,
 * h(int) = setHighTargetPadding, a(OnVisibilityChangedListener), a(c) = addComponent,
 * a() = createGuide.
 */
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 178;
    int corner;
    int padding;
    OnVisibilityChangedListener listener;
    final List<c> components = new ArrayList<>();

    public GuideBuilder a(View target) {
        this.targetView = target;
        return this;
    }

    public GuideBuilder a(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder c(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder h(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideBuilder a(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder a(c component) {
        components.add(component);
        return this;
    }

    public Guide a() {
        return new Guide(this);
    }
}
