/*
 * Server reply to adding a person. data holds the stored record, which addSuccess copies into a
 * local UserLog, while address and both visions come from the form instead.
 */
package com.zalvonex.handcameral.feature.addUser;

import com.zalvonex.handcameral.http.BaseResponse;

public class AddPersonResponse extends BaseResponse {

    public Data data;

    public class Data {
        public String name;
        public String idcNo;
        public String hypertension;
        public String personId;
        public String blood;
        public String height;
        public String relationship;
        public String weight;
        public String anaphylaxis;
        public String sex;
        public String diabetes;
        public String familydisease;
        /**
         * An int flag, matching the 1 that insetDb sends.
         */
        public int hasFamilydisease;
        public String personphone;
        public String community;
        public int hasAnaphylaxis;
        public String birthdate;
        public String idcAddr;
        public String accountId;
    }
}
