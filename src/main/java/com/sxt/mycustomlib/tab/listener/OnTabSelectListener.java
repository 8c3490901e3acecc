package com.sxt.mycustomlib.tab.listener;

public interface OnTabSelectListener {
    /**
     * A tap made this tab the current one.
     */
    void onTabSelect(int position);

    /**
     * The current tab was tapped again.
     */
    void onTabReselect(int position);
}
