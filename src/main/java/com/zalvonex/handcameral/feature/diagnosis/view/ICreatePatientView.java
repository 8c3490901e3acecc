/*
 * Callbacks that a presenter invokes on its view, extending MvpView. They report success for
 * setting diagnosis info and for saving, deliver visit lists, department and connection state,
 * pass on device file lists, and hand off into a diagnosis. The interface holds no state and sets
 * no call order of its own.
 */
package com.zalvonex.handcameral.feature.diagnosis.view;

import com.zalvonex.baselibrary.uiframwork.base.mvp.view.MvpView;
import com.zalvonex.handcameral.feature.connectEqipment.entity.reponse.EZFile;
import com.zalvonex.handcameral.feature.diagnosis.entity.DiaRecord;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetCurrentVisitResponse;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetPersonDiaListResponse;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;

import java.util.List;

public interface ICreatePatientView extends MvpView {
    void setNewDiaInfoSuccess();
    void saveSuccess();
    void showMessage(String string);

    void getPersonVisitSuccess(GetPersonDiaListResponse response);
    void getCurrentVisitSuccess(GetCurrentVisitResponse response);

    void setDepart(String department);

    void showConncetState(boolean isConneted);

    void getAllVisitSuccess(GetPersonDiaListResponse response);

    /**
     * The picture count arrives as its own argument rather than being taken from the list.
     */
    void showEzFiles(List<EZFile> ezFiles, int pictureNum);

    /**
     * Delivers everything the next step gets in one call: the record, the image items and the user
     * log entry.
     */
    void gotoDia(DiaRecord diaRecord, List<ImageItem> imageItems, UserLog userLog);
}
