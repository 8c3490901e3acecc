/*
 * Login reply: base response fields plus data, holding the phone, account id and token that
 * gotoHome stores.
 */
package com.zalvonex.handcameral.feature.sign;

import com.zalvonex.handcameral.http.BaseResponse;

public class SignResponse extends BaseResponse {

    public ServerModel data;

    public class ServerModel {
        public String userType;
        public String invitecode;
        public String password;
        public String phone;
        public String accountId;
        public String token;
    }
}
