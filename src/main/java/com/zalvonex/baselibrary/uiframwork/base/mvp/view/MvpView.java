package com.zalvonex.baselibrary.uiframwork.base.mvp.view;

import android.content.Context;

/**
 * Interface representing a View in a model view presenter (MVP) pattern.
 */
public interface MvpView {
    /**
     * Its only member, so a presenter relies on its view just for a Context.
     */
    Context context();
}
