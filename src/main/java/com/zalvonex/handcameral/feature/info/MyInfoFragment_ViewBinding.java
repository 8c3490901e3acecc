/*
 * Connects MyInfoFragment's six view fields to views found by id under a given root view, and
 * clears them again on unbind. The constructor has to run after the layout exists and before the
 * fragment touches those fields. After unbind, the fragment holds no view references.
 */
package com.zalvonex.handcameral.feature.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvonex.handcameral.R;

public class MyInfoFragment_ViewBinding implements Unbinder {
  private MyInfoFragment target;

  @UiThread
  public MyInfoFragment_ViewBinding(MyInfoFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has the wrong type; the quoted string names the field
    // in that error message.
    target.mLoginTv = Utils.findRequiredViewAsType(source, R.id.login_register_tv, "field 'mLoginTv'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.info_head_iv, "field 'mHeadIv'", ImageView.class);
    target.mArchiveIv = Utils.findRequiredViewAsType(source, R.id.my_info_archive_ll, "field 'mArchiveIv'", LinearLayout.class);
    target.mServiceIv = Utils.findRequiredViewAsType(source, R.id.my_info_service_ll, "field 'mServiceIv'", LinearLayout.class);
    target.mFeedbackIv = Utils.findRequiredViewAsType(source, R.id.my_info_feedback_ll, "field 'mFeedbackIv'", LinearLayout.class);
    target.mSettingIv = Utils.findRequiredViewAsType(source, R.id.my_info_setting_ll, "field 'mSettingIv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoFragment target = this.target;
    // A second unbind fails loudly instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the check above.
    this.target = null;

    target.mLoginTv = null;
    target.mHeadIv = null;
    target.mArchiveIv = null;
    target.mServiceIv = null;
    target.mFeedbackIv = null;
    target.mSettingIv = null;
  }
}
