/*
 * JSON body posted for both account registration and password reset.
 */
package com.zalvonex.handcameral.feature.register.entity.request;

public class RegisterRequest {
    public String userType;
    public String invitecode;
    public String password;
    public String phone;
}
