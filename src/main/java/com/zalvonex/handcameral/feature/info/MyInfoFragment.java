/*
 * Shows the account tab and switches between a signed-out and a signed-in state on every resume,
 * based on whether the "token" preference is empty. When signed out, it shows a login prompt, a
 * placeholder avatar and a clickable login text. When signed in, it asks the presenter for the
 * current user, and the presenter answers through showUserInfo. That answer is cached and later
 * handed to the archive screen. Each click on a bound view reaches dealClickAction, which routes
 * by path or opens the dialer.
 */
package com.zalvonex.handcameral.feature.info;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.baselibrary.component.utils.StringUtils;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.base.BaseMvpFragment;
import com.zalvonex.handcameral.feature.info.presenter.MyInfoPresenter;
import com.zalvonex.handcameral.feature.info.view.IMyInfoView;
import com.zalvonex.handcameral.gen.model.UserLog;

public class MyInfoFragment extends BaseMvpFragment<IMyInfoView, MyInfoPresenter> implements IMyInfoView {

    @BindView(R.id.login_register_tv)
    TextView mLoginTv;
    @BindView(R.id.info_head_iv)
    ImageView mHeadIv;
    @BindView(R.id.my_info_archive_ll)
    LinearLayout mArchiveIv;
    @BindView(R.id.my_info_service_ll)
    LinearLayout mServiceIv;
    @BindView(R.id.my_info_feedback_ll)
    LinearLayout mFeedbackIv;
    @BindView(R.id.my_info_setting_ll)
    LinearLayout mSettingIv;

    /**
     * Set only in showUserInfo and null until then, so an archive tap before the presenter answers
     * passes null as the "current_user_aa" extra.
     */
    UserLog mUserResponse;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.fragment_fourth;
    }

    @Override
    public MyInfoPresenter createPresenter() {
        return new MyInfoPresenter();
    }

    @Override
    protected void initialize() {
        // The four rows get listeners once here; the login text is wired in onResume instead,
        // because whether it is clickable depends on the sign-in state at each resume.
        getPresenter().initialize();
        setSomeOnClickListeners(mArchiveIv, mServiceIv, mFeedbackIv, mSettingIv);
    }

    /**
     * Nothing loads here; user data is requested from onResume so it refreshes every time the
     * fragment comes back to the foreground.
     */
    @Override
    protected void fetchData() {

    }

    @Override
    protected boolean forceFetchData() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty token means signed out; logout in SettingActivity writes "" to this key, so
        // returning from there lands in this branch.
        if (StringUtils.isEmpty(PreferenceUtils.getString("token"))) {
            mLoginTv.setText(getString(R.string.info_login));
            // The login text gets its listener only in the signed-out branch, and loses it when
            // signed in, which is what the login_register_tv case below relies on.
            setSomeOnClickListeners(mLoginTv);
            MyUtil.setCircleImage(mHeadIv, getActivity(), R.drawable.nopicture);
        } else {
            // Once signed in, the text becomes a greeting rather than a button; the name appears
            // only after the presenter calls showUserInfo.
            mLoginTv.setOnClickListener(null);
            getPresenter().getCurrentUser();
        }
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            // Only reachable while signed out, since that is the only state in which this view has
            // a listener.
            case R.id.login_register_tv:
                login();
                break;
            case R.id.my_info_archive_ll:
                // The token is re-read at click time rather than relying on mUserResponse, so a
                // logout done elsewhere is honoured even if a user is still cached.
                if (StringUtils.isEmpty(PreferenceUtils.getString("token"))) {
                    login();
                } else {
                    // The receiving screen gets the cached UserLog plus a flag telling it to
                    // display that user.
                    ARouter.getInstance().build("/feature/add_user")
                            .withSerializable("current_user_aa", mUserResponse)
                            .withBoolean("show_current_user", true)
                            .navigation();
                }
                break;
            case R.id.my_info_service_ll:
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-0000-0000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.my_info_feedback_ll:
                ARouter.getInstance()
                        .build("/feature/feedback")
                        .navigation();
                break;
            case R.id.my_info_setting_ll:
                ARouter.getInstance()
                        .build("/feature/setting")
                        .navigation();
                break;
        }
    }

    /**
     * Shared by the login text and by the archive row when no token is stored.
     */
    private void login() {
        ARouter.getInstance()
                .build("/feature/sign")
                .navigation();
    }

    @Override
    public void showUserInfo(UserLog response) {
        mUserResponse = response;
        MyUtil.setCircleImage(mHeadIv, getActivity(), R.drawable.doc);
        // The greeting uses the stored "user_name" preference, not a field of the response, so it
        // matches whatever was saved at sign-in.
        mLoginTv.setText("Hi," + PreferenceUtils.getString("user_name"));
    }

    /**
     * Messages and feedback results from the presenter are ignored on this screen.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void feedBackSuccess() {

    }
}
