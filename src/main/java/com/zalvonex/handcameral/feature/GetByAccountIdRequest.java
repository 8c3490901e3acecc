package com.zalvonex.handcameral.feature;

/**
 * JSON body of the requests that look up data by account.
 */
public class GetByAccountIdRequest {
    public String accountId;
}
