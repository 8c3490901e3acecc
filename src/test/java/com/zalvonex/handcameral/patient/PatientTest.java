/*
 * Robolectric tests of patient records across three stores: the back-end reached through the base
 * case's post, the local rows UserLogService returns for a phone number, and the lists on screen.
 * Each test registers its own account, often adds persons on the back-end as another device would,
 * signs in, then waits until the local row count reaches the expected number, since sync runs over
 * OkGo's HTTP calls. Screens are reached through a helper chain, from the Main tab's device row to
 * capture, select and add, and returnTo passes each finished screen's result back to its caller by
 * hand. Pickers are read as NumberPicker wheels inside the latest AlertDialog.
 */
package com.zalvonex.handcameral.patient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.zalvonex.handcameral.AppTestCase;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.feature.addUser.AddNewUserActivity;
import com.zalvonex.handcameral.feature.addUser.SelectUserActivity;
import com.zalvonex.handcameral.feature.info.MyInfoFragment;
import com.zalvonex.handcameral.feature.main.MainFragment;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.gen.service.UserLogService;
import com.zalvonex.handcameral.http.Api;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Patients: the Main tab's sync, picking one on the capture screen, adding one with the pickers,
 * viewing one from My info, deleting one by swiping, and filling the form from an ID card.
 */
public class PatientTest extends AppTestCase {

    /**
     * One password serves every account, for both registration and sign-in.
     */
    private static final String PASS = "abc12345";
    /**
     * An 18-character card number used wherever a well-formed ID is needed; the 5-character one in
     * addChecksBlockSave is refused.
     */
    private static final String ID = "110101199003071234";

    @Test
    public void mainTabSyncStoresServerPersonsOnce() throws Exception {
        String phone = "13800000401";
        String accountId = account(phone);
        person(accountId, "张三", ID);
        person(accountId, "李四", "2345678901");
        signIn(phone, PASS);
        // Two server persons plus the owner's own row make 3 local rows.
        waitFor(rowsAre(phone, 3));
        // a person added elsewhere shows that the next start synced again, without copies
        person(accountId, "赵六", "3456789012");
        // Restarting home syncs again: one more server person makes 4 rows, not 3 + 3 copies.
        launch();
        waitFor(rowsAre(phone, 4));
        // Waiting for every HTTP call to end ensures no late sync answer can still add rows before
        // the count is checked.
        settle();
        List<UserLog> rows = rows(phone);
        assertEquals(4, rows.size());
        // The owner's row comes first, then server persons in the order they were added: 张三 at 1,
        // 李四 at 2, 赵六 at 3.
        assertTrue(rows.get(0).isOwner);
        assertEquals("张三", rows.get(1).name);
        assertEquals(ID, rows.get(1).personCardId);
        // Synced rows carry the account id returned at registration.
        assertEquals(accountId, rows.get(1).accountId);
        assertEquals("赵六", rows.get(3).name);
    }

