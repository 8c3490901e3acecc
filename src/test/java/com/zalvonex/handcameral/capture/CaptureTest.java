/*
 * Drives the capture screen end to end under Robolectric. Each test signs in through AppTestCase
 * and sets the Wi-Fi state that Android reports. It points the JVM's HTTP proxy at a local card
 * server whose folder the test fills with JPEGs, then runs the main looper until the screen's
 * polls pick them up. startCard and stopCard wrap every test with a fresh card folder, server and
 * proxy settings, and put back the earlier proxy values. Helpers chain the screens the way a user
 * would, and visits() and patient() read back what the back end and the local database hold.
 */
package com.zalvonex.handcameral.capture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvonex.handcameral.AppConstants;
import com.zalvonex.handcameral.AppTestCase;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.application.MyApplication;
import com.zalvonex.handcameral.feature.connectEqipment.ConnectEquiActivity;
import com.zalvonex.handcameral.feature.diagnosis.DiagnosisActivity;
import com.zalvonex.handcameral.feature.diagnosis.adapter.ImagePickerAdapter;
import com.zalvonex.handcameral.feature.diagnosis.entity.DiaRecord;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.gen.service.UserLogService;
import com.zalvonex.handcameral.http.Api;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;
import com.zalvonex.handcameral.imagePicker.ui.ImagePreviewDelActivity;
import com.zalvonex.handcameral.view.YandiDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import flashair.FlashAirServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Capture with the E01 camera: the Wi-Fi check and connect guide, images from the FlashAir card
 * stand-in (its own card folder per test, reached as http://flashair/ through the JVM's proxy
 * settings), the preview, save and AI.
 */
public class CaptureTest extends AppTestCase {

    /**
     * One password for the accounts registered straight on the back end and for the sign-in
     * through the UI.
     */
    private static final String PASS = "abc123";

    private File card;
    private File today;
    private FlashAirServer flashAir;
    private String proxyHost;
    private String proxyPort;
    private Activity capture;

    @Before
    public void startCard() throws Exception {
        card = Files.createTempDirectory("card").toFile();
        // shoot writes new pictures here; the folder is named by the current date in yyyyMMdd
        // form.
        today = new File(card, "DCIM/" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
        int port;
        // Binding port 0 and closing the socket again yields a free port number for the card
        // server.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        flashAir = FlashAirServer.start(port, card);
        // The earlier proxy settings are saved so stopCard can restore them.
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopCard() {
        // capture stays null if a test failed before openCapture set it.
        if (capture != null) {
            capture.onBackPressed();    // ends the screen's polls
        }
        flashAir.stop();
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
    }

    @Test
    public void wifiCheckShowsConnectFailThenOpensGuide() throws Exception {
        cardWifi(true);
        // newer platforms give the network no extra info: the connection's SSID tells
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setExtraInfo(null);
        openCapture("13700050001", false);
        // A half-second run of the looper; while on the card's Wi-Fi, the check must raise no
        // dialog.
        pause(500);
        assertNull(ShadowDialog.getLatestDialog());

        cardWifi(false);    // the next check, 3 s on, sees it
        AlertDialog dialog = connectFail();
        assertEquals(capture.getString(R.string.connect_fail_tip),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens the connect guide and passes the camera type as the "type"
        // extra.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConnectEquiActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("E01", guide.getStringExtra("type"));
    }

    @Test
    public void connectGuideStepsThenClosesOnCardWifi() throws Exception {
        // cardWifi(true) is never called here, and the test expects the connect-fail dialog at
        // once.
        openCapture("13700050002", false);
        connectFail().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built from the intent the capture screen queued, so the guide gets the same extras.
        ActivityController<ConnectEquiActivity> controller = Robolectric.buildActivity(ConnectEquiActivity.class, intent).setup();
        ConnectEquiActivity guide = controller.get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.conn_step_one).getVisibility());
        assertEquals(R.drawable.yandilight, shadowOf(guide.findViewById(R.id.conn_equip_iv).getBackground()).getCreatedFromResId());
        assertEquals("请连接设备WiFi", ShadowToast.getTextOfLatestToast());

        // Step one's next button goes straight to step three.
        click(guide, R.id.conn_step_one_next_btn);
        assertEquals(View.GONE, guide.findViewById(R.id.conn_step_one).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.conn_step_three).getVisibility());

        click(guide, R.id.conn_step_three_next_btn);
        // Step three's next button opens the system Wi-Fi settings and moves the presenter to
        // state four.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        assertEquals(AppConstants.CONN_EQUIP_STATE_FOUR, guide.getPresenter().mConnState);

        ShadowToast.reset();
        controller.pause().stop().restart().start().resume();    // back from settings, not connected
        assertEquals("请连接设备WiFi", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());
        // Coming back while still off the card network shows step four with its router title.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.conn_step_four).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.conn_step_three).getVisibility());
        assertEquals("请选择路由器", ((TextView) guide.findViewById(R.id.toolbar_title)).getText().toString());
        click(guide, R.id.conn_step_four_next_btn);
        assertEquals(View.GONE, guide.findViewById(R.id.conn_step_four).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.conn_step_three).getVisibility());

