/*
 * Attaches SelectUserActivity's mHasAddedRv to the has_added_users_rv view found under the given
 * root. When no root is passed, the window's decor view is used, and binding fails if the view is
 * absent. unbind clears both the field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.zalvonex.handcameral.feature.addUser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.view.SlideRecyclerView;

public class SelectUserActivity_ViewBinding implements Unbinder {
  private SelectUserActivity target;

  @UiThread
  public SelectUserActivity_ViewBinding(SelectUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectUserActivity_ViewBinding(SelectUserActivity target, View source) {
    this.target = target;

    target.mHasAddedRv = Utils.findRequiredViewAsType(source, R.id.has_added_users_rv, "field 'mHasAddedRv'", SlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHasAddedRv = null;
  }
}