    @Test
    public void pickReturnsPersonToCaptureScreen() throws Exception {
        String phone = "13800000402";
        person(account(phone), "王五", ID);
        Activity home = signIn(phone, PASS);
        waitFor(rowsAre(phone, 2));
        Activity capture = capture(home);
        click(capture, R.id.select_user_ll);
        Activity select = next();
        RecyclerView list = select.findViewById(R.id.has_added_users_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        // The owner's row is marked by a suffix on the name, not by a separate view.
        assertTrue(text(row(list, 0), R.id.user_name_tv).endsWith("（自己）"));
        assertEquals("王五", text(row(list, 1), R.id.user_name_tv));
        // The ID row is the prefix "ID" with a full-width colon, then the number.
        assertEquals("ID：" + ID, text(row(list, 1), R.id.user_id_tv));
        row(list, 1).performClick();
        // The select screen finishes on the click; its result is handed to capture, which then
        // shows the chosen person.
        returnTo(capture, select);
        assertEquals(View.VISIBLE, capture.findViewById(R.id.selected_user_ll).getVisibility());
        assertEquals("王五", text(capture, R.id.user_name_tv));
        assertEquals("1990/03/07", text(capture, R.id.user_birth_tv));
        // The field with the phone id shows the sex stored by person(), not a phone number.
        assertEquals("女", text(capture, R.id.user_phone_tv));
        assertEquals(ID, text(capture, R.id.user_id_tv));
    }

    @Test
    public void addWithPickersStoresAndListsPerson() throws Exception {
        String phone = "13800000403";
        String accountId = account(phone);
        Activity select = selectFromCapture(signIn(phone, PASS));
        click(select, R.id.toolbar_right_text_btn);
        Activity add = next();

        click(add, R.id.user_birth_tv);
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        // The date dialog's view is a ViewGroup whose first three children are the year, month and
        // day wheels.
        ViewGroup wheels = (ViewGroup) shadowOf(date).getView();
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        NumberPicker month = (NumberPicker) wheels.getChildAt(1);
        NumberPicker day = (NumberPicker) wheels.getChildAt(2);
        Calendar today = Calendar.getInstance();
        // The year runs from 1890 to the current year; with the current year still selected, the
        // month wheel stops at the current month.
        assertEquals(1890, year.getMinValue());
        assertEquals(today.get(Calendar.YEAR), year.getMaxValue());
        assertEquals(today.get(Calendar.MONTH) + 1, month.getMaxValue());
        // Choosing 1990 opens all 12 months; February 1990 then has 28 days, since 1990 is not a
        // leap year.
        turn(year, 1990);
        assertEquals(12, month.getMaxValue());
        turn(month, 2);
        assertEquals(28, day.getMaxValue());
        turn(day, 15);
        // The dialog title already shows the chosen date, with the month zero-padded.
        assertEquals("1990/02/15", ((TextView) shadowOf(date).getCustomTitleView()).getText().toString());
        ok(date);
        assertEquals("1990/02/15", text(add, R.id.user_birth_tv));

        // Expected labels are read from the same arrays, so the test does not spell them out.
        String[] blood = add.getResources().getStringArray(R.array.blood_type);
        String[] dis = add.getResources().getStringArray(R.array.dis_type);
        String[] hypen = add.getResources().getStringArray(R.array.hypen);
        String[] vision = add.getResources().getStringArray(R.array.eye_vision_point);
        assertEquals(blood[2], pick(add, R.id.user_blood_tv, 2));
        assertEquals(dis[2], pick(add, R.id.user_diabetes_tv, 2));
        assertEquals(hypen[1], pick(add, R.id.user_hypertension_tv, 1));
        assertEquals(vision[8], pick(add, R.id.left_vision, 8));
        assertEquals(vision[10], pick(add, R.id.right_vision, 10));
        // Index 50 on the height wheel gives "170 cm"; lastItem then reads that same wheel, still
        // the latest dialog, showing 240 as the top of the range.
        assertEquals("170 cm", pick(add, R.id.user_height_tv, 50));
        assertEquals("240", lastItem());
        // Likewise index 20 on the weight wheel gives "60 kg", with 100 as the last item.
        assertEquals("60 kg", pick(add, R.id.user_weight_tv, 20));
        assertEquals("100", lastItem());

        type(add, R.id.user_name_editText, "钱七");
        type(add, R.id.user_phone_tv, "13912345678");
        type(add, R.id.user_id_tv, ID);
        // Saving closes the add screen; its result goes back to select, whose list then shows the
        // new person.
        click(add, R.id.register_next_btn);
        waitForFinish(add);
        returnTo(select, add);

        RecyclerView list = select.findViewById(R.id.has_added_users_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("钱七", text(row(list, 1), R.id.user_name_tv));
        // The local row keeps the height as shown, unit included, and the vision label from the
        // array.
        UserLog stored = rows(phone).get(1);
        assertEquals(ID, stored.personCardId);
        assertEquals("170 cm", stored.height);
        assertEquals(vision[8], stored.leftVision);
        // The server list holds no owner entry, so the new person is at index 0 there but at index
        // 1 locally.
        JsonObject onServer = serverPersons(accountId).get(0).getAsJsonObject();
        // Matching personIds show the local row took its id from the server's answer.
        assertEquals(stored.personId, onServer.get("personId").getAsString());
        assertEquals("1990/02/15", onServer.get("birthdate").getAsString());
        assertEquals(blood[2], onServer.get("blood").getAsString());
    }

    @Test
    public void archiveShowsPersonReadOnly() throws Exception {
        String phone = "13800000404";
        person(account(phone), "孙八", ID);
        Activity home = signIn(phone, PASS);
        waitFor(rowsAre(phone, 2));
        ((ViewPager) home.findViewById(R.id.vp_2)).setCurrentItem(2);
        idle();
        // The pager was moved straight to page 2, so the fragment is found by type and its archive
        // entry clicked through its own view.
        fragment(home, MyInfoFragment.class).getView().findViewById(R.id.my_info_archive_ll).performClick();
        Activity archive = next();
        assertEquals(archive.getString(R.string.info_health), text(archive, R.id.toolbar_title));
        RecyclerView list = archive.findViewById(R.id.has_added_users_rv);
        row(list, 1).performClick();
        Activity view = next();
        assertTrue(view instanceof AddNewUserActivity);
        // Opened from the archive, the add screen hides save and fills its fields from the stored
        // person, sex included as the checked radio button.
        assertEquals(View.GONE, view.findViewById(R.id.register_next_btn).getVisibility());
        assertEquals("孙八", text(view, R.id.user_name_editText));
        assertEquals("1990/03/07", text(view, R.id.user_birth_tv));
        assertEquals(ID, text(view, R.id.user_id_tv));
        assertTrue(((android.widget.RadioButton) view.findViewById(R.id.user_wom_rb)).isChecked());
    }

    @Test
    public void swipeDeleteRemovesPersonEverywhere() throws Exception {
        String phone = "13800000405";
        String accountId = account(phone);
        person(accountId, "周九", ID);
        Activity home = signIn(phone, PASS);
        waitFor(rowsAre(phone, 2));
        Activity select = selectFromCapture(home);
        RecyclerView list = select.findViewById(R.id.has_added_users_rv);
        View row = row(list, 1);
        // A positive scrollX means the swipe slid the row left and revealed its delete button.
        swipe(list, row);
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.tv_delete).performClick();
        // The adapter drops the row at once; the local row goes only when the server call returns,
        // hence the wait, and the server list ends empty.
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor(rowsAre(phone, 1));
        assertEquals(0, serverPersons(accountId).size());
    }

    /** The server refuses to delete a person it no longer has: the row goes, the local row stays. */
    @Test
    public void refusedDeleteKeepsLocalRow() throws Exception {
        String phone = "13800000406";
        String personId = person(account(phone), "吴十", ID);
        Activity home = signIn(phone, PASS);
        waitFor(rowsAre(phone, 2));
        // The person is deleted on the server first, through the same endpoint the app uses, so
        // the app's own delete is refused.
        post(Api.DELETE_PERSON + personId, "{}");
        Activity select = selectFromCapture(home);
        RecyclerView list = select.findViewById(R.id.has_added_users_rv);
        swipe(list, row(list, 1));
        row(list, 1).findViewById(R.id.tv_delete).performClick();
        // The list still drops the row at once, before any answer arrives.
        assertEquals(1, list.getAdapter().getItemCount());
        settle();
        // After all calls end and answers are delivered, both local rows are still there.
        assertEquals(2, rows(phone).size());
    }

    @Test
    public void idCardScanFillsForm() throws Exception {
        Activity add = addScreen("13800000407");
        // The words are key=value lines in a file beside the photo; this set fills ID, name,
        // address, birth (19900215 shown as 1990/02/15) and sex.
        File photo = photo(add, "idNumber=" + ID + "\nname=郑十一\naddress=北京市东城区\nbirthday=19900215\ngender=女\n");
        click(add, R.id.scan_id);
        // The scan opens another screen; its result, handed back here, fills the form.
        returnTo(add, next());
        idle();
        assertEquals(ID, text(add, R.id.user_id_tv));
        assertEquals("郑十一", text(add, R.id.user_name_editText));
        assertEquals("北京市东城区", text(add, R.id.user_address_tv));
        assertEquals("1990/02/15", text(add, R.id.user_birth_tv));
        assertTrue(((android.widget.RadioButton) add.findViewById(R.id.user_wom_rb)).isChecked());
        // The photo is still there after the form is filled.
        assertTrue(photo.isFile());

        // a blurry photo: the number reads, the birthday does not
        photo(add, "idNumber=" + ID + "\nname=郑十二\nbirthday=1990\ngender=男\n");
        click(add, R.id.scan_id);
        returnTo(add, next());
        idle();
        assertEquals("郑十二", text(add, R.id.user_name_editText));
        // "1990" is not a full date, so the birth field keeps 1990/02/15 from the first scan while
        // the name is replaced.
        assertEquals("1990/02/15", text(add, R.id.user_birth_tv));
    }

    /** A card read without a number asks for a new scan; a photo with no words leaves the form. */
    @Test
    public void idCardScanWithoutNumberLeavesForm() throws Exception {
        Activity add = addScreen("13800000408");
        File photo = photo(add, "name=郑十一\n");
        click(add, R.id.scan_id);
        returnTo(add, next());
        idle();
        // Without an idNumber line the toast asks for a new scan and the name stays empty.
        assertEquals("扫描失败，请重新扫描", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(add, R.id.user_name_editText));
        // With the words file gone the photo yields no words; the form stays empty, and no toast
        // is checked for this case.
        new File(photo.getPath() + ".txt").delete();
        click(add, R.id.scan_id);
        returnTo(add, next());
        idle();
        assertEquals("", text(add, R.id.user_name_editText));
    }

    /** Save is blocked until name, birth and phone are there and well-formed; a bad ID is cleared. */
    @Test
    public void addChecksBlockSave() throws Exception {
        String phone = "13800000409";
        String accountId = account(phone);
        Activity add = addScreen(phone);
        click(add, R.id.register_next_btn);
        // With every field empty, the tip toast is shown and nothing is sent.
        assertEquals(add.getString(R.string.add_user_tip), ShadowToast.getTextOfLatestToast());
        type(add, R.id.user_name_editText, "冯十二");
        // The birth field is typed into directly, without the picker.
        type(add, R.id.user_birth_tv, "1980/01/01");
        type(add, R.id.user_phone_tv, "13912345678");
        type(add, R.id.user_id_tv, "12345");
        click(add, R.id.register_next_btn);
        // A 5-character ID is refused and the field is emptied, so the next save no longer sees
        // it.
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(add, R.id.user_id_tv));
        type(add, R.id.user_phone_tv, "12345678901");
        click(add, R.id.register_next_btn);
        // An 11-digit phone that does not pass the app's check is refused as well.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        settle();
        // Only after all calls have ended does the empty server list prove the refused saves sent
        // nothing.
        assertEquals(0, serverPersons(accountId).size());
        // with the ID cleared, the generated number is sent instead
        type(add, R.id.user_phone_tv, "13912345678");
        click(add, R.id.register_next_btn);
        waitForFinish(add);
        assertEquals(text(add, R.id.user_id_editText), rows(phone).get(1).personCardId);
    }

