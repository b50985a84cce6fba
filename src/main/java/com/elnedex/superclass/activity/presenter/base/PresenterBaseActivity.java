/*
 * Base activity that is itself an IBaseView and pairs with a presenter of type P driving view type
 * V. Subclasses supply the presenter through createPresenter. getPresenter, onCreate, onDestroy
 * and initPerSenter each forward to OmasStub with the activity as receiver.
 */
package com.elnedex.superclass.activity.presenter.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.activity.AppBaseActivity;

public abstract class PresenterBaseActivity<V extends IBaseView, P extends BasePresenter<V>> extends AppBaseActivity implements IBaseView {
    private P presenter;

    public P getPresenter() {
        return (P) OmasStub.omasObject(477, new Object[]{this});
    }

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        OmasStub.omasVoid(478, new Object[]{this, savedInstanceState});
    }

    private void initPerSenter() {
        OmasStub.omasVoid(476, new Object[]{this});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(479, new Object[]{this});
    }

}
