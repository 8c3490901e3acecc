/*
 * Connects SetHosActivity's three view fields to views found by id, and clears them on unbind. An
 * activity can be bound from its own window, or against an explicit root view.
 */
package com.zalvonex.handcameral.feature.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvonex.handcameral.R;

public class SetHosActivity_ViewBinding implements Unbinder {
  private SetHosActivity target;

  @UiThread
  public SetHosActivity_ViewBinding(SetHosActivity target) {
    // The decor view is the window's top-level view, so any id inside the activity's content
    // layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetHosActivity_ViewBinding(SetHosActivity target, View source) {
    this.target = target;

    // The assignments are independent, so their order does not matter; any one missing id stops
    // binding with an exception.
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.feed_back_submit_btn, "field 'mSubmitBtn'", Button.class);
    target.mDocLogoIv = Utils.findRequiredViewAsType(source, R.id.doc_logo, "field 'mDocLogoIv'", ImageView.class);
    target.mDocNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_editText, "field 'mDocNameEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHosActivity target = this.target;
    // Unbinding twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubmitBtn = null;
    target.mDocLogoIv = null;
    target.mDocNameEt = null;
  }
}
