/*
 * Login screen that binds its widgets and lets SignPresenter restore a remembered phone and
 * password. Button clicks go either to the presenter or to the register route. After a successful
 * login the presenter calls gotoHome. gotoHome saves the session fields to preferences, writes a
 * UserLog row, opens the home route and finishes this activity. The forgot-password and register
 * links open the same register route, told apart only by the register_tag extra.
 */
package com.zalvonex.handcameral.feature.sign;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.baselibrary.component.utils.ToastUtils;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.base.BaseMvpActivity;
import com.zalvonex.handcameral.feature.sign.presenter.SignPresenter;
import com.zalvonex.handcameral.feature.sign.view.ISignView;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.gen.service.UserLogService;

@Route(path = "/feature/sign")
public class SignActivity extends BaseMvpActivity<ISignView, SignPresenter> implements ISignView {

    @BindView(R.id.sign_btn)
    Button mSignBtn;
    @BindView(R.id.sign_mobile_et)
    EditText mMobileEt;
    /**
     * Holds the password despite its verification-code id; sign and setCheckBoxTrue both treat it
     * as the password.
     */
    @BindView(R.id.sign_verification_code_et)
    EditText mPasswordEt;
    @BindView(R.id.sign_forget_password_tv)
    TextView mForgetPasswordTv;
    @BindView(R.id.sign_register_tv)
    TextView mRegisterTv;
    @BindView(R.id.remember_me_cb)
    CheckBox mCheckBox;

    @Override
    public SignPresenter createPresenter() {
        return new SignPresenter();
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        getPresenter().initialize();
        setSomeOnClickListeners(mSignBtn, mForgetPasswordTv, mRegisterTv);
        // Runs before the checkbox listener is attached, so checking the box during restore does
        // not call rememberUser again.
        getPresenter().getRememberUser();
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getPresenter().rememberUser(isChecked);
            }
        });

    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.sign_btn:
                getPresenter().sign(mMobileEt.getText().toString(), mPasswordEt.getText().toString());
                break;
            case R.id.sign_forget_password_tv:
                // Both links reuse the register screen; the tag values match the two modes
                // RegisterPresenter.showView recognizes.
                gotoRegister("reset_pass");
                break;
            case R.id.sign_register_tv:
                gotoRegister("register");
                break;
        }
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_sign;
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(SignActivity.this, message);
    }

    @Override
    public void setCheckBoxTrue(String mobile, String pass) {
        mMobileEt.setText(mobile);
        mPasswordEt.setText(pass);
        mCheckBox.setChecked(true);
    }


    @Override
    public void gotoHome(SignResponse signResponse) {
        // Only these three keys are written here; the presenter has already stored phone and
        // password under their own keys.
        PreferenceUtils.putString("user_name", signResponse.data.phone);//存储到preferences
        PreferenceUtils.putString("account_id", signResponse.data.accountId);
        PreferenceUtils.putString("token", signResponse.data.token);
        UserLog userLog = new UserLog();//创建对象
        // The phone number fills both personCardId and phone.
        userLog.personCardId = signResponse.data.phone;
        userLog.phone = signResponse.data.phone;
        userLog.token = signResponse.data.token;
        userLog.accountId = signResponse.data.accountId;
        userLog.isOwner = true;
        // Random display name: Math.random() lies in [0,1), so (r*9+1)*100000 lies in [100000,
        // 1000000). For example, 0.5 gives 5.5*100000 = 550000, and the suffix always has six
        // digits.
        userLog.name = "用户" + "_" + ((int) ((Math.random() * 9 + 1) * 100000));
        UserLogService.getInstance().insertTransLog(userLog);//插入用户登录表
        ARouter.getInstance().build("/feature/home").navigation(this);//跳转主页
        // Removes the login screen from the back stack once home is opened.
        finish();//关闭当前类
    }

    @Override
    public void gotoRegister(String tag) {
        // Unlike gotoHome, this leaves the activity open, so back returns to the login screen.
        ARouter.getInstance().build("/feature/register").withString("register_tag", tag).navigation();
    }

    @Override
    public void showMessageById(int id) {
        ToastUtils.showToast(SignActivity.this, getString(id));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void showPass(boolean isShow) {
    }
}
