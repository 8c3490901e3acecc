/*
 * Binds the pager, the overall diagnosis field and the all-diagnosis layout of DiagnosisActivity
 * by id, and clears them on unbind.
 */
package com.zalvonex.handcameral.feature.diagnosis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvonex.handcameral.R;

public class DiagnosisActivity_ViewBinding implements Unbinder {
    private DiagnosisActivity target;

    @UiThread
    public DiagnosisActivity_ViewBinding(DiagnosisActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiagnosisActivity_ViewBinding(DiagnosisActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTotalEt = Utils.findRequiredViewAsType(source, R.id.total_et, "field 'mTotalEt'", EditText.class);
        target.mAllDiaLl = Utils.findRequiredViewAsType(source, R.id.all_dia_ll, "field 'mAllDiaLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiagnosisActivity target = this.target;
        // The first unbind clears target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTotalEt = null;
        target.mAllDiaLl = null;
    }
}