    // ---- helpers

    /** Registers the account on the back-end and returns its accountId. */
    private static String account(String phone) throws Exception {
        // The JSON is built by concatenation, so phone and password must not contain quotes.
        String user = "{\"phone\":\"" + phone + "\",\"password\":\"" + PASS + "\"}";
        post(Api.REGISTER, user);
        // The login answer carries the account id at data.accountId.
        return JsonParser.parseString(post(Api.LOGIN, user)).getAsJsonObject()
                .getAsJsonObject("data").get("accountId").getAsString();
    }

    /** A person stored on the back-end as another device would add it; returns its personId. */
    private static String person(String accountId, String name, String idcNo) throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("accountId", accountId);
        p.addProperty("name", name);
        p.addProperty("idcNo", idcNo);
        p.addProperty("birthdate", "1990/03/07");
        p.addProperty("sex", "女");
        p.addProperty("personphone", "13912345678");
        // The add answer carries the new id at data.personId.
        return JsonParser.parseString(post(Api.ADD_NEW_PERSON, p.toString())).getAsJsonObject()
                .getAsJsonObject("data").get("personId").getAsString();
    }

    private static JsonArray serverPersons(String accountId) throws Exception {
        // The person list sits at data.list in the answer.
        return JsonParser.parseString(post(Api.GET_ALL_PERSON, "{\"accountId\":\"" + accountId + "\"}"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
    }

    private static List<UserLog> rows(String phone) {
        return UserLogService.getInstance().getUserInfoLogByPhoneNumber(phone);
    }

    /**
     * Used with waitFor, which retries until the local row count reaches the expected value.
     */
    private static Callable<Boolean> rowsAre(final String phone, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(phone).size() == count;
            }
        };
    }

    /** Waits until no HTTP call is running, then delivers the answers. */
    private static void settle() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // runningCallsCount covers calls being executed, not calls still waiting in the
                // dispatcher queue.
                return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        // Answers are delivered on the main looper, so idling after the wait lets their callbacks
        // run.
        idle();
    }

    /**
     * Returns the first attached fragment of that type; an AssertionError names the class if none
     * is found.
     */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    /** The Main tab's device row, tapped: the capture screen. */
    private Activity capture(Activity home) throws Exception {
        // Row 0 of the Main tab's device list is the one tapped.
        RecyclerView devices = fragment(home, MainFragment.class).getView().findViewById(R.id.my_recycler_view);
        row(devices, 0).performClick();
        return next();
    }

    private Activity selectFromCapture(Activity home) throws Exception {
        click(capture(home), R.id.select_user_ll);
        return next();
    }

    /**
     * Registers the account, signs in, goes through capture and select, and taps select's right
     * toolbar button.
     */
    private Activity addScreen(String phone) throws Exception {
        account(phone);
        Activity select = selectFromCapture(signIn(phone, PASS));
        click(select, R.id.toolbar_right_text_btn);
        return next();
    }

    /** The photo the camera leaves for the ID card, with the card's words beside it (or none). */
    private static File photo(Activity add, String words) throws Exception {
        File photo = MyUtil.getSaveFile(add.getApplication());
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8});
        // The words file is the photo path plus ".txt", written as UTF-8 so Chinese text survives.
        Files.write(new File(photo.getPath() + ".txt").toPath(), words.getBytes(StandardCharsets.UTF_8));
        return photo;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnTo(Activity caller, Activity callee) {
        // The callee must already be finishing; its own intent serves as the request, and its
        // result code and data come from its shadow.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
        idle();
    }

    private static View row(RecyclerView list, int position) {
        // Idling first lets the list lay out its rows; an off-screen row has no view holder and
        // throws.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A wheel turned by the user to that value (the wheel reports the change). */
    private static void turn(NumberPicker wheel, int value) {
        // NumberPicker.setValue does not notify its listener, so the hidden setValueInternal is
        // called with notify=true to fire the change as a real turn would.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static NumberPicker optionWheel() {
        // Option pickers show a single wheel as the first child of the latest dialog's view.
        return (NumberPicker) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
    }

    private static String lastItem() {
        // getDisplayedValues is null for a wheel that shows plain numbers, so this only works on
        // labelled wheels.
        String[] items = optionWheel().getDisplayedValues();
        return items[items.length - 1];
    }

    /** Opens the picker of that field, turns its wheel to the index, presses OK; the field's text. */
    private static String pick(Activity activity, int id, int index) {
        // Clicking the field opens its picker; after OK the field's text holds the label at that
        // index.
        click(activity, id);
        turn(optionWheel(), index);
        ok(ShadowAlertDialog.getLatestAlertDialog());
        return text(activity, id);
    }

    private static void swipe(RecyclerView list, View row) {
        // All four events share the down time t and are 10 ms apart.
        long t = SystemClock.uptimeMillis();
        // The gesture starts 20 px inside the row's right edge, at its vertical middle.
        float x = row.getWidth() - 20;
        float y = row.getTop() + row.getHeight() / 2f;
        // Worked through for a 1080 px row: down at 1060, moves to 1000 and then 760, up at 760, a
        // 300 px swipe to the left.
        float[] xs = {x, x - 60, x - 300, x - 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            // Events go to the RecyclerView, not the row, so the list's touch handling sees the
            // whole gesture.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], y, 0));
        }
        // Idling lets the row finish sliding before scrollX is checked.
        idle();
    }
}
