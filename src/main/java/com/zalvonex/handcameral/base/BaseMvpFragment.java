package com.zalvonex.handcameral.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalvonex.baselibrary.uiframwork.base.mvp.presenter.MvpPresenter;
import com.zalvonex.baselibrary.uiframwork.base.mvp.view.MvpView;

/**
 * A page with a presenter. onCreateView inflates the layout, binds the ButterKnife fields on it,
 * attaches the presenter and calls initialize(). Clicks of the views given to
 * setSomeOnClickListeners go to dealClickAction.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment
        implements MvpView, View.OnClickListener {

    protected Activity mActivity;
    private P mPresenter;

    public abstract P createPresenter();

    protected abstract int provideLayoutResourceID();

    protected abstract void initialize();

    protected abstract void fetchData();

    protected abstract boolean forceFetchData();

    protected abstract void dealClickAction(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * The presenter is made once and kept while the view is rebuilt (a ViewPager page can lose
     * and regain its view).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(provideLayoutResourceID(), container, false);
        ButterKnife.bind(this, view);
        mPresenter.attachView((V) this);
        initialize();
        return view;
    }

    @Override
    public void onDestroy() {
        mPresenter.destroy();
        mPresenter.detachView();
        super.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public Context context() {
        return mActivity;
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
