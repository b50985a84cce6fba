/*
 * View contract for the main screen: select an item by int index and expose the backing Activity.
 */
package com.elnedex.superclass.activity.presenter.interfaces;

import android.app.Activity;

import com.elnedex.superclass.activity.presenter.base.IBaseView;

public interface IMainActivityView extends IBaseView {
    void setCurrentItem(int index);
    Activity getActivity();

}
