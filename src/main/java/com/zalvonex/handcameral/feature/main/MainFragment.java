/*
 * Home screen fragment. On initialize it asks MainPresenter for the equipment list, which calls
 * showEquipList back at once, and then fetches every person of the stored account from the server.
 * showEquipList binds the list to the RecyclerView and sends taps to other screens by row
 * position, passing the tapped item as the "selectequip" extra. getAllPerson copies each returned
 * person into a local UserLog tagged with the signed-in phone, and inserts only the rows the local
 * lookup doesn't find.
 */
package com.zalvonex.handcameral.feature.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sxt.mycustomlib.recyleAdapter.BaseQuickAdapter;
import com.zalvonex.baselibrary.component.serializer.GsonSerializerHelper;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.base.BaseMvpFragment;
import com.zalvonex.handcameral.feature.GetByAccountIdRequest;
import com.zalvonex.handcameral.feature.addUser.GetAllPersonResponse;
import com.zalvonex.handcameral.feature.addUser.PersonRequest;
import com.zalvonex.handcameral.feature.main.adapter.HasAddedEquipAdapter;
import com.zalvonex.handcameral.feature.main.entity.response.PatientResponse;
import com.zalvonex.handcameral.feature.main.presenter.MainPresenter;
import com.zalvonex.handcameral.feature.main.view.IMainView;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.gen.service.UserLogService;
import com.zalvonex.handcameral.http.Api;
import com.zalvonex.handcameral.http.JsonCallback;
import com.zalvonex.handcameral.view.FullyLinearLayoutManager;

import java.util.List;

/**
 * 主页 -- 初始界面
 */
public class MainFragment extends BaseMvpFragment<IMainView, MainPresenter> implements IMainView {

    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected void fetchData() {

    }

    @Override
    protected boolean forceFetchData() {
        return false;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.fragment_first;
    }

    @Override
    protected void initialize() {
        getPresenter().initialize();
        // getEquipList calls showEquipList before it returns, so the list is already bound when
        // the person request starts.
        getPresenter().getEquipList();

        // The account id comes from preferences, under the same key MyInfoPresenter sends with
        // feedback.
        getAllPerson(PreferenceUtils.getString("account_id"));

    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    public void showEquipList(final List<PatientResponse> list) {
        // Each call builds a new adapter and layout manager, so a repeat call replaces the rows
        // shown before.
        HasAddedEquipAdapter equipAdapter = new HasAddedEquipAdapter(R.layout.rv_has_added_equip_item, list);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(fullyLinearLayoutManager);
        mRecyclerView.setAdapter(equipAdapter);

        // Routing goes by position, not by item content. Row 0 opens /feature/yandi, row 1 opens
        // /feature/create_patient_new, and any other row does nothing. Both routes carry the
        // tapped PatientResponse, which is Serializable, as "selectequip".
        equipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        ARouter.getInstance().build("/feature/yandi").
                                withSerializable("selectequip", list.get(position)).navigation(mActivity);
                        break;
                    case 1:
                        ARouter.getInstance().build("/feature/create_patient_new").withSerializable("selectequip", list.get(position)).navigation(mActivity);
                        break;
                }
            }
        });
    }

    @Override
    public void createMedicalRecord(PatientResponse patientResponse) {
        // This navigation passes no context, unlike the row clicks, which pass mActivity.
        ARouter.getInstance().build("/feature/create_patient_new").withSerializable("selectequip", patientResponse).navigation();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the account id as JSON. The result isn't handed to the view; it is only stored
     * locally.
     */
    public void getAllPerson(String accountId) {
        GetByAccountIdRequest request = new GetByAccountIdRequest();
        request.accountId = accountId;
        OkGo.<GetAllPersonResponse>post(Api.GET_ALL_PERSON)
                .upJson(GsonSerializerHelper.getInstance()
                        .getGson().toJson(request))
                .execute(new JsonCallback<GetAllPersonResponse>(GetAllPersonResponse.class) {
                    @Override
                    public void onSuccess(Response<GetAllPersonResponse> response) {
                        // Codes other than 200 are dropped here, and so are transport errors in
                        // onError: nothing is inserted and nothing is shown.
                        if (response.body().code == 200) {
                            List<PersonRequest> list = response.body().data.list;
                            // Copies each field across. The server's birthdate becomes birth, and
                            // idcNo becomes personCardId.
                            for (int i = 0; i < list.size(); i++) {
                                UserLog userLog = new UserLog();
                                userLog.accountId = list.get(i).accountId;
                                userLog.name = list.get(i).name;
                                userLog.birth = list.get(i).birthdate;
                                userLog.personCardId = list.get(i).idcNo;
                                userLog.hasFamilydisease = list.get(i).hasFamilydisease;
                                userLog.sex = list.get(i).sex;
                                userLog.familydisease = list.get(i).familydisease;
                                userLog.blood = list.get(i).blood;
                                userLog.relationship = list.get(i).relationship;
                                userLog.height = list.get(i).height;
                                userLog.weight = list.get(i).weight;
                                userLog.hypertension = list.get(i).hypertension;
                                userLog.diabetes = list.get(i).diabetes;
                                userLog.hasAnaphylaxis = list.get(i).hasAnaphylaxis;
                                userLog.anaphylaxis = list.get(i).anaphylaxis;
                                userLog.personId = list.get(i).personId;
                                // The phone doesn't come from the server. It is the stored
                                // "user_name", the same key MyInfoPresenter.getCurrentUser looks
                                // up, which ties each row to the signed-in phone.
                                userLog.phone = PreferenceUtils.getString("user_name");
                                // Inserts only when getUserPhoneUsers returns null for the row
                                // built here. Otherwise the stored row is left as it is.
                                if (UserLogService.getInstance().getUserPhoneUsers(userLog) == null) {
                                    UserLogService.getInstance().insertTransLog(userLog);
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Response<GetAllPersonResponse> response) {

                    }
                });
    }

}
