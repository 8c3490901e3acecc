/*
 * JSON body for login, carrying only phone and password.
 */
package com.zalvonex.handcameral.feature.sign;

public class UserRequest {
    public String phone;
    public String password;

}
