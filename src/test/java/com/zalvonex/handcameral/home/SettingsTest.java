/*
 * Robolectric tests for the screens under Settings, reached by signing in, opening My info through
 * HomeTest's helpers and tapping the setting entry. Besides the views, they check effects
 * elsewhere: files gone from the report folders, stored preference values, the dial intent, the
 * activity that opens next, and the URL the WebView shadow records. The language test runs three
 * languages in one test, carrying the home activity and the last saved row from one round to the
 * next. The request dialog from the base library is built and shown directly on the home screen.
 */
package com.zalvonex.handcameral.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sxt.mycustomlib.tab.CommonTabLayout;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.baselibrary.uiframwork.base.mvp.RequestDialogBuilder;
import com.zalvonex.baselibrary.uiframwork.base.mvp.view.RequestDialog;
import com.zalvonex.handcameral.AppTestCase;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.application.MyApplication;
import com.zalvonex.handcameral.feature.ChangeLanguageUtil;
import com.zalvonex.handcameral.feature.home.HomeActivity;
import com.zalvonex.handcameral.feature.info.AboutUsActivity;
import com.zalvonex.handcameral.feature.info.ChangeLanguageActivity;
import com.zalvonex.handcameral.feature.info.SetHosActivity;
import com.zalvonex.handcameral.feature.info.SettingActivity;
import com.zalvonex.handcameral.feature.sign.SignActivity;
import com.zalvonex.handcameral.feature.web.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings (clear cache, hospital, about, logout, language), the web page route and the library's
 * request dialog.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AppTestCase {

    /** The chosen language lives on in a static, as in a running app; each test starts afresh. */
    @After
    public void forgetLanguage() throws Exception {
        // The field is static, so set(null, null) writes null with no instance; setAccessible is
        // needed because it is private.
        Field field = ChangeLanguageUtil.class.getDeclaredField("sConfigurationContext");
        field.setAccessible(true);
        field.set(null, null);
    }

    private static final String PAGE = "https://example.org/help.html";

    /**
     * Asserting the screen type here makes a wrong navigation fail at the step that caused it.
     */
    private Activity settings(Activity home) throws Exception {
        HomeTest.openMyInfo(home);
        click(home, R.id.my_info_setting_ll);
        Activity settings = next();
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    @Test
    public void clearCacheEmptiesReportFolders() throws Exception {
        Activity settings = settings(signIn("13722220001", "abc123"));
        // One file sits at the top of a report folder and one in a subfolder, so the test shows
        // whether clearing reaches nested folders.
        File report = new File(MyApplication.YANDI_REPORT, "a.pdf");
        File slit = new File(MyApplication.LIEXIDENG_REPORT, "old/b.jpg");
        // Only the nested folder is created here; Files.write throws if the parent folder is
        // missing.
        slit.getParentFile().mkdirs();
        Files.write(report.toPath(), new byte[]{1});
        Files.write(slit.toPath(), new byte[]{1});

        click(settings, R.id.setting_clean_cache_ll);
        assertFalse(report.exists());
        // The whole subfolder is gone, not just its file, so clearing deletes folders recursively.
        assertFalse(slit.getParentFile().exists());
        assertEquals(settings.getString(R.string.cancel_suc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hospitalNameIsStored() throws Exception {
        Activity settings = settings(signIn("13722220002", "abc123"));
        click(settings, R.id.setting_hos_ll);
        Activity hos = next();
        assertTrue(hos instanceof SetHosActivity);
        // The hospital screen reuses the feedback layout's submit button id; submitting stores the
        // name under hos_name and closes the screen.
        type(hos, R.id.user_name_editText, "第一医院");
        click(hos, R.id.feed_back_submit_btn);
        assertEquals("第一医院", PreferenceUtils.getString("hos_name"));
        assertTrue(hos.isFinishing());
    }

    @Test
    public void aboutContactOpensDialer() throws Exception {
        Activity settings = settings(signIn("13722220003", "abc123"));
        click(settings, R.id.setting_speech_ll);
        Activity about = next();
        assertTrue(about instanceof AboutUsActivity);
        click(about, R.id.contact_us);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }

    @Test
    public void logoutClearsAccountAndHomeRoutesToSign() throws Exception {
        Activity settings = settings(signIn("13722220004", "abc123"));
        click(settings, R.id.setting_logout_btn);
        // After logout the three account keys all read back as empty strings.
        assertEquals("", PreferenceUtils.getString("user_name"));
        assertEquals("", PreferenceUtils.getString("account_id"));
        assertEquals("", PreferenceUtils.getString("token"));
        assertTrue(settings.isFinishing());
        assertTrue(next() instanceof SignActivity);

        // With no account stored, a fresh home finishes at once and forwards to Sign.
        Activity home = launch();
        assertTrue(home.isFinishing());
        assertTrue(next() instanceof SignActivity);
    }

    /** Each language in turn: the saved one is ticked, a pick turns save blue, save reopens home in it. */
    @Test
    public void languageSwitchReopensHomeInThatLanguage() throws Exception {
        Activity home = signIn("13722220005", "abc123");
        // Each case is row index, stored language code, expected first tab title and expected
        // settings title; the order 1, 2, 0 makes every round change the language and the last one
        // return to row 0.
        String[][] cases = {{"1", "zh-TW", "首頁", "設定"}, {"2", "en", "Main", "Settings"}, {"0", "zh", "首页", "设置"}};
        int ticked = -1;
        for (String[] c : cases) {
            int row = Integer.parseInt(c[0]);
            Activity language = language(settings(home));
            // Round one expects no tick (-1) since nothing is saved yet; round two expects row 1,
            // the row saved in round one.
            assertEquals(ticked, tickedRow(language));
            TextView save = language.findViewById(R.id.toolbar_right_text_btn);
            // The save text color is compared as a resolved color int, grey until a row is picked.
            assertEquals(language.getResources().getColor(R.color.grey_text), save.getCurrentTextColor());

            row(language, row).performClick();
            idle();
            assertEquals(row, tickedRow(language));
            assertEquals(language.getResources().getColor(R.color.blue_border), save.getCurrentTextColor());
            save.performClick();
            idle();
            // Saving finishes both the language screen and the home it came from; settings was
            // already finished when the language screen opened.
            assertTrue(language.isFinishing());
            assertTrue(home.isFinishing());
            assertEquals(c[1], PreferenceUtils.getString("language_name"));

            // The new home replaces the old one, so the next round navigates from the screen now
            // in the chosen language.
            home = next();
            assertTrue(home instanceof HomeActivity);
            assertEquals(c[2], HomeTest.tab(home.<CommonTabLayout>findViewById(R.id.tl_2), 0).getText().toString());
            HomeTest.openMyInfo(home);
            HomeTest.screenshot(home, "target/home-" + c[1] + ".png");
            Activity settings = settings(home);
            assertEquals(c[3], ((TextView) settings.findViewById(R.id.toolbar_title)).getText().toString());
            HomeTest.screenshot(settings, "target/settings-" + c[1] + ".png");
            // The settings screen opened only for the title check is finished by hand before the
            // next round opens its own.
            settings.finish();
            // The row saved now is the one the next round expects to see ticked.
            ticked = row;
        }
    }

    /** Before a row is picked, save is grey and does nothing. */
    @Test
    public void saveWithoutPickDoesNothing() throws Exception {
        Activity language = language(settings(signIn("13722220006", "abc123")));
        click(language, R.id.toolbar_right_text_btn);
        assertFalse(language.isFinishing());
        // An empty language_name means pressing save stored nothing.
        assertEquals("", PreferenceUtils.getString("language_name"));
    }

    @Test
    public void webRouteShowsTitleAndLoadsPage() throws Exception {
        // The route is opened from the application context with the title and URL as string
        // extras, without going through any app screen.
        ARouter.getInstance().build("/feature/web").withString("web_title", "帮助")
                .withString("web_url", PAGE).navigation(RuntimeEnvironment.getApplication());
        Activity web = next();
        assertTrue(web instanceof WebActivity);
        assertEquals("帮助", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // The WebView shadow records the last loadUrl argument, which must be the exact URL passed
        // in.
        assertEquals(PAGE, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void requestDialogShowsTextsAndCloses() throws Exception {
        Activity home = signIn("13722220008", "abc123");
        // The builder's context() call sets the body text, checked below in tv_context.
        RequestDialogBuilder builder = new RequestDialogBuilder(home);
        builder.title("上传");
        builder.context("正在上传…");
        RequestDialog dialog = builder.buildDialog();
        dialog.show();
        idle();
        assertEquals("正在上传…", ((TextView) dialog.findViewById(R.id.tv_context)).getText().toString());
        // The title is placed in the platform's title view and must be visible, not merely set.
        TextView title = dialog.findViewById(android.R.id.title);
        assertEquals("上传", title.getText().toString());
        assertTrue(title.isShown());
        HomeTest.screenshotDialog(dialog, "target/request-dialog.png");
        // The close icon alone dismisses the dialog, with no button press.
        dialog.findViewById(R.id.iv_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Tapping the language entry finishes settings immediately; the idle afterwards lets the list
     * bind its rows before row() reads their view holders.
     */
    private Activity language(Activity settings) throws Exception {
        click(settings, R.id.setting_comment_ll);
        assertTrue(settings.isFinishing());
        Activity language = next();
        assertTrue(language instanceof ChangeLanguageActivity);
        idle();
        return language;
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows not laid out, so this throws if the
     * row is off screen.
     */
    private static View row(Activity language, int position) {
        RecyclerView list = language.findViewById(R.id.my_recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Only the first three rows are checked; the first row with a visible check mark wins, and -1
     * means none is ticked.
     */
    private static int tickedRow(Activity language) {
        for (int i = 0; i < 3; i++) {
            if (row(language, i).findViewById(R.id.language_check).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }
}
