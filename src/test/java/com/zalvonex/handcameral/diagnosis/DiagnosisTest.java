/*
 * Robolectric tests that drive the diagnosis flow from sign-in to the saved report, checking
 * screens, the back-end's replies and the person's locally stored diarecord JSON. patientWithVisit
 * signs in, creates a person through post, launches home, waits for the local sync and then calls
 * upload. upload sends one visit with two generated JPEGs through the records fragment's
 * presenter. Tests then walk from the records tab to RecordActivity, then DiagnosisActivity, then
 * DiagnosisRecordActivity. The fields home and person are shared by the helpers, so
 * patientWithVisit must run first in each test that uses them; recordRowsShowTheirOwnThumbnails
 * builds its data by hand and needs neither.
 */
package com.zalvonex.handcameral.diagnosis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.handcameral.AppConstants;
import com.zalvonex.handcameral.AppTestCase;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.application.MyApplication;
import com.zalvonex.handcameral.feature.diagnosis.DiagnosisActivity;
import com.zalvonex.handcameral.feature.diagnosis.DiagnosisFragment;
import com.zalvonex.handcameral.feature.diagnosis.DiagnosisRecordActivity;
import com.zalvonex.handcameral.feature.diagnosis.ImagePreviewActivity;
import com.zalvonex.handcameral.feature.diagnosis.RecordActivity;
import com.zalvonex.handcameral.feature.diagnosis.adapter.UserRecordAdapter;
import com.zalvonex.handcameral.feature.diagnosis.entity.DiaRecord;
import com.zalvonex.handcameral.feature.home.HomeActivity;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.gen.service.UserLogService;
import com.zalvonex.handcameral.http.Api;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Diagnose, report, records tab and image preview, from the launcher through the back-end stand-in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiagnosisTest extends AppTestCase {

    /**
     * Set by patientWithVisit; records, openRecords and upload all read it, so none of them works
     * before that call.
     */
    Activity home;
    /**
     * Index 1 of the signed-in user's local rows; upload replaces it with the stored copy so that
     * later reads see the new visit.
     */
    UserLog person;

    /**
     * Signs in, adds a person on the back-end (home syncs it into the local table on its next
     * start) and uploads one E01 visit with a left and a right image through the app's presenter,
     * as the capture screen does.
     */
    private void patientWithVisit(String phone) throws Exception {
        // The add-person body below reads account_id from preferences, so sign-in must come first.
        signIn(phone, "abc123");
        // idcNo is "P" plus the phone, so each test's person gets its own id; the report test
        // expects P13800000602.
        post(Api.ADD_NEW_PERSON, "{\"accountId\":\"" + PreferenceUtils.getString("account_id")
                + "\",\"name\":\"张三\",\"birthdate\":\"1980/05/06\",\"sex\":\"男\",\"idcNo\":\"P" + phone + "\"}");
        home = launch();
        // The wait ends at exactly two rows for the user name, and index 1 is then taken as the
        // added person, so this relies on the order in which getUserInfoLogByPhoneNumber returns
        // rows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserLogService.getInstance().getUserInfoLogByPhoneNumber(PreferenceUtils.getString("user_name")).size() == 2;
            }
        });
        person = UserLogService.getInstance().getUserInfoLogByPhoneNumber(PreferenceUtils.getString("user_name")).get(1);
        // Image files are named after the phone, so each test writes its own pair.
        upload(phone);
    }

    /** One E01 visit of the person with a left and a right image, through the app's presenter. */
    private void upload(String name) throws Exception {
        // The count before the upload lets the wait below detect a new record rather than any
        // existing one.
        final int stored = storedRecords().size();
        List<ImageItem> images = new ArrayList<>();
        // Left red and right blue, 200 by 150, named from the argument, so a second upload, such
        // as "second603", writes files of its own.
        images.add(image(name + "_l.jpg", true, Color.RED));
        images.add(image(name + "_r.jpg", false, Color.BLUE));
        // the record's local time is matched to the back-end's visit time to the second
        while (System.currentTimeMillis() % 1000 > 500) {
            // For example, at 12.730 s it sleeps until 13.000, so the upload starts with at least
            // 500 ms left before the second rolls over.
            Thread.sleep(10);
        }
        // The presenter comes from the records fragment inside home, so home must already be
        // launched.
        records(home).getPresenter().uploadVisitInfo(person, "", "", "", "E01", "D05", 0, images, false);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return storedRecords().size() > stored;
            }
        });
        // Reloads the person so that later calls receive the diarecord that now includes this
        // visit.
        person = UserLogService.getInstance().getUserPhoneUsers(person);
    }

    /** The records kept in the person's stored diarecord. */
    private List<DiaRecord> storedRecords() {
        // Reads the stored row each time instead of person.diarecord, so it sees writes made after
        // person was last refreshed; a null diarecord gives an empty list.
        String json = UserLogService.getInstance().getUserPhoneUsers(person).diarecord;
        return json == null ? new ArrayList<DiaRecord>() : MyUtil.convertJsaonStrToDiaList(json);
    }

    /** An eye image as the capture screen leaves it: a JPEG in MyApplication.YANDI_IMAGE. */
    private static ImageItem image(String name, boolean left, int color) throws Exception {
        // The 200-pixel width is checked again in the image preview test.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ImageItem item = new ImageItem();
        item.name = name;
        // The path is YANDI_IMAGE followed directly by the name, with no separator added here.
        item.path = MyApplication.YANDI_IMAGE + name;
        item.isLeft = left;
        // try-with-resources closes the stream before the item is returned, so the JPEG is
        // complete on disk when the presenter reads it.
        try (FileOutputStream out = new FileOutputStream(item.path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return item;
    }

    /**
     * Returns the first DiagnosisFragment among the support fragments; if there is none, the
     * AssertionError fails the test.
     */
    private static DiagnosisFragment records(Activity home) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof DiagnosisFragment) {
                return (DiagnosisFragment) f;
            }
        }
        throw new AssertionError("no records tab");
    }

    /** Opens the records tab, then its tab current (0) or history (1); returns the fragment's view. */
    private View openRecords(int tab) throws Exception {
        ((ViewGroup) home.findViewById(R.id.tl_2)).getChildAt(1).performClick();
        // The view is taken after the tab click, which is what brings the records fragment into
        // view.
        View view = records(home).getView();
        ((ViewGroup) view.findViewById(R.id.common_tablayout)).getChildAt(tab).performClick();
        // the loading dialog closes when the visits arrive
        waitFor(new Callable<Boolean>() {
            // Waits for the latest dialog to close, so it expects the tab to have shown one.
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return view;
    }

    /** data.list of a back-end reply */
    private static JsonArray list(String url, String json) throws Exception {
        // Any missing member, data or list, throws and fails the calling test.
        return JsonParser.parseString(post(url, json)).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Records tab -> the person -> the newest record: the diagnose screen. */
    private DiagnosisActivity openDiagnosis() throws Exception {
        ((RecyclerView) openRecords(0).findViewById(R.id.my_recycler_view)).getChildAt(0).performClick();
        // Tapping row 0 of the current tab opens the person's record list, which the next line
        // checks.
        Activity recordList = next();
        assertTrue(recordList instanceof RecordActivity);
        ((RecyclerView) recordList.findViewById(R.id.my_recycler_view)).getChildAt(0).performClick();
        // The cast fails if the tap on the newest record starts any other screen.
        return (DiagnosisActivity) next();
    }

    /**
     * instantiateItem hands back the page's fragment, and its view is used directly, so the pager
     * must already have created that page.
     */
    private static View page(DiagnosisActivity diagnose, int position) {
        ViewPager pager = diagnose.findViewById(R.id.viewpager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** Types a text on each page and the total, taps "next"; returns the intent of the report. */
    private Intent diagnose(DiagnosisActivity diagnose) throws Exception {
        ((TextView) page(diagnose, 0).findViewById(R.id.dia_et)).setText("出血点 spot");
        ((ViewPager) diagnose.findViewById(R.id.viewpager)).setCurrentItem(1);
        ((TextView) page(diagnose, 1).findViewById(R.id.dia_et)).setText("正常 normal");
        // The total diagnosis goes into the activity's own field, not into either page.
        type(diagnose, R.id.total_et, "轻度 mild DR");
        // The toolbar's right button is the "next" step that posts the diagnosis and starts the
        // report.
        click(diagnose, R.id.toolbar_right_text_btn);
        // Posting happens asynchronously, so the test waits until a started activity is queued.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        // getNextStartedActivity consumes the queued intent, so later calls to next() do not see
        // it again.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void diagnoseKeepsTextPerImageAndPostsIt() throws Exception {
        // Each test uses its own phone, so persons and image files do not collide.
        patientWithVisit("13800000601");
        // recreated by the system, as on rotation: each page takes its image back
        DiagnosisActivity diagnose = Robolectric.buildActivity(DiagnosisActivity.class, openDiagnosis().getIntent()).setup().recreate().get();
        // Two pages, one for each uploaded image.
        assertEquals(2, ((ViewPager) diagnose.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The title is the eye label followed by the image's number for that eye, here 1 because
        // each eye has one image.
        assertEquals(diagnose.getString(R.string.left_eye_image) + 1, ((TextView) page(diagnose, 0).findViewById(R.id.iamge_title)).getText().toString());
        assertEquals(diagnose.getString(R.string.right_eye_image) + 1, ((TextView) page(diagnose, 1).findViewById(R.id.iamge_title)).getText().toString());
        // the eye switch of the right image's page
        page(diagnose, 1).findViewById(R.id.user_man_rb).performClick();
        // diagnose returns the report intent once the toolbar button has posted the diagnosis.
        Intent report = diagnose(diagnose);
        // The loading dialog must be closed once the report starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertEquals(DiagnosisRecordActivity.class.getName(), report.getComponent().getClassName());
        DiaRecord record = (DiaRecord) report.getSerializableExtra("dia_record");
        assertEquals("出血点 spot", record.perImageInfo.get(0).diare);
        assertEquals("正常 normal", record.perImageInfo.get(1).diare);
        // The right image was uploaded with isLeft false, so true here shows that the page's eye
        // switch reached the posted record.
        assertTrue(record.perImageInfo.get(1).isLeft);
        assertEquals("轻度 mild DR", record.totalDia);
        // The first entry of the person's diagnosis list on the back-end.
        JsonObject diagnosis = list(Api.GET_PERSON_DIA_LIST, "{\"personId\":\"" + person.personId + "\"}").get(0).getAsJsonObject();
        assertEquals("1", diagnosis.get("diagSeq").getAsString());
        // The per-image texts in page order and then the total, joined with <br/> under the two
        // headings.
        assertEquals("单步诊断:<br/>出血点 spot<br/>正常 normal<br/>总诊断:<br/>轻度 mild DR", diagnosis.get("diagResult").getAsString());
        JsonObject visit = list(Api.GET_CURRENT_VISIT, "{\"accountId\":\"" + PreferenceUtils.getString("account_id") + "\"}").get(0).getAsJsonObject();
        // After the diagnosis, the account's current visit carries the normal record status.
        assertEquals(AppConstants.PATIENT_HAS_RECORD_NORMAL, visit.get("visitStatus").getAsString());
    }

    @Test
    public void reportShowsDiagnosisAndSavesPdfAndJpeg() throws Exception {
        // The phone ends up as the idcNo "P13800000602" shown on the report.
        patientWithVisit("13800000602");
        // Set before the report starts, because its de_tv text is expected to end with this name.
        PreferenceUtils.putString("hos_name", "第一医院");
        Intent intent = diagnose(openDiagnosis());
        final Activity report = start(intent);
        // The person's fields are filled in asynchronously, so the checks wait for the name.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) report.findViewById(R.id.user_name_tv)).getText().length() > 0;
            }
        });
        assertEquals("张三", text(report, R.id.user_name_tv));
        assertEquals("1980/05/06", text(report, R.id.user_birth_tv));
        // user_phone_tv shows the person's sex value.
        assertEquals("男", text(report, R.id.user_phone_tv));
        assertEquals("P13800000602", text(report, R.id.user_id_tv));
        assertTrue(text(report, R.id.de_tv).endsWith("第一医院"));
        assertTrue(text(report, R.id.total_et).contains("总诊断:\n轻度 mild DR"));
        // The time line ends with the record's own time string.
        assertTrue(text(report, R.id.time).endsWith(((DiaRecord) intent.getSerializableExtra("dia_record")).time));
        // One row for each of the two diagnosed images.
        assertEquals(2, ((RecyclerView) report.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());

        // Advances the main looper's clock by five seconds so that delayed work, such as saving
        // the report files, can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // imageUrl stays null until the JPEG is saved, so the wait checks both null and
                // the file.
                String jpeg = storedRecords().get(0).imageUrl;
                return jpeg != null && new File(jpeg).isFile();
            }
        });
        DiaRecord stored = storedRecords().get(0);
        // Both the PDF and the JPEG are stored under YANDI_REPORT, and their paths are kept on the
        // first stored record.
        assertTrue(stored.pdfUrl.startsWith(MyApplication.YANDI_REPORT) && new File(stored.pdfUrl).isFile());
        assertTrue(stored.imageUrl.startsWith(MyApplication.YANDI_REPORT) && new File(stored.imageUrl).isFile());
        // Copies go to target/ for inspection; REPLACE_EXISTING keeps reruns from failing on an
        // existing file.
        Files.copy(new File(stored.pdfUrl).toPath(), new File("target/report.pdf").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File(stored.imageUrl).toPath(), new File("target/report.jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The JPEG's width equals the width of the report's scroll view, so the image is a render
        // of that view.
        assertEquals(report.findViewById(R.id.scrollView).getWidth(), BitmapFactory.decodeFile(stored.imageUrl).getWidth());

        PdfReader pdf = new PdfReader(stored.pdfUrl);
        // The whole report fits on one page.
        assertEquals(1, pdf.getNumberOfPages());
        String pdfText = PdfTextExtractor.getTextFromPage(pdf, 1);
        for (String s : new String[]{"眼底检查报告", "张三", "P13800000602", "出血点 spot", "正常 normal", "轻度 mild DR"}) {
            assertTrue(s, pdfText.contains(s));
        }
        // Page 1 holds two XObject resources.
        assertEquals(2, pdf.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT).size());

        // Share opens a chooser whose wrapped send intent streams the saved JPEG's file Uri.
        click(report, R.id.share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(stored.imageUrl)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The print action only shows this toast in the test environment.
        click(report, R.id.print);
        assertEquals("请安装佳能打印APP", ShadowToast.getTextOfLatestToast());
        // Going home starts HomeActivity and finishes the report.
        click(report, R.id.go_home);
        assertTrue(next() instanceof HomeActivity);
        assertTrue(report.isFinishing());
        // A second report started from the same intent is closed by its back button.
        Activity again = start(intent);
        click(again, R.id.back);
        assertTrue(again.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows of a records tab (0 while its no-record view shows). */
    private static int rows(View records) {
        // Returns 0 whenever the list is hidden, whatever its adapter holds.
        RecyclerView list = records.findViewById(R.id.my_recycler_view);
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }

    @Test
    public void recordsSplitIntoCurrentAndHistory() throws Exception {
        patientWithVisit("13800000603");
        View records = openRecords(0);
        // The current tab lists one row for the person.
        assertEquals(1, rows(records));
        assertEquals("张三", ((TextView) records.findViewById(R.id.user_name_tv)).getText().toString());
        // Tab 1 redraws the same fragment view, so the records variable still points at it.
        openRecords(1);
        assertEquals(View.VISIBLE, records.findViewById(R.id.no_record_tv).getVisibility());
        assertEquals(0, rows(records));

        // the first visit diagnosed on the back-end, a second one uploaded
        int first = storedRecords().get(0).visitId;
        // Marks the first visit as diagnosed with FIRST_RECORD_NORMAL and a total diagnosis, so it
        // should leave the current tab.
        post(Api.DIA_INFO_CHANGE, "{\"visitId\":\"" + first + "\",\"diagStatus\":\"" + AppConstants.FIRST_RECORD_NORMAL + "\",\"diagResult\":\"总诊断:<br/>正常\"}");
        Thread.sleep(1000);    // records are told apart by their time, to the second
        upload("second603");
        // Index 1 is the visit that was just uploaded.
        int second = storedRecords().get(1).visitId;

        openRecords(0);
        assertEquals(1, rows(records));
        ((RecyclerView) records.findViewById(R.id.my_recycler_view)).getChildAt(0).performClick();
        Activity current = next();
        // Only the undiagnosed second visit is left in the current list, as the next check on
        // visitId confirms.
        assertEquals(1, ((RecyclerView) current.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        ((RecyclerView) current.findViewById(R.id.my_recycler_view)).getChildAt(0).performClick();
        Activity diagnose = next();
        assertTrue(diagnose instanceof DiagnosisActivity);
        assertEquals(second, ((DiaRecord) diagnose.getIntent().getSerializableExtra("dia_record")).visitId);

        // the local copy of the first visit no longer has the back-end's time
        UserLog local = UserLogService.getInstance().getUserPhoneUsers(person);
        List<DiaRecord> localRecords = MyUtil.convertJsaonStrToDiaList(local.diarecord);
        // Any time that differs from the back-end's time would do; the history row is still
        // expected to open the first visit.
        localRecords.get(0).time = "2000-01-01 00:00:00";
        local.diarecord = MyUtil.convertDiaListToJsaonStr(localRecords);
        // Saves the edited list back so that the history screen reads it.
        UserLogService.getInstance().updateByPhoneNumber(local);

        openRecords(1);
        assertEquals(1, rows(records));
        ((RecyclerView) records.findViewById(R.id.my_recycler_view)).getChildAt(0).performClick();
        Activity history = next();
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        ((RecyclerView) history.findViewById(R.id.my_recycler_view)).getChildAt(0).performClick();
        final Activity report = next();
        assertTrue(report instanceof DiagnosisRecordActivity);
        // The history list's only record is the first visit.
        assertEquals(first, ((DiaRecord) report.getIntent().getSerializableExtra("dia_record")).visitId);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The back-end's <br/> in diagResult appears as a newline in the report.
                return text(report, R.id.total_et).equals("总诊断:\n正常");
            }
        });
        // its report's files are kept with a record of its own
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A third stored record appears, and the wait also requires its JPEG file; storedRecords
        // reads the row again on each call.
        waitFor(() -> storedRecords().size() == 3 && new File(storedRecords().get(2).imageUrl).isFile());
        assertTrue(new File(storedRecords().get(2).pdfUrl).isFile());

        // the second visit has no diagnosis on the back-end: its report shows no total
        final Activity undiagnosed = start(new Intent(RuntimeEnvironment.getApplication(), DiagnosisRecordActivity.class)
                .putExtra("dia_record", storedRecords().get(1)).putExtra("selected_user", person));
        // Waits for the person's fields before reading the total.
        waitFor(() -> text(undiagnosed, R.id.user_name_tv).length() > 0);
        // With no diagnosis for that visit, the total field stays empty.
        assertEquals("", text(undiagnosed, R.id.total_et));
    }

    /** Rows scrolled out and reused for other records show the thumbnails of their own record. */
    @Test
    public void recordRowsShowTheirOwnThumbnails() throws Exception {
        // Thirty records built by hand, enough to scroll and reuse rows without any back-end.
        List<DiaRecord> records = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            DiaRecord record = new DiaRecord();
            record.type = "E01";
            // i from 0 to 29 gives the minutes 10 to 39, so every record has a distinct time.
            record.time = "2026-01-01 10:" + (10 + i) + ":00";
            // one image, three images, no image list
            record.perImageInfo = i % 3 == 2 ? null : new ArrayList<ImageItem>();
            // i % 3 == 0 adds one image and 1 adds three; the i % 3 != 2 guard keeps the loop off
            // the null list. For example, i = 4 gives 4 % 3 = 1, so three images.
            for (int k = 0; i % 3 != 2 && k < (i % 3 == 0 ? 1 : 3); k++) {
                record.perImageInfo.add(new ImageItem());
            }
            records.add(record);
        }
        UserLog user = new UserLog();
        user.name = "张三";
        user.diarecord = MyUtil.convertDiaListToJsaonStr(records);
        // tab_position 1 opens the screen as the history tab over the hand-built diarecord.
        Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class)
                .putExtra("selected_user", user).putExtra("tab_position", 1));
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        // Fifteen scrolls of 200 px each, idling after each one so reused rows are bound again
        // before they are checked.
        for (int scroll = 0; scroll < 15; scroll++) {
            list.scrollBy(0, 200);
            idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                // getChildAdapterPosition maps each visible row back to its record in the
                // adapter's data.
                List<ImageItem> images = ((UserRecordAdapter) list.getAdapter()).getData().get(list.getChildAdapterPosition(row)).perImageInfo;
                int shown = images == null ? 0 : images.size();
                // The first thumbnail shows only when the record has at least one image, and the
                // second only when it has at least two.
                assertEquals(shown > 0, row.findViewById(R.id.iamge1).getVisibility() == View.VISIBLE);
                assertEquals(shown > 1, row.findViewById(R.id.image2).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void imagePreviewFromPathAndResource() throws Exception {
        // Its own phone, so the person and image files differ from the other tests.
        patientWithVisit("13800000604");
        DiagnosisActivity diagnose = openDiagnosis();
        // Page 0 is the left image, created 200 px wide by image().
        page(diagnose, 0).findViewById(R.id.image).performClick();
        Activity preview = next();
        assertTrue(preview instanceof ImagePreviewActivity);
        ImageView image = preview.findViewById(R.id.imageView);
        // The preview decodes the uploaded file at its full 200-pixel width.
        assertEquals(200, image.getDrawable().getIntrinsicWidth());
        // a drag moves the image
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The first move fixes a starting translation to compare against.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 30, 0));
        float[] matrix = new float[9];
        image.getImageMatrix().getValues(matrix);
        float x = matrix[Matrix.MTRANS_X];
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 30, 0));
        image.getImageMatrix().getValues(matrix);
        // The second move is 20 px further right in x (40 to 60), so the translation must grow by
        // exactly 20.
        assertEquals(x + 20, matrix[Matrix.MTRANS_X], 0.01);

        // image_url carries an int resource id instead of a path here.
        Activity fromResource = start(new Intent(diagnose, ImagePreviewActivity.class).putExtra("image_url", R.drawable.nopicture));
        Drawable drawable = ((ImageView) fromResource.findViewById(R.id.imageView)).getDrawable();
        // The width must match the resource decoded directly, so the preview loaded that drawable.
        assertEquals(BitmapFactory.decodeResource(diagnose.getResources(), R.drawable.nopicture).getWidth(), drawable.getIntrinsicWidth());
    }
}
