package com.zalvonex.baselibrary.uiframwork.base.mvp;

import android.content.Context;
import android.os.Bundle;

import com.zalvonex.baselibrary.uiframwork.base.activity.BaseToolbarActivity;
import com.zalvonex.baselibrary.uiframwork.base.mvp.presenter.MvpPresenter;
import com.zalvonex.baselibrary.uiframwork.base.mvp.view.MvpView;

/**
 * A screen with a presenter. The presenter is created and attached before super.onCreate, so it
 * is ready when initializeViewsAndData runs; it is destroyed and detached with the activity.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseToolbarActivity
        implements MvpView {

    private P mPresenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mPresenter.destroy();
        mPresenter.detachView();
        super.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public Context context() {
        return this;
    }
}
