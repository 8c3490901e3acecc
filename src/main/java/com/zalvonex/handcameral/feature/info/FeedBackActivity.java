/*
 * Collects a contact phone number and feedback text, and the submit button passes both to
 * MyInfoPresenter.feedBack. The presenter answers through IMyInfoView: showMessage shows a toast,
 * and feedBackSuccess shows a success toast and closes the screen. The delete icon only empties
 * the phone field.
 */
package com.zalvonex.handcameral.feature.info;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvonex.baselibrary.component.utils.ToastUtils;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.base.BaseMvpActivity;
import com.zalvonex.handcameral.feature.info.presenter.MyInfoPresenter;
import com.zalvonex.handcameral.feature.info.view.IMyInfoView;
import com.zalvonex.handcameral.gen.model.UserLog;

@Route(path = "/feature/feedback")
public class FeedBackActivity extends BaseMvpActivity<IMyInfoView, MyInfoPresenter> implements IMyInfoView {

    @BindView(R.id.feed_back_input_iv)      ImageView    mInputIv;      //咨询电话图标
    @BindView(R.id.feed_back_phone_et)      EditText     mPhoneEt;      //咨询电话输入
    @BindView(R.id.feed_back_delete_iv)     ImageView    mDeletePhoneIv;    //删除电话图标
    @BindView(R.id.feed_back_content_et)    EditText     mContentEt;    //反馈意见
    @BindView(R.id.feed_back_submit_btn)    Button       mSubmitBtn;    //提交

    @Override
    public MyInfoPresenter createPresenter() {
        return new MyInfoPresenter();
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        getPresenter().initialize();
        provideToolbar();

        getToolbarHelper().setBgEnableBack(this);
        getToolbarHelper().setTitle(R.string.info_feed);

        // Only the delete icon and the submit button get click listeners; the input icon gets
        // none.
        setSomeOnClickListeners(mDeletePhoneIv, mSubmitBtn);

    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()){
            case R.id.feed_back_delete_iv:
                mPhoneEt.setText("");
                break;
            case R.id.feed_back_submit_btn:
                // Both fields are read as plain strings at the moment of the tap and may be empty;
                // nothing is checked here.
                getPresenter().feedBack(mPhoneEt.getText().toString(), mContentEt.getText().toString());
                break;
        }
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void showUserInfo(UserLog userLog) {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(FeedBackActivity.this, message);
    }

    @Override
    public void feedBackSuccess() {
        ToastUtils.showToast(FeedBackActivity.this, getString(R.string.feedback_suc));
        // The screen closes only on this callback, while showMessage leaves it open.
        finish();
    }
}
