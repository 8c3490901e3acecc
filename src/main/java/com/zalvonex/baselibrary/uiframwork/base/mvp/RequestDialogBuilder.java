/*
 * Creates one RequestDialog in the constructor, forwards title and message text to it, and hands
 * back that same instance.
 */
package com.zalvonex.baselibrary.uiframwork.base.mvp;

import android.content.Context;

import com.zalvonex.baselibrary.uiframwork.base.mvp.view.RequestDialog;

public class RequestDialogBuilder {
    private RequestDialog mRequestDialog;

    public void title(String title) {
        mRequestDialog.setTitle(title);
    }


    public void context(String context) {
        mRequestDialog.setContext(context);

    }


    public RequestDialogBuilder(Context context) {
        mRequestDialog = new RequestDialog(context);
    }


    public RequestDialog buildDialog() {

        // Returns the instance itself, not a copy, so each call yields the same dialog.
        return this.mRequestDialog;
    }

}
