/*
 * Connects SignActivity's annotated fields to views from its layout and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one takes any
 * root view. Each lookup throws if the id is missing or the view has the wrong type. unbind nulls
 * the activity's fields and may run only once.
 */
package com.zalvonex.handcameral.feature.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvonex.handcameral.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Uses the whole window as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    target.mSignBtn = Utils.findRequiredViewAsType(source, R.id.sign_btn, "field 'mSignBtn'", Button.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.sign_mobile_et, "field 'mMobileEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.sign_verification_code_et, "field 'mPasswordEt'", EditText.class);
    target.mForgetPasswordTv = Utils.findRequiredViewAsType(source, R.id.sign_forget_password_tv, "field 'mForgetPasswordTv'", TextView.class);
    target.mRegisterTv = Utils.findRequiredViewAsType(source, R.id.sign_register_tv, "field 'mRegisterTv'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.remember_me_cb, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.mSignBtn = null;
    target.mMobileEt = null;
    target.mPasswordEt = null;
    target.mForgetPasswordTv = null;
    target.mRegisterTv = null;
    target.mCheckBox = null;
  }
}
