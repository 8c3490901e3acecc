/*
 * Wires RecordActivity's three @BindView fields to their views and clears them again on unbind.
 * Each lookup goes through Utils.findRequiredViewAsType, which throws if the id is missing or the
 * view has the wrong class. The quoted field name appears in that error message.
 */
package com.zalvonex.handcameral.feature.diagnosis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvonex.handcameral.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // With no source given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoRecordIv = Utils.findRequiredViewAsType(source, R.id.no_record_tv, "field 'mNoRecordIv'", ImageView.class);
    target.mNoRecordTv = Utils.findRequiredViewAsType(source, R.id.no_recor_tv, "field 'mNoRecordTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoRecordIv = null;
    target.mNoRecordTv = null;
  }
}