        // After switching to the card's Wi-Fi, the next return to the guide finishes it.
        cardWifi(true);
        controller.pause().stop().restart().start().resume();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void captureShowsNewCardImagesUnderTappedEyeAndPreviewDeletes() throws Exception {
        cardWifi(true);
        openCapture("13700050003", true);
        pickPatient();
        assertEquals("王芳", ((TextView) capture.findViewById(R.id.user_name_tv)).getText().toString());

        tapAdd(R.id.left_eye_gv);
        // Tapping an eye's add tile shows the waiting dialog while the card is polled.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof YandiDialog && waiting.isShowing());
        pause(1500);    // the first listing (the baseline) is taken at once, the next 3 s on
        File l1 = shoot("C_L1.JPG");
        File l2 = shoot("C_L2.JPG");
        // images waits up to 10 s for exactly two items, and the waiting dialog must be gone by
        // then.
        List<ImageItem> left = images(R.id.left_eye_gv, 2);
        assertFalse(waiting.isShowing());
        for (ImageItem item : left) {
            // Each image is copied to YANDI_IMAGE under its card name, and path points at that
            // copy, byte for byte the same as the card file.
            File local = new File(MyApplication.YANDI_IMAGE + item.name);
            assertEquals(local.getPath(), item.path);
            assertArrayEquals(Files.readAllBytes(new File(today, item.name).toPath()), Files.readAllBytes(local.toPath()));
            assertTrue(item.isLeft);
        }

        tapAdd(R.id.right_eye_gv);
        pause(1500);
        shoot("C_R1.JPG");
        assertEquals("C_R1.JPG", images(R.id.right_eye_gv, 1).get(0).name);
        // The right-eye shot must not change the left grid.
        assertEquals(2, images(R.id.left_eye_gv, 2).size());

        // tap the left eye's first image: preview, delete it, back
        String deleted = left.get(0).name;
        ((RecyclerView) capture.findViewById(R.id.left_eye_gv)).getChildAt(0).performClick();
        // Tapping a grid image opens the delete preview; after a delete and Back, its result must
        // be RESULT_CODE_BACK.
        Activity preview = next();
        assertTrue(preview instanceof ImagePreviewDelActivity);
        click(preview, R.id.btn_del);
        preview.onBackPressed();
        assertEquals(ImagePreviewDelActivity.RESULT_CODE_BACK, shadowOf(preview).getResultCode());
        // receiveResult gives capture the preview's result, as the system would through
        // onActivityResult.
        shadowOf(capture).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        List<ImageItem> kept = images(R.id.left_eye_gv, 1);
        assertFalse(deleted.equals(kept.get(0).name));
        // The image that remains is the other of the two shots.
        assertTrue(Arrays.asList(l1.getName(), l2.getName()).contains(kept.get(0).name));
        assertEquals(1, images(R.id.right_eye_gv, 1).size());
    }

