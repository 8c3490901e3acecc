/*
 * Reply whose data carries a list of persons, each in the PersonRequest shape.
 */
package com.zalvonex.handcameral.feature.addUser;

import com.zalvonex.handcameral.http.BaseResponse;

import java.util.List;

public class GetAllPersonResponse extends BaseResponse {

    public Data data;

    public class Data {
        public List<PersonRequest> list;
    }

}
