/*
 * Sets DiagnosisFragment's four view fields by finding each id in the given root view and casting
 * it to the field's type, and sets them back to null on unbind. findRequiredViewAsType throws if
 * an id is missing or has another type, so the fragment's layout must contain all four views.
 */
package com.zalvonex.handcameral.feature.diagnosis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sxt.mycustomlib.tab.CommonTabLayout;
import com.zalvonex.handcameral.R;

@SuppressWarnings("unchecked")
public class DiagnosisFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between binding and unbind; the null check in unbind depends on it
     * being cleared.
     */
    private DiagnosisFragment target;

    @UiThread
    public DiagnosisFragment_ViewBinding(DiagnosisFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.mNoRecordIv = Utils.findRequiredViewAsType(source, R.id.no_record_tv, "field 'mNoRecordIv'", LinearLayout.class);
        target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tablayout, "field 'mCommonTabLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiagnosisFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTitle = null;
        target.mNoRecordIv = null;
        target.mCommonTabLayout = null;
    }
}
