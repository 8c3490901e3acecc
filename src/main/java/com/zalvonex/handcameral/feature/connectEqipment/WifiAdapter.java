/*
 * List adapter that fills one row per WiFi scan result with that network's SSID, using a row
 * layout chosen by the caller.
 */
package com.zalvonex.handcameral.feature.connectEqipment;

import android.net.wifi.ScanResult;
import android.support.annotation.Nullable;

import com.sxt.mycustomlib.recyleAdapter.BaseQuickAdapter;
import com.sxt.mycustomlib.recyleAdapter.BaseViewHolder;
import com.zalvonex.handcameral.R;

import java.util.List;

public class WifiAdapter extends BaseQuickAdapter<ScanResult,BaseViewHolder> {
    public WifiAdapter(int layoutResId, @Nullable List<ScanResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ScanResult item, int position) {
        // The caller's row layout must contain current_wifi_pass_tv, or the SSID has no view to go
        // in.
        viewHolder.setText(R.id.current_wifi_pass_tv,item.SSID);
    }
}
