/*
 * Binds the six views of DiaImageFragment's layout to its fields by id and clears them again on
 * unbind.
 */
package com.zalvonex.handcameral.feature.diagnosis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvonex.handcameral.R;

public class DiaImageFragment_ViewBinding implements Unbinder {
    private DiaImageFragment target;

    @UiThread
    public DiaImageFragment_ViewBinding(DiaImageFragment target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.iamge_title, "field 'mTitle'", TextView.class);
        target.mDiaEt = Utils.findRequiredViewAsType(source, R.id.dia_et, "field 'mDiaEt'", EditText.class);
        target.mSexRg = Utils.findRequiredViewAsType(source, R.id.sex_rg, "field 'mSexRg'", RadioGroup.class);
        target.mManRb = Utils.findRequiredViewAsType(source, R.id.user_man_rb, "field 'mManRb'", RadioButton.class);
        target.mWomRb = Utils.findRequiredViewAsType(source, R.id.user_wom_rb, "field 'mWomRb'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaImageFragment target = this.target;
        // The first unbind clears target, so a second unbind throws here instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references to these views.
        target.imageView = null;
        target.mTitle = null;
        target.mDiaEt = null;
        target.mSexRg = null;
        target.mManRb = null;
        target.mWomRb = null;
    }
}
