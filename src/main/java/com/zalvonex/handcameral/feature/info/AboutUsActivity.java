/*
 * Shows the about-us screen with a toolbar that has back enabled, and a contact entry that opens
 * the phone dialer with a fixed number filled in. It reuses MyInfoPresenter and the IMyInfoView
 * contract, but none of the contract's callbacks act on this screen.
 */
package com.zalvonex.handcameral.feature.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.base.BaseMvpActivity;
import com.zalvonex.handcameral.feature.info.presenter.MyInfoPresenter;
import com.zalvonex.handcameral.feature.info.view.IMyInfoView;
import com.zalvonex.handcameral.gen.model.UserLog;

@Route(path = "/feature/about_us")
public class AboutUsActivity extends BaseMvpActivity<IMyInfoView, MyInfoPresenter> implements IMyInfoView {

    @BindView(R.id.contact_us)      TextView     mContactUsTv;

    @Override
    public MyInfoPresenter createPresenter() {
        return new MyInfoPresenter();
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        getPresenter().initialize();
        provideToolbar();

        getToolbarHelper().setBgEnableBack(this);
        getToolbarHelper().setTitle(R.string.setting_tip7);

        setSomeOnClickListeners(mContactUsTv);

    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()){
            case R.id.contact_us:
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-00000000"));
                // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task instead of on top of
                // this screen's task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_about_us;
    }

    /**
     * The presenter's user-info, message and feedback callbacks are accepted here and do nothing.
     */
    @Override
    public void showUserInfo(UserLog userLog) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void feedBackSuccess() {

    }
}
