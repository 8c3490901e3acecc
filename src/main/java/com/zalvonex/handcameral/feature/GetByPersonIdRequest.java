package com.zalvonex.handcameral.feature;

/**
 * JSON body of the requests that look up data by person.
 */
public class GetByPersonIdRequest {
    public String personId;
}
