package com.zalvonex.baselibrary.component.utils;

import java.util.regex.Pattern;

public class RegexValidateUtil {

    /**
     * 18-character mainland ID card number: 17 digits, then a digit or X (x accepted too).
     */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isIdCard(String idCard) {
        return ID_CARD.matcher(idCard).matches();
    }

    public static boolean isPhone(String phone) {
        return PHONE.matcher(phone).matches();
    }
}
