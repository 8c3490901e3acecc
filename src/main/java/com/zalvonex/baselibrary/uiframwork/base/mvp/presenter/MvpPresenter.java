package com.zalvonex.baselibrary.uiframwork.base.mvp.presenter;

import com.zalvonex.baselibrary.uiframwork.base.mvp.view.MvpView;

/**
 * Interface representing a Presenter in a model view presenter (MVP) pattern.
 */
public interface MvpPresenter<V extends MvpView> {
    /**
     * Bounding V by MvpView means any attached view can supply a Context through context().
     */
    void attachView(V mvpView);

    void detachView();

    void created();

    void initialize();

    void start();

    void resume();

    void pause();

    void stop();

    void destroy();

    V getView();


}
