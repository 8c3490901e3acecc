/*
 * Supplies the home screen's equipment list from a fixed in-memory entry rather than from a
 * request.
 */
package com.zalvonex.handcameral.feature.main.presenter;

import com.zalvonex.baselibrary.uiframwork.base.mvp.presenter.MvpBasePresenter;
import com.zalvonex.handcameral.feature.main.entity.response.PatientResponse;
import com.zalvonex.handcameral.feature.main.view.IMainView;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends MvpBasePresenter<IMainView> {
    @Override
    public void initialize() {

    }

    /**
     * Builds a one-item list with equipType "E01" and iamgeId left at 0. The view gets it at once,
     * on the caller's thread.
     */
    public void getEquipList() {
        List<PatientResponse> list = new ArrayList<>();
        PatientResponse response = new PatientResponse();
        response.equipType = "E01";
        list.add(response);
        getView().showEquipList(list);
    }


}
