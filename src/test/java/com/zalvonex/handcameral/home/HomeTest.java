/*
 * Robolectric tests that sign in, then drive the home screen's three-tab bar, its pager, the Back
 * key and the My info entries, checking views, started intents, dialogs and toasts. Tab state is
 * read off each tab's TextView: its title and the resource id its top compound drawable was
 * created from, so icon checks compare resource ids rather than pixels. Back presses are
 * dispatched as a key down/up pair and then the main looper is idled, so the app's handlers and
 * any dialog have run before the asserts. openMyInfo, tab and screenshot are package-visible and
 * reused by the settings tests.
 */
package com.zalvonex.handcameral.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.sxt.mycustomlib.tab.CommonTabLayout;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.handcameral.AppTestCase;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.feature.addUser.SelectUserActivity;
import com.zalvonex.handcameral.feature.info.FeedBackActivity;
import com.zalvonex.handcameral.feature.info.SettingActivity;
import com.zalvonex.handcameral.feature.sign.SignActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalvonex.handcameral.sign.SignTest.waitForToast;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home (tabs, pager, double Back exit) and the My info tab, from the launcher.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTestCase {

    @Test
    public void tabsAndPagerKeepInStep() throws Exception {
        Activity home = signIn("13711110001", "abc123");
        CommonTabLayout tabs = home.findViewById(R.id.tl_2);
        ViewPager pager = home.findViewById(R.id.vp_2);
        String[] titles = home.getResources().getStringArray(R.array.tab_title);
        // The tab layout's direct children are the tab TextViews, as tab() casts them, so a fourth
        // tab would fail here before the title loop runs.
        assertEquals(3, tabs.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tab(tabs, i).getText().toString());
        }
        // Icon ids are given in tab order; at start only tab 0 shows a selected icon.
        assertIcons(tabs, R.drawable.home_selected, R.drawable.history, R.drawable.my_info);

        // Each click is followed by idle() so the work it posts runs before the checks.
        tab(tabs, 1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // The three tabs use different naming for their states: home swaps to home_unselected,
        // history to history_selected, my info to my_info_pressed, so each state has to be listed
        // explicitly.
        assertIcons(tabs, R.drawable.home_unselected, R.drawable.history_selected, R.drawable.my_info);

        // Setting the page directly, not clicking a tab, checks the other direction: the tab icons
        // follow the pager.
        pager.setCurrentItem(2);   // where a swipe ends
        idle();
        assertIcons(tabs, R.drawable.home_unselected, R.drawable.history, R.drawable.my_info_pressed);
        screenshot(home, "target/home-myinfo.png");
    }

    @Test
    public void doubleBackAsksAndClosesEveryActivity() throws Exception {
        Activity home = signIn("13711110002", "abc123");
        // The feedback screen is opened so that a second activity exists and the exit can be seen
        // to close it as well.
        openMyInfo(home);
        click(home, R.id.my_info_feedback_ll);
        Activity feedback = next();

        // A single press only records the time: no dialog appears and home keeps running.
        back(home);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(home.isFinishing());
        // The second press comes well inside 2 s, so this time the confirmation dialog is shown.
        back(home);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Confirming finishes both home and the feedback screen above it, not just the activity
        // that received the key.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
        assertTrue(feedback.isFinishing());
    }

    /** Presses more than 2 s apart only note the time; cancel leaves the app open. */
    @Test
    public void slowBackShowsNothingAndCancelKeepsHome() throws Exception {
        Activity home = signIn("13711110003", "abc123");
        back(home);
        // 2100 ms is 100 ms past the 2 s window, so the second press counts as a new first press;
        // only the third press, right after it, brings up the dialog.
        Thread.sleep(2100);   // the app reads the wall clock
        back(home);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        back(home);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button dismisses the dialog and home stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(home.isFinishing());
    }

    @Test
    public void myInfoSignedInGreetsAndOpensEachEntry() throws Exception {
        Activity home = signIn("13711110004", "abc123");
        openMyInfo(home);
        // The greeting is "Hi," directly followed by the signed-in account, with no space.
        assertEquals("Hi,13711110004", ((TextView) home.findViewById(R.id.login_register_tv)).getText().toString());

        click(home, R.id.my_info_archive_ll);
        Activity archive = next();
        assertTrue(archive instanceof SelectUserActivity);
        assertEquals(home.getString(R.string.info_health),
                ((TextView) archive.findViewById(R.id.toolbar_title)).getText().toString());

        click(home, R.id.my_info_service_ll);
        // Dialing is not a screen of the app, so the intent is taken from the application's
        // started-activity queue; only the tel scheme is checked, not the number.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());

        click(home, R.id.my_info_feedback_ll);
        assertTrue(next() instanceof FeedBackActivity);
        click(home, R.id.my_info_setting_ll);
        assertTrue(next() instanceof SettingActivity);
    }

    /** The icon clears the phone; empty text gets the server's refusal; sent feedback closes the screen. */
    @Test
    public void feedbackIsSentForTheAccount() throws Exception {
        Activity home = signIn("13711110006", "abc123");
        openMyInfo(home);
        click(home, R.id.my_info_feedback_ll);
        Activity feedback = next();
        type(feedback, R.id.feed_back_phone_et, "13711119999");
        click(feedback, R.id.feed_back_delete_iv);
        // The delete icon empties the phone field whatever was typed.
        assertEquals("", ((EditText) feedback.findViewById(R.id.feed_back_phone_et)).getText().toString());

        type(feedback, R.id.feed_back_phone_et, "13711118888");
        click(feedback, R.id.feed_back_submit_btn);
        // waitForToast comes from the sign tests; with the content empty the toast appears and the
        // feedback screen stays open.
        waitForToast("反馈内容不能为空");
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.feed_back_content_et, "图片偏暗");
        click(feedback, R.id.feed_back_submit_btn);
        // Once content is filled in, submitting closes the screen, and the success toast is the
        // latest one.
        waitForFinish(feedback);
        assertEquals(feedback.getString(R.string.feedback_suc), ShadowToast.getTextOfLatestToast());
        // Feedback is looked up by the account id kept in preferences; exactly one entry proves
        // the refused first attempt stored nothing.
        List<JsonObject> sent = backend.feedbacksOf(PreferenceUtils.getString("account_id"));
        assertEquals(1, sent.size());
        assertEquals("13711118888", sent.get(0).get("phone").getAsString());
        assertEquals("图片偏暗", sent.get(0).get("content").getAsString());
    }

    /** Without a token the tab offers login, which opens the Sign screen. */
    @Test
    public void myInfoSignedOutOffersLogin() throws Exception {
        // Only the user name is stored, so the tab shows the login text instead of the "Hi,"
        // greeting.
        PreferenceUtils.putString("user_name", "13711110005");
        Activity home = launch();
        openMyInfo(home);
        TextView login = home.findViewById(R.id.login_register_tv);
        assertEquals(home.getString(R.string.info_login), login.getText().toString());
        login.performClick();
        assertTrue(next() instanceof SignActivity);
        // While signed out, the archive entry also leads to the Sign screen.
        click(home, R.id.my_info_archive_ll);
        assertTrue(next() instanceof SignActivity);
    }

    /**
     * Clicks the third tab (index 2) and idles so its page is shown; shared with the settings
     * tests.
     */
    static void openMyInfo(Activity home) {
        tab((CommonTabLayout) home.findViewById(R.id.tl_2), 2).performClick();
        idle();
    }

    /**
     * Assumes the layout's children are TextViews in tab order; any other child type throws
     * ClassCastException.
     */
    static TextView tab(CommonTabLayout tabs, int i) {
        return (TextView) tabs.getChildAt(i);
    }

    private static void assertIcons(CommonTabLayout tabs, int... ids) {
        int[] shown = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Index 1 of getCompoundDrawables is the top drawable, where the tab icon sits.
            Drawable top = tab(tabs, i).getCompoundDrawables()[1];
            shown[i] = shadowOf(top).getCreatedFromResId();
        }
        // The shown ids are the failure message, so a mismatch prints every tab's actual icon;
        // only the first ids.length tabs are compared.
        assertArrayEquals(Arrays.toString(shown), ids, shown);
    }

    /**
     * Down and up are both sent because the Back action is handled on key up; the final idle lets
     * any dialog it posts appear.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The screen as drawn, saved as a PNG to look at. */
    static void screenshot(Activity activity, String file) throws Exception {
        screenshot(activity.getWindow(), file);
    }

    static void screenshotDialog(android.app.Dialog dialog, String file) throws Exception {
        screenshot(dialog.getWindow(), file);
    }

    /**
     * The one second of looper time is fake Robolectric time, so the test does not actually wait.
     */
    private static void screenshot(android.view.Window window, String file) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // lets scrolling and layout finish
        View decor = window.getDecorView();
        // Width and height come from the laid-out decor view; if it had no size yet, createBitmap
        // would throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist; try-with-resources closes the file even if
        // compress fails, and PNG ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
