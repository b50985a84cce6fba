/*
 * Empty marker interface bounding the view type parameters of the presenter classes.
 */
package com.elnedex.superclass.activity.presenter.base;

public interface IBaseView {
}
