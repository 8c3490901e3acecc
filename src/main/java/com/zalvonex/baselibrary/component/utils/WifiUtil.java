package com.zalvonex.baselibrary.component.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiUtil {

    private WifiManager mWifiManager;

    public WifiUtil(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The SSID as Android reports it: in double quotes, e.g. "\"flashair_xxx\"", or
     * "<unknown ssid>" when not connected.
     */
    public String getSSID() {
        return mWifiManager.getConnectionInfo().getSSID();
    }
}
