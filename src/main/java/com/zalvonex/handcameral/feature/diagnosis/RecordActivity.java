/*
 * Shows one user's diagnosis records of type "E01" as a list and opens a detail screen when a row
 * is tapped. initializeViewsAndData reads the user and a tab index from the launching intent,
 * parses the user's stored records, and passes them to initEyeList, which filters them and calls
 * changePosition. changePosition either shows the empty-state views or sorts the list, binds it to
 * a UserRecordAdapter and attaches the click handler. The tab index set at start decides which
 * activity a tap opens.
 */
package com.zalvonex.handcameral.feature.diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sxt.mycustomlib.recyleAdapter.BaseQuickAdapter;
import com.zalvonex.baselibrary.component.utils.ToastUtils;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.base.BaseMvpActivity;
import com.zalvonex.handcameral.feature.connectEqipment.entity.reponse.EZFile;
import com.zalvonex.handcameral.feature.diagnosis.adapter.UserRecordAdapter;
import com.zalvonex.handcameral.feature.diagnosis.entity.DiaRecord;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetCurrentVisitResponse;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetPersonDiaListResponse;
import com.zalvonex.handcameral.feature.diagnosis.presenter.CreatePatientPresenter;
import com.zalvonex.handcameral.feature.diagnosis.view.ICreatePatientView;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;
import com.zalvonex.handcameral.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/feature/record")
public class RecordActivity extends BaseMvpActivity<ICreatePatientView, CreatePatientPresenter> implements ICreatePatientView {
    /**
     * Bound by ButterKnife from the layout ids given here.
     */
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Together with mNoRecordTv, shown only when no "E01" record exists, in place of the list.
     */
    @BindView(R.id.no_record_tv)
    ImageView mNoRecordIv;
    @BindView(R.id.no_recor_tv)
    TextView mNoRecordTv;

    /**
     * Created on the first non-empty call to changePosition and reused on later calls.
     */
    UserRecordAdapter mRecordAdapter;
    /**
     * Every record of the user, parsed from the JSON string in the user's diarecord field.
     */
    List<DiaRecord> mDiaList;
    /**
     * Records whose type equals "E01", sorted in DiaRecord's natural order; this list backs the
     * adapter.
     */
    List<DiaRecord> mEyeFrontList;
    /**
     * Read from the "selected_user" extra and forwarded unchanged to whichever detail screen is
     * opened.
     */
    UserLog mUserLog;
    /**
     * Stays -1 when the "tab_position" extra is absent; only 0 routes a tap to DiagnosisActivity,
     * and every other value routes it to DiagnosisRecordActivity.
     */
    int mTabPosition = -1;//判断是病情记录，还是我的诊断

    @Override
    public CreatePatientPresenter createPresenter() {
        return new CreatePatientPresenter();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_record;
    }

    /**
     * mUserLog has to be read before setTitle and the record parsing, since both dereference it.
     */
    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        getPresenter().initialize();
        provideToolbar();
        getToolbarHelper().setBgEnableBack(this);
        mUserLog = (UserLog) getIntent().getSerializableExtra("selected_user");
        mTabPosition = getIntent().getIntExtra("tab_position", -1);
        getToolbarHelper().setTitle(mUserLog.name);
        mDiaList = MyUtil.convertJsaonStrToDiaList(mUserLog.diarecord);
        initEyeList();

    }

    /**
     * Matches type "E01" exactly, so records of any other type never reach the list; the list is
     * rebuilt from scratch on each call.
     */
    private void initEyeList() {
        mEyeFrontList = new ArrayList<>();
        for (int i = 0; i < mDiaList.size(); i++) {
            if (mDiaList.get(i).type.equals("E01")) {
                mEyeFrontList.add(mDiaList.get(i));
            }
        }
        changePosition();
    }

    @Override
    protected void dealClickAction(View view) {

    }

    /**
     * These ICreatePatientView callbacks have empty bodies, so any presenter result delivered to
     * this screen is ignored.
     */
    @Override
    public void saveSuccess() {

    }

    @Override
    public void setDepart(String departString) {

    }

    @Override
    public void gotoDia(DiaRecord dia, List<ImageItem> selectedImages, UserLog userLog) {

    }

    @Override
    public void getPersonVisitSuccess(GetPersonDiaListResponse getPersonVisitResponse) {

    }

    @Override
    public void getAllVisitSuccess(GetPersonDiaListResponse getPersonVisitResponse) {

    }

    @Override
    public void getCurrentVisitSuccess(GetCurrentVisitResponse getCurrentVisitResponse) {

    }

    @Override
    public void setNewDiaInfoSuccess() {

    }

    @Override
    public void showMessage(String msg) {
        // Presenter messages are shown as a toast.
        ToastUtils.showToast(this, msg);
    }

    /**
     * An empty list shows the placeholders and returns before the sort, adapter setup and click
     * listener, so with no records the adapter may stay null.
     */
    private void changePosition() {
        if (mEyeFrontList.size() == 0) {
            mNoRecordIv.setVisibility(View.VISIBLE);
            mNoRecordTv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        Collections.sort(mEyeFrontList);
        mNoRecordIv.setVisibility(View.GONE);
        mNoRecordTv.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Only the first call adds the divider and the layout manager; later calls reuse them and
        // just swap the data, so dividers are not stacked.
        if (mRecordAdapter == null) {
            mRecordAdapter = new UserRecordAdapter(R.layout.rv_record_detail_item, mEyeFrontList);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
            mRecyclerView.addItemDecoration(dividerItemDecoration);
            mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
            mRecyclerView.setAdapter(mRecordAdapter);

        } else {
            mRecordAdapter.setNewData(mEyeFrontList);
            mRecordAdapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(mRecordAdapter);
        }
        // Reattached on every call, replacing any earlier listener.
        mRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Read from the adapter's data, which is the sorted list, so the position matches
                // the row the user sees.
                DiaRecord diaRecord = mRecordAdapter.getData().get(position);
                if(mTabPosition == 0){
                    Intent intent = new Intent(RecordActivity.this, DiagnosisActivity.class);
                    // The raw ArrayList cast requires perImageInfo to be an ArrayList at runtime;
                    // otherwise it throws ClassCastException.
                    intent.putParcelableArrayListExtra("extra_image_items", (ArrayList) diaRecord.perImageInfo);
                    intent.putExtra("dia_record", diaRecord);
                    intent.putExtra("selected_user", mUserLog);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(RecordActivity.this, DiagnosisRecordActivity.class);
                    intent.putExtra("dia_record", diaRecord);
                    intent.putExtra("selected_user", mUserLog);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void showEzFiles(List<EZFile> ezFileList, int pictureNum) {

    }

    @Override
    public void showConncetState(boolean state) {

    }
}
