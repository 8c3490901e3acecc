/*
 * Presenter for a patient-entry screen that talks to a Wi-Fi SD card, a backend and local storage,
 * and reports back to the view only through getView(). checkWifiState polls every 3 s to learn
 * whether the phone is on the card's network. connectFlashAir reads the card's DCIM listing once
 * to pick today's folder, then starts a 3 s poll in which each tick lists that folder, copies
 * images that appeared after the first tick to local storage and hands the whole list to the view.
 * uploadVisitInfo sends a multipart visit and, on code 200, appends a record to the user's stored
 * JSON; the other request methods post JSON and pass code-200 bodies to the view. The three
 * Subscription fields and mCount are shared across ticks; cancelImageCheck stops the image poll,
 * and destroy stops everything.
 */
package com.zalvonex.handcameral.feature.diagnosis.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import cn.qqtheme.framework.picker.OptionPicker;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalvonex.baselibrary.component.serializer.GsonSerializerHelper;
import com.zalvonex.baselibrary.component.utils.DateUtils;
import com.zalvonex.baselibrary.uiframwork.base.mvp.presenter.MvpBasePresenter;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.application.MyApplication;
import com.zalvonex.handcameral.feature.GetByAccountIdRequest;
import com.zalvonex.handcameral.feature.GetByPersonIdRequest;
import com.zalvonex.handcameral.feature.connectEqipment.entity.reponse.EZFile;
import com.zalvonex.handcameral.feature.connectEqipment.flashair.FlashAirRequest;
import com.zalvonex.handcameral.feature.diagnosis.entity.ChangeDiaStatusRequest;
import com.zalvonex.handcameral.feature.diagnosis.entity.DiaRecord;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetCurrentVisitResponse;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetPersonDiaListResponse;
import com.zalvonex.handcameral.feature.diagnosis.entity.UploadResponse;
import com.zalvonex.handcameral.feature.diagnosis.view.ICreatePatientView;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.gen.service.UserLogService;
import com.zalvonex.handcameral.http.Api;
import com.zalvonex.handcameral.http.BaseResponse;
import com.zalvonex.handcameral.http.JsonCallback;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreatePatientPresenter extends MvpBasePresenter<ICreatePatientView> {
    /**
     * Handle of the Wi-Fi state poll started by checkWifiState; destroy cancels it.
     */
    private Subscription subscribeWifiQuery;
    /**
     * Handle of the 3 s image poll started by getFlashAirImage; each tick of that poll starts a
     * listing held in subscribeListQuery.
     */
    private Subscription subscribeImageQuery;
    private Subscription subscribeListQuery;

    /**
     * Image count from tick 0 of the current poll, used as the baseline for new images; -1 means
     * not set yet. It is volatile because successive ticks write and read it on io threads.
     */
    private volatile int mCount;           //flashair 图片数量

    public void selectDepart(Activity activity) {
        // Options come from the depart_type string array. Selection starts at index 0 with no
        // wrap-around, and a tap outside the dialog doesn't dismiss it.
        OptionPicker picker = new OptionPicker(activity, activity.getResources().getStringArray(R.array.depart_type));
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0.0F);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The picked text, not its index, goes to the view.
                getView().setDepart(item);
            }
        });
        picker.show();
    }

    public void checkWifiState(Activity activity) {
        // The first tick fires at once, then one every 3 s. Both subscribe and observe use the io
        // scheduler, so the check and showConncetState run off the main thread. The empty onError
        // means an exception ends the poll without notice.
        subscribeWifiQuery = Observable.interval(0, 3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Every tick reports the state, even when it hasn't changed since the last
                        // tick.
                        if (isFlashAirWiFiConnected(activity)) {
                            getView().showConncetState(true);
                        } else {
                            getView().showConncetState(false);
                        }
                    }
                });
    }

    /**
     * Returns true only when getConnectedWifiInfo reports a complete connection and the network
     * name passes isFlashAirSsid. For example, a name of "\"flashair_1\"" gives true, and
     * "\"office\"" gives false.
     */
    public boolean isFlashAirWiFiConnected(Activity activity) {
        boolean flashAirWiFiConnected = false;
        WifiInfo info = getConnectedWifiInfo(activity);
        ConnectivityManager connManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a fully connected Wi-Fi, as getConnectedWifiInfo defines it, is checked against the
        // name prefixes. Where the network gives no extra info, the connection's own SSID (quoted
        // too) is checked.
        if (info != null && info.getBSSID() != null) {
            NetworkInfo wifiNetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (isFlashAirSsid(wifiNetwork.getExtraInfo() != null ? wifiNetwork.getExtraInfo() : info.getSSID())) {
                flashAirWiFiConnected = true;
            }
        }
        return flashAirWiFiConnected;
    }

    /**
     * Android reports SSIDs wrapped in double quotes, so only names beginning with a quote match.
     * The test is case-sensitive: "\"FlashAir" does not match.
     */
    public boolean isFlashAirSsid(String ssid) {
        return ssid.startsWith("\"kangjie") || ssid.startsWith("\"flashair");
    }

    public WifiInfo getConnectedWifiInfo(Activity activity) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            // Gives null unless the link is fully up: a BSSID is known, the supplicant has reached
            // COMPLETED, and an IP address is set. A phone that has joined the network but has no
            // address yet reports 0 and gets null.
            return ((info == null) || (info.getBSSID() == null) || (info.getSupplicantState() != SupplicantState.COMPLETED) || (info.getIpAddress() == 0)) ? null : info;
        }
        return null;
    }


    public void connectFlashAir() {
        // One-shot job. It reads the card's DCIM listing, picks a folder name and hands it to
        // getFlashAirImage, which starts the repeating poll.
        Observable.create(new Observable.OnSubscribe<String>() {
                              @Override
                              public void call(Subscriber<? super String> subscriber) {
                                  String s = FlashAirRequest.getString("http://flashair/command.cgi?op=100&DIR=/DCIM");
                                  // Index 0 holds the text before the first slash and is skipped
                                  // by the loop below.
                                  String[] strings = s.split("/");
                                  // The pattern uses the device's default time zone, and the
                                  // folder name must equal this text exactly.
                                  SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                                  String today = format.format(new Date(System.currentTimeMillis()));
                                  // today's folder, or null if none matches yet
                                  String currentFile = null;
                                  for (int i = 1; i < strings.length; i++) {
                                      // Each piece is expected to start with "DCIM," and the name
                                      // runs to the next comma. For example, "DCIM,100ABC,0,16"
                                      // gives "100ABC". A piece with no comma after position 5
                                      // throws, and the empty onError then leaves the poll
                                      // unstarted.
                                      String folderName = strings[i].substring(5, strings[i].indexOf(",", 5));
                                      if (today.equals(folderName)) {
                                          currentFile = folderName;
                                          break;
                                      }
                                  }
                                  // Emits today's name even when no folder matches yet: the
                                  // camera makes that folder with the day's first picture, and
                                  // the polling below then finds it.
                                  subscriber.onNext(currentFile != null ? currentFile : today);
                              }
                          }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String currentFile) {
                        // Runs on an io thread and starts the 3 s image poll for the chosen
                        // folder.
                        getFlashAirImage(currentFile);
                    }
                });
    }

    /**
     * Polls every 3 s starting at once. Each tick starts a new getImages subscription, and
     * subscribeListQuery holds only the latest one.
     */
    private void getFlashAirImage(final String currentFile) {
        mCount = -1;    // no baseline until tick 0 has listed the folder
        subscribeImageQuery = Observable.interval(0, 3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        Log.e("casey", "----aLong" + aLong);
                        getImages(aLong, currentFile);
                    }
                });
    }

    /**
     * One listing pass for one tick. aLong is the tick index, and it decides both the baseline
     * handling and what the view is told.
     */
    private void getImages(final Long aLong, final String currentFile) {
        subscribeListQuery = Observable.create(new Observable.OnSubscribe<List<EZFile>>() {
            @Override
            public void call(Subscriber<? super List<EZFile>> subscriber) {
                // The listing is taken again on every tick, so images written to the card between
                // ticks show up on the next one.
                String listing = FlashAirRequest.getString("http://flashair/command.cgi?op=100&DIR=/DCIM/" + currentFile);
                // Splitting on both commas and newlines turns every field of every line into its
                // own element. File names are then picked out by the image-extension test below,
                // and the other fields are dropped.
                String[] files = listing.trim().split("([,\n])");
                List<EZFile> ezFiles = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    // The name is lowercased before the test, so "IMG1.JPG" and "img1.jpg" both
                    // pass.
                    if (files[i].contains(".") && (files[i].toLowerCase(Locale.getDefault()).endsWith(".jpg")
                            || files[i].toLowerCase(Locale.getDefault()).endsWith(".jpeg")
                            || files[i].toLowerCase(Locale.getDefault()).endsWith(".jpe")
                            || files[i].toLowerCase(Locale.getDefault()).endsWith(".png"))) {
                        EZFile file = new EZFile();
                        file.setName(files[i]);
                        // The URL is built from the folder and the file name as listed. The loop
                        // below may replace it with a local path.
                        file.setPhotoURI("http://flashair/DCIM/" + currentFile + "/" + files[i]);
                        ezFiles.add(file);
                    }
                }
                // After reversing, the last entries of the card's listing come first. The copy
                // loop below takes the new images from the head of the list.
                Collections.reverse(ezFiles);
                // The first tick records how many images the card already holds as the baseline;
                // later ticks treat only the count above this baseline as new images. mCount is a
                // field, so the baseline survives from tick to tick. A later tick whose listing
                // ends before tick 0's does nothing.
                if (aLong == 0) {      //显示历史图片
                    mCount = ezFiles.size();
                } else if (mCount < 0) {
                    return;
                }

                // For example, with a baseline of 5 and a tick that lists 7 images, the first 2
                // entries are copied. When the count is equal or lower, nothing is copied, but the
                // list is still sent to the view.
                if (ezFiles.size() > mCount) {        //有检测中保存到本地
                    //创建文件夹
                    if (!MyUtil.fileIsExists(MyApplication.ROOT_FOLDER)) {
                        File folder = new File(MyApplication.ROOT_FOLDER);
                        if (!folder.exists() && !folder.isDirectory()) {
                            folder.mkdir();
                        }
                    }
                    if (!MyUtil.fileIsExists(MyApplication.YANDI_FOLDER)) {
                        File folder = new File(MyApplication.YANDI_FOLDER);
                        if (!folder.exists() && !folder.isDirectory()) {
                            folder.mkdir();
                        }
                    }

                    if (!MyUtil.fileIsExists(MyApplication.YANDI_REPORT)) {
                        File folder = new File(MyApplication.YANDI_REPORT);
                        if (!folder.exists() && !folder.isDirectory()) {
                            folder.mkdir();
                        }
                    }

                    if (!MyUtil.fileIsExists(MyApplication.YANDI_IMAGE)) {
                        File folder = new File(MyApplication.YANDI_IMAGE);
                        if (!folder.exists() && !folder.isDirectory()) {
                            folder.mkdir();
                        }
                    }

                    // Only the entries above the baseline get a local path. Older entries keep
                    // their card URLs.
                    for (int i = 0; i < ezFiles.size() - mCount; i++) {
                        EZFile ezFile = ezFiles.get(i);
                        String uri = ezFile.getPhotoURI();
                        String name = uri.substring(uri.lastIndexOf("/") + 1);
                        // An image already saved under the same name is not downloaded again; its
                        // existing local path is reused.
                        if (!MyUtil.fileIsExists(MyApplication.YANDI_IMAGE + name)) {
                            // The path returned by the save replaces the card URL in the entry
                            // sent to the view.
                            String newuri = MyUtil.saveBitmapToSDCard(name, uri);
                            ezFile.setPhotoURI(newuri);

                        } else {
                            ezFile.setPhotoURI(MyApplication.YANDI_IMAGE + name);

                        }
                    }
                }

                // The full list is sent on every tick, including ticks with nothing new.
                subscriber.onNext(ezFiles);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<EZFile>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<EZFile> ezFiles) {
                        // Tick 0 passes the full count as the second argument, and later ticks
                        // pass -1. What that value means is up to the view.
                        if (aLong == 0) {      //显示历史图片
                            getView().showEzFiles(ezFiles, ezFiles.size());
                        } else {
                            getView().showEzFiles(ezFiles, -1);
                        }
                    }
                });
    }


    /**
     * 上传问诊信息
     */

    public void uploadVisitInfo(final UserLog mUserResponse,String depart, String ward,String checkDoc, String type,
                                final String diaType, int leftListCount, final List<ImageItem> perImages,
                                final boolean isDia) {
        // Builds the local record first. It is stored only if the upload returns code 200, and
        // then it gets the server's visitId.
        final DiaRecord diaRecord = new DiaRecord();
        diaRecord.perImageInfo = perImages;
        diaRecord.type = type;
        diaRecord.time = DateUtils.getDateTime(new Date());
        diaRecord.hasDia = false;
        diaRecord.depart = depart;
        diaRecord.ward = ward;
        diaRecord.checkDoc = checkDoc;
        diaRecord.leftListCount = leftListCount;
        diaRecord.diaType = diaType;
        // The department is used as the visit comment, both here and in the request. Ward and
        // checkDoc are kept only in the local record and aren't sent.
        diaRecord.visitCmt = depart;
        // The hash input is the card id joined to the current millisecond time as a string, so two
        // calls in different milliseconds get different inputs.
        diaRecord.md5Str = MyUtil.getMD5Str(mUserResponse.personCardId + new Date().getTime());
        List<File> lfiles = new ArrayList<>();
        List<File> rfiles = new ArrayList<>();
        // Images are sorted by isLeft into two file lists. The paths are wrapped in File objects
        // without checking that they exist.
        for (int i = 0; i < diaRecord.perImageInfo.size(); i++) {
            if (diaRecord.perImageInfo.get(i).isLeft) {
                lfiles.add(new File(diaRecord.perImageInfo.get(i).path));
            } else {
                rfiles.add(new File(diaRecord.perImageInfo.get(i).path));
            }
        }
        // The request is tagged with this presenter, so OkGo can find it by that tag.
        PostRequest request = OkGo.<UploadResponse>post(Api.UPLOAD_VISIT_INFO).tag(this)
                .isMultipart(true)
                .params("personId", mUserResponse.personId)
                .params("collectEqp", diaRecord.type)
                .params("collectType", diaRecord.diaType)
                .params("visitCmt", diaRecord.visitCmt);
        if (lfiles.size() > 0) {
            for (int i = 0; i < lfiles.size(); i++) {
                // Repeating the same key adds one multipart part per file, all named L_files.
                // R_files below works the same way.
                request.params("L_files", lfiles.get(i));
            }
        }
        if (rfiles.size() > 0) {
            for (int i = 0; i < rfiles.size(); i++) {
                request.params("R_files", rfiles.get(i));
            }
        }

        request.execute(new JsonCallback<UploadResponse>(UploadResponse.class) {
            @Override
            public void onSuccess(Response<UploadResponse> response) {
                // Any other code ends here with no view callback and no local record. Transport
                // errors go only to the base callback's onError.
                if (response.body().code == 200) {
                    diaRecord.visitId = response.body().data.visitId;
                    List<DiaRecord> diaRecords;
                    if (TextUtils.isEmpty(mUserResponse.diarecord)) {
                        diaRecords = new ArrayList<>();
                    } else {
                        // The stored JSON is parsed into a list, the new record is appended, and
                        // the whole list is serialized back, so earlier records are kept.
                        diaRecords = MyUtil.convertJsaonStrToDiaList(mUserResponse.diarecord);
                    }
                    diaRecords.add(diaRecord);
                    mUserResponse.diarecord = MyUtil.convertDiaListToJsaonStr(diaRecords);
                    // The updated user row is written back before the view moves on. The view then
                    // either continues to diagnosis or confirms the save, depending on isDia.
                    UserLogService.getInstance().updateByPhoneNumber(mUserResponse);
                    if (isDia) {
                        getView().gotoDia(diaRecord, perImages, mUserResponse);
                    } else {
                        getView().saveSuccess();
                    }
                }
            }

            @Override
            public void onError(Response<UploadResponse> response) {
                super.onError(response);
            }
        });
    }


    /**
     * 获取当天所有问诊信息列表
     */

    public void getCurrentVisit(String accountId) {
        // The account id is serialized into a JSON body. Only code 200 reaches the view; other
        // codes are ignored, and transport errors are only logged.
        GetByAccountIdRequest accountIdRequest = new GetByAccountIdRequest();
        accountIdRequest.accountId = accountId;
        String json = GsonSerializerHelper.getInstance().getGson().toJson(accountIdRequest);
        OkGo.<GetCurrentVisitResponse>post(Api.GET_CURRENT_VISIT).upJson(json).execute(new JsonCallback<GetCurrentVisitResponse>(GetCurrentVisitResponse.class) {
            @Override
            public void onSuccess(Response<GetCurrentVisitResponse> response) {
                if (response.body().code == 200) {
                    getView().getCurrentVisitSuccess(response.body());
                }
            }

            @Override
            public void onError(Response<GetCurrentVisitResponse> response) {
                Log.e("casey", "----onError--- " + response.body());
            }
        });
    }


    /**
     * 获取某一病人的问诊列表
     */

    public void getPersonDiaList(String personId) {
        // Same flow as getCurrentVisit, but keyed by person id and delivered to
        // getPersonVisitSuccess.
        GetByPersonIdRequest getByPersonIdRequest = new GetByPersonIdRequest();
        getByPersonIdRequest.personId = personId;
        String json = GsonSerializerHelper.getInstance().getGson().toJson(getByPersonIdRequest);
        OkGo.<GetPersonDiaListResponse>post(Api.GET_PERSON_DIA_LIST).upJson(json).execute(new JsonCallback<GetPersonDiaListResponse>(GetPersonDiaListResponse.class) {
            @Override
            public void onSuccess(Response<GetPersonDiaListResponse> response) {
                if (response.body().code == 200) {
                    getView().getPersonVisitSuccess(response.body());
                }
            }

            @Override
            public void onError(Response<GetPersonDiaListResponse> response) {
                Log.e("casey", "----onError--- " + response.body());
            }
        });
    }

    /**
     * 获取所有问诊列表
     */
    public void getAllDiaList(String accountId) {
        // Uses the same response type as the per-person list but a different endpoint, and
        // delivers the result to getAllVisitSuccess.
        GetByAccountIdRequest request= new GetByAccountIdRequest();
        request.accountId=accountId;
        String json = GsonSerializerHelper.getInstance().getGson().toJson(request);
        OkGo.<GetPersonDiaListResponse>post(Api.GET_ALL_VISIT_LIST).upJson(json).execute(new JsonCallback<GetPersonDiaListResponse>(GetPersonDiaListResponse.class) {
            @Override
            public void onSuccess(Response<GetPersonDiaListResponse> response) {
                if (response.body().code == 200) {
                    getView().getAllVisitSuccess(response.body());
                }
            }

            @Override
            public void onError(Response<GetPersonDiaListResponse> response) {
                Log.e("casey", "----onError--- " + response.body());
            }
        });

    }


    /**
     * Sends the new result and status for one visit. Code 200 reaches setNewDiaInfoSuccess, any
     * other code showMessage.
     */
    public void setNewDiaInfo(String visitId, String diagResult, String diagStatus) {
        ChangeDiaStatusRequest request = new ChangeDiaStatusRequest();
        request.visitId = visitId;
        request.diagResult = diagResult;
        request.diagStatus = diagStatus;
        String json= GsonSerializerHelper.getInstance().getGson().toJson(request);
        OkGo.<BaseResponse>post(Api.DIA_INFO_CHANGE).upJson(json).execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (response.body().code==200){
                    getView().setNewDiaInfoSuccess();
                } else {
                    getView().showMessage(response.body().message);
                }
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                // Transport failures are only logged; the view gets neither the success callback
                // nor a message.
                Log.e("casey", "----onError--- " + response.body());
            }
        });

    }

    @Override
    public void initialize() {

    }


    @Override
    public void destroy() {
        // cancelCheck accepts null, so subscriptions that were never started are skipped.
        super.destroy();
        cancelCheck(subscribeImageQuery);
        cancelCheck(subscribeWifiQuery);
        cancelCheck(subscribeListQuery);
    }

    public void cancelCheck(Subscription subscribe) {
        // Skips handles that are null or already unsubscribed, so calling this more than once has
        // no further effect.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    /**
     * Stops only the image polling; the Wi-Fi state poll in subscribeWifiQuery keeps running.
     */
    public void cancelImageCheck() {
        cancelCheck(subscribeImageQuery);
        // Also stops the listing in progress, so its result won't reach showEzFiles after the
        // cancel.
        cancelCheck(subscribeListQuery);
    }
}
