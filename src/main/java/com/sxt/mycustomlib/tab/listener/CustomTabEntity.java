package com.sxt.mycustomlib.tab.listener;

/**
 * One tab of CommonTabLayout. An icon id of 0 means a text-only tab.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
