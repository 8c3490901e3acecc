/*
 * Collects eye photos for one chosen user into a left grid and a right grid, then sends them as a
 * visit record for manual or AI diagnosis. Tapping a grid's add tile asks the presenter to connect
 * to the camera. The presenter answers through showEzFiles with the device's file list, and new
 * entries are appended to one grid. Tapping an existing photo opens ImagePreviewDelActivity, and
 * its result replaces that grid's list. mIsLeft is the shared state that sends both camera results
 * and preview results to a side, so each grid's click listener sets it before any request starts.
 * Both diagnosis buttons need a chosen user and at least one captured photo; the presenter then
 * replies through gotoDia or saveSuccess.
 */
package com.zalvonex.handcameral.feature.diagnosis;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvonex.baselibrary.component.utils.ToastUtils;
import com.zalvonex.handcameral.AppConstants;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.base.BaseMvpActivity;
import com.zalvonex.handcameral.feature.connectEqipment.entity.reponse.EZFile;
import com.zalvonex.handcameral.feature.diagnosis.adapter.ImagePickerAdapter;
import com.zalvonex.handcameral.feature.diagnosis.entity.DiaRecord;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetCurrentVisitResponse;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetPersonDiaListResponse;
import com.zalvonex.handcameral.feature.diagnosis.presenter.CreatePatientPresenter;
import com.zalvonex.handcameral.feature.diagnosis.view.ICreatePatientView;
import com.zalvonex.handcameral.feature.main.entity.response.PatientResponse;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;
import com.zalvonex.handcameral.imagePicker.ui.ImagePreviewDelActivity;
import com.zalvonex.handcameral.view.CustomDialog;
import com.zalvonex.handcameral.view.YandiDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through ARouter at this path. The caller must put a PatientResponse under "selectequip",
 * because its equipType is read during setup with no null check.
 */
@Route(path = "/feature/yandi")
public class CreateYandiImageActivity extends BaseMvpActivity<ICreatePatientView, CreatePatientPresenter> implements ICreatePatientView {
    @BindView(R.id.select_user_ll)
    LinearLayout mSelectUserLl;
    @BindView(R.id.selected_user_ll)
    LinearLayout mSelectedUserLl;
    @BindView(R.id.user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.user_birth_tv)
    TextView mUserBirthTv;
    @BindView(R.id.user_phone_tv)
    TextView mUserSexTv;
    @BindView(R.id.user_id_tv)
    TextView mUserIdTv;
    @BindView(R.id.right_eye_gv)
    RecyclerView mRightEyeGv;
    @BindView(R.id.left_eye_gv)
    RecyclerView mLeftEyeGv;
    @BindView(R.id.dia_by_person_btn)
    Button mDiaByPersonBtn;
    @BindView(R.id.dia_by_ai_btn)
    Button mDiaByAIBtn;
    @BindView(R.id.depart_ll)
    LinearLayout mDepartLl;
    @BindView(R.id.feed_back_content_et)
    TextView mUserDeseaseDesTv;
    /**
     * Becomes true when showEzFiles receives a file list and false when showConncetState reports a
     * failed connection.
     */
    boolean mIsConnect;
    /**
     * Baseline count of files already on the device. showEzFiles treats only the entries beyond
     * this count as new photos.
     */
    int mLastCount;
    /**
     * True routes the next capture or preview result to the left grid and false to the right. Each
     * grid's click listener sets it, and nothing else does.
     */
    boolean mIsLeft;
    AlertDialog mDialog;
    AlertDialog.Builder mBuilder;
    /**
     * User returned by the add_user screen. It is null until one is picked and again after
     * "continue" in saveSuccess, and both diagnosis buttons refuse to proceed while it is null.
     */
    UserLog mUserResponse;
    /**
     * getFlashAirImage treats this position as the add tile and any other position as the index of
     * an image to preview.
     */
    public static final int IMAGE_ITEM_ADD = -2;

    /**
     * 最大图片选择次数，int类型，默认9
     */
    private int maxImgCount = 9;


    PatientResponse mSelectEquip;
    YandiDialog mYandiDialog;
    CustomDialog mCustomDia;

    /**
     * Request code for ImagePreviewDelActivity. onActivityResult acts on it only when the result
     * code is RESULT_CODE_BACK.
     */
    public static final int REQUEST_CODE_PREVIEW = 121;
    /**
     * Set once showEzFiles finds new files and cleared by "continue" in saveSuccess. Both
     * diagnosis buttons require it.
     */
    boolean mHasImage;

    @Override
    public CreatePatientPresenter createPresenter() {
        return new CreatePatientPresenter();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_create_yandi_image;
    }
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        mIsConnect = false;
        mIsLeft = true;
        provideToolbar();
        mHasImage = false;
        getToolbarHelper().setBgEnableBack(this);
        getToolbarHelper().setTitle(getString(R.string.take_image));
        setSomeOnClickListeners(mSelectUserLl, mSelectedUserLl, mDiaByPersonBtn, mDiaByAIBtn);

