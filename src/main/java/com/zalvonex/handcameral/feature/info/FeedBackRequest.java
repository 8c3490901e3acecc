package com.zalvonex.handcameral.feature.info;

/**
 * Feedback body: the signed-in account, the contact phone and the text.
 */
public class FeedBackRequest {
    public String accountId;
    public String phone;
    public String content;
}
