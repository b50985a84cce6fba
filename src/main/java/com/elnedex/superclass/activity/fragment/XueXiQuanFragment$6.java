/*
 * Request callback for one XueXiQuanFragment that captures nothing else; failure goes to OmasStub
 * entry 52, success to entry 53 or 54.
 */
package com.elnedex.superclass.activity.fragment;

import com.brinotia.base.callback.RequestCallback;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.function.circle.model.ArticleInfo;

import java.util.List;

class XueXiQuanFragment$6 implements RequestCallback {
    final XueXiQuanFragment this$0;

    XueXiQuanFragment$6(XueXiQuanFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public void onFailed(String code, String message) {
        OmasStub.omasVoid(52, new Object[]{this, code, message});
    }

    @Override
    public void onSuccess(Object object) {
        OmasStub.omasVoid(53, new Object[]{this, object});
    }

    /**
     * Overload, not override: it runs only for calls whose argument is statically a List, never
     * through a RequestCallback reference, which picks entry 53.
     */
    public void onSuccess(List<ArticleInfo> articles) {
        OmasStub.omasVoid(54, new Object[]{this, articles});
    }
}
