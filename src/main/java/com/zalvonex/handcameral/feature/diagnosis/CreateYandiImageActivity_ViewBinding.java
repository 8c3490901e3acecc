/*
 * Connects the activity's @BindView fields to views in its layout. The one-argument constructor
 * searches from the window's decor view; the two-argument one looks up each id under the given
 * root and assigns it to its field with a type check. unbind clears every field and the stored
 * target, so the object can be unbound only once.
 */
package com.zalvonex.handcameral.feature.diagnosis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvonex.handcameral.R;

public class CreateYandiImageActivity_ViewBinding implements Unbinder {
    private CreateYandiImageActivity target;

    @UiThread
    public CreateYandiImageActivity_ViewBinding(CreateYandiImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateYandiImageActivity_ViewBinding(CreateYandiImageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, if an id is missing or
        // has the wrong view type. The user_phone_tv view is assigned to mUserSexTv.
        target.mSelectUserLl = Utils.findRequiredViewAsType(source, R.id.select_user_ll, "field 'mSelectUserLl'", LinearLayout.class);
        target.mSelectedUserLl = Utils.findRequiredViewAsType(source, R.id.selected_user_ll, "field 'mSelectedUserLl'", LinearLayout.class);
        target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
        target.mUserBirthTv = Utils.findRequiredViewAsType(source, R.id.user_birth_tv, "field 'mUserBirthTv'", TextView.class);
        target.mUserSexTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'mUserSexTv'", TextView.class);
        target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'mUserIdTv'", TextView.class);
        target.mRightEyeGv = Utils.findRequiredViewAsType(source, R.id.right_eye_gv, "field 'mRightEyeGv'", RecyclerView.class);
        target.mLeftEyeGv = Utils.findRequiredViewAsType(source, R.id.left_eye_gv, "field 'mLeftEyeGv'", RecyclerView.class);
        target.mDiaByPersonBtn = Utils.findRequiredViewAsType(source, R.id.dia_by_person_btn, "field 'mDiaByPersonBtn'", Button.class);
        target.mDiaByAIBtn = Utils.findRequiredViewAsType(source, R.id.dia_by_ai_btn, "field 'mDiaByAIBtn'", Button.class);
        target.mDepartLl = Utils.findRequiredViewAsType(source, R.id.depart_ll, "field 'mDepartLl'", LinearLayout.class);
        target.mUserDeseaseDesTv = Utils.findRequiredViewAsType(source, R.id.feed_back_content_et, "field 'mUserDeseaseDesTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateYandiImageActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelectUserLl = null;
        target.mSelectedUserLl = null;
        target.mUserNameTv = null;
        target.mUserBirthTv = null;
        target.mUserSexTv = null;
        target.mUserIdTv = null;
        target.mRightEyeGv = null;
        target.mLeftEyeGv = null;
        target.mDiaByPersonBtn = null;
        target.mDiaByAIBtn = null;
        target.mDepartLl = null;
        target.mUserDeseaseDesTv = null;
    }
}
