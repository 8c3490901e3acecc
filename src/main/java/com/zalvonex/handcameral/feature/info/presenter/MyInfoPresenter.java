package com.zalvonex.handcameral.feature.info.presenter;

import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.baselibrary.uiframwork.base.mvp.presenter.MvpBasePresenter;
import com.zalvonex.handcameral.feature.info.view.IMyInfoView;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.gen.service.UserLogService;

public class MyInfoPresenter extends MvpBasePresenter<IMyInfoView> {

    @Override
    public void initialize() {

    }

    /**
     * Passes the UserLog found for the phone number saved as the "user_name" preference to the
     * view, exactly as the lookup returns it.
     */
    public void getCurrentUser(){
        String username = PreferenceUtils.getString("user_name");
        UserLog userLog = UserLogService.getInstance().getCurrentUserInfoByPhoneNumber(username);

        getView().showUserInfo(userLog);

    }
}
