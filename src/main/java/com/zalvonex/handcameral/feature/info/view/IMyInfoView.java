/*
 * Callbacks MyInfoPresenter drives: the user's profile, a text message, and feedback accepted.
 */
package com.zalvonex.handcameral.feature.info.view;

import com.zalvonex.baselibrary.uiframwork.base.mvp.view.MvpView;
import com.zalvonex.handcameral.gen.model.UserLog;

public interface IMyInfoView extends MvpView {
    void showUserInfo(UserLog currentUser);

    void showMessage(String message);

    void feedBackSuccess();
}
