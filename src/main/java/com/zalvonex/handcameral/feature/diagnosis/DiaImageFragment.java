/*
 * Shows one captured image as a pager page and writes the user's input for that image straight
 * into the shared ImageItem. The activity builds each page with getInstance, which fills both the
 * fields and the arguments. initialize then falls back to the arguments when the fields are empty,
 * draws the rounded image, sets the numbered left or right title and attaches the listeners. The
 * two radio buttons set the item's isLeft flag and the text field fills its diare text, so the
 * activity reads every edit from its own list when it submits. Of the shared view callbacks, only
 * showMessage acts on this page.
 */
package com.zalvonex.handcameral.feature.diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvonex.baselibrary.component.utils.ToastUtils;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.base.BaseMvpFragment;
import com.zalvonex.handcameral.feature.connectEqipment.entity.reponse.EZFile;
import com.zalvonex.handcameral.feature.diagnosis.entity.DiaRecord;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetCurrentVisitResponse;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetPersonDiaListResponse;
import com.zalvonex.handcameral.feature.diagnosis.presenter.CreatePatientPresenter;
import com.zalvonex.handcameral.feature.diagnosis.view.ICreatePatientView;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;

import java.util.List;

public class DiaImageFragment extends BaseMvpFragment<ICreatePatientView, CreatePatientPresenter> implements ICreatePatientView {
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.iamge_title)
    TextView mTitle;
    @BindView(R.id.dia_et)
    EditText mDiaEt;
    @BindView(R.id.sex_rg)
    RadioGroup mSexRg;
    @BindView(R.id.user_man_rb)
    RadioButton mManRb;
    @BindView(R.id.user_wom_rb)
    RadioButton mWomRb;
    /**
     * Item edited by this page: the listeners write isLeft and diare into it, and initialize reads
     * it back from the arguments when it is null.
     */
    private ImageItem mImageItem;
    /**
     * Already 1-based, because getInstance stores position + 1, so it goes into the title
     * unchanged.
     */
    private int mPosition;

    /**
     * Stores the item itself rather than a copy, so edits on this page change the caller's list
     * entry. The title number is position + 1. With three left and two right images, the activity
     * passes 0..2 and 0..1, which gives titles 1..3 and 1..2. Both also go into the arguments, from
     * which a page that the system recreates takes them back.
     */
    public static DiaImageFragment getInstance(ImageItem imageItem, int position) {
        DiaImageFragment fragment = new DiaImageFragment();
        fragment.mImageItem = imageItem;
        fragment.mPosition = position + 1;
        Bundle bundle = new Bundle();
        bundle.putParcelable("image_item", imageItem);
        bundle.putInt("position", position + 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CreatePatientPresenter createPresenter() {
        return new CreatePatientPresenter();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.diagnosis_view_pager;
    }

    @Override
    protected void initialize() {
        // The fields are null when the system built the page through the empty constructor instead
        // of getInstance, so the values come from the arguments bundle written there.
        if (mImageItem == null) {
            mImageItem = getArguments().getParcelable("image_item");
            mPosition = getArguments().getInt("position");
        }
        // Without an item or a path the image stays empty and gets no click listener; a click
        // opens ImagePreviewActivity with the same path as the image_url extra.
        if (mImageItem != null && mImageItem.path != null) {
            MyUtil.setRoundImage(imageView, getActivity(), mImageItem.path);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                    intent.putExtra("image_url", mImageItem.path);
                    startActivity(intent);
                }
            });
        }
        // The sex group of the shared layout is hidden on this page and the title is shown in its
        // place.
        mSexRg.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        // Example: a right image created with position 1 has mPosition 2, so the title is the
        // right-eye string followed by 2.
        if (mImageItem.isLeft) {
            mTitle.setText(getString(R.string.left_eye_image) + mPosition);
        } else {
            mTitle.setText(getString(R.string.right_eye_image) + mPosition);
        }
        // Only a check event changes the item: checking the first button marks it left, checking
        // the second marks it right, and the uncheck callback of the other button does nothing.
        mManRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mImageItem.isLeft = true;
                }
            }
        });
        mWomRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mImageItem.isLeft = false;
                }
            }
        });
        // Only afterTextChanged acts, storing the current text in diare.
        mDiaEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is not stored, so a cleared field leaves the last non-empty text in
                // place: typing 'ab' and then deleting both characters leaves diare as 'a'.
                if (!TextUtils.isEmpty(editable.toString())) {
                    mImageItem.diare = editable.toString();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected boolean forceFetchData() {
        return false;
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
     * Shows the message as a toast on the hosting activity.
     */
    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    protected void dealClickAction(View v) {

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

    @Override
    public void setNewDiaInfoSuccess() {

    }
}
