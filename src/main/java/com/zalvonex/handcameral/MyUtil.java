package com.zalvonex.handcameral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.zalvonex.baselibrary.component.serializer.GsonSerializerHelper;
import com.zalvonex.baselibrary.component.utils.RegexValidateUtil;
import com.zalvonex.handcameral.application.MyApplication;
import com.zalvonex.handcameral.feature.diagnosis.entity.DiaRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Small helpers shared by the screens: input checks, files, images, JSON and sharing.
 */
public class MyUtil {

    private static final String TAG = "MyUtil";

    /**
     * Mainland mobile number: 11 digits starting with 1 and then 3 to 9.
     */
    public static boolean isChinaPhoneLegal(String phone) {
        return RegexValidateUtil.isPhone(phone);
    }

    /**
     * Password: 6 to 16 letters and digits, with at least one of each.
     */
    public static boolean rexCheckPassword(String password) {
        return password != null && password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
    }

    /**
     * SMS verification code: 4 to 6 digits.
     */
    public static boolean checkNumber(String code) {
        return code != null && code.matches("^\\d{4,6}$");
    }

    /**
     * The one file the ID card photo is written to and read back from.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * Whether a file or folder exists at that path; a null path counts as missing.
     */
    public static boolean fileIsExists(String path) {
        try {
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Downloads the image at url into MyApplication.YANDI_IMAGE under the given name and returns
     * the local path. When the download fails the url is returned, so the image still shows from
     * the card.
     */
    public static String saveBitmapToSDCard(String name, String url) {
        String path = MyApplication.YANDI_IMAGE + name;
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return path;
        } catch (IOException e) {
            Log.e(TAG, "download " + url + " failed", e);
            return url;
        }
    }

    /**
     * 32 lower-case hex digits of the MD5 of the UTF-8 text.
     */
    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<DiaRecord> convertJsaonStrToDiaList(String json) {
        return GsonSerializerHelper.getInstance().getGson()
                .fromJson(json, new TypeToken<List<DiaRecord>>() {
                }.getType());
    }

    public static String convertDiaListToJsaonStr(List<DiaRecord> list) {
        return GsonSerializerHelper.getInstance().getGson().toJson(list);
    }

    /**
     * Shows a local image file, or an http(s) image loaded on a background thread.
     */
    public static void setImage(final ImageView imageView, Context context, String path) {
        showBitmap(imageView, context, path, false);
    }

    public static void setImage(ImageView imageView, Context context, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Like setImage(ImageView, Context, String), with rounded corners.
     */
    public static void setRoundImage(ImageView imageView, Context context, String path) {
        showBitmap(imageView, context, path, true);
    }

    /**
     * Shows a drawable resource cut to a circle. A resource that is not a bitmap (a shape or
     * vector drawable) is shown as it is.
     */
    public static void setCircleImage(ImageView imageView, Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            imageView.setImageResource(resId);
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }

    private static void showBitmap(final ImageView imageView, final Context context, final String path,
                                   final boolean round) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = downloadBitmap(path);
                    if (bitmap == null) {
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setBitmap(imageView, context, bitmap, round);
                        }
                    });
                }
            }).start();
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                setBitmap(imageView, context, bitmap, round);
            }
        }
    }

    private static void setBitmap(ImageView imageView, Context context, Bitmap bitmap, boolean round) {
        if (round) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
            // corners of 1/20 of the shorter side, so they look alike whatever the bitmap's size
            drawable.setCornerRadius(Math.min(bitmap.getWidth(), bitmap.getHeight()) / 20f);
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    private static Bitmap downloadBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "load " + url + " failed", e);
            return null;
        }
    }

    /**
     * Age in whole years on today's date for a birth date "yyyy/MM/dd"; 0 when there is none.
     */
    public static int getAge(String birth) {
        if (TextUtils.isEmpty(birth)) {
            return 0;
        }
        try {
            Date birthDate = new SimpleDateFormat("yyyy/MM/dd").parse(birth);
            Calendar born = Calendar.getInstance();
            born.setTime(birthDate);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            // not yet had this year's birthday
            if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            return age;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Opens the system chooser to send the image file, with the title as subject and text. A
     * record whose snapshot is not saved yet has no image, and only the title is sent.
     */
    public static void share(String title, String imagePath, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title);
        if (TextUtils.isEmpty(imagePath)) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        }
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Deletes everything inside a folder, sub-folders included, and keeps the folder itself so
     * new files can still be written there; a plain file is deleted.
     */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                    if (child.isDirectory()) {
                        child.delete();
                    }
                }
            }
        } else {
            file.delete();
        }
    }
}
