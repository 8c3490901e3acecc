/*
 * Connects the activity's @BindView fields to views in its layout, then disconnects them. The
 * constructor looks each view up by id under a root view, checks its type and assigns it straight
 * to the field, so those fields must not be private. unbind sets every field back to null and may
 * be called only once.
 */
package com.zalvonex.handcameral.feature.addUser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvonex.handcameral.R;

public class AddNewUserActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private AddNewUserActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set when this runs.
   */
  @UiThread
  public AddNewUserActivity_ViewBinding(AddNewUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewUserActivity_ViewBinding(AddNewUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing or
    // the view has another type. A layout change therefore fails at bind time instead of leaving a
    // null field to surface later.
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_editText, "field 'mUserNameEt'", EditText.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'mUserHeadIv'", ImageView.class);
    target.mUserBirtheTv = Utils.findRequiredViewAsType(source, R.id.user_birth_tv, "field 'mUserBirtheTv'", TextView.class);
    target.mUserBloodTv = Utils.findRequiredViewAsType(source, R.id.user_blood_tv, "field 'mUserBloodTv'", TextView.class);
    target.mUserCardIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'mUserCardIdTv'", EditText.class);
    target.mUserDisTv = Utils.findRequiredViewAsType(source, R.id.user_diabetes_tv, "field 'mUserDisTv'", TextView.class);
    target.mUserAddressTv = Utils.findRequiredViewAsType(source, R.id.user_address_tv, "field 'mUserAddressTv'", EditText.class);
    target.mUserPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'mUserPhoneTv'", EditText.class);
    target.mUserHyperTv = Utils.findRequiredViewAsType(source, R.id.user_hypertension_tv, "field 'mUserHyperTv'", TextView.class);
    target.mUserRightVisionTv = Utils.findRequiredViewAsType(source, R.id.right_vision, "field 'mUserRightVisionTv'", TextView.class);
    target.mUserDiseaseHisTv = Utils.findRequiredViewAsType(source, R.id.disease_histroy, "field 'mUserDiseaseHisTv'", EditText.class);
    target.mUserLeftVisionTv = Utils.findRequiredViewAsType(source, R.id.left_vision, "field 'mUserLeftVisionTv'", TextView.class);
    target.mSexRg = Utils.findRequiredViewAsType(source, R.id.sex_rg, "field 'mSexRg'", RadioGroup.class);
    target.mManRb = Utils.findRequiredViewAsType(source, R.id.user_man_rb, "field 'mManRb'", RadioButton.class);
    target.mWomRb = Utils.findRequiredViewAsType(source, R.id.user_wom_rb, "field 'mWomRb'", RadioButton.class);
    target.mSavaBtn = Utils.findRequiredViewAsType(source, R.id.register_next_btn, "field 'mSavaBtn'", Button.class);
    target.mUserScanIv = Utils.findRequiredViewAsType(source, R.id.scan_id, "field 'mUserScanIv'", LinearLayout.class);
    target.mUserWeightTv = Utils.findRequiredViewAsType(source, R.id.user_weight_tv, "field 'mUserWeightTv'", TextView.class);
    target.mUserHeightTv = Utils.findRequiredViewAsType(source, R.id.user_height_tv, "field 'mUserHeightTv'", TextView.class);
    target.mUserBianHaoTv = Utils.findRequiredViewAsType(source, R.id.user_id_editText, "field 'mUserBianHaoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewUserActivity target = this.target;
    // Clearing target before the fields makes a second call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbinding.
    target.mUserNameEt = null;
    target.mUserHeadIv = null;
    target.mUserBirtheTv = null;
    target.mUserBloodTv = null;
    target.mUserCardIdTv = null;
    target.mUserDisTv = null;
    target.mUserAddressTv = null;
    target.mUserPhoneTv = null;
    target.mUserHyperTv = null;
    target.mUserRightVisionTv = null;
    target.mUserDiseaseHisTv = null;
    target.mUserLeftVisionTv = null;
    target.mSexRg = null;
    target.mManRb = null;
    target.mWomRb = null;
    target.mSavaBtn = null;
    target.mUserScanIv = null;
    target.mUserWeightTv = null;
    target.mUserHeightTv = null;
    target.mUserBianHaoTv = null;
  }
}
