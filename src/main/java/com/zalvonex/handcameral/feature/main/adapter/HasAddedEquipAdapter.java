/*
 * Adapter for MainFragment's equipment list. It inflates the given row layout for each
 * PatientResponse and lets BaseQuickAdapter hold the list.
 */
package com.zalvonex.handcameral.feature.main.adapter;

import android.support.annotation.Nullable;

import com.sxt.mycustomlib.recyleAdapter.BaseQuickAdapter;
import com.sxt.mycustomlib.recyleAdapter.BaseViewHolder;
import com.zalvonex.handcameral.feature.main.entity.response.PatientResponse;

import java.util.List;

public class HasAddedEquipAdapter extends BaseQuickAdapter<PatientResponse, BaseViewHolder> {

    public HasAddedEquipAdapter(int layoutResId, @Nullable List<PatientResponse> data) {
        super(layoutResId, data);
    }

    /**
     * Binds nothing from the item, so each row shows only what its layout holds.
     */
    @Override
    protected void convert(BaseViewHolder helper, PatientResponse item, int position) {
    }

}
