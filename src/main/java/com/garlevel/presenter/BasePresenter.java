/*
 * Holds the view a presenter drives. checkViewAttached throws IllegalStateException until
 * attachView sets a non-null view, and attachView(null) clears it again.
 */
package com.garlevel.presenter;

import com.garlevel.interfaces.MvpView;

public class BasePresenter<T extends MvpView> {
    private T mvpView;

    public void attachView(T mvpView) {
        this.mvpView = mvpView;
    }

    public T getMvpView() {
        return mvpView;
    }

    public void checkViewAttached() {
        if (mvpView == null) {
            throw new IllegalStateException("call attachView first");
        }
    }
}
