/*
 * Backs the add-user screens. It opens wheel pickers for birth date, time, height, weight and
 * several option lists, and sends each choice as a formatted string to the matching IAddUserView
 * setter. It also sends three JSON requests through OkGo (add, list and delete person). A result
 * reaches the view only when the response body's code is 200. The presenter holds no fields, so
 * every method stands alone.
 */
package com.zalvonex.handcameral.feature.addUser.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.TimePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvonex.baselibrary.component.serializer.GsonSerializerHelper;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.baselibrary.uiframwork.base.mvp.presenter.MvpBasePresenter;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.feature.GetByAccountIdRequest;
import com.zalvonex.handcameral.feature.addUser.AddPersonResponse;
import com.zalvonex.handcameral.feature.addUser.GetAllPersonResponse;
import com.zalvonex.handcameral.feature.addUser.PersonRequest;
import com.zalvonex.handcameral.feature.addUser.view.IAddUserView;
import com.zalvonex.handcameral.gen.service.UserLogService;
import com.zalvonex.handcameral.http.Api;
import com.zalvonex.handcameral.http.JsonCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddUserPresenter extends MvpBasePresenter<IAddUserView> {
    @Override
    public void initialize() {

    }

    public void selectBirth(String birth, Activity activity) {
        int currentYear = 0;
        int currentMonth = 0;
        int currentDay = 0;

        // Today is formatted as "yyyy/MM/dd" and split at the first and last slash. parseInt drops
        // leading zeros, so a month text of "07" becomes 7.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String currentTime = simpleDateFormat.format(new Date());
        currentYear = Integer.parseInt(currentTime.substring(0, currentTime.indexOf("/")));
        currentMonth = Integer.parseInt(currentTime.substring(currentTime.indexOf("/") + 1, currentTime.lastIndexOf("/")));
        currentDay = Integer.parseInt(currentTime.substring(currentTime.lastIndexOf("/") + 1, currentTime.length()));

        int selectedYear = 0;
        int selectedMonth = 0;
        int selectedDay = 0;
        if (TextUtils.isEmpty(birth)) {
            selectedYear = currentYear;
            selectedMonth = currentMonth;
            selectedDay = currentDay;
        } else {
            // A non-empty birth must hold three numeric parts split by slashes, which is the same
            // form onDatePicked writes. Otherwise parseInt throws NumberFormatException.
            selectedYear = Integer.parseInt(birth.substring(0, birth.indexOf("/")));
            selectedMonth = Integer.parseInt(birth.substring(birth.indexOf("/") + 1, birth.lastIndexOf("/")));
            selectedDay = Integer.parseInt(birth.substring(birth.lastIndexOf("/") + 1, birth.length()));
        }

        DatePicker picker = new DatePicker(activity);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(activity, 10));
        // Dates after today can't be picked, and the earliest date allowed is 1 January 1890.
        picker.setRangeEnd(currentYear, currentMonth, currentDay);
        picker.setRangeStart(1890, 1, 1);
        picker.setSelectedItem(selectedYear, selectedMonth, selectedDay);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Written back as "year/month/day", the form the else branch above parses. Passing
                // the stored value in again reopens the picker on that date.
                getView().setDate(year + "/" + month + "/" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // The title follows the wheels while they turn. Each listener mixes the value that
                // just changed with the current selection of the other two wheels.
                picker.setTitleText(year + "/" + picker.getSelectedMonth() + "/" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "/" + month + "/" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "/" + picker.getSelectedMonth() + "/" + day);
            }
        });
        picker.show();
    }

    public void selectUserDis(String content, Activity activity) {
        // The choices come from the dis_type string array. The picker opens on index 0, doesn't
        // wrap around and can't be dismissed by touching outside, and the chosen text goes to
        // setDis.
        OptionPicker picker = new OptionPicker(activity, activity.getResources().getStringArray(R.array.dis_type));
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0.0F);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                getView().setDis(item);
            }
        });
        picker.show();
    }

    public void selectUserVision(boolean isleft, Activity activity) {
        // Uses the same option-picker setup. isleft decides whether the chosen value goes to the
        // left-eye setter or the right-eye setter.
        OptionPicker picker = new OptionPicker(activity, activity.getResources().getStringArray(R.array.eye_vision_point));
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0.0F);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                if (isleft) {
                    getView().setLeftVision(item);
                } else {
                    getView().setRightVision(item);
                }
            }
        });
        picker.show();
    }

    public void selectUseBlood(String content, Activity activity) {
        // Same option-picker setup, listing the blood_type array and sending the choice to
        // setBlood.
        OptionPicker picker = new OptionPicker(activity, activity.getResources().getStringArray(R.array.blood_type));
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0.0F);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                getView().setBlood(item);
            }
        });
        picker.show();
    }

    public void selectDepart(String content, Activity activity) {
        // Same option-picker setup, listing the depart_type array and sending the choice to
        // setDepart.
        OptionPicker picker = new OptionPicker(activity, activity.getResources().getStringArray(R.array.depart_type));
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0.0F);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                getView().setDepart(item);
            }
        });
        picker.show();
    }

    public void selectHypen(Activity activity) {
        // Same option-picker setup, listing the hypen array and sending the choice to setHypen.
        OptionPicker picker = new OptionPicker(activity, activity.getResources().getStringArray(R.array.hypen));
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0.0F);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                getView().setHypen(item);
            }
        });
        picker.show();
    }

    public void selectHeight(Activity activity) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        // Offers 120 to 240 and opens on the first value, 120. The unit is appended to the text
        // sent to the view, so picking 170 gives "170 cm".
        picker.setRange(120, 240);
        picker.setLabel("cm");
        picker.setItemWidth(100);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                getView().setHeight(item + " cm");
            }
        });
        picker.show();
    }

    public void selectWeight(Activity activity) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        // Offers 40 to 100 and opens on 40. The view receives the value with " kg" appended.
        picker.setRange(40, 100);
        picker.setLabel("kg");
        picker.setItemWidth(100);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                getView().setWeight(item + " kg");
            }
        });
        picker.show();
    }

    public void selectTime(Activity activity) {
        TimePicker picker = new TimePicker(activity);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        // Covers the whole day, from 0:00 to 23:59, with wrapping wheels, and opens on the current
        // hour and minute.
        picker.setRangeStart(0, 0);
        picker.setRangeEnd(23, 59);
        picker.setSelectedItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
        picker.setTopLineVisible(false);
        picker.setTextPadding(ConvertUtils.toPx(activity, 15));
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                // The view receives "hour:minute" built from the picker's strings.
                getView().setTime(hour + ":" + minute);
            }
        });
        picker.show();
    }

    public void showUserInfo(boolean fromMyInfo) {
        // Takes the same decision as selectShowCurrUser: true gives the health-info toolbar and
        // false gives the picker toolbar.
        if (fromMyInfo) {
            getView().showCurrentUser();
        } else {
            getView().showAddUser();
        }
    }

    private void getCurrentUser(){
        UserLogService.getInstance().getCurrentUserInfoByPhoneNumber(PreferenceUtils.getString("user_name"));
        getView().showCurrentUser();
    }

    /**
     * Called by SelectUserActivity once the toolbar exists, so the view callbacks can set its
     * title and right button.
     */
    public void selectShowCurrUser(boolean show){
        if (show) {
            getView().showCurrentUser();
        } else {
            getView().showAddUser();
        }
    }

    public void addNewPerson(PersonRequest personRequest) {

        // The request is serialized with Gson into a JSON body. Only a body code of 200 reaches
        // addSuccess; any other code, or onError, leaves the view untouched.
        OkGo.<AddPersonResponse>post(Api.ADD_NEW_PERSON)
                .upJson(GsonSerializerHelper.getInstance().getGson().toJson(personRequest))
                .execute(new JsonCallback<AddPersonResponse>(AddPersonResponse.class) {
                    @Override
                    public void onSuccess(Response<AddPersonResponse> response) {
                        if (response.body().code == 200) {
                            getView().addSuccess(response.body());
                        }
                    }

                    @Override
                    public void onError(Response<AddPersonResponse> response) {

                    }
                });
    }

    public void getAllPerson(String accountId) {
        // The account id is wrapped in a GetByAccountIdRequest so it is posted as a JSON object,
        // not a bare string.
        GetByAccountIdRequest getByAccountIdRequest = new GetByAccountIdRequest();
        getByAccountIdRequest.accountId = accountId;
        OkGo.<GetAllPersonResponse>post(Api.GET_ALL_PERSON)
                .upJson(GsonSerializerHelper.getInstance().getGson().toJson(getByAccountIdRequest))
                .execute(new JsonCallback<GetAllPersonResponse>(GetAllPersonResponse.class) {
                    @Override
                    public void onSuccess(Response<GetAllPersonResponse> response) {
                        if (response.body().code == 200){
                            // Only the list inside data is forwarded, and only when the code is
                            // 200.
                            getView().getAllPerson(response.body().data.list);
                        }
                    }

                    @Override
                    public void onError(Response<GetAllPersonResponse> response) {

                    }
                });
    }

    public void deletePerson(String personId) {
        // The personId is appended to the URL and no body is sent. Only the response's code field
        // is read.
        OkGo.<GetAllPersonResponse>post(Api.DELETE_PERSON + personId)
                .execute(new JsonCallback<GetAllPersonResponse>(GetAllPersonResponse.class) {
                    @Override
                    public void onSuccess(Response<GetAllPersonResponse> response) {
                        if (response.body().code == 200){
                          // This passes the personId from the request, not one from the response,
                          // so the view removes exactly the record it asked to delete.
                          getView().deletePersonSuccess(personId);
                        }
                    }

                    @Override
                    public void onError(Response<GetAllPersonResponse> response) {

                    }
                });
    }
}
