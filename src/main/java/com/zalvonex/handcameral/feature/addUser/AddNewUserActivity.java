/*
 * Screen for entering or viewing one person's health record, with an ID-card scan that fills in
 * the name, number, address, birth date and gender. Setup reads two intent extras and hands the
 * show flag to the presenter's showUserInfo. Of the view callbacks, showCurrentUser fills the form
 * from the passed UserLog and hides the save button, and showAddUser clears the form and generates
 * a number. Picked values come back through the set* methods. Saving validates the form and sends
 * a PersonRequest to the presenter; addSuccess stores the reply as a UserLog and returns it to the
 * caller under "add_use".
 */
package com.zalvonex.handcameral.feature.addUser;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.sxt.mycustomlib.baidu.ui.camera.CameraActivity;
import com.sxt.mycustomlib.baidu.ui.camera.CameraNativeHelper;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.baselibrary.component.utils.RegexValidateUtil;
import com.zalvonex.baselibrary.component.utils.ToastUtils;
import com.zalvonex.handcameral.AppConstants;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.base.BaseMvpActivity;
import com.zalvonex.handcameral.feature.addUser.presenter.AddUserPresenter;
import com.zalvonex.handcameral.feature.addUser.view.IAddUserView;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.gen.service.UserLogService;

import java.io.File;
import java.util.List;

