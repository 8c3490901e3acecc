/*
 * Binds the five view fields of FeedBackActivity by id for ButterKnife and sets them to null on
 * unbind. The one-argument constructor searches the window's decor view.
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

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the bound view tree or the view has another
    // type, so every one of these ids must be present.
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.feed_back_submit_btn, "field 'mSubmitBtn'", Button.class);
    target.mDeletePhoneIv = Utils.findRequiredViewAsType(source, R.id.feed_back_delete_iv, "field 'mDeletePhoneIv'", ImageView.class);
    target.mInputIv = Utils.findRequiredViewAsType(source, R.id.feed_back_input_iv, "field 'mInputIv'", ImageView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.feed_back_content_et, "field 'mContentEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.feed_back_phone_et, "field 'mPhoneEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws, because target is set to null here by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views after unbinding.
    target.mSubmitBtn = null;
    target.mDeletePhoneIv = null;
    target.mInputIv = null;
    target.mContentEt = null;
    target.mPhoneEt = null;
  }
}
