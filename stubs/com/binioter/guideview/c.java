/*
 * Stand-in for GuideView (com.binioter.guideview), a guide-overlay library no registry serves.
 * c is its Component, a view shown next to the highlighted target: a(inflater) = getView,
 * a() = getAnchor (1 left, 2 top, 3 right, 4 bottom, 5 over the target), b() = getFitPosition
 * (16 start, 32 center, 48 end, along the anchored side), c()/d() = x/y offset in dp.
 */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface c {
    View a(LayoutInflater inflater);

    int a();

    int b();

    int c();

    int d();
}
