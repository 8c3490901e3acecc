package com.zalvonex.handcameral.diagnosis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.handcameral.AppConstants;
import com.zalvonex.handcameral.AppTestCase;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.application.MyApplication;
import com.zalvonex.handcameral.feature.diagnosis.DiaImageFragment;
import com.zalvonex.handcameral.feature.diagnosis.DiagnosisActivity;
import com.zalvonex.handcameral.feature.diagnosis.DiagnosisFragment;
import com.zalvonex.handcameral.feature.diagnosis.DiagnosisRecordActivity;
import com.zalvonex.handcameral.feature.diagnosis.RecordActivity;
import com.zalvonex.handcameral.feature.diagnosis.entity.DiaRecord;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.gen.service.UserLogService;
import com.zalvonex.handcameral.http.Api;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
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

    Activity home;
    UserLog person;

    /**
     * Signs in, adds a person on the back-end (home syncs it into the local table on its next
     * start) and uploads one E01 visit with a left and a right image through the app's presenter,
     * as the capture screen does.
     */
    private void patientWithVisit(String phone) throws Exception {
        signIn(phone, "abc123");
        post(Api.ADD_NEW_PERSON, "{\"accountId\":\"" + PreferenceUtils.getString("account_id")
                + "\",\"name\":\"张三\",\"birthdate\":\"1980/05/06\",\"sex\":\"男\",\"personphone\":\"P" + phone + "\"}");
        home = launch();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserLogService.getInstance().getUserInfoLogByPhoneNumber(PreferenceUtils.getString("user_name")).size() == 2;
            }
        });
        person = UserLogService.getInstance().getUserInfoLogByPhoneNumber(PreferenceUtils.getString("user_name")).get(1);
        List<ImageItem> images = new ArrayList<>();
        images.add(image(phone + "_l.jpg", true, Color.RED));
        images.add(image(phone + "_r.jpg", false, Color.BLUE));
        // the record's local time is matched to the back-end's visit time to the second
        while (System.currentTimeMillis() % 1000 > 500) {
            Thread.sleep(10);
        }
        records(home).getPresenter().uploadVisitInfo(person, "", "", "", "E01", "D05", 0, images, false);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserLogService.getInstance().getUserPhoneUsers(person).diarecord != null;
            }
        });
    }

    /** An eye image as the capture screen leaves it: a JPEG in MyApplication.YANDI_IMAGE. */
    private static ImageItem image(String name, boolean left, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ImageItem item = new ImageItem();
        item.name = name;
        item.path = MyApplication.YANDI_IMAGE + name;
        item.isLeft = left;
        try (FileOutputStream out = new FileOutputStream(item.path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return item;
    }

    private static DiagnosisFragment records(Activity home) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof DiagnosisFragment) {
                return (DiagnosisFragment) f;
            }
        }
        throw new AssertionError("no records tab");
    }

    /** Opens the records tab (and its history tab for tab 1); returns the fragment's view. */
    private View openRecords(int tab) throws Exception {
        ((ViewGroup) home.findViewById(R.id.tl_2)).getChildAt(1).performClick();
        final View view = records(home).getView();
        if (tab == 1) {
            ((ViewGroup) view.findViewById(R.id.common_tablayout)).getChildAt(1).performClick();
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = view.findViewById(R.id.my_recycler_view);
                return view.findViewById(R.id.no_record_tv).getVisibility() == View.VISIBLE
                        || (list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
            }
        });
        return view;
    }

    /** data.list of a back-end reply */
    private static JsonArray list(String url, String json) throws Exception {
        return JsonParser.parseString(post(url, json)).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
    }

    @Test
    public void diagnoseKeepsTextPerImageAndPostsIt() throws Exception {
        patientWithVisit("13800000601");
        View records = openRecords(0);
        RecyclerView list = records.findViewById(R.id.my_recycler_view);
        list.getChildAt(0).performClick();
        Activity recordList = next();
        assertTrue(recordList instanceof RecordActivity);
        ((RecyclerView) recordList.findViewById(R.id.my_recycler_view)).getChildAt(0).performClick();
        DiagnosisActivity diagnose = (DiagnosisActivity) next();

        ViewPager pager = diagnose.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        View page1 = ((DiaImageFragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        View page2 = ((DiaImageFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals(diagnose.getString(R.string.left_eye_image) + 1, ((TextView) page1.findViewById(R.id.iamge_title)).getText().toString());
        assertEquals(diagnose.getString(R.string.right_eye_image) + 1, ((TextView) page2.findViewById(R.id.iamge_title)).getText().toString());
        ((TextView) page1.findViewById(R.id.dia_et)).setText("出血点 spot");
        pager.setCurrentItem(1);
        ((TextView) page2.findViewById(R.id.dia_et)).setText("正常 normal");
        page2.findViewById(R.id.user_man_rb).performClick();
        type(diagnose, R.id.total_et, "轻度 mild DR");
        click(diagnose, R.id.toolbar_right_text_btn);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiagnosisRecordActivity.class.getName(), report.getComponent().getClassName());
        DiaRecord record = (DiaRecord) report.getSerializableExtra("dia_record");
        assertEquals("出血点 spot", record.perImageInfo.get(0).diare);
        assertEquals("正常 normal", record.perImageInfo.get(1).diare);
        assertTrue(record.perImageInfo.get(1).isLeft);
        assertEquals("轻度 mild DR", record.totalDia);

        JsonObject diagnosis = list(Api.GET_PERSON_DIA_LIST, "{\"personId\":\"" + person.personId + "\"}").get(0).getAsJsonObject();
        assertEquals("1", diagnosis.get("diagSeq").getAsString());
        assertEquals("单步诊断:<br/>出血点 spot<br/>正常 normal<br/>总诊断:<br/>轻度 mild DR", diagnosis.get("diagResult").getAsString());
        JsonObject visit = list(Api.GET_CURRENT_VISIT, "{\"accountId\":\"" + PreferenceUtils.getString("account_id") + "\"}").get(0).getAsJsonObject();
        assertEquals(AppConstants.PATIENT_HAS_RECORD_NORMAL, visit.get("visitStatus").getAsString());
    }
}
