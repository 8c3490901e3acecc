package com.zalvonex.handcameral.application;

import android.app.Application;
import android.os.Environment;
import android.os.StrictMode;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.handcameral.gen.DaoMaster;
import com.zalvonex.handcameral.gen.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.io.File;

/**
 * Starts what the app needs before any screen opens: preferences, routing, the local database,
 * HTTP, and the folders where images and reports are kept.
 */
public class MyApplication extends Application {

    // Folders on external storage, each ending in a separator so file names can be appended.
    public static String ROOT_FOLDER;
    public static String YANDI_FOLDER;
    // Fundus images downloaded from the camera card.
    public static String YANDI_IMAGE;
    // Fundus reports (PDF and JPEG).
    public static String YANDI_REPORT;
    // Slit-lamp reports.
    public static String LIEXIDENG_REPORT;

    private static DaoSession sDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtils.init(this);

        ARouter.openDebug();
        ARouter.init(this);

        initDatabase();
        OkGo.getInstance().init(this);

        // Reports are shared as file:// uris (MyUtil.share), which the default VM policy rejects.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        initFolders();
    }

    /**
     * Rows are always read back from the database (no identity scope), because screens change
     * the objects they get, for example DiagnosisFragment's diarecord, without storing them.
     */
    private void initDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "handcameral-db");
        Database db = helper.getWritableDb();
        sDaoSession = new DaoMaster(db).newSession(IdentityScopeType.None);
    }

    private void initFolders() {
        ROOT_FOLDER = Environment.getExternalStorageDirectory() + File.separator + "ExampleMed" + File.separator;
        YANDI_FOLDER = ROOT_FOLDER + "眼底相机" + File.separator;
        YANDI_IMAGE = YANDI_FOLDER + "图片" + File.separator;
        YANDI_REPORT = YANDI_FOLDER + "报告" + File.separator;
        LIEXIDENG_REPORT = ROOT_FOLDER + "裂隙灯" + File.separator + "报告" + File.separator;

        String[] folders = {ROOT_FOLDER, YANDI_FOLDER, YANDI_IMAGE, YANDI_REPORT, LIEXIDENG_REPORT};
        for (String folder : folders) {
            new File(folder).mkdirs();
        }
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
