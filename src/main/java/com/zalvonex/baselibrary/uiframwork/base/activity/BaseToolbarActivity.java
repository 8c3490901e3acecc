package com.zalvonex.baselibrary.uiframwork.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvonex.baselibrary.uiframwork.helpers.ActivityManager;
import com.zalvonex.baselibrary.uiframwork.helpers.ToolbarHelper;

/**
 * Base of every screen: sets the layout, binds the ButterKnife fields, fills the ARouter
 * @Autowired fields, registers with ActivityManager, then hands over to initializeViewsAndData.
 * Clicks of the views given to setSomeOnClickListeners, and of the toolbar buttons given this
 * activity as listener, go to dealClickAction.
 */
public abstract class BaseToolbarActivity extends AppCompatActivity implements View.OnClickListener {

    private ToolbarHelper mToolbarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideLayoutResourceID());
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        ActivityManager.getInstance().add(this);
        initializeViewsAndData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().remove(this);
        super.onDestroy();
    }

    protected abstract int provideLayoutResourceID();

    protected abstract void initializeViewsAndData(Bundle savedInstanceState);

    protected abstract void dealClickAction(View view);

    /**
     * Builds the toolbar helper over the toolbar layout the screen includes. Call it before
     * getToolbarHelper().
     */
    protected void provideToolbar() {
        mToolbarHelper = new ToolbarHelper(getWindow().getDecorView());
    }

    protected ToolbarHelper getToolbarHelper() {
        return mToolbarHelper;
    }

    protected void setSomeOnClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        dealClickAction(view);
    }
}