    @Test
    public void onlyFilesBeyondTheFirstListingAreNew() throws Exception {
        // 86400000 ms is one day, so this folder is named for the day before.
        File yesterday = new File(card, "DCIM/" + new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L)));
        yesterday.mkdirs();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", new File(yesterday, "B_Y1.JPG"));
        // Files in today's folder with earlier modification times, which the test expects to be
        // ignored.
        shoot("B_OLD1.JPG").setLastModified(System.currentTimeMillis() - 60000);
        shoot("B_OLD2.JPG").setLastModified(System.currentTimeMillis() - 50000);
        cardWifi(true);
        openCapture("13700050004", false);

        tapAdd(R.id.left_eye_gv);
        pause(4000);    // two listings, neither beyond the first
        // After two listings with no new file, the grid stays empty.
        assertEquals(0, adapter(R.id.left_eye_gv).getImages().size());

        shoot("B_NEW.JPG");
        List<ImageItem> left = images(R.id.left_eye_gv, 1);
        assertEquals("B_NEW.JPG", left.get(0).name);
        // The local image folder holds exactly the new file; none of the earlier card files were
        // copied.
        assertEquals(Arrays.asList("B_NEW.JPG"), Arrays.asList(new File(MyApplication.YANDI_IMAGE).list()));
    }

    @Test
    public void saveAsksForPatientThenForImages() throws Exception {
        cardWifi(true);
        openCapture("13700050005", true);
        // Saving with no patient chosen shows the first tip.
        click(capture, R.id.dia_by_person_btn);
        assertEquals(capture.getString(R.string.add_user_tip1), ShadowToast.getTextOfLatestToast());

        pickPatient();
        click(capture, R.id.dia_by_person_btn);
        // With a patient but no images, saving shows the second tip and sends no visit to the back
        // end.
        assertEquals(capture.getString(R.string.add_user_tip2), ShadowToast.getTextOfLatestToast());
        assertEquals(0, visits().size());
    }

    @Test
    public void saveUploadsVisitKeepsRecordThenContinueOrClose() throws Exception {
        cardWifi(true);
        String phone = "13700050006";
        openCapture(phone, true);
        pickPatient();
        take(R.id.left_eye_gv, "S_L1.JPG");
        take(R.id.right_eye_gv, "S_R1.JPG");

        click(capture, R.id.dia_by_person_btn);
        AlertDialog ask = waitForAsk();
        // Each image is uploaded under its card name in its eye slot, and its file lands in the
        // back end's uploads folder.
        JsonObject visit = visits().get(0);
        assertEquals("S_L1.JPG", visit.get("lefteyeImg1").getAsString());
        assertEquals("S_R1.JPG", visit.get("righteyeImg1").getAsString());
        assertTrue(new File(uploads, "S_L1.JPG").isFile());
        // The patient's local row gains one DiaRecord, keyed by the back end's visit id and
        // holding both images.
        List<DiaRecord> records = MyUtil.convertJsaonStrToDiaList(patient(phone).diarecord);
        assertEquals(1, records.size());
        assertEquals(visit.get("visitId").getAsInt(), records.get(0).visitId);
        assertEquals(2, records.get(0).perImageInfo.size());

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();    // continue
        idle();
        // Continue resets the screen: the patient row goes back to unselected and both grids are
        // empty.
        assertEquals(View.VISIBLE, capture.findViewById(R.id.select_user_ll).getVisibility());
        assertEquals(View.GONE, capture.findViewById(R.id.selected_user_ll).getVisibility());
        assertEquals(0, adapter(R.id.left_eye_gv).getImages().size());
        assertEquals(0, adapter(R.id.right_eye_gv).getImages().size());

        pickPatient();
        click(capture, R.id.dia_by_person_btn);    // no new images since "continue"
        assertEquals(capture.getString(R.string.add_user_tip2), ShadowToast.getTextOfLatestToast());
        assertEquals(1, visits().size());
        take(R.id.left_eye_gv, "S_L2.JPG");
        click(capture, R.id.dia_by_person_btn);
        waitForAsk().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();    // cancel
        idle();
        // Cancel closes capture once the second save is stored both locally and on the back end.
        assertTrue(capture.isFinishing());
        assertEquals(2, MyUtil.convertJsaonStrToDiaList(patient(phone).diarecord).size());
        assertEquals(2, visits().size());
    }

    @Test
    public void aiUploadsThenOpensDiagnosis() throws Exception {
        cardWifi(true);
        String phone = "13700050007";
        openCapture(phone, true);
        pickPatient();
        take(R.id.left_eye_gv, "A_L1.JPG");

        // The AI button uploads the visit first and only then opens DiagnosisActivity.
        click(capture, R.id.dia_by_ai_btn);
        // Waits only until a start is queued; next() then runs the looper and starts it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity dia = next();
        assertTrue(dia instanceof DiagnosisActivity);
        // The diagnosis screen gets the local image paths, the new visit's record and the chosen
        // patient.
        ArrayList<ImageItem> images = dia.getIntent().getParcelableArrayListExtra("extra_image_items");
        assertEquals(MyApplication.YANDI_IMAGE + "A_L1.JPG", images.get(0).path);
        DiaRecord record = (DiaRecord) dia.getIntent().getSerializableExtra("dia_record");
        assertEquals(visits().get(0).get("visitId").getAsInt(), record.visitId);
        UserLog user = (UserLog) dia.getIntent().getSerializableExtra("selected_user");
        assertEquals("王芳", user.name);
        assertEquals(1, MyUtil.convertJsaonStrToDiaList(patient(phone).diarecord).size());
    }

    // ---- helpers

    /**
     * Signs in (with one patient on the back-end when asked, synced by the main tab) and taps the
     * main tab's "E01" row.
     */
    private void openCapture(String phone, boolean withPatient) throws Exception {
        if (withPatient) {
            // Registering and logging in straight on the back end gives the account id the patient
            // must be added under; signIn later posts the same registration again before signing
            // in through the UI.
            post(Api.REGISTER, "{\"phone\":\"" + phone + "\",\"password\":\"" + PASS + "\"}");
            String login = post(Api.LOGIN, "{\"phone\":\"" + phone + "\",\"password\":\"" + PASS + "\"}");
            String accountId = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data").get("accountId").getAsString();
            post(Api.ADD_NEW_PERSON, "{\"accountId\":\"" + accountId + "\",\"name\":\"王芳\",\"sex\":\"女\","
                    + "\"birthdate\":\"1970/05/06\",\"personphone\":\"13900050000\"}");
        }
        Activity home = signIn(phone, PASS);
        if (withPatient) {
            // The main tab syncs patients from the back end in the background, so the test waits
            // until the local row exists.
            waitFor(() -> patient(phone) != null);
        }
        ((RecyclerView) home.findViewById(R.id.my_recycler_view)).getChildAt(0).performClick();
        // Kept in a field so stopCard can press Back on it.
        capture = next();
    }

    private static UserLog patient(String phone) {
        // Scans the local rows for this phone and returns the one with the test patient's name, or
        // null until the sync has written it.
        for (UserLog row : UserLogService.getInstance().getUserInfoLogByPhoneNumber(phone)) {
            if ("王芳".equals(row.name)) {
                return row;
            }
        }
        return null;
    }

    /** Capture's patient row -> the patient list -> the patient's row, handed back as Android would. */
    private void pickPatient() throws Exception {
        click(capture, R.id.select_user_ll);
        Activity select = next();
        RecyclerView rows = select.findViewById(R.id.has_added_users_rv);
        // Clicks each row that shows the patient's name.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("王芳".equals(((TextView) rows.getChildAt(i).findViewById(R.id.user_name_tv)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        idle();
        // The select screen's result is handed back to capture as the system would deliver it.
        shadowOf(capture).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Taps the eye's add tile, then a new picture lands on the card. */
    private void take(int eye, String name) throws Exception {
        // The grid must grow by exactly one; images fails the test after 10 s otherwise.
        int count = adapter(eye).getImages().size();
        tapAdd(eye);
        // The pause lets the first listing be taken before the file appears, so the shot counts as
        // new.
        pause(1500);
        shoot(name);
        images(eye, count + 1);
    }

    private void tapAdd(int eye) {
        RecyclerView grid = capture.findViewById(eye);
        // The add tile is the grid's last child, after any images.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        idle();
    }

    private ImagePickerAdapter adapter(int eye) {
        return (ImagePickerAdapter) ((RecyclerView) capture.findViewById(eye)).getAdapter();
    }

    private List<ImageItem> images(int eye, int count) throws Exception {
        // Waits for an exact count, so one extra image also ends in a timeout.
        waitFor(() -> adapter(eye).getImages().size() == count);
        return adapter(eye).getImages();
    }

    /** A small JPEG written into today's card folder, which the camera makes with the day's first. */
    private File shoot(String name) throws Exception {
        // The date folder is created on first use, as a camera would create it.
        today.mkdirs();
        File file = new File(today, name);
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private AlertDialog connectFail() throws Exception {
        // Waits until the latest dialog is an AlertDialog that is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private AlertDialog waitForAsk() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Also checks that this dialog is the save prompt and not some other AlertDialog.
        assertEquals("保存成功，是否继续采集图片？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        return ask;
    }

    /** The visits the back-end holds for the signed-in account. */
    private static List<JsonObject> visits() throws Exception {
        // Uses the account id the app stored at sign-in, so the list is for the account the UI
        // signed in.
        String accountId = com.zalvonex.baselibrary.component.utils.PreferenceUtils.getString("account_id");
        JsonObject reply = JsonParser.parseString(post(Api.GET_CURRENT_VISIT, "{\"accountId\":\"" + accountId + "\"}")).getAsJsonObject();
        List<JsonObject> list = new ArrayList<>();
        // Copies the reply's data.list entries into a plain list; an empty list means no visits
        // yet.
        reply.getAsJsonObject("data").getAsJsonArray("list").forEach(v -> list.add(v.getAsJsonObject()));
        return list;
    }

    /** On (or off) the card's Wi-Fi, as Android reports it. */
    private static void cardWifi(boolean on) {
        // A blank WifiInfo stands for "off"; "on" fills the SSID, BSSID, completed supplicant
        // state and loopback address.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (on) {
            shadowOf(info).setSSID("flashair_e01");
            shadowOf(info).setBSSID("e8:e0:b7:00:00:01");
            shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
            shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        }
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on);
        // Extra info holds the SSID in quotes, as Android reports it; "off" clears it.
        shadowOf(wifi).setExtraInfo(on ? "\"flashair_e01\"" : null);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    /** Runs the main looper for a while (the card is polled every 3 s on other threads). */
    private static void pause(long millis) throws Exception {
        // Unlike waitFor, it runs for the full time and checks nothing.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }

    private static void restore(String key, String value) {
        // A null saved value means the property was unset before, so it is cleared;
        // System.setProperty would throw on a null value.
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
