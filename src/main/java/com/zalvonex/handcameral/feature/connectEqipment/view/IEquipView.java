package com.zalvonex.handcameral.feature.connectEqipment.view;

import com.zalvonex.baselibrary.uiframwork.base.mvp.view.MvpView;
import com.zalvonex.handcameral.feature.connectEqipment.entity.reponse.EZFile;

import java.util.List;

/**
 * Screen contract for the connect-device guide.
 */
public interface IEquipView extends MvpView {

    void showConnectFail();

    void showEzFiles(List<EZFile> ezFiles);

    void showStepOneView();

    void showStepTwoView();

    void showStepThreeView();

    void showStepFourView();
}