@Route(path = "/feature/add_user_detail")
public class AddNewUserActivity
        extends BaseMvpActivity<IAddUserView, AddUserPresenter>
        implements IAddUserView {
    /**
     * Request code for the scanning camera; onActivityResult matches it to route the photo to
     * ID-card recognition.
     */
    private static final int REQUEST_CODE_CAMERA = 107;
    /**
     * True when an existing user should be shown with the save button hidden rather than a blank
     * form. It is read from the "show_current_user" extra, defaulting to false, and
     * lookMoreUserInfo passes it on to the user list.
     */
    boolean mFromMyInfo;

    @BindView(R.id.sex_rg) RadioGroup mSexRg;
    @BindView(R.id.user_man_rb) RadioButton mManRb;
    @BindView(R.id.user_wom_rb) RadioButton mWomRb;
    @BindView(R.id.user_diabetes_tv) TextView mUserDisTv;
    @BindView(R.id.user_hypertension_tv) TextView mUserHyperTv;
    @BindView(R.id.user_birth_tv) TextView mUserBirtheTv;
    @BindView(R.id.user_blood_tv) TextView mUserBloodTv;
    @BindView(R.id.user_height_tv) TextView mUserHeightTv;
    @BindView(R.id.user_weight_tv) TextView mUserWeightTv;
    @BindView(R.id.left_vision) TextView mUserLeftVisionTv;
    @BindView(R.id.right_vision) TextView mUserRightVisionTv;
    @BindView(R.id.user_name_editText) EditText mUserNameEt;
    @BindView(R.id.user_id_tv) EditText mUserCardIdTv;
    @BindView(R.id.user_id_editText) TextView mUserBianHaoTv;
    @BindView(R.id.user_phone_tv) EditText mUserPhoneTv;
    @BindView(R.id.user_address_tv) EditText mUserAddressTv;
    @BindView(R.id.disease_histroy) EditText mUserDiseaseHisTv;
    @BindView(R.id.register_next_btn) Button mSavaBtn;
    @BindView(R.id.user_head_iv) ImageView mUserHeadIv;
    @BindView(R.id.scan_id) LinearLayout mUserScanIv;
    /**
     * The record behind the form. It is taken from the "current_user_aa" extra, replaced by a
     * fresh UserLog in showAddUser, filled from the server reply in addSuccess and handed back as
     * the result. showCurrentUser and addSuccess use it without a null check, so one of the first
     * two must have set it.
     */
    UserLog mUserResponse;

    @Override
    public AddUserPresenter createPresenter() {
        return new AddUserPresenter();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_add_user;
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        getPresenter().initialize();
        provideToolbar();
        getToolbarHelper().setBgEnableBack(this);
        // Only these views get the shared click handler, and dealClickAction tells them apart by
        // view id.
        setSomeOnClickListeners(mUserHeadIv, mUserBirtheTv, mUserBloodTv, mUserDisTv, mUserHyperTv, mSavaBtn,
                mUserLeftVisionTv, mUserRightVisionTv, mUserScanIv, mUserHeightTv, mUserWeightTv);
        // The extras must be read before showUserInfo runs, because showCurrentUser reads
        // mUserResponse.
        if (getIntent() != null) {
            mFromMyInfo = getIntent().getBooleanExtra("show_current_user", false);
            mUserResponse = (UserLog) getIntent().getSerializableExtra("current_user_aa");

        }
        getPresenter().showUserInfo(mFromMyInfo);
    }

    /**
     * Sets up the camera's native quality-control part with the OCR licence. Failures are only
     * logged: codes 10 to 12 map to fixed messages, and any other code is logged as its number.
     */
    private void initOcr() {
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        Log.e("mary", "本地质量控制初始化错误，错误原因： " + msg);
                    }
                });
    }

    @Override
    protected void dealClickAction(View view) {
        // Each picker gets this activity from the presenter call; for vision, true means the left
        // eye and false the right.
        switch (view.getId()) {
            case R.id.user_diabetes_tv:
                getPresenter().selectUserDis("", this);
                break;
            case R.id.user_hypertension_tv:
                getPresenter().selectHypen(this);
                break;
            case R.id.user_birth_tv:
                getPresenter().selectBirth("", this);
                break;
            case R.id.user_weight_tv:
                getPresenter().selectWeight(this);
                break;
            case R.id.user_height_tv:
                getPresenter().selectHeight(this);
                break;
            case R.id.user_blood_tv:
                getPresenter().selectUseBlood("", this);
                break;
            case R.id.depart_tv:
                getPresenter().selectDepart("", this);
                break;
            case R.id.left_vision:
                getPresenter().selectUserVision(true, this);
                break;
            case R.id.right_vision:
                getPresenter().selectUserVision(false, this);
                break;
            case R.id.register_next_btn:
                saveUserInfo();
                break;
            case R.id.scan_id:
                scanIdBack();
                break;
            case R.id.toolbar_right_text_btn:
                lookMoreUserInfo();
                break;
        }
    }

    /**
     * Opens the ID-card camera for the front side and tells it where to save the photo.
     * onActivityResult rebuilds that path from MyUtil.getSaveFile instead of reading it back, so
     * both calls must resolve to the same file.
     */
    private void scanIdBack() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                MyUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                "IDCardFront");
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Opens the user list with the same show flag; a user picked there comes back to
     * onActivityResult under REQUEST_CODE_SELECT_USER.
     */
    private void lookMoreUserInfo() {
        ARouter.getInstance()
                .build("/feature/add_user")
                .withBoolean("show_current_user", mFromMyInfo)
                .navigation(this, AppConstants.REQUEST_CODE_SELECT_USER);
    }

    /**
     * Copies the form into a PersonRequest and passes it to the presenter's addNewPerson; it is
     * called only from saveUserInfo, after validation.
     */
    private void insetDb() {
        PersonRequest request = new PersonRequest();
        request.accountId = PreferenceUtils.getString("account_id");
        request.name = mUserNameEt.getText().toString();
        request.birthdate = mUserBirtheTv.getText().toString();
        request.personphone = mUserPhoneTv.getText().toString();
        request.hasFamilydisease = 1;
        // sex stays null when neither radio button is checked.
        if (mManRb.isChecked()) {
            request.sex = "男";
        }
        if (mWomRb.isChecked()) {
            request.sex = "女";
        }
        request.familydisease = mUserDiseaseHisTv.getText().toString();
        request.blood = mUserBloodTv.getText().toString();
        request.relationship = "";
        request.height = mUserHeightTv.getText().toString();
        request.weight = mUserWeightTv.getText().toString();
        request.hypertension = mUserHyperTv.getText().toString();
        request.diabetes = mUserDisTv.getText().toString();
        request.hasAnaphylaxis = 1;
        request.anaphylaxis = "";
        request.idcAddr = mUserAddressTv.getText().toString();
        // An empty ID-card field falls back to the number generated in showAddUser, so a new
        // record with no typed or scanned card number is stored under that number.
        if (TextUtils.isEmpty(mUserCardIdTv.getText().toString())) {
            request.idcNo = mUserBianHaoTv.getText().toString();
        } else {
            request.idcNo = mUserCardIdTv.getText().toString();
        }
        request.community = "";
        getPresenter().addNewPerson(request);
    }

    /**
     * Name, birth date and phone are required. The card number is optional, but a typed one must
     * pass isIdCard and is cleared when it fails. The phone must pass isPhone. Any failure shows a
     * toast and returns before insetDb.
     */
    private void saveUserInfo() {
        if (!TextUtils.isEmpty(mUserNameEt.getText().toString())
                && !TextUtils.isEmpty(mUserBirtheTv.getText().toString())
                && !TextUtils.isEmpty(mUserPhoneTv.getText().toString())){
            if (!TextUtils.isEmpty(mUserCardIdTv.getText().toString())) {
                if (!RegexValidateUtil.isIdCard(mUserCardIdTv.getText().toString())) {
                    ToastUtils.showToast(this, "身份证号格式不正确");
                    mUserCardIdTv.setText("");
                    return;
                }
            }
            if (!RegexValidateUtil.isPhone(mUserPhoneTv.getText().toString())) {
                ToastUtils.showToast(this, "手机号格式不正确");
                return;
            }
            insetDb();
        } else {
            ToastUtils.showToast(this, getString(R.string.add_user_tip));
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera or list, are ignored.
        if (resultCode == RESULT_OK) {
            // A user picked in the list becomes this screen's own result, so the caller receives
            // it under the same "add_use" key as after a save.
            if (requestCode == AppConstants.REQUEST_CODE_SELECT_USER) {
                mUserResponse = (UserLog) data.getSerializableExtra("add_use");
                Intent intent = new Intent();
                intent.putExtra("add_use", mUserResponse);
                setResult(RESULT_OK, intent);
                finish();
            } else if (requestCode == REQUEST_CODE_CAMERA && data != null) {
                String contentType =
                        data.getStringExtra("contentType");
                String filePath =
                        MyUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(
                            contentType)) {
                        recIDCard("front", filePath);
                    } else if ("IDCardBack".equals(
                            contentType)) {
                        recIDCard("back", filePath);
                    }
                }
            }
        }
    }

    /**
     * 身份证识别
     */
    private void recIDCard(String idCardSide, String filePath) {
        // Builds the recognition request for the saved photo. The answer arrives later in the
        // listener below, not as a return value.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        OCR.getInstance(this)
                .recognizeIDCard(param,
                        new OnResultListener<IDCardResult>() {
                            @Override
                            public void onResult(IDCardResult result) {
                                // A null result or an empty ID number leaves the form unchanged;
                                // only a non-empty number lets the fields be filled.
                                if (result != null) {
                                    if (TextUtils.isEmpty(result.getIdNumber().getWords())) {
                                        ToastUtils.showToast(AddNewUserActivity.this, "扫描失败，请重新扫描");
                                        return;
                                    }
                                    mUserCardIdTv.setText(result.getIdNumber().getWords());
                                    mUserNameEt.setText(result.getName().getWords());
                                    mUserAddressTv.setText(result.getAddress().getWords());
                                    // The birthday arrives as eight digits, year-month-day. For
                                    // example, 19900215 becomes 1990/02/15. A shorter one (a
                                    // blurry photo) leaves the birth field as it is.
                                    String strBirthday = result.getBirthday().getWords();
                                    if (strBirthday.length() >= 8) {
                                        strBirthday = strBirthday.substring(0, 4) + "/"
                                                + strBirthday.substring(4, 6) + "/"
                                                + strBirthday.substring(6, 8);
                                        mUserBirtheTv.setText(strBirthday);
                                    }
                                    // Any gender text other than "男", including an empty one,
                                    // selects the woman button.
                                    if (result.getGender().getWords().equals("男")) {
                                        mManRb.setChecked(true);
                                        mWomRb.setChecked(false);
                                    } else {
                                        mManRb.setChecked(false);
                                        mWomRb.setChecked(true);
                                    }
                                }
                            }

                            @Override
                            public void onError(OCRError error) {
                                // Recognition errors are only logged, so the user sees no message.
                                Log.e("mary", error.getMessage());
                            }
                        });
    }

    /**
     * Each set* method below writes one picked value straight into its field.
     */
    @Override
    public void setDis(String result) {
        mUserDisTv.setText(result);
    }

    @Override
    public void setDate(String result) {
        mUserBirtheTv.setText(result);
    }

    @Override
    public void setBlood(String blood) {
        mUserBloodTv.setText(blood);
    }

    @Override
    public void setHeight(String height) {
        mUserHeightTv.setText(height);
    }

    @Override
    public void setWeight(String weight) {
        mUserWeightTv.setText(weight);
    }

    @Override
    public void setHypen(String result) {
        mUserHyperTv.setText(result);
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void setDepart(String departstr) {
    }

    /**
     * Expects mUserResponse and its personCardId to be non-null. An 18-character number goes into
     * the ID-card field and any other length into the numbered field. For example, a generated
     * 6500000000 has 10 characters and lands in the numbered field.
     */
    @Override
    public void showCurrentUser() {
        getToolbarHelper().setTitle(R.string.info_health);
        mSavaBtn.setVisibility(View.GONE);

        mUserNameEt.setText(mUserResponse.name);
        mUserBirtheTv.setText(mUserResponse.birth);
        mUserBloodTv.setText(mUserResponse.blood);
        mUserDisTv.setText(mUserResponse.diabetes);
        if (mUserResponse.personCardId.length() != 18) {
            mUserBianHaoTv.setText(mUserResponse.personCardId);
        } else {
            mUserCardIdTv.setText(mUserResponse.personCardId);
        }
        mUserLeftVisionTv.setText(mUserResponse.leftVision);
        mUserRightVisionTv.setText(mUserResponse.rightVision);
        mUserDiseaseHisTv.setText(mUserResponse.familydisease);
        mUserAddressTv.setText(mUserResponse.address);
        mUserPhoneTv.setText(mUserResponse.personPhone);
        mUserLeftVisionTv.setText(mUserResponse.leftVision);
        mUserRightVisionTv.setText(mUserResponse.rightVision);
        mUserHyperTv.setText(mUserResponse.hypertension);
        mUserHeightTv.setText(mUserResponse.height);
        mUserWeightTv.setText(mUserResponse.weight);
        // Sex checks a button only when it equals one of the two string resources; any other value
        // leaves both buttons as they were.
        if (!TextUtils.isEmpty(mUserResponse.sex)) {
            if (mUserResponse.sex.equals(getString(R.string.user_m))) {
                mManRb.setChecked(true);
                mWomRb.setChecked(false);
            } else if (mUserResponse.sex.equals(getString(R.string.user_w))) {
                mManRb.setChecked(false);
                mWomRb.setChecked(true);
            }
        }
    }

    @Override
    public void showAddUser() {
        getToolbarHelper().setTitle(getResources().getString(R.string.add_user));
        // One plus 11 times a random fraction, scaled by 10^9 and truncated to a long. A fraction
        // of 0.5 gives 6.5 × 10^9, that is 6500000000. The results run from 1000000000 to just
        // under 12000000000, which is 10 or 11 digits, so showCurrentUser never treats them as
        // 18-character card numbers.
        mUserBianHaoTv.setText(((long) ((1 + 11 * Math.random()) * 1000000000)) + "");
        mManRb.setChecked(true);
        // A fresh UserLog gives addSuccess an object to fill.
        mUserResponse = new UserLog();
        mUserBirtheTv.setText("");
        mUserNameEt.setText("");
        mUserBirtheTv.setText("");
        mUserBloodTv.setText("");
        mUserDisTv.setText("");
        mUserLeftVisionTv.setText("");
        mUserRightVisionTv.setText("");
        mUserDiseaseHisTv.setText("");
    }

    @Override
    public void setLeftVision(String leftVision) {
        mUserLeftVisionTv.setText(leftVision);
    }

    @Override
    public void setRightVision(String rightVision) {
        mUserRightVisionTv.setText(rightVision);
    }

    /**
     * Builds the saved record from the server's data and takes address and both visions from the
     * form, not the reply. It adds the account id and user name from preferences, stores the
     * record locally through UserLogService, and returns it under "add_use".
     */
    @Override
    public void addSuccess(AddPersonResponse response) {
        AddPersonResponse.Data data = response.data;
        mUserResponse.accountId = PreferenceUtils.getString("account_id");
        mUserResponse.name = data.name;
        mUserResponse.birth = data.birthdate;
        mUserResponse.personCardId = data.idcNo;
        mUserResponse.hasFamilydisease = data.hasFamilydisease;
        mUserResponse.sex = data.sex;
        mUserResponse.blood = data.blood;
        mUserResponse.diabetes = data.diabetes;
        mUserResponse.address = mUserAddressTv.getText().toString();
        mUserResponse.personPhone = data.personphone;
        mUserResponse.leftVision = mUserLeftVisionTv.getText().toString();
        mUserResponse.rightVision = mUserRightVisionTv.getText().toString();
        mUserResponse.familydisease = data.familydisease;
        mUserResponse.personId = data.personId;
        mUserResponse.height = data.height;
        mUserResponse.weight = data.weight;
        mUserResponse.hypertension = data.hypertension;
        mUserResponse.anaphylaxis = data.anaphylaxis;
        mUserResponse.phone = PreferenceUtils.getString("user_name");
        UserLogService.getInstance().insertTransLog(mUserResponse);
        Intent intent = new Intent();
        intent.putExtra("add_use", mUserResponse);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The native camera helper is released before the base class tears the activity down.
        CameraNativeHelper.release();
        super.onDestroy();
    }

    /**
     * This and the callbacks after it have no use on this screen and do nothing.
     */
    @Override
    public void getAllPerson(List<PersonRequest> request) {
    }

    @Override
    public void deletePersonSuccess(String personId) {
    }

    @Override
    public void setTime(String time) {
    }
}
