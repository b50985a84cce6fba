/*
 * Request callback for one article-list load that captures the article type, search type and
 * add-to-first flag at creation; failure goes to entry 85, success to entry 86 or 87.
 */
package com.elnedex.superclass.activity.fragment;

import com.brinotia.base.callback.RequestCallback;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.function.circle.model.ArticleInfoResult;
import com.elnedex.superclass.function.circle.model.ArticleType;
import com.elnedex.superclass.function.circle.model.SearchType;

class XueXiQuanFragment$5 implements RequestCallback {
    final XueXiQuanFragment this$0;
    final boolean val$isAddToFirst;
    final ArticleType val$articleType;
    final SearchType val$searchType;

    XueXiQuanFragment$5(XueXiQuanFragment fragment, boolean isAddToFirst, ArticleType articleType, SearchType searchType) {
        this$0 = fragment;
        val$isAddToFirst = isAddToFirst;
        val$articleType = articleType;
        val$searchType = searchType;
    }

    @Override
    public void onFailed(String code, String message) {
        OmasStub.omasVoid(85, new Object[]{this, code, message});
    }

    /**
     * Not an override: a caller holding a RequestCallback reference reaches onSuccess(Object) at
     * entry 87, and this entry-86 overload runs only for a call whose argument is statically an
     * ArticleInfoResult.
     */
    public void onSuccess(ArticleInfoResult infoResult) {
        OmasStub.omasVoid(86, new Object[]{this, infoResult});
    }

    @Override
    public void onSuccess(Object object) {
        OmasStub.omasVoid(87, new Object[]{this, object});
    }
}
