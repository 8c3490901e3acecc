/*
 * Drives the register and reset-password flows as a user would. open() launches the app, takes the
 * Sign screen, taps one of its links and checks that a RegisterActivity opened. requestCode() taps
 * send and reads the code back from the last SMSSDK log entry, and submit() fills in the code and
 * password and taps next. The Sign screen is kept in a field because signInOnSignScreen() types
 * into it after the register screen has finished, so each test must call open() first. Every
 * screen that open() returns is destroyed by the end of the test.
 */
package com.zalvonex.handcameral.sign;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvonex.handcameral.AppTestCase;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.feature.home.HomeActivity;
import com.zalvonex.handcameral.feature.register.RegisterActivity;
import com.zalvonex.handcameral.http.Api;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.zalvonex.handcameral.sign.SignTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register and reset password from the Sign screen's links, with the SMS stand-in's code read from
 * the log as a user would read the text message.
 */
public class RegisterTest extends AppTestCase {

    /**
     * Set by each open() call, so it is null until then; a second open() replaces it with the new
     * Sign screen.
     */
    private Activity sign;
    /**
     * Register screens still alive; a test that destroys one itself must also remove it, or it
     * would be destroyed twice.
     */
    private final List<Activity> opened = new ArrayList<>();

    /** The SMS service keeps its handlers until the screen is destroyed, as Android would do. */
    @After
    public void destroyScreens() {
        for (Activity activity : opened) {
            new Instrumentation().callActivityOnDestroy(activity);
        }
    }

    /** Launcher -> Sign screen -> the link with that id -> the register screen it opens. */
    private Activity open(int link) throws Exception {
        launch();
        sign = next();
        click(sign, link);
        Activity screen = next();
        // Both the register link and the forgot-password link open this same activity class.
        assertTrue(screen instanceof RegisterActivity);
        // Recorded as soon as it opens, so the @After method still destroys it if a later
        // assertion fails.
        opened.add(screen);
        return screen;
    }

    /** Taps "send code" for the phone and returns the code the SMS stand-in logged for it. */
    private static String requestCode(Activity screen, String phone) {
        type(screen, R.id.register_mobile_et, phone);
        click(screen, R.id.register_send_verification_btn);
        // Only the latest SMSSDK entry is read, so it must be the one this tap logged; if nothing
        // was logged, get(-1) throws IndexOutOfBoundsException.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String line = logs.get(logs.size() - 1).msg;
        // The log line is the failure message, so a mismatch shows what was actually logged.
        assertTrue(line, line.startsWith("verification code for " + phone + ": "));
        // The code is the text after the last space, so "verification code for 13900000001: 4821"
        // gives "4821".
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    /**
     * The phone is not typed here; it stays from the earlier requestCode() on the same screen.
     */
    private static void submit(Activity screen, String code, String password) {
        type(screen, R.id.register_verification_code_et, code);
        type(screen, R.id.register_pass_mobile_et, password);
        click(screen, R.id.register_next_btn);
    }

    /**
     * The password goes into the field whose id says verification code, as in SignTest.
     */
    private void signInOnSignScreen(String phone, String password) {
        type(sign, R.id.sign_mobile_et, phone);
        type(sign, R.id.sign_verification_code_et, password);
        click(sign, R.id.sign_btn);
    }

    /**
     * Reads the send button's text, which also shows the countdown.
     */
    private static String label(Activity screen) {
        return ((TextView) screen.findViewById(R.id.register_send_verification_btn)).getText().toString();
    }

    @Test
    public void registerWithTheSmsCodeThenSignIn() throws Exception {
        Activity register = open(R.id.sign_register_tv);
        String code = requestCode(register, "13900000001");
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        // The countdown runs on the main looper, so the test advances it by idling the looper for
        // one second rather than sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后可重新获取", label(register));
        // a tap while it counts down asks for no code and keeps one countdown
        int codes = ShadowLog.getLogsForTag("SMSSDK").size();
        View resend = register.findViewById(R.id.register_send_verification_btn);
        // A raw touch down and up lets the view's own touch handling decide whether the tap
        // counts, as with a finger; performClick would run the listener even on a disabled view.
        resend.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        resend.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 58 after one more second means the tap did not restart the countdown at 60.
        assertEquals("58秒后可重新获取", label(register));
        assertEquals(codes, ShadowLog.getLogsForTag("SMSSDK").size());
        // Sixty more seconds runs well past the 58 left, so the countdown has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", label(register));

        // Picks a code sure to differ from the real one: "2222" if the real code is "1111",
        // otherwise "1111".
        submit(register, code.equals("1111") ? "2222" : "1111", "abc123");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        // The code requested before the countdown ended is still accepted.
        submit(register, code, "abc123");
        waitForFinish(register);

        signInOnSignScreen("13900000001", "abc123");
        waitForFinish(sign);
        assertTrue(next() instanceof HomeActivity);
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneSignsIn() throws Exception {
        // Registered straight through the API, so the reset targets an existing account whose old
        // password must then fail.
        post(Api.REGISTER, "{\"phone\":\"13900000002\",\"password\":\"old123\"}");
        Activity reset = open(R.id.sign_forget_password_tv);
        // Java evaluates the arguments first, so the code is requested before submit() types
        // anything.
        submit(reset, requestCode(reset, "13900000002"), "new456");
        waitForFinish(reset);

        signInOnSignScreen("13900000002", "old123");
        waitForToast("密码错误");
        signInOnSignScreen("13900000002", "new456");
        waitForFinish(sign);
        assertTrue(next() instanceof HomeActivity);
    }

    /** After a right code: the presenter's field checks, then the server's refusals. */
    @Test
    public void fieldChecksAndServerRefusalsAfterTheCode() throws Exception {
        Activity register = open(R.id.sign_register_tv);
        // Each submit uses a code requested for that same phone, so only the field checks can
        // cause the toast, which is read at once.
        submit(register, requestCode(register, "13900000003"), "abcdef");
        assertEquals(register.getString(R.string.pass_invalid), ShadowToast.getTextOfLatestToast());
        submit(register, requestCode(register, "13900000003"), "");
        assertEquals(register.getString(R.string.username_pass_invalid), ShadowToast.getTextOfLatestToast());
        // This phone differs from the accepted ones only in its second digit, "2" instead of "3".
        submit(register, requestCode(register, "12900000003"), "abc123");
        assertEquals(register.getString(R.string.username_invalid), ShadowToast.getTextOfLatestToast());

        // Registered beforehand, so the register request itself is refused by the server.
        post(Api.REGISTER, "{\"phone\":\"13900000004\",\"password\":\"abc123\"}");
        submit(register, requestCode(register, "13900000004"), "abc123");
        // The server's refusal arrives later, so it is waited for, unlike the field-check toasts
        // above.
        waitForToast("该手机号已注册");
        assertFalse(register.isFinishing());
        // Back to the Sign screen: the register screen and its SMS handler go.
        new Instrumentation().callActivityOnDestroy(register);
        // Removed so the @After method does not destroy it a second time.
        opened.remove(register);

        // open() launches the app again, so sign now refers to a fresh Sign screen.
        Activity reset = open(R.id.sign_forget_password_tv);
        submit(reset, requestCode(reset, "13900000005"), "abc123");
        // This phone was never registered, so the reset is refused.
        waitForToast("该手机号未注册");
        assertFalse(reset.isFinishing());
    }
}
