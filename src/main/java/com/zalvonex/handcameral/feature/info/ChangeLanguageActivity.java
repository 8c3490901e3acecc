/*
 * Lets the user pick the app language from a list, marks the stored choice, and saves a new choice
 * from the toolbar's right button. The "language_name" preference maps "zh", "zh-TW" and "en" to
 * list positions 0, 1 and 2, and checkLanguage maps positions back the same way, so
 * R.array.language_title must list the languages in that order. Saving clears all tracked
 * activities and reopens the home route. The IMyInfoView callbacks are empty here.
 */
package com.zalvonex.handcameral.feature.info;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sxt.mycustomlib.recyleAdapter.BaseQuickAdapter;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.baselibrary.uiframwork.helpers.ActivityManager;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.base.BaseMvpActivity;
import com.zalvonex.handcameral.feature.ChangeLanguageUtil;
import com.zalvonex.handcameral.feature.info.presenter.MyInfoPresenter;
import com.zalvonex.handcameral.feature.info.view.IMyInfoView;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.view.FullyLinearLayoutManager;

import java.util.Arrays;
import java.util.List;

@Route(path = "/feature/language")
public class ChangeLanguageActivity extends BaseMvpActivity<IMyInfoView, MyInfoPresenter> implements IMyInfoView {

    @BindView(R.id.my_recycler_view) RecyclerView mRecyclerView;

    LanguageAdapter languageAdapter;
    /**
     * Stays -1 when the stored code matches none of the three, and then the adapter checks no row.
     */
    int selectedPosition = -1;

    @Override
    public MyInfoPresenter createPresenter() {
        return new MyInfoPresenter();
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        getPresenter().initialize();
        provideToolbar();

        getToolbarHelper().setBgEnableBack(this);
        getToolbarHelper().setTitle(R.string.change_la_title);
        // The right button starts grey and turns blue in the item click listener below.
        getToolbarHelper().initToolbarRightTextBtn(R.string.save);
        getToolbarHelper().setRightTextBtnColor(this, R.color.grey_text);

        String[] languageArray = getResources().getStringArray(R.array.language_title);
        List<String> contentList = Arrays.asList(languageArray);

        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        ChangeLanguageUtil.init(this);
        String language = PreferenceUtils.getString("language_name");
        // Example: a stored "zh-TW" gives selectedPosition 1, so the second row shows the check
        // mark.
        if(language.equals("zh")){
            selectedPosition = 0;
        }else if(language.equals("zh-TW")){
            selectedPosition = 1;
        }else if(language.equals("en")){
            selectedPosition = 2;
        }

        languageAdapter = new LanguageAdapter(R.layout.item_language, contentList, selectedPosition);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(languageAdapter);
        languageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds the live selection, and selectedPosition keeps its starting
                // value. notifyDataSetChanged is needed because setting the position alone does
                // not redraw the rows.
                languageAdapter.setmSelectedPosition(position);
                languageAdapter.notifyDataSetChanged();

                getToolbarHelper().initToolbarRightTextBtn(ChangeLanguageActivity.this);
                getToolbarHelper().setRightTextBtnColor(ChangeLanguageActivity.this, R.color.blue_border);
            }
        });

    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()){
            // Taps on the toolbar's right button arrive here by their view id.
            case R.id.toolbar_right_text_btn:
                // Reads the adapter's selection.
                checkLanguage(languageAdapter.getmSelectedPosition());
                break;

        }
    }

    private void checkLanguage(int position){
        // Inverse of the mapping in initializeViewsAndData. Example: position 2 yields "en", and
        // positions outside 0 to 2 yield an empty string.
        String language = position==0?"zh"
                :position==1?"zh-TW"
                :position==2?"en":"";
        ChangeLanguageUtil.changeLanguage(language);

        // All tracked activities are cleared first, so the home route opens as a new instance that
        // goes through attachBaseContext again.
        ActivityManager.getInstance().clear();
        ARouter.getInstance().build("/feature/home").navigation(this);
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_language;
    }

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
