/*
 * Signs in from the launcher through the Sign screen and checks what each outcome leaves behind:
 * toasts for rejected fields, server messages for bad accounts, and the stored token, account id
 * and owner record after a good sign-in. Accounts that must already exist are created with
 * post(Api.REGISTER, ...) before the screen is used. waitForToast() is public and static so
 * RegisterTest can share it. The remember-me test runs the whole path from sign-in through home
 * and settings to logout, and then reads the new Sign screen's fields.
 */
package com.zalvonex.handcameral.sign;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.handcameral.AppTestCase;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.feature.home.HomeActivity;
import com.zalvonex.handcameral.feature.sign.SignActivity;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.gen.service.UserLogService;
import com.zalvonex.handcameral.http.Api;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Sign in from the launcher against the back-end stand-in: field checks, a good and a wrong
 * password, and remember-me.
 */
public class SignTest extends AppTestCase {

    /**
     * The activity that follows launch() is taken as the Sign screen.
     */
    private Activity signScreen() throws Exception {
        launch();
        return next();
    }

    /**
     * The password goes into the field whose id says verification code.
     */
    private static void sign(Activity sign, String phone, String password) {
        type(sign, R.id.sign_mobile_et, phone);
        type(sign, R.id.sign_verification_code_et, password);
        click(sign, R.id.sign_btn);
    }

    /** Waits for a toast with that text. */
    public static void waitForToast(final String text) throws Exception {
        // Polls until the latest toast has the text; if that toast is already showing from an
        // earlier step, it passes at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void fieldChecksShowTheirMessagesAndSendNothing() throws Exception {
        Activity sign = signScreen();
        // Each bad input trips its own check before anything is sent, so the toast can be read at
        // once without waiting.
        sign(sign, "13800000001", "");
        assertEquals(sign.getString(R.string.username_pass_invalid), ShadowToast.getTextOfLatestToast());
        sign(sign, "12800000001", "abc123");
        assertEquals(sign.getString(R.string.username_invalid), ShadowToast.getTextOfLatestToast());
        sign(sign, "13800000001", "abcdef");
        assertEquals(sign.getString(R.string.pass_invalid), ShadowToast.getTextOfLatestToast());
        // None of the three rejected attempts closes the Sign screen.
        assertFalse(sign.isFinishing());
    }

    @Test
    public void goodCredentialsStoreTheAccountAndOpenHome() throws Exception {
        Activity home = signIn("13800000002", "abc123");
        assertTrue(home instanceof HomeActivity);
        assertFalse(home.isFinishing());
        assertEquals("13800000002", PreferenceUtils.getString("user_name"));
        // The account id and token only have to be non-empty, because the back end issues their
        // values.
        assertFalse(PreferenceUtils.getString("account_id").isEmpty());
        assertFalse(PreferenceUtils.getString("token").isEmpty());
        // The local user record for the phone must be marked as owner and match the preferences,
        // so both stores agree.
        UserLog owner = UserLogService.getInstance().getCurrentUserInfoByPhoneNumber("13800000002");
        assertTrue(owner.isOwner);
        assertEquals(PreferenceUtils.getString("token"), owner.token);
        assertEquals(PreferenceUtils.getString("account_id"), owner.accountId);
    }

    @Test
    public void wrongPasswordOrUnknownPhoneShowTheServersMessage() throws Exception {
        // Registered first, so "abc124" fails only on the password; "13800000013" differs by one
        // digit and is unknown to the server.
        post(Api.REGISTER, "{\"phone\":\"13800000003\",\"password\":\"abc123\"}");
        Activity sign = signScreen();
        sign(sign, "13800000003", "abc124");
        waitForToast("密码错误");
        sign(sign, "13800000013", "abc123");
        waitForToast("该手机号未注册");
        assertFalse(sign.isFinishing());
        // No failed attempt stores a token, so the preference stays empty.
        assertEquals("", PreferenceUtils.getString("token"));
    }

    /** Remember-me checked at sign-in; after logout the Sign screen has the box, phone and password. */
    @Test
    public void rememberMeFillsTheFormAfterLogout() throws Exception {
        post(Api.REGISTER, "{\"phone\":\"13800000004\",\"password\":\"abc123\"}");
        final Activity sign = signScreen();
        ((CheckBox) sign.findViewById(R.id.remember_me_cb)).setChecked(true);
        sign(sign, "13800000004", "abc123");
        // The Sign screen finishing shows that sign-in succeeded before the home screen is read.
        waitForFinish(sign);
        Activity home = next();
        ((ViewPager) home.findViewById(R.id.vp_2)).setCurrentItem(2);
        // Idling after moving the pager to index 2 lets the page switch settle before the settings
        // entry on that page is clicked.
        idle();
        click(home, R.id.my_info_setting_ll);
        Activity setting = next();
        click(setting, R.id.setting_logout_btn);
        // Logout opens a new Sign screen, so its box and fields can only come from what
        // remember-me stored.
        Activity again = next();
        assertTrue(again instanceof SignActivity);
        assertTrue(((CheckBox) again.findViewById(R.id.remember_me_cb)).isChecked());
        assertEquals("13800000004", ((EditText) again.findViewById(R.id.sign_mobile_et)).getText().toString());
        assertEquals("abc123", ((EditText) again.findViewById(R.id.sign_verification_code_et)).getText().toString());
    }
}
