package com.zalvonex.handcameral.http;

/**
 * Fields every back-end reply carries; replies with data extend it. code 200 means success,
 * otherwise message says why.
 */
public class BaseResponse {

    public int code;

    public String message;
}
