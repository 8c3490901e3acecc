/*
 * Hosts the app's three-tab home screen. On start it applies the stored language. With no saved
 * user name it opens the sign-in route and finishes; otherwise it builds three fragments and their
 * tab entries, and a ViewPager that stays in step with a CommonTabLayout. It also asks for
 * permission to write external storage, and attaches through ChangeLanguageUtil's configuration
 * context when one exists. The back key becomes a double-press exit confirmation that clears the
 * activities held by ActivityManager. The title array, both icon arrays and the fragment list are
 * indexed together, so their order must match.
 */
package com.zalvonex.handcameral.feature.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sxt.mycustomlib.tab.CommonTabLayout;
import com.sxt.mycustomlib.tab.listener.CustomTabEntity;
import com.sxt.mycustomlib.tab.listener.OnTabSelectListener;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.baselibrary.component.utils.StringUtils;
import com.zalvonex.baselibrary.uiframwork.base.activity.BaseToolbarActivity;
import com.zalvonex.baselibrary.uiframwork.helpers.ActivityManager;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.feature.ChangeLanguageUtil;
import com.zalvonex.handcameral.feature.diagnosis.DiagnosisFragment;
import com.zalvonex.handcameral.feature.info.MyInfoFragment;
import com.zalvonex.handcameral.feature.main.MainFragment;

import java.util.ArrayList;

@Route(path = "/feature/home")
public class HomeActivity extends BaseToolbarActivity {

    private CommonTabLayout mCommonTabLayout;
    private String[] mTitles;
    /**
     * Entry i of each icon array belongs to the same tab as mTitles[i] and mFragments.get(i).
     */
    private int[] mIconUnselectIds = new int[]{R.drawable.home_unselected, R.drawable.history, R.drawable.my_info};
    private int[] mIconSelectIds   = new int[]{R.drawable.home_selected, R.drawable.history_selected, R.drawable.my_info_pressed};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ViewPager mViewPager;
    private View mDecorView;

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        ChangeLanguageUtil.init(this);
        ChangeLanguageUtil.setSystemDefaultLanguage();

        // checkIsLogin may call finish(), but the permission check below still runs, because
        // finish only schedules the activity's end.
        checkIsLogin();

        checkPermisson();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Once ChangeLanguageUtil holds a configuration context, the activity attaches to it
        // instead of the system one, so resources resolve from that context. Before one exists,
        // the plain base context is used.
        if(null == ChangeLanguageUtil.getConfigurationContext()){
            super.attachBaseContext(newBase);
        }else{
            super.attachBaseContext(ChangeLanguageUtil.getConfigurationContext());
        }

    }

    private void checkIsLogin() {
        String userName = PreferenceUtils.getString("user_name");
        // An empty stored user name counts as logged out. The sign-in route opens and this
        // activity finishes without building tabs, so mTitles, the fragments and the pager stay
        // unset.
        if(StringUtils.isEmpty(userName)){
            ARouter.getInstance().build("/feature/sign").navigation(this);
            finish();
        }else {
            // Titles must be loaded before initFragment, which sizes the tab list by
            // mTitles.length.
            mTitles = getResources().getStringArray(R.array.tab_title);
            initFragment();
            initViewPager();
        }
    }

    private void checkPermisson() {
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            // Asks only when the permission is not already granted. The answer returns in
            // onRequestPermissionsResult under the same request code, 1222.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1222);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Matches the request code sent by checkPermisson; other codes fall to the empty default.
        switch (requestCode) {
            case 1222:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 允许权限

                    } else {// 拒绝权限


                    }

                }
                break;


            default:
        }
    }


    @Override
    protected void dealClickAction(View view) {

    }

    private void initFragment() {
        mFragments.add(new MainFragment());
        mFragments.add(new DiagnosisFragment());
        mFragments.add(new MyInfoFragment());

        // The loop runs over mTitles, and index i also reads both icon arrays, which hold three
        // entries each. A title array longer than three would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
    }

    private void initViewPager() {
        // The pager and the tab layout are both found under the window's decor view, so
        // activity_home must contain vp_2 and tl_2.
        mDecorView = getWindow().getDecorView();
        mViewPager = ViewFindUtils.find(mDecorView, R.id.vp_2);
        // 为ViewPager设置Adapter
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mCommonTabLayout = ViewFindUtils.find(mDecorView, R.id.tl_2);
        initTableEvent();
    }

    private void initTableEvent() {
        // 数据传入
        mCommonTabLayout.setTabData(mTabEntities);
        // Tab taps move the pager, and page selections below move the tab layout, so both stay at
        // the same index.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // 监听ViewPager的页面切换
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // 设置默认页面
        mViewPager.setCurrentItem(0);
    }

    /**
     * Serves the fragments built in initFragment, in that order. FragmentPagerAdapter keeps each
     * fragment it creates in the FragmentManager.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from mTitles, so a position must stay below both mTitles.length and
            // mFragments.size().
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Time of the last back press that did not open the exit dialog. Starting at 0 means the first
     * press only records the time.
     */
    long mLastBackPressTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Example: a press at 10,000 ms records the time. A second press at 11,500 ms is
                // 1,500 ms later, inside the 2,000 ms window, so the dialog opens. A press 2,500
                // ms after the first would only record a new time.
                if (System.currentTimeMillis() - mLastBackPressTime < 2000) {
                    new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_confirm_body))
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setPositiveButton(getString(R.string.dialog_confirm_button_title), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing ActivityManager is what ends the app here, since the back
                            // key itself never finishes this activity.
                            ActivityManager.getInstance().clear();
                        }
                    }).show();

                } else {
                    mLastBackPressTime = System.currentTimeMillis();
                }

                // Returning true consumes every back press, so super never handles the back key.
                return true;
        }

        // Keys other than back fall through to the base handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_home;
    }
}
