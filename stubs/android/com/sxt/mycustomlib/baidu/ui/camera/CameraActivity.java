// Stand-in for the OCR SDK's camera screen com.sxt.mycustomlib.baidu.ui.camera.CameraActivity (the
// phone's camera is a device this project does not drive). It shows nothing: the photo is the one
// the device left at outputFilePath. With a photo there it returns RESULT_OK carrying the
// requested contentType; without one, RESULT_CANCELED, as when the user backs out of the camera.
package com.sxt.mycustomlib.baidu.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String outputFilePath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        if (new File(outputFilePath).isFile()) {
            Intent result = new Intent();
            result.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
