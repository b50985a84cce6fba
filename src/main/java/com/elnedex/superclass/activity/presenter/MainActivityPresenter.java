/*
 * Presenter for the main view; it adds no members and only fixes the view type to
 * IMainActivityView.
 */
package com.elnedex.superclass.activity.presenter;

import com.elnedex.superclass.activity.presenter.base.BasePresenter;
import com.elnedex.superclass.activity.presenter.interfaces.IMainActivityView;

public class MainActivityPresenter extends BasePresenter<IMainActivityView>{

}
