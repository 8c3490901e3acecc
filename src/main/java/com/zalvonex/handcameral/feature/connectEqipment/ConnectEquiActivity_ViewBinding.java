/*
 * Links each view field of ConnectEquiActivity to the view with its id and clears the links again
 * on unbind. The constructors must run after the activity's layout is set, and unbind may run once
 * only.
 */
package com.zalvonex.handcameral.feature.connectEqipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvonex.handcameral.R;

public class ConnectEquiActivity_ViewBinding implements Unbinder {
    private ConnectEquiActivity target;

    @UiThread
    public ConnectEquiActivity_ViewBinding(ConnectEquiActivity target) {
        // Searches the activity's whole decor view, so every bound id must be in the window's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectEquiActivity_ViewBinding(ConnectEquiActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted field name goes into that error message.
        target.mStepOneLl = Utils.findRequiredViewAsType(source, R.id.conn_step_one, "field 'mStepOneLl'", LinearLayout.class);
        target.mConnEquipIv = Utils.findRequiredViewAsType(source, R.id.conn_equip_iv, "field 'mConnEquipIv'", ImageView.class);
        target.mOneNextBtn = Utils.findRequiredViewAsType(source, R.id.conn_step_one_next_btn, "field 'mOneNextBtn'", Button.class);
        target.mStepThreeLl = Utils.findRequiredViewAsType(source, R.id.conn_step_three, "field 'mStepThreeLl'", LinearLayout.class);
        target.mConnEquipThreeIv = Utils.findRequiredViewAsType(source, R.id.conn_th_iamge, "field 'mConnEquipThreeIv'", ImageView.class);
        target.mBrgWifiPassTv = Utils.findRequiredViewAsType(source, R.id.current_wifi_pass_tv, "field 'mBrgWifiPassTv'", TextView.class);
        target.mThreeNextBtn = Utils.findRequiredViewAsType(source, R.id.conn_step_three_next_btn, "field 'mThreeNextBtn'", Button.class);
        target.mFourNextBtn = Utils.findRequiredViewAsType(source, R.id.conn_step_four_next_btn, "field 'mFourNextBtn'", Button.class);
        target.mStepFourLl = Utils.findRequiredViewAsType(source, R.id.conn_step_four, "field 'mStepFourLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectEquiActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once they are no longer
        // needed.
        target.mStepOneLl = null;
        target.mConnEquipIv = null;
        target.mOneNextBtn = null;
        target.mStepThreeLl = null;
        target.mConnEquipThreeIv = null;
        target.mBrgWifiPassTv = null;
        target.mThreeNextBtn = null;
        target.mFourNextBtn = null;
        target.mStepFourLl = null;
    }
}
