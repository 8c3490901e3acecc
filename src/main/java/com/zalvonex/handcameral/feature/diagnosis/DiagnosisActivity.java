/*
 * Lets the user enter a diagnosis for each captured image and an overall one, then uploads the
 * combined text for the visit and opens DiagnosisRecordActivity. The image list, user and record
 * arrive as intent extras. initViewPager counts the left images and builds one DiaImageFragment
 * per item, numbered separately within the left and right groups. Each page writes into the same
 * ImageItem objects held in mImageItemsList, so the toolbar's right button reads every edit from
 * that list, fills mDiaRecord and calls the presenter. setNewDiaInfoSuccess and showMessage each
 * close the waiting dialog opened on that click.
 */
package com.zalvonex.handcameral.feature.diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zalvonex.baselibrary.component.utils.DateUtils;
import com.zalvonex.baselibrary.component.utils.ToastUtils;
import com.zalvonex.baselibrary.uiframwork.base.mvp.MvpActivity;
import com.zalvonex.handcameral.AppConstants;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.feature.connectEqipment.entity.reponse.EZFile;
import com.zalvonex.handcameral.feature.diagnosis.entity.DiaRecord;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetCurrentVisitResponse;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetPersonDiaListResponse;
import com.zalvonex.handcameral.feature.diagnosis.presenter.CreatePatientPresenter;
import com.zalvonex.handcameral.feature.diagnosis.view.ICreatePatientView;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;
import com.zalvonex.handcameral.view.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DiagnosisActivity extends MvpActivity<ICreatePatientView, CreatePatientPresenter> implements ICreatePatientView {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.total_et)
    EditText mTotalEt;
    @BindView(R.id.all_dia_ll)
    LinearLayout mAllDiaLl;
    /**
     * Holds the same ImageItem objects the pages edit; the click handler may reorder it with
     * Collections.sort.
     */
    ArrayList<ImageItem> mImageItemsList;
    ArrayList<Fragment> mFragments;
    MyPagerAdapter mAdapter;
    int mCurrentPosition = 0;
    /**
     * Starts at 0 and is filled in initViewPager; the click handler recounts it from the current
     * isLeft flags only for the four sorted types.
     */
    int mLeftImageCount;
    UserLog mUserResponse;
    DiaRecord mDiaRecord;
    CustomDialog mDialog;
    String mType;

    @Override
    public CreatePatientPresenter createPresenter() {
        return new CreatePatientPresenter();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_diagnosis;
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        getPresenter().initialize();
        provideToolbar();
        getToolbarHelper().setBgEnableBack(this);
        getToolbarHelper().setTitle(getString(R.string.dia));
        getToolbarHelper().initToolbarRightTextBtn(R.string.next, this);
        getToolbarHelper().setRightTextBtnColor(this, R.color.blue_border);
        mImageItemsList = getIntent().getParcelableArrayListExtra("extra_image_items");
        mUserResponse = (UserLog) getIntent().getSerializableExtra("selected_user");
        mDiaRecord = (DiaRecord) getIntent().getSerializableExtra("dia_record");
        // The dia_record extra must be present, since its type is read here and compared on every
        // click.
        mType = mDiaRecord.type;
        initViewPager();
    }

    private void initViewPager() {
        mFragments = new ArrayList<>(mImageItemsList.size());
        for (int i = 0; i < mImageItemsList.size(); i++) {//计算左眼图片个数
            if (mImageItemsList.get(i).isLeft) {
                mLeftImageCount++;
            }
        }
        // Left items are expected first: with flags [L, L, L, R, R] the count is 3 and the pages
        // get positions 0, 1, 2, 0, 1, so the titles run 1 to 3 and then 1 to 2.
        for (int i = 0; i < mImageItemsList.size(); i++) {
            if (i < mLeftImageCount) {
                mFragments.add(DiaImageFragment.getInstance(mImageItemsList.get(i), i));
            } else {
                mFragments.add(DiaImageFragment.getInstance(mImageItemsList.get(i), i - mLeftImageCount));
            }
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setPageMargin(10);
        // Keeps up to two pages on each side of the current one alive, so their fields and
        // listeners stay attached while the user swipes nearby.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        // Shows the first page without a scroll animation.
        mViewPager.setCurrentItem(mCurrentPosition, false);
    }

    @Override
    protected void dealClickAction(View v) {
        // The right toolbar button, labelled next, submits the diagnosis.
        if (R.id.toolbar_right_text_btn == v.getId()) {
            mDialog = new CustomDialog(this, R.style.CustomDialog);
            mDialog.show();
            // For these four types the list is sorted by ImageItem's own ordering and the left
            // count is rebuilt, so a flag changed on a page is counted; other types keep the count
            // from initViewPager.
            if (mType.equals("E01") || mType.equals("equip_3r_eye") || mType.equals("equip_3r_ear") || mType.equals("equip_3r_kin")) {
                Collections.sort(mImageItemsList);
                mLeftImageCount = 0;
                for (int i = 0; i < mImageItemsList.size(); i++) {//计算左眼图片个数
                    if (mImageItemsList.get(i).isLeft) {
                        mLeftImageCount++;
                    }
                }
            }
            mDiaRecord.perImageInfo = mImageItemsList;
            mDiaRecord.totalDia = mTotalEt.getText().toString();
            // An existing time is kept; only an empty one gets the current date and time.
            if (TextUtils.isEmpty(mDiaRecord.time)) {
                mDiaRecord.time = DateUtils.getDateTime(new Date());
            }
            mDiaRecord.leftListCount = mLeftImageCount;
            mDiaRecord.hasDia = true;
            // Builds one HTML-style text joined by <br/>: a header, each non-empty per-image
            // diagnosis on its own line, then a second header and the overall text. Example:
            // diagnoses 'a' and '' with total 't' give header<br/>a<br/>second header<br/>t.
            StringBuffer singleEyeDia = new StringBuffer("单步诊断:<br/>");
            for (int i = 0; i < mImageItemsList.size(); i++) {
                if (!TextUtils.isEmpty(mImageItemsList.get(i).diare)) {
                    singleEyeDia.append(mImageItemsList.get(i).diare + "<br/>");
                }
            }
            singleEyeDia.append("总诊断:<br/>" + mTotalEt.getText().toString());
            // visitId is turned into a string by concatenation with an empty string.
            getPresenter().setNewDiaInfo(mDiaRecord.visitId + "", singleEyeDia.toString(), AppConstants.FIRST_RECORD_NORMAL);//上传最终的单步诊断
        }
    }

    @Override
    public void gotoDia(DiaRecord diaRecord, List<ImageItem> imageItem, UserLog userResponse) {

    }

    @Override
    public void getPersonVisitSuccess(GetPersonDiaListResponse response) {

    }

    @Override
    public void getAllVisitSuccess(GetPersonDiaListResponse response) {

    }

    @Override
    public void getCurrentVisitSuccess(GetCurrentVisitResponse response) {

    }

    /**
     * The refusal of the diagnosis upload: the waiting dialog closes.
     */
    @Override
    public void showMessage(String msg) {
        mDialog.dismiss();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void setDepart(String depart) {

    }

    @Override
    public void showConncetState(boolean isConnected) {

    }

    @Override
    public void showEzFiles(List<EZFile> response, int pictureNum) {

    }

    @Override
    public void saveSuccess() {

    }

    /**
     * Runs after the upload succeeds, closes the waiting dialog and passes the updated record on.
     */
    @Override
    public void setNewDiaInfoSuccess() {
        // Forwards the filled record, now marked hasDia and holding the per-image list, together
        // with the same user.
        mDialog.dismiss();
        Intent intent = new Intent(this, DiagnosisRecordActivity.class);
        intent.putExtra("dia_record", mDiaRecord);
        intent.putExtra("selected_user", mUserResponse);
        startActivity(intent);
    }

    /**
     * FragmentPagerAdapter calls getItem only for a page its manager does not already hold, so
     * after recreation the manager's restored fragments are used instead of the new ones in
     * mFragments.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
