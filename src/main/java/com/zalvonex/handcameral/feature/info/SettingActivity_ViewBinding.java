/*
 * Connects SettingActivity's nine view fields to views found by id, and clears them on unbind. The
 * one-argument constructor searches the activity's whole window; the two-argument one searches the
 * root it is given. Each lookup is required, so if the layout lacks any of the nine ids, binding
 * stops with an exception before the activity can use its fields. unbind nulls every field and can
 * run only once per binding.
 */
package com.zalvonex.handcameral.feature.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvonex.handcameral.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Delegates with the window's decor view as root, which contains everything set as the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each field is filled with a type-checked lookup, so a view of the wrong class fails here
    // rather than at first use.
    target.mSettingPhoneLl = Utils.findRequiredViewAsType(source, R.id.setting_change_phone_ll, "field 'mSettingPhoneLl'", LinearLayout.class);
    target.mSettingPassLl = Utils.findRequiredViewAsType(source, R.id.setting_pass_ll, "field 'mSettingPassLl'", LinearLayout.class);
    target.mSettingCleanCacheLl = Utils.findRequiredViewAsType(source, R.id.setting_clean_cache_ll, "field 'mSettingCleanCacheLl'", LinearLayout.class);
    target.mSettingCommentLl = Utils.findRequiredViewAsType(source, R.id.setting_comment_ll, "field 'mSettingCommentLl'", LinearLayout.class);
    target.mSettingCheckVersionLl = Utils.findRequiredViewAsType(source, R.id.setting_check_version_ll, "field 'mSettingCheckVersionLl'", LinearLayout.class);
    target.mSettingHelpLl = Utils.findRequiredViewAsType(source, R.id.setting_help_ll, "field 'mSettingHelpLl'", LinearLayout.class);
    target.mSettingSpeechLl = Utils.findRequiredViewAsType(source, R.id.setting_speech_ll, "field 'mSettingSpeechLl'", LinearLayout.class);
    target.mSettingHosLl = Utils.findRequiredViewAsType(source, R.id.setting_hos_ll, "field 'mSettingHosLl'", LinearLayout.class);
    target.mSettingLogoutBtn = Utils.findRequiredViewAsType(source, R.id.setting_logout_btn, "field 'mSettingLogoutBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A binding can be cleared only once; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all nine fields keeps the activity from holding its views after unbinding, including
    // the rows that have no click action.
    target.mSettingPhoneLl = null;
    target.mSettingPassLl = null;
    target.mSettingCleanCacheLl = null;
    target.mSettingCommentLl = null;
    target.mSettingCheckVersionLl = null;
    target.mSettingHelpLl = null;
    target.mSettingSpeechLl = null;
    target.mSettingHosLl = null;
    target.mSettingLogoutBtn = null;
  }
}
