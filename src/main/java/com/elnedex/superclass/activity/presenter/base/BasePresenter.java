/*
 * Base for presenters typed by the view they drive; mView holds that view, and attachView,
 * detachView and getmView each forward to OmasStub.
 */
package com.elnedex.superclass.activity.presenter.base;

import com.omes.scorpion.OmasStub;

public class BasePresenter<T extends IBaseView> {
    protected T mView;

    protected String TAG = "BasePresenter";

    public void attachView(T mView) {
        OmasStub.omasVoid(480, new Object[]{this, mView});
    }

    public void detachView() {
        OmasStub.omasVoid(481, new Object[]{this});
    }

    public T getmView() {
        return (T) OmasStub.omasObject(482, new Object[]{this});
    }
}
