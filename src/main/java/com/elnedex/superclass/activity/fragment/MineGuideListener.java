/*
 * Reports the show and dismiss events of a guide overlay. It keeps the fragment and key it was
 * built with and sends only itself to OmasStub, so those two fields are how any later call can
 * reach them.
 */
package com.elnedex.superclass.activity.fragment;

import com.binioter.guideview.GuideBuilder;
import com.omes.scorpion.OmasStub;

class MineGuideListener implements GuideBuilder.OnVisibilityChangedListener {
        final MineFragment fragment;
        final String guideKey;

        MineGuideListener(MineFragment fragment, String guideKey) {
            this.fragment = fragment;
            this.guideKey = guideKey;
        }

        @Override
        public void onShown() {
            OmasStub.omasVoid(66, new Object[]{this});
        }

        @Override
        public void onDismiss() {
            OmasStub.omasVoid(65, new Object[]{this});
        }
    }
