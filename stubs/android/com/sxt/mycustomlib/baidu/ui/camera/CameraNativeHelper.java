// Stand-in for the OCR SDK's com.sxt.mycustomlib.baidu.ui.camera.CameraNativeHelper, which loads
// the camera's native quality check. There is no native part here: init and release do nothing
// and the callback is never called.
package com.sxt.mycustomlib.baidu.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
    }

    public static void release() {
    }

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }
}
