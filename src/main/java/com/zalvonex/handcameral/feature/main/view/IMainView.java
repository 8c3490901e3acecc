/*
 * View callbacks for the home screen. MainFragment implements them and shows the equipment list,
 * messages and patient creation for one item.
 */
package com.zalvonex.handcameral.feature.main.view;

import com.zalvonex.baselibrary.uiframwork.base.mvp.view.MvpView;
import com.zalvonex.handcameral.feature.main.entity.response.PatientResponse;

import java.util.List;

public interface IMainView extends MvpView {
    void showEquipList(List<PatientResponse> list);

    void showMessage(String msg);

    void createMedicalRecord(PatientResponse item);
}
