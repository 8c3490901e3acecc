/*
 * Callbacks the register presenter drives: switch between two layouts, show messages, close
 * screen.
 */
package com.zalvonex.handcameral.feature.register.view;

import com.zalvonex.baselibrary.uiframwork.base.mvp.view.MvpView;

public interface IRegisterView extends MvpView {

    void showMessage(String message);

    void showRegisterView();

    void showResetPassView();

    void finishActivity();

    void showMessageById(int id);
}
