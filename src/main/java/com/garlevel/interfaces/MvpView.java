/*
 * Contract shared by views in this presenter scheme. It covers inline loading, error and empty
 * states with click listeners, plus a separate modal loading dialog that takes optional text.
 */
package com.garlevel.interfaces;

import android.view.View;

/*
* 为了解决Mvp中View层引用的问题
* 它可以是一个View,Fragment,或者Activity
* 这个接口提供了错误处理，正在加载显示
* 这两种应用在各个activity和fragment中，所以单独放出来
* */
public interface MvpView {
    void showLoading();

    void hideLoading();

    void showError(boolean ensureBtnVisible,String msg, View.OnClickListener errorListener);

    void showEmpty(String msg, View.OnClickListener errorListener);

    void showLoadingDialog(String... text);

    void hideLoadingDialog();
}
