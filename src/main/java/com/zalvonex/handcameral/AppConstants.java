package com.zalvonex.handcameral;

/**
 * Request codes and status values shared by several screens.
 */
public class AppConstants {
    // startActivityForResult request codes; the screens also use 107 (ID card camera), 111 (Wi-Fi
    // settings), 121 (image preview) and 1222 (permissions), so these stay clear of them.
    public static final int REQUEST_CODE_SELECT_USER = 101;
    public static final int REQUEST_CODE_ADD_USER = 102;
    public static final int REQUEST_CODE_ADD_USER_THIRD = 103;

    // Steps of the connect-device guide (EquipPresenter.mConnState).
    public static final int CONN_EQUIP_STATE_ONE = 1;
    public static final int CONN_EQUIP_STATE_THREE = 3;
    public static final int CONN_EQUIP_STATE_FOUR = 4;

    // Visit status. A visit that has a diagnosis carries one of the two "has record" values and
    // is listed under history; any other status (a new upload) is a current visit.
    public static final String PATIENT_HAS_RECORD_NORMAL = "1";
    public static final String PATIENT_HAS_RECORD_NOT_NORMAL_HAS_RECORD = "2";
    // Status sent with the first diagnosis of a visit: it is a "has record" status, so the
    // diagnosed visit moves from the current tab to history.
    public static final String FIRST_RECORD_NORMAL = PATIENT_HAS_RECORD_NORMAL;
}
