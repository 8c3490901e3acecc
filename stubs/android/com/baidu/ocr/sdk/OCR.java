// Stand-in for the cloud OCR SDK's com.baidu.ocr.sdk.OCR (a cloud service this project cannot
// have). No recognition runs here: the words of a card photo are read from a text file saved
// beside the photo (the photo's name + ".txt", UTF-8, lines "key=value" for idNumber, name,
// address, birthday as yyyyMMdd, gender). Without that file the listener gets onError. Results
// are delivered on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class OCR {

    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** The license the camera's quality check is started with; nothing checks it here. */
    public String getLicense() {
        return "";
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        final File wordsFile = new File(params.getImageFile().getPath() + ".txt");
        Map<String, String> p = new HashMap<>();
        try {
            for (String line : Files.readAllLines(wordsFile.toPath(), StandardCharsets.UTF_8)) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    p.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (final IOException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new OCRError("no words for " + wordsFile.getName(), e));
                }
            });
            return;
        }
        final IDCardResult result = new IDCardResult(
                new Word(field(p, "idNumber")),
                new Word(field(p, "name")),
                new Word(field(p, "address")),
                new Word(field(p, "birthday")),
                new Word(field(p, "gender")));
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    // a field the card file does not hold reads as empty, as a field the service could not read
    private static String field(Map<String, String> p, String key) {
        return p.containsKey(key) ? p.get(key) : "";
    }
}
