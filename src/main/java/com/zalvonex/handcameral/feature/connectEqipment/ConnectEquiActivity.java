/*
 * Walks the user through joining a device's WiFi by showing one of three step panels at a time.
 * The presenter holds the current step in mConnState; each showStep method writes that state, sets
 * the toolbar title and makes its own panel the only visible one. initConnEquipStateView runs at
 * start-up and on every resume to redraw from that state, so the screen returns to the right step
 * after leaving for system settings. The intent's device type only chooses which pictures the
 * steps show.
 */
package com.zalvonex.handcameral.feature.connectEqipment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvonex.baselibrary.component.utils.ToastUtils;
import com.zalvonex.baselibrary.component.utils.WifiUtil;
import com.zalvonex.handcameral.AppConstants;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.base.BaseMvpActivity;
import com.zalvonex.handcameral.feature.connectEqipment.entity.reponse.EZFile;
import com.zalvonex.handcameral.feature.connectEqipment.presenter.EquipPresenter;
import com.zalvonex.handcameral.feature.connectEqipment.view.IEquipView;

import java.util.List;

@Route(path = "/feature/connect_equip")
public class ConnectEquiActivity extends BaseMvpActivity<IEquipView, EquipPresenter>
        implements IEquipView {

    @BindView(R.id.conn_step_one)
    LinearLayout mStepOneLl;
    @BindView(R.id.conn_equip_iv)
    ImageView mConnEquipIv;
    @BindView(R.id.conn_step_one_next_btn)
    Button mOneNextBtn;
    @BindView(R.id.conn_step_three)
    LinearLayout mStepThreeLl;
    @BindView(R.id.conn_th_iamge)
    ImageView mConnEquipThreeIv;
    @BindView(R.id.current_wifi_pass_tv)
    TextView mBrgWifiPassTv;
    @BindView(R.id.conn_step_three_next_btn)
    Button mThreeNextBtn;
    @BindView(R.id.conn_step_four_next_btn)
    Button mFourNextBtn;
    @BindView(R.id.conn_step_four)
    LinearLayout mStepFourLl;

    String mType;
    String mMasterCode;
    WifiUtil wifiUtil;
    String wifiname;
    String password;

    @Override
    public EquipPresenter createPresenter() {
        return new EquipPresenter();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        getPresenter().initialize();
        provideToolbar();
        getToolbarHelper().setBgEnableBack(this);

        // The "type" extra is required, since the equals chains below call mType.equals and would
        // throw NullPointerException on null; a type matching none of the four branches keeps the
        // layout's default images.
        mType = getIntent().getStringExtra("type");
        setSomeOnClickListeners(mOneNextBtn,mThreeNextBtn,mFourNextBtn);
        getPresenter().initConnEquipStateView();
        if(mType.equals("E01")){
            mConnEquipIv.setBackground( getDrawable( R.drawable.yandilight ) );
        }else if(mType.equals("equip_3r_eye")){
            mConnEquipIv.setBackground( getDrawable( R.drawable.tr1wifi ) );
        }else if(mType.equals("equip_3r_ear")){
            mConnEquipIv.setBackground( getDrawable( R.drawable.tr2wifi ) );
        }else if(mType.equals("equip_3r_kin")){
            mConnEquipIv.setBackground( getDrawable( R.drawable.tr3wifi ) );
        }

    }

    @Override
    protected void dealClickAction(View clickItem) {

        switch (clickItem.getId()) {
            // Only sets the slide-out animation for the toolbar's back button.
            case R.id.toolbar_left_text_btn:
                overridePendingTransition(R.anim.view_enter_from_left,
                        R.anim.view_exit_to_right);
                break;
            case R.id.conn_step_one_next_btn:
                showStepThreeView();
                break;
            case R.id.conn_step_three_next_btn:
                // The step is set to four before leaving for system WiFi settings, so
                // initConnEquipStateView in onResume redraws step four when the user comes back.
                getPresenter().mConnState = AppConstants.CONN_EQUIP_STATE_FOUR;
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS),111);
                break;
            case R.id.conn_step_four_next_btn:
                // Step four's button returns to step three rather than moving forward.
                showStepThreeView();
                break;

        }
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_connect_equi;
    }

    @Override
    public void showConnectFail() {

    }

    @Override
    public void showEzFiles(List<EZFile> ezFiles) {

    }

    @Override
    public void showStepOneView() {
        getToolbarHelper().setTitle(getString(R.string.connect_euip));
        getPresenter().mConnState = AppConstants.CONN_EQUIP_STATE_ONE;
        mStepOneLl.setVisibility(View.VISIBLE);
        mStepThreeLl.setVisibility(View.GONE);
        mStepFourLl.setVisibility(View.GONE);
    }

    @Override
    public void showStepTwoView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh WifiUtil on each resume, so the SSID reflects the network the user picked while
        // away.
        wifiUtil = new WifiUtil(this);
        // The prefix check starts with a double quote because Android reports UTF-8 SSIDs wrapped
        // in quotes.
        String ssid = wifiUtil.getSSID();
        // Already on the device's own WiFi: nothing left to do here
        if (ssid.startsWith("\"flashair")){
            finish();
        }else{
            // Shown on every resume while not on the device network, including when the screen
            // first opens, with the panel of the current step.
            ToastUtils.showToast(ConnectEquiActivity.this, "请连接设备WiFi");
            getPresenter().initConnEquipStateView();
        }

    }

    @Override
    @SuppressLint("NewApi")
    public void showStepThreeView() {
        getToolbarHelper().setTitle(getString(R.string.connect_euip));
        getPresenter().mConnState = AppConstants.CONN_EQUIP_STATE_THREE;
        mStepOneLl.setVisibility(View.GONE);
        mStepThreeLl.setVisibility(View.VISIBLE);
        mStepFourLl.setVisibility(View.GONE);
        if(mType.equals("E01")){
            mConnEquipThreeIv.setBackground( getDrawable( R.drawable.yandi_wifi ) );
        }else if(mType.equals("equip_3r_eye")){
            // The three equip_3r types share one step-three picture; only E01 has its own.
            mConnEquipThreeIv.setBackground( getDrawable( R.drawable.trwifi ) );
        }else if(mType.equals("equip_3r_ear")){
            mConnEquipThreeIv.setBackground( getDrawable( R.drawable.trwifi ) );
        }else if(mType.equals("equip_3r_kin")){
            mConnEquipThreeIv.setBackground( getDrawable( R.drawable.trwifi ) );
        }
    }

    @Override
    public void showStepFourView() {
        getToolbarHelper().setTitle("请选择路由器");
        getPresenter().mConnState = AppConstants.CONN_EQUIP_STATE_FOUR;
        mStepOneLl.setVisibility(View.GONE);
        mStepThreeLl.setVisibility(View.GONE);
        mStepFourLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
