/*
 * Settings screen reached by the "/feature/setting" route. Nine views get click listeners, but
 * dealClickAction acts only on five of them: clear cache, language, about, hospital name and
 * logout. The other four fall to the default branch and do nothing. Clear cache deletes two report
 * locations defined on MyApplication and confirms with a toast. Logout empties the three stored
 * account preferences and opens sign-in. The language and logout actions finish this activity, so
 * Back does not return here; the other actions leave it on the back stack.
 */
package com.zalvonex.handcameral.feature.info;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.baselibrary.component.utils.ToastUtils;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.application.MyApplication;
import com.zalvonex.handcameral.base.BaseMvpActivity;
import com.zalvonex.handcameral.feature.info.presenter.MyInfoPresenter;
import com.zalvonex.handcameral.feature.info.view.IMyInfoView;
import com.zalvonex.handcameral.gen.model.UserLog;

import java.io.File;

@Route(path = "/feature/setting")
public class SettingActivity extends BaseMvpActivity<IMyInfoView, MyInfoPresenter> implements IMyInfoView {

    @BindView(R.id.setting_change_phone_ll)
    LinearLayout mSettingPhoneLl;
    @BindView(R.id.setting_pass_ll)
    LinearLayout mSettingPassLl;
    @BindView(R.id.setting_clean_cache_ll)
    LinearLayout mSettingCleanCacheLl;
    @BindView(R.id.setting_comment_ll)
    LinearLayout mSettingCommentLl;
    @BindView(R.id.setting_check_version_ll)
    LinearLayout mSettingCheckVersionLl;
    @BindView(R.id.setting_help_ll)
    LinearLayout mSettingHelpLl;
    @BindView(R.id.setting_speech_ll)
    LinearLayout mSettingSpeechLl;
    @BindView(R.id.setting_hos_ll)
    LinearLayout mSettingHosLl;
    @BindView(R.id.setting_logout_btn)
    Button mSettingLogoutBtn;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_setting;
    }

    @Override
    public MyInfoPresenter createPresenter() {
        return new MyInfoPresenter();
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        getPresenter().initialize();
        provideToolbar();
        getToolbarHelper().setBgEnableBack(this);
        getToolbarHelper().setTitle(R.string.info_set);
        // Phone, password, version and help rows are registered here but handled only by the
        // default branch.
        setSomeOnClickListeners(mSettingHosLl, mSettingPhoneLl, mSettingPassLl, mSettingCleanCacheLl,
                mSettingCommentLl, mSettingCheckVersionLl, mSettingHelpLl, mSettingSpeechLl, mSettingLogoutBtn);
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.setting_clean_cache_ll:
                // Both paths come from MyApplication constants; the toast below is shown without
                // checking whether either deletion succeeded.
                MyUtil.deleteFile(new File(MyApplication.YANDI_REPORT));
                MyUtil.deleteFile(new File(MyApplication.LIEXIDENG_REPORT));
                ToastUtils.showToast(SettingActivity.this, getString(R.string.cancel_suc));
                break;
            case R.id.setting_comment_ll:
                ARouter.getInstance().build("/feature/language")
                        .navigation();
                // Finishing after navigation keeps this screen out of the back stack once the
                // language screen is open.
                finish();
                break;
            case R.id.setting_speech_ll:
                ARouter.getInstance().build("/feature/about_us")
                        .navigation();
                break;
            case R.id.setting_logout_btn:
                // The values are overwritten with "" rather than removed, and must be cleared
                // before navigating so that screens checking the token treat the user as signed
                // out.
                PreferenceUtils.putString("user_name", "");
                PreferenceUtils.putString("account_id", "");
                PreferenceUtils.putString("token", "");
                ARouter.getInstance().build("/feature/sign")
                        .navigation();
                // Closing settings stops Back from returning a signed-out user to this screen.
                finish();
                break;
            case R.id.setting_hos_ll:
                ARouter.getInstance().build("/feature/set_hos")
                        .navigation();
                break;
            // Covers every registered view that has no action of its own.
            default:
                break;
        }
    }

    @Override
    public void showUserInfo(UserLog response) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void feedBackSuccess() {

    }
}
