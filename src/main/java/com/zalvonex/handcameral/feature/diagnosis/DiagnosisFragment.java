/*
 * Shows a two-tab list of locally stored users who have diagnosis visits, with current visits on
 * tab 0 and recorded ones on the other tab. Each time the fragment becomes visible or a tab is
 * selected, getNewData shows a progress dialog and asks the presenter for the visits of the
 * account id saved in preferences. getCurrentVisitSuccess receives the reply, dismisses the dialog
 * and filters the server rows against the users stored under the saved user name. Matching rows
 * become DiaRecord objects with image items and report file paths, serialized into each UserLog's
 * diarecord field. The result goes into one shared adapter whose item click opens RecordActivity,
 * and mTabposition, set by the tab listener, decides which filter runs when the reply arrives.
 */
package com.zalvonex.handcameral.feature.diagnosis;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sxt.mycustomlib.recyleAdapter.BaseQuickAdapter;
import com.sxt.mycustomlib.tab.CommonTabLayout;
import com.sxt.mycustomlib.tab.listener.CustomTabEntity;
import com.sxt.mycustomlib.tab.listener.OnTabSelectListener;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.handcameral.AppConstants;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.application.MyApplication;
import com.zalvonex.handcameral.base.BaseMvpFragment;
import com.zalvonex.handcameral.feature.addUser.adapter.HasAddedUsersAdapter;
import com.zalvonex.handcameral.feature.connectEqipment.entity.reponse.EZFile;
import com.zalvonex.handcameral.feature.diagnosis.entity.DiaRecord;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetCurrentVisitResponse;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetPersonDiaListResponse;
import com.zalvonex.handcameral.feature.diagnosis.presenter.CreatePatientPresenter;
import com.zalvonex.handcameral.feature.diagnosis.view.ICreatePatientView;
import com.zalvonex.handcameral.feature.home.TabEntity;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.gen.service.UserLogService;
import com.zalvonex.handcameral.http.Api;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;
import com.zalvonex.handcameral.view.CustomDialog;
import com.zalvonex.handcameral.view.FullyLinearLayoutManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiagnosisFragment extends BaseMvpFragment<ICreatePatientView, CreatePatientPresenter>
        implements ICreatePatientView {

    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created by the first non-empty reply and then shared by both tabs; later replies only swap
     * its data.
     */
    HasAddedUsersAdapter adapter;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    /**
     * Progress dialog shown by getNewData and dismissed by getCurrentVisitSuccess; a new instance
     * is made for every request.
     */
    CustomDialog mDialog;
    @BindView(R.id.no_record_tv)
    LinearLayout mNoRecordIv;
    /**
     * Users with at least one matching row whose status is neither recorded value; rebuilt from
     * scratch by setCurrentList on each tab-0 reply.
     */
    List<UserLog> mCurrentVisitList;
    /**
     * Users with at least one matching row in one of the two recorded statuses; rebuilt from
     * scratch by setHistroyList.
     */
    List<UserLog> mHistroyVisitList;
    @BindView(R.id.common_tablayout)
    CommonTabLayout mCommonTabLayout;
    /**
     * Raw rows of the latest reply, which are the input to whichever filter runs.
     */
    List<GetCurrentVisitResponse.ServerModel> mServerModelList;
    /**
     * Selected tab index: 0 builds the current list and any other value builds the history list.
     * It stays 0 until the user selects a tab.
     */
    int mTabposition = 0;
    /**
     * Set only at the end of initialize, so setUserVisibleHint does not start a request before the
     * presenter and views are ready.
     */
    protected boolean isCreated = false;

    @Override
    public CreatePatientPresenter createPresenter() {
        return new CreatePatientPresenter();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.fragment_second;
    }

    @Override
    protected boolean forceFetchData() {
        return false;
    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected void initialize() {
        // The presenter is initialized before any request can be made; isCreated is set last so
        // that earlier visibility callbacks return without loading.
        getPresenter().initialize();
        mTitle.setText(getString(R.string.dia_record));

        initTab();// 添加标签
        isCreated = true;
    }

    private void initTab() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // Each title in the array becomes one tab in array order, and getCurrentVisitSuccess
        // treats index 0 as the current-visits tab.
        String[] mTitles = getResources().getStringArray(R.array.re_title);


        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mCommonTabLayout.setTabData(mTabEntities);

        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The position is stored before the request because the reply handler reads it
                // later to pick the filter. Reselecting the same tab starts no request.
                mTabposition = position;
                getNewData();// 网络获取当前访问人员
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }

    private void getNewData() {
        // Shows a blocking progress dialog until getCurrentVisitSuccess dismisses it. Both tabs
        // send the same request; only the local filtering differs.
        mDialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        mDialog.show();
        getPresenter().getCurrentVisit(PreferenceUtils.getString("account_id"));


    }

    @Override
    protected void dealClickAction(View v) {

    }

    @Override
    public void getAllVisitSuccess(GetPersonDiaListResponse response) {

    }

    @Override
    public void getPersonVisitSuccess(GetPersonDiaListResponse response) {

    }

    @Override
    public void getCurrentVisitSuccess(GetCurrentVisitResponse response) {
        // mDialog is non-null only after getNewData has run, so this handler expects a reply to
        // that call.
        mDialog.dismiss();

       mServerModelList = response.data.list;


        // Tab 0 keeps unrecorded visits and other tabs keep recorded ones; both branches fill the
        // same adapter and the same placeholder.
        if (mTabposition == 0) {
            setCurrentList(mServerModelList);

            if (mCurrentVisitList != null && mCurrentVisitList.size() > 0) {
                mNoRecordIv.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                // The first non-empty reply sets up the adapter, the divider and the layout
                // manager once. Later replies, from either tab, only replace the data, so no
                // second divider is added.
                if (adapter == null) {
                    adapter = new HasAddedUsersAdapter(R.layout.rv_has_added_user_item, mCurrentVisitList);
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
                    dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
                    mRecyclerView.addItemDecoration(dividerItemDecoration);
                    FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity());
                    mRecyclerView.setLayoutManager(manager);
                    mRecyclerView.setAdapter(adapter);

                } else {
                    adapter.setNewData(mCurrentVisitList);
                    adapter.notifyDataSetChanged();
                }

                // The listener is set again on every reply and reads mCurrentVisitList when
                // clicked, so a position maps to the list last given to the adapter. It passes the
                // chosen UserLog, with its diarecord JSON, and tab index 0.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent =new Intent(getActivity(), RecordActivity.class);
                        intent.putExtra("selected_user", mCurrentVisitList.get(position));
                        intent.putExtra("tab_position", 0);
                        startActivity(intent);
                    }
                });
            } else {
                // No matching users: the placeholder is shown and the list hidden, while the
                // adapter keeps its previous data.
                mNoRecordIv.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        } else {
            // Same flow as tab 0, but with the recorded-visit list and tab index 1 in the click
            // intent.
            setHistroyList(mServerModelList);

            if (mHistroyVisitList != null && mHistroyVisitList.size() > 0) {
                mNoRecordIv.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                if (adapter == null) {
                    adapter = new HasAddedUsersAdapter(R.layout.rv_has_added_user_item, mHistroyVisitList);
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
                    dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
                    mRecyclerView.addItemDecoration(dividerItemDecoration);
                    FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity());
                    mRecyclerView.setLayoutManager(manager);
                    mRecyclerView.setAdapter(adapter);

                } else {
                    adapter.setNewData(mHistroyVisitList);
                    adapter.notifyDataSetChanged();
                }

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent =new Intent(getActivity(), RecordActivity.class);
                        intent.putExtra("selected_user", mHistroyVisitList.get(position));
                        intent.putExtra("tab_position", 1);
                        startActivity(intent);
                    }
                });
            } else {
                mNoRecordIv.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For each user stored under the saved user name, collects the reply rows with the same
     * personId, collectEqp equal to "E01", and a visitStatus that is neither recorded value. For
     * example, a user with three rows, two of them "E01" and one of those already recorded as
     * normal, ends up with one DiaRecord. The work grows as users times rows.
     */
    private void setCurrentList(List<GetCurrentVisitResponse.ServerModel> lists) {
        List<UserLog> userLogs = UserLogService.getInstance().getUserInfoLogByPhoneNumber(PreferenceUtils.getString("user_name"));
        mCurrentVisitList = new ArrayList<>();

        for (int i = 0; i < userLogs.size(); i++) {
            UserLog userLog = userLogs.get(i);
            List<DiaRecord> diaRecords = new ArrayList<>();

            for (int j = 0; j < lists.size(); j++) {
                GetCurrentVisitResponse.ServerModel serverModel = lists.get(j);
                // visitStatus and collectEqp must be non-null, or equals throws (the owner has no personId).
                if (serverModel.personId.equals(userLog.personId)  &&
                        !serverModel.visitStatus.equals(AppConstants.PATIENT_HAS_RECORD_NORMAL)&&
                        !serverModel.visitStatus.equals(AppConstants.PATIENT_HAS_RECORD_NOT_NORMAL_HAS_RECORD)&&
                        serverModel.collectEqp.equals("E01")) {

                        diaRecords.add(buildDiaRecord(serverModel, userLog.name));
                }
            }

            // Only users with a match are listed. Their diarecord field is overwritten with the
            // JSON of the matches, and that JSON travels to RecordActivity in the intent.
            if (diaRecords.size() > 0) {
                userLog.diarecord = MyUtil.convertDiaListToJsaonStr(diaRecords);
                mCurrentVisitList.add(userLog);
            }
        }
    }

    /**
     * Mirrors setCurrentList but keeps rows whose visitStatus is one of the two recorded values. A
     * row with a matching personId and "E01" therefore lands in exactly one of the two lists.
     */
    private void setHistroyList(final List<GetCurrentVisitResponse.ServerModel> lists) {
        List<UserLog> userLogs = UserLogService.getInstance().getUserInfoLogByPhoneNumber(PreferenceUtils.getString("user_name"));
        mHistroyVisitList = new ArrayList<>();

        for (int i = 0; i < userLogs.size(); i++) {
            UserLog userLog = userLogs.get(i);
            List<DiaRecord> diaRecords = new ArrayList<>();

            for (int j = 0; j < lists.size(); j++) {

                GetCurrentVisitResponse.ServerModel serverModel = lists.get(j);

                if (serverModel.personId.equals(userLog.personId)  &&
                        (serverModel.visitStatus.equals(AppConstants.PATIENT_HAS_RECORD_NORMAL)||
                        serverModel.visitStatus.equals(AppConstants.PATIENT_HAS_RECORD_NOT_NORMAL_HAS_RECORD)) &&
                        serverModel.collectEqp.equals("E01")) {
                    diaRecords.add(buildDiaRecord(serverModel, userLog.name));
                }
            }

            if (diaRecords.size() > 0) {
                userLog.diarecord = MyUtil.convertDiaListToJsaonStr(diaRecords);
                mHistroyVisitList.add(userLog);
            }
        }
    }

    /**
     * Trims and parses collectTime with the pattern yyyy-MM-dd HH:mm:ss and reformats it as
     * yyyyMMddHHmmss, so the report files are named from the user name plus that compact
     * timestamp. If parsing fails, time stays empty and the paths become YANDI_REPORT + username +
     * ".pdf" or ".jpg". A null collectTime throws, because trim is called outside the catch.
     */
    private DiaRecord buildDiaRecord(GetCurrentVisitResponse.ServerModel serverModel, String username) {
        String time = "";
        try {
            SimpleDateFormat  df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = df.parse(serverModel.collectTime.trim());
            SimpleDateFormat df2 = new SimpleDateFormat("yyyyMMddHHmmss");
            time = df2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DiaRecord diaRecord = new DiaRecord();
        diaRecord.perImageInfo = getPerImageItems(serverModel);
        // The record keeps the raw server time string; only the file names use the reformatted
        // one.
        diaRecord.time = serverModel.collectTime;
        diaRecord.type = serverModel.collectEqp;
        diaRecord.diaType = serverModel.collectType;
        diaRecord.visitId =serverModel.visitId;
        diaRecord.visitStatus = serverModel.visitStatus;
        diaRecord.visitCmt =serverModel.visitCmt;
        // Left-eye items are added first, so for 2 left and 3 right images this gives 2, and
        // indices 0 to 1 hold the left eye.
        diaRecord.leftListCount = getLeftCount(diaRecord.perImageInfo);
        // The pdf and jpg share one base name. showDeleteDialog deletes exactly these two paths.
        diaRecord.pdfUrl = MyApplication.YANDI_REPORT + username + time + ".pdf";
        diaRecord.imageUrl = MyApplication.YANDI_REPORT + username + time + ".jpg";

        return diaRecord;
    }

    /**
     * Builds up to 18 items from left slots 1 to 9 and then right slots 1 to 9, skipping empty
     * slots but keeping their order. For example, if left slots 1 and 3 and right slot 2 are
     * filled, the result has three items and the first two are left-eye items.
     */
    private List<ImageItem> getPerImageItems(GetCurrentVisitResponse.ServerModel serverModel) {
        List<ImageItem> imageItems = new ArrayList<>();

        addItem(imageItems, getImageItem(serverModel.lefteyeImg1, true));
        addItem(imageItems, getImageItem(serverModel.lefteyeImg2, true));
        addItem(imageItems, getImageItem(serverModel.lefteyeImg3, true));
        addItem(imageItems, getImageItem(serverModel.lefteyeImg4, true));
        addItem(imageItems, getImageItem(serverModel.lefteyeImg5, true));
        addItem(imageItems, getImageItem(serverModel.lefteyeImg6, true));
        addItem(imageItems, getImageItem(serverModel.lefteyeImg7, true));
        addItem(imageItems, getImageItem(serverModel.lefteyeImg8, true));
        addItem(imageItems, getImageItem(serverModel.lefteyeImg9, true));

        addItem(imageItems, getImageItem(serverModel.righteyeImg1, false));
        addItem(imageItems, getImageItem(serverModel.righteyeImg2, false));
        addItem(imageItems, getImageItem(serverModel.righteyeImg3, false));
        addItem(imageItems, getImageItem(serverModel.righteyeImg4, false));
        addItem(imageItems, getImageItem(serverModel.righteyeImg5, false));
        addItem(imageItems, getImageItem(serverModel.righteyeImg6, false));
        addItem(imageItems, getImageItem(serverModel.righteyeImg7, false));
        addItem(imageItems, getImageItem(serverModel.righteyeImg8, false));
        addItem(imageItems, getImageItem(serverModel.righteyeImg9, false));



        return imageItems;
    }

    /**
     * Only the text after the last '/' is kept, so "a/b/c.jpg" gives "c.jpg", which is joined to
     * the local YANDI_IMAGE folder and to Api.IMAGE_URL. A value without '/' is used whole,
     * because lastIndexOf returns -1 and substring starts at 0. Null or empty input returns null
     * so that addItem skips the slot.
     */
    private ImageItem getImageItem(String imageUrl, boolean isLeft) {

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageItem item = new ImageItem();
            item.path = MyApplication.YANDI_IMAGE + imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            item.netUrl = Api.IMAGE_URL + imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            item.isLeft = isLeft;
            return item;
        }

        return null;
    }

    private void addItem(List<ImageItem> imageItems, ImageItem item) {
        if (item != null) {
            imageItems.add(item);
        }
    }

    @Override
    public void gotoDia(DiaRecord record, List<ImageItem> list, UserLog log) {

    }

    @Override
    public void setDepart(String msg) {

    }

    @Override
    public void showEzFiles(List<EZFile> files, int pictureNum) {

    }

    @Override
    public void saveSuccess() {

    }

    @Override
    public void setNewDiaInfoSuccess() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showConncetState(boolean isOnline) {

    }

    /**
     * The pager calls this on visibility changes; each change to visible reloads the data. Calls
     * made before initialize has finished are ignored and load nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        if (isVisibleToUser) {
            getNewData();// 网络获取当前访问人员
        }


    }



    /**
     * Asks for confirmation before acting. For tab 1, the confirm button parses the user's
     * diarecord JSON and deletes each record's local pdf and jpg at the paths built by
     * buildDiaRecord. Only the files are touched, not the user or the lists, and the result of
     * delete is not checked, so missing files are passed over.
     */
    public void showDeleteDialog(UserLog selectedUser, final int tabposition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.delete_tip))
                .setPositiveButton(getString(R.string.dialog_confirm_button_title), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (tabposition == 0) {
                            
                        } else if (tabposition == 1) {
                            List<DiaRecord> diaRecords = MyUtil.convertJsaonStrToDiaList(selectedUser.diarecord);
                            for (int i = 0; i < diaRecords.size(); i++) {
                                if (!TextUtils.isEmpty(diaRecords.get(i).pdfUrl)) {
                                    File file = new File(diaRecords.get(i).pdfUrl);
                                    file.delete();
                                }
                                if (!TextUtils.isEmpty(diaRecords.get(i).imageUrl)) {
                                    File file = new File(diaRecords.get(i).imageUrl);
                                    file.delete();
                                }
                            }
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.show();
    }

    /**
     * Counts the non-null items flagged isLeft; a list of two left and three right items gives 2.
     */
    private int getLeftCount(List<ImageItem> perImageInfo) {
        int number = 0;
        for (int i = 0; i<perImageInfo.size(); i++) {
            if (perImageInfo.get(i)!= null && perImageInfo.get(i).isLeft) {
                number++;
            }
        }
        return number;
    }

    /**
     * Keeps the first row for each personId by removing later duplicates in place, scanning
     * backward from the end so removals don't shift unvisited indices, and returns the same list.
     * Trace for personIds A,B,A,C,B: i=0 removes index 2, leaving A,B,C,B; i=1 removes index 3,
     * leaving A,B,C. A null personId throws.
     */
    private List<GetCurrentVisitResponse.ServerModel> removeDuplicate(List<GetCurrentVisitResponse.ServerModel> list) {
        for ( int i = 0 ; i < list.size() - 1 ; i ++ ) {
            for ( int j = list.size() - 1 ; j > i; j -- ) {
                if (list.get(j).personId.equals(list.get(i).personId)) {
                    list.remove(j);
                }
            }
        }
        return list ;

}}
