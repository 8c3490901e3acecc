/*
 * Lets the user type a name and store it under the "hos_name" preference, then closes; it is
 * reached through the "/feature/set_hos" route. The logo and the submit button both get listeners,
 * but dealClickAction only acts on the submit button, so logo taps do nothing. The IMyInfoView
 * callbacks are empty, so nothing the presenter reports changes this screen.
 */
package com.zalvonex.handcameral.feature.info;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.base.BaseMvpActivity;
import com.zalvonex.handcameral.feature.info.presenter.MyInfoPresenter;
import com.zalvonex.handcameral.feature.info.view.IMyInfoView;
import com.zalvonex.handcameral.gen.model.UserLog;

@Route(path = "/feature/set_hos")
public class SetHosActivity extends BaseMvpActivity<IMyInfoView, MyInfoPresenter> implements IMyInfoView {

    @BindView(R.id.user_name_editText)
    EditText mDocNameEt;
    @BindView(R.id.feed_back_submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.doc_logo)
    ImageView mDocLogoIv;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_set_doc;
    }

    @Override
    public MyInfoPresenter createPresenter() {
        return new MyInfoPresenter();
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        getPresenter().initialize();
        provideToolbar();
        // The toolbar must be provided before the helper is used to set its back action and title.
        getToolbarHelper().setBgEnableBack(this);
        getToolbarHelper().setTitle(R.string.setting_tip9);
        setSomeOnClickListeners(mDocLogoIv, mSubmitBtn);
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.feed_back_submit_btn:
                // Saves the text exactly as typed with no checks, so an empty field stores ""
                // under "hos_name"; finish then returns to the screen that opened this one.
                PreferenceUtils.putString("hos_name", mDocNameEt.getText().toString());
                finish();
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
