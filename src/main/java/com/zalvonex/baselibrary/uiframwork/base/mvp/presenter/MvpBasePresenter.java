package com.zalvonex.baselibrary.uiframwork.base.mvp.presenter;

import com.zalvonex.baselibrary.uiframwork.base.mvp.view.MvpView;

/**
 * Holds the attached view. The lifecycle calls are empty hooks a presenter may override;
 * initialize() is left to each presenter.
 */
public abstract class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V mView;

    @Override
    public void attachView(V mvpView) {
        mView = mvpView;
    }

    /**
     * After this getView() returns null.
     */
    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public V getView() {
        return mView;
    }

    @Override
    public void created() {
    }

    @Override
    public void start() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
    }
}
