/*
 * Presenter for the profile screen: it loads the signed-in user's local record and posts feedback,
 * reporting results back through IMyInfoView. Both methods read their account keys from
 * preferences, "user_name" for the local lookup and "account_id" for the feedback request, so a
 * user must be signed in first. Feedback runs asynchronously through OkGo. Its JSON callback picks
 * between a success callback and a message for the view.
 */
package com.zalvonex.handcameral.feature.info.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvonex.baselibrary.component.serializer.GsonSerializerHelper;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.baselibrary.uiframwork.base.mvp.presenter.MvpBasePresenter;
import com.zalvonex.handcameral.feature.info.FeedBackRequest;
import com.zalvonex.handcameral.feature.info.view.IMyInfoView;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.gen.service.UserLogService;
import com.zalvonex.handcameral.http.Api;
import com.zalvonex.handcameral.http.BaseResponse;
import com.zalvonex.handcameral.http.JsonCallback;

public class MyInfoPresenter extends MvpBasePresenter<IMyInfoView> {

    @Override
    public void initialize() {

    }

    /**
     * Uses the stored "user_name" as the phone number to look up in the local UserLog service, and
     * passes whatever that lookup returns straight to the view without a null check.
     */
    public void getCurrentUser(){
        String username = PreferenceUtils.getString("user_name");
        UserLog userLog = UserLogService.getInstance().getCurrentUserInfoByPhoneNumber(username);

        getView().showUserInfo(userLog);

    }

    /**
     * Posts the feedback of the signed-in account; only code 200 counts as sent.
     */
    public void feedBack(String phone, String content) {
        FeedBackRequest request = new FeedBackRequest();
        // The account id comes from preferences. Phone and content come from the caller as they
        // are.
        request.accountId = PreferenceUtils.getString("account_id");
        request.phone = phone;
        request.content = content;
        // Tags the request with this presenter, so OkGo can cancel calls by that tag. The body is
        // the request object serialized by the shared Gson instance.
        OkGo.<BaseResponse>post(Api.FEEDBACK).
                tag(this).
                upJson(GsonSerializerHelper.getInstance().getGson().toJson(request)).
                execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (response.body().code == 200) {
                            getView().feedBackSuccess();
                        } else {
                            // A reply that isn't code 200 shows the server's message instead of
                            // the success callback.
                            getView().showMessage(response.body().message);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        // The base callback's error handling runs before any message is shown.
                        super.onError(response);
                        // failed requests usually carry no body
                        if (response.body() != null) {
                            getView().showMessage(response.body().message);
                        }
                    }
                });
    }
}
