/*
 * Sets sixteen view fields of DiagnosisRecordActivity by finding each id in a root view and
 * casting it, and sets them all back to null on unbind. findRequiredViewAsType throws if an id is
 * missing or has another type, so the activity's layout must contain every listed view. The field
 * names do not always follow the ids or types: mUserSexTv is read from user_phone_tv, mShareView
 * from scrollView, and mBackIv is a LinearLayout.
 */
package com.zalvonex.handcameral.feature.diagnosis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvonex.handcameral.R;

@SuppressWarnings("unchecked")
public class DiagnosisRecordActivity_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind, which checks it to detect a repeated release.
     */
    private DiagnosisRecordActivity target;

    @UiThread
    public DiagnosisRecordActivity_ViewBinding(DiagnosisRecordActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when binding happens.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiagnosisRecordActivity_ViewBinding(DiagnosisRecordActivity target, View source) {
        this.target = target;

        // Every lookup names its field in the message, so a missing or wrongly typed view reports
        // which field failed.
        target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
        target.mUserBirthTv = Utils.findRequiredViewAsType(source, R.id.user_birth_tv, "field 'mUserBirthTv'", TextView.class);
        target.mUserSexTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'mUserSexTv'", TextView.class);
        target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'mUserIdTv'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeTv'", TextView.class);
        target.mItemRv = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mItemRv'", RecyclerView.class);
        target.mDepartTv = Utils.findRequiredViewAsType(source, R.id.de_tv, "field 'mDepartTv'", TextView.class);
        target.mEqIdTv = Utils.findRequiredViewAsType(source, R.id.eq_id_tv, "field 'mEqIdTv'", TextView.class);
        target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.total_et, "field 'mTotalTv'", TextView.class);
        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", LinearLayout.class);
        target.mHomeIv = Utils.findRequiredViewAsType(source, R.id.go_home, "field 'mHomeIv'", ImageView.class);
        target.mPrintIv = Utils.findRequiredViewAsType(source, R.id.print, "field 'mPrintIv'", ImageView.class);
        target.mShareIv = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShareIv'", ImageView.class);
        target.mShareView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mShareView'", LinearLayout.class);
        target.mReTitleTv = Utils.findRequiredViewAsType(source, R.id.record_title, "field 'mReTitleTv'", TextView.class);
        target.mDocTv = Utils.findRequiredViewAsType(source, R.id.doc, "field 'mDocTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiagnosisRecordActivity target = this.target;
        // Unbinding twice throws because target was nulled the first time; the sixteen fields are
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserNameTv = null;
        target.mUserBirthTv = null;
        target.mUserSexTv = null;
        target.mUserIdTv = null;
        target.mTimeTv = null;
        target.mItemRv = null;
        target.mDepartTv = null;
        target.mEqIdTv = null;
        target.mTotalTv = null;
        target.mBackIv = null;
        target.mHomeIv = null;
        target.mPrintIv = null;
        target.mShareIv = null;
        target.mShareView = null;
        target.mReTitleTv = null;
        target.mDocTv = null;
    }
}
