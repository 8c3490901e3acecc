/*
 * Drives one screen that serves both account registration and password reset. showView records
 * which mode the page is in and asks the view for the matching layout. submitEvent later reads
 * that stored mode and routes the same three inputs to registerUser or resetPass. Each path checks
 * its inputs in a fixed order, reports only the first failure and stops there. Otherwise it posts
 * a RegisterRequest as JSON through OkGo, tagged with this presenter. A reply whose code is 200
 * closes the screen, and any other reply shows the server's message.
 */
package com.zalvonex.handcameral.feature.register.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvonex.baselibrary.component.serializer.GsonSerializerHelper;
import com.zalvonex.baselibrary.uiframwork.base.mvp.presenter.MvpBasePresenter;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.feature.register.entity.request.RegisterRequest;
import com.zalvonex.handcameral.feature.register.view.IRegisterView;
import com.zalvonex.handcameral.http.Api;
import com.zalvonex.handcameral.http.BaseResponse;
import com.zalvonex.handcameral.http.JsonCallback;

public class RegisterPresenter extends MvpBasePresenter<IRegisterView> {

    /**
     * Mode written by showView; while it is null or any value other than "register" or
     * "reset_pass", submitEvent does nothing.
     */
    String pageShowTag;

    @Override
    public void initialize() {

    }

    /**
     * An unknown tag is still stored but leaves the view unchanged, so a later submit is ignored.
     */
    public void showView(String pageTag) {
        pageShowTag = pageTag;
        if ("register".equals(pageTag)) {
            getView().showRegisterView();
        } else if ("reset_pass".equals(pageTag)) {
            getView().showResetPassView();
        }
    }

    /**
     * pass must be non-null; a null verityPass counts as a mismatch. A match only logs, and
     * nothing is kept for the later submit.
     */
    public void setPass(String pass, String verityPass) {
        if (!pass.equals(verityPass)) {
            getView().showMessageById(R.string.pass_invalid);
        } else {
            Log.e("tester", "---密码一致");
        }
    }

    public void sendVerificationCode(String mobile) {
        // Empty input is caught first, so it gets its own message instead of the format error.
        if (TextUtils.isEmpty(mobile)) {
            getView().showMessageById(R.string.phone_empty);
        } else if (!MyUtil.isChinaPhoneLegal(mobile)) {
            getView().showMessageById(R.string.username_invalid);
        } else {
            RegisterRequest request = new RegisterRequest();
            request.phone = mobile;
        }

    }

    /**
     * Needs showView to have run first. The second argument is the invite code when registering
     * and the security code when resetting.
     */
    public void submitEvent(String mobile, String invitecode, String pass) {
        if ("register".equals(pageShowTag)) {
            registerUser(mobile, invitecode, pass);
        } else if ("reset_pass".equals(pageShowTag)) {
            resetPass(mobile, invitecode, pass);
        }
    }

    private void registerUser(String mobile, String invitecode, String pass) {
        // Checks run in order: empty fields, phone format, numeric code, password rule. For
        // example, an empty code together with a badly formed phone shows username_pass_invalid,
        // not username_invalid.
        if (TextUtils.isEmpty(invitecode) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(pass)) {
            getView().showMessageById(R.string.username_pass_invalid);
        } else if (!MyUtil.isChinaPhoneLegal(mobile)) {
            getView().showMessageById(R.string.username_invalid);
        } else if (!MyUtil.checkNumber(invitecode)) {
            getView().showMessageById(R.string.code_invalid);
        } else if (!MyUtil.rexCheckPassword(pass)) {
            getView().showMessageById(R.string.pass_invalid);
        } else {
            RegisterRequest request = new RegisterRequest();
            request.phone = mobile;
            request.password = pass;
            request.invitecode = invitecode;
            // Only registration sets userType; the reset request leaves it unset.
            request.userType = Api.REGISTER_PATIENT;
            // tag(this) ties the request to this presenter, so OkGo can cancel it by that tag.
            OkGo.<BaseResponse>post(Api.REGISTER).
                    tag(this).
                    upJson(GsonSerializerHelper.getInstance().getGson().toJson(request)).
                    execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                        @Override
                        public void onSuccess(Response<BaseResponse> response) {
                            // A delivered reply can still be a business failure, so only code 200
                            // ends the flow.
                            if(response.body().code == 200){
                                getView().finishActivity();
                            }else{
                                getView().showMessage(response.body().message);
                            }

                        }

                        @Override
                        public void onError(Response<BaseResponse> response) {
                            // The base callback's error handling runs before any server message is
                            // shown.
                            super.onError(response);
                            // failed requests usually carry no body
                            if (response.body() != null) {
                                getView().showMessage(response.body().message);
                            }
                        }
                    });
        }
    }

    /**
     * Same checks in the same order as registerUser, but the code is sent in the invitecode field.
     */
    private void resetPass(String mobile, String securityCode, String pass) {
        if (TextUtils.isEmpty(securityCode) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(pass)) {
            getView().showMessageById(R.string.username_pass_invalid);
        } else if (!MyUtil.isChinaPhoneLegal(mobile)) {
            getView().showMessageById(R.string.username_invalid);
        } else if (!MyUtil.checkNumber(securityCode)) {
            getView().showMessageById(R.string.code_invalid);
        } else if (!MyUtil.rexCheckPassword(pass)) {
            getView().showMessageById(R.string.pass_invalid);
        } else {
            RegisterRequest request = new RegisterRequest();
            request.phone = mobile;
            request.password = pass;
            request.invitecode = securityCode;
            // Same JSON post as registration, but to the reset endpoint and without a user type.
            OkGo.<BaseResponse>post(Api.RESET_PASS).
                    tag(this).
                    upJson(GsonSerializerHelper.getInstance().getGson().toJson(request)).
                    execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                        @Override
                        public void onSuccess(Response<BaseResponse> response) {
                            if(response.body().code == 200){
                                getView().finishActivity();
                            }else{
                                getView().showMessage(response.body().message);
                            }
                        }

                        @Override
                        public void onError(Response<BaseResponse> response) {
                            super.onError(response);
                            if (response.body() != null) {
                                getView().showMessage(response.body().message);
                            }
                        }
                    });
        }
    }
}
