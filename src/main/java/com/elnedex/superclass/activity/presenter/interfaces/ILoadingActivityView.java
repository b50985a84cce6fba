/*
 * View contract for the loading screen, with startToMain as its one operation.
 */
package com.elnedex.superclass.activity.presenter.interfaces;

import com.elnedex.superclass.activity.presenter.base.IBaseView;

public interface ILoadingActivityView extends IBaseView {
    void startToMain();
}
