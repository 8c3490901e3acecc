package com.zalvonex.handcameral.base;

import com.zalvonex.baselibrary.uiframwork.base.mvp.MvpActivity;
import com.zalvonex.baselibrary.uiframwork.base.mvp.presenter.MvpPresenter;
import com.zalvonex.baselibrary.uiframwork.base.mvp.view.MvpView;

/**
 * The app's base for screens with a presenter; everything they use comes from MvpActivity.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {
}
