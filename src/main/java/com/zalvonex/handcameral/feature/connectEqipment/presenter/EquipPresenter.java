package com.zalvonex.handcameral.feature.connectEqipment.presenter;

import com.zalvonex.baselibrary.uiframwork.base.mvp.presenter.MvpBasePresenter;
import com.zalvonex.handcameral.AppConstants;
import com.zalvonex.handcameral.feature.connectEqipment.view.IEquipView;

/**
 * Keeps which step of the connect guide is shown. The screen writes mConnState as it moves.
 */
public class EquipPresenter extends MvpBasePresenter<IEquipView> {

    public int mConnState = AppConstants.CONN_EQUIP_STATE_ONE;

    @Override
    public void initialize() {

    }

    /**
     * Shows the panel of the current step.
     */
    public void initConnEquipStateView() {
        switch (mConnState) {
            case AppConstants.CONN_EQUIP_STATE_THREE:
                getView().showStepThreeView();
                break;
            case AppConstants.CONN_EQUIP_STATE_FOUR:
                getView().showStepFourView();
                break;
            default:
                getView().showStepOneView();
                break;
        }
    }
}