        mSelectEquip = (PatientResponse) getIntent().getSerializableExtra("selectequip");
        initWidget();
        // Only equipment of type "E01" starts the presenter's wifi check; every other type skips
        // it. initWidget has already run at this point, so both adapters exist before any
        // presenter callback can reach them.
        if (mSelectEquip.equipType.equals("E01")) {

            getPresenter().checkWifiState(this);

        }

    }

    private ImagePickerAdapter mLeftAdapter;
    private ArrayList<ImageItem> mLeftSelImageList;
    private ArrayList<ImageItem> mRightSelImagelist;
    private ImagePickerAdapter mRightAdapter;

    /**
     * Both grids get the same setup: a 4-column grid over their own list, capped at maxImgCount
     * (9) and built with "E02". Each click listener records its side in mIsLeft before delegating,
     * so later callbacks know where results belong.
     */
    private void initWidget() {
        mLeftSelImageList = new ArrayList<>();
        mLeftAdapter = new ImagePickerAdapter(this, mLeftSelImageList, maxImgCount, "E02", R.layout.list_item_image);
        mLeftAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mIsLeft = true;
                getFlashAirImage(position);


            }
        });
        mLeftEyeGv.setLayoutManager(new GridLayoutManager(this, 4));
        mLeftEyeGv.setHasFixedSize(true);
        mLeftEyeGv.setAdapter(mLeftAdapter);

        mRightSelImagelist = new ArrayList<>();
        mRightAdapter = new ImagePickerAdapter(this, mRightSelImagelist, maxImgCount, "E02", R.layout.list_item_image);
        mRightAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mIsLeft = false;
                getFlashAirImage(position);
            }
        });
        mRightEyeGv.setLayoutManager(new GridLayoutManager(this, 4));
        mRightEyeGv.setHasFixedSize(true);
        mRightEyeGv.setAdapter(mRightAdapter);
    }

    /**
     * A real position opens the preview with the current side's images, the tapped index and
     * extra_from_items set to true, and waits for a result under REQUEST_CODE_PREVIEW. The add
     * position shows YandiDialog and starts the presenter's connection; the results come back
     * through showEzFiles or showConncetState.
     */
    private void getFlashAirImage(int position) {
        if (position != IMAGE_ITEM_ADD) {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);

            if (mIsLeft) {
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) mLeftAdapter.getImages());
            } else {
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) mRightAdapter.getImages());
            }
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        } else {
            mYandiDialog = new YandiDialog(this, R.style.CustomDialog);
            mYandiDialog.show();
            getPresenter().connectFlashAir();

        }
    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()) {
            case R.id.select_user_ll:
            case R.id.selected_user_ll:
                // Both user rows open the same picker. They pass show_current_user as false and
                // wait for a result under REQUEST_CODE_ADD_USER.
                ARouter.getInstance().build("/feature/add_user").withBoolean("show_current_user", false).navigation(this, AppConstants.REQUEST_CODE_ADD_USER);
                break;
            case R.id.depart_tv:
                getPresenter().selectDepart(this);
                break;
            // The manual and AI buttons differ only in the last argument to uploadVisitInfo: false
            // here, true for AI. The upload list puts left images before right ones. For example,
            // 2 left and 3 right images give five items, with the left ones at indices 0 and 1.
            // The CustomDialog shown here is dismissed by gotoDia or saveSuccess.
            case R.id.dia_by_person_btn:
                if (mUserResponse == null) {
                    ToastUtils.showToast(this, getString(R.string.add_user_tip1));
                    return;
                }
                if (!mHasImage) {
                    ToastUtils.showToast(this, getString(R.string.add_user_tip2));
                    return;
                }
                mCustomDia = new CustomDialog(this, R.style.CustomDialog);
                mCustomDia.show();
                ArrayList<ImageItem> imageItemList = new ArrayList<>();
                imageItemList.addAll(mLeftSelImageList);
                imageItemList.addAll(mRightSelImagelist);
                getPresenter().uploadVisitInfo(mUserResponse, "", "", "", mSelectEquip.equipType, "D05", 0, imageItemList, false);
                break;
            case R.id.dia_by_ai_btn:
                if (mUserResponse == null) {
                    ToastUtils.showToast(this, getString(R.string.add_user_tip1));
                    return;
                }
                if (!mHasImage) {
                    ToastUtils.showToast(this, getString(R.string.add_user_tip2));
                    return;
                }
                mCustomDia = new CustomDialog(this, R.style.CustomDialog);
                mCustomDia.show();
                ArrayList<ImageItem> imageItemList1 = new ArrayList<>();
                imageItemList1.addAll(mLeftSelImageList);
                imageItemList1.addAll(mRightSelImagelist);
                getPresenter().uploadVisitInfo(mUserResponse, "", "", "", mSelectEquip.equipType, "D05", 0, imageItemList1, true);


                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that comes back with no data Intent is ignored, whatever its request code.
        if (data == null) {
            return;
        }
        if (requestCode == AppConstants.REQUEST_CODE_ADD_USER) {
            // The picker returns the user under "add_use". The code then swaps the empty prompt
            // row for the filled row; mUserSexTv, though bound to user_phone_tv, receives the sex
            // value.
            mUserResponse = (UserLog) data.getSerializableExtra("add_use");
            mSelectUserLl.setVisibility(View.GONE);
            mSelectedUserLl.setVisibility(View.VISIBLE);
            mUserNameTv.setText(mUserResponse.name);
            mUserBirthTv.setText(mUserResponse.birth);
            mUserSexTv.setText(mUserResponse.sex);
            mUserIdTv.setText(mUserResponse.personCardId);
        } else if (requestCode == REQUEST_CODE_PREVIEW && resultCode == ImagePreviewDelActivity.RESULT_CODE_BACK) {
            //预览图片返回
            ArrayList<ImageItem> delImages = data.getParcelableArrayListExtra("extra_delete_image_items");
            // Only a preview result with RESULT_CODE_BACK reaches here. Deleted items pile up in
            // mAllImageItems across previews.
            mAllImageItems.addAll(delImages);
            // mIsLeft still holds the side that opened the preview. The returned survivors replace
            // that side's list and are restamped with its side. If the returned list is null, the
            // grid is left unchanged.
            if (mIsLeft) {
                mLeftImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (mLeftImages != null) {
                    mLeftSelImageList.clear();
                    mLeftSelImageList.addAll(mLeftImages);
                    setIsLeft(mLeftSelImageList);
                    mLeftAdapter.setImages(mLeftSelImageList, "E02");
                }
            } else {
                mRightImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (mRightImages != null) {
                    mRightSelImagelist.clear();
                    mRightSelImagelist.addAll(mRightImages);
                    setIsLeft(mRightSelImagelist);
                    mRightAdapter.setImages(mRightSelImagelist, "E02");
                }
            }
        }
    }

    /**
     * Stamps every item with the current mIsLeft, so each item still carries its side after both
     * lists are merged for upload.
     */
    private void setIsLeft(ArrayList<ImageItem> items) {
        for (ImageItem item : items) {
            item.isLeft = mIsLeft;
        }
    }


    @Override
    public void setDepart(String name) {
    }

    @Override
    public void setNewDiaInfoSuccess() {

    }

    /**
     * Handler() binds to the looper of the thread that creates the activity. showConncetState
     * posts here, so showConnectFail runs on that thread; only arg1 == 1 leads to any action.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                //连接失败
                showConnectFail();

            }
        }
    };
    List<ImageItem> mAllImageItems = new ArrayList<>();

    /**
     * Last lists returned from the preview for each side, kept between results.
     */
    ArrayList<ImageItem> mLeftImages = null;
    ArrayList<ImageItem> mRightImages = null;

    @Override
    public void showEzFiles(List<EZFile> ezFiles, int pictureNum) {

        mIsConnect = true;
        // A pictureNum of -1 keeps the previous baseline; any other value replaces it.
        if (pictureNum != -1) {
            mLastCount = pictureNum;
        }
        if (ezFiles == null
                || ezFiles.size() <= 0) {
            return;
        }
        // Only a list longer than the baseline counts. Then the presenter's image check is
        // cancelled and mHasImage is set; otherwise nothing changes and the check is left running.
        if (ezFiles != null && ezFiles.size() > 0 && ezFiles.size() > mLastCount) {
            getPresenter().cancelImageCheck();
            mHasImage = true;
            List<EZFile> ezList = new ArrayList<>();
            // The first size minus baseline entries are taken as the new photos. For example, a
            // baseline of 5 and a list of 7 take entries 0 and 1.
            for (int i = 0; i < ezFiles.size() - mLastCount; i++) {
                ezList.add(ezFiles.get(i));
            }

            List<ImageItem> imageItems = new ArrayList<>();
            for (int i = 0; i < ezList.size(); i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.name = ezList.get(i).getName();
                imageItem.path = ezList.get(i).getPhotoURI();

                // position is the index within this batch, not within the grid. A grid already
                // holding 3 images still gets new items numbered 0 and 1.
                imageItem.position = i;
                imageItem.isdelete = false;
                imageItems.add(imageItem);
            }
            // mYandiDialog is created when the add tile is tapped, so this relies on that tap
            // having come first.
            mYandiDialog.dismiss();
            // New photos are appended, not substituted, and the whole list is restamped with the
            // side. Here the adapter gets the device's equipType, where setup and preview results
            // pass "E02".
            if (mIsLeft) {
                mLeftSelImageList.addAll(imageItems);
                setIsLeft(mLeftSelImageList);
                mLeftAdapter.setImages(mLeftSelImageList, mSelectEquip.equipType);
                mLeftAdapter.notifyDataSetChanged();
            } else {
                mRightSelImagelist.addAll(imageItems);
                setIsLeft(mRightSelImagelist);

                mRightAdapter.setImages(mRightSelImagelist, mSelectEquip.equipType);
                mRightAdapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void gotoDia(DiaRecord diaRecord, List<ImageItem> imageItems, UserLog userResponse) {
        // Closes the upload progress dialog and opens DiagnosisActivity with the images, the user
        // and the record. This activity stays open underneath.
        mCustomDia.dismiss();
        Intent intent = new Intent(this, DiagnosisActivity.class);
        intent.putParcelableArrayListExtra("extra_image_items", (ArrayList<? extends Parcelable>) imageItems);
        intent.putExtra("selected_user", userResponse);
        intent.putExtra("dia_record", diaRecord);
        startActivity(intent);

    }

    @Override
    public void saveSuccess() {
        // After a save, the user is asked whether to keep capturing. The positive button resets
        // the screen and the negative button closes the activity.
        mCustomDia.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("保存成功，是否继续采集图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int
                            which) {
                        // Continue: drop the user, both image lists and the images flag so a new
                        // capture can start while the activity stays open.
                        mUserResponse = null;
                        mHasImage = false;
                        mLeftSelImageList.clear();
                        mRightSelImagelist.clear();
                        mLeftAdapter.setImages(mLeftSelImageList, mSelectEquip.equipType);
                        mLeftAdapter.notifyDataSetChanged();
                        mRightAdapter.setImages(mRightSelImagelist, mSelectEquip.equipType);
                        mRightAdapter.notifyDataSetChanged();
                        mSelectUserLl.setVisibility(View.VISIBLE);
                        mSelectedUserLl.setVisibility(View.GONE);

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();


    }

    @Override
    public void showConncetState(boolean connectState) {
        // On success, arg1 is 2. On failure, mIsConnect is cleared and arg1 1 is posted, which
        // handleMessage turns into showConnectFail.
        if (connectState) {
            //连接sucess
            Message msg = new Message();
            msg.arg1 = 2;
            myHandler.sendMessage(msg);
        } else {
            //连接失败
            mIsConnect = false;
            //send message 连接失败
            Message msg = new Message();
            msg.arg1 = 1;
            myHandler.sendMessage(msg);
        }

    }

    /**
     * The dialog is built once and then reused: later calls only show it again if it is hidden.
     * Confirming opens the connect_equip route with the current equipType, and cancelling closes
     * this activity. The isFinishing checks keep a dialog from opening on an activity that is
     * closing.
     */
    public void showConnectFail() {
        if (mBuilder == null) {
            mBuilder = new AlertDialog.Builder(this);
            mBuilder.setTitle(getString(R.string.connect_fail)).
                    setMessage(getString(R.string.connect_fail_tip)).setPositiveButton(getString(R.string.dialog_confirm_button_title), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                    ARouter.getInstance().build("/feature/connect_equip")
                            .withString("type", mSelectEquip.equipType).navigation();

                }
            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finish();
                }
            });
            if (!isFinishing()) {
                mDialog = mBuilder.show();
            }

        }
        if (mDialog != null && !mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * Shows msg in a dialog titled connect_fail whose only button closes the activity. It shares
     * mBuilder and mDialog with showConnectFail, so whichever runs first builds the dialog, and
     * later calls of either only show it again.
     */
    public void showToast(String msg) {
        if (mBuilder == null) {
            mBuilder = new AlertDialog.Builder(this);
            mBuilder.setTitle(getString(R.string.connect_fail)).
                    setMessage(msg).setNegativeButton(getString(R.string.dialog_confirm_button_title), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finish();

                }
            });
            if (!isFinishing()) {
                mDialog = mBuilder.show();
            }

        }
        if (mDialog != null && !mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The presenter is torn down after the default back handling and before the explicit
        // finish.
        getPresenter().destroy();
        finish();
    }

    @Override
    public void getCurrentVisitSuccess(GetCurrentVisitResponse getCurrentVisitResponse) {

    }

    @Override
    public void getPersonVisitSuccess(GetPersonDiaListResponse getPersonDiaListResponse) {

    }

    @Override
    public void getAllVisitSuccess(GetPersonDiaListResponse getPersonDiaListResponse) {

    }
}
