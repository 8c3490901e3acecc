/*
 * Validates login input, posts it with OkGo and keeps the remember-me flag. sign reports the first
 * failing check. On a reply with code 200 it stores phone and password under keys that
 * getRememberUser later reads back into the view. rememberUser only records the checkbox state, so
 * these credentials are stored after every successful login, whether or not the box is checked.
 */
package com.zalvonex.handcameral.feature.sign.presenter;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvonex.baselibrary.component.serializer.GsonSerializerHelper;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.baselibrary.uiframwork.base.mvp.presenter.MvpBasePresenter;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.feature.sign.SignResponse;
import com.zalvonex.handcameral.feature.sign.UserRequest;
import com.zalvonex.handcameral.feature.sign.view.ISignView;
import com.zalvonex.handcameral.http.Api;
import com.zalvonex.handcameral.http.JsonCallback;

public class SignPresenter extends MvpBasePresenter<ISignView> {
    @Override
    public void initialize() {

    }

    public void sign(String mobile, String password) {
        // Both fields must be non-empty before any format check; otherwise only
        // username_pass_invalid is shown.
        if (!TextUtils.isEmpty(password)&&!TextUtils.isEmpty(mobile)) {
            // Phone format is checked before the password rule, so a bad phone hides a bad
            // password.
            if (!MyUtil.isChinaPhoneLegal(mobile)) {
                getView().showMessageById(R.string.username_invalid);
            } else if (!MyUtil.rexCheckPassword(password)) {
                getView().showMessageById(R.string.pass_invalid);
            } else {

                UserRequest request = new UserRequest();
                request.phone = mobile;
                request.password = password;
                OkGo.<SignResponse>post(Api.LOGIN).
                        tag(this).
                        upJson(GsonSerializerHelper.getInstance().getGson().toJson(request)).
                        execute(new JsonCallback<SignResponse>(SignResponse.class) {

                            @Override
                            public void onSuccess(Response<SignResponse> response) {
                                if(response.body().code == 200){
                                    // Stores the captured method arguments, not values from the
                                    // reply.
                                    PreferenceUtils.putString("phone", mobile);
                                    PreferenceUtils.putString("password", password);
                                    getView().gotoHome(response.body());
                                }else{
                                    getView().showMessage(response.body().message);
                                }

                            }

                            @Override
                            public void onError(Response<SignResponse> response) {
                                super.onError(response);
                                // failed requests usually carry no body
                                if (response.body() != null) {
                                    getView().showMessage(response.body().message);
                                }
                            }
                        });


            }
        }else{
            getView().showMessageById(R.string.username_pass_invalid);
        }

    }

    public void rememberUser(boolean isCheck) {
        if (isCheck) {//checkbox选中,在preferenceUtils添加checkbox选中字段
            PreferenceUtils.putBoolean("remember_pass", true);
        } else {//checkbox不选中,在preferenceUtils添加checkbox不选中字段
            PreferenceUtils.putBoolean("remember_pass", false);
        }
    }

    /**
     * When the flag is unset or false, the view is not touched.
     */
    public void getRememberUser() {
        if (PreferenceUtils.getBoolean("remember_pass", false)) {//checkbox选中需要获取用户名和密码
            getView().setCheckBoxTrue(PreferenceUtils.getString("phone"), PreferenceUtils.getString("password"));
        }
    }
}
