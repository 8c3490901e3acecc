package com.zalvonex.handcameral.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager. RecyclerView 28 already measures all rows when the list is
 * wrap_content (inside a scroll view), so nothing is added.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
