package com.zalvonex.handcameral.feature.sign.view;

import com.zalvonex.baselibrary.uiframwork.base.mvp.view.MvpView;
import com.zalvonex.handcameral.feature.sign.SignResponse;

/**
 * Screen contract for sign-in.
 */
public interface ISignView extends MvpView {

    void showMessage(String message);

    void setCheckBoxTrue(String mobile, String pass);

    void gotoHome(SignResponse signResponse);

    void gotoRegister(String tag);

    void showMessageById(int id);

    void showPass(boolean isShow);
}
