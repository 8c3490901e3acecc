package com.zalvonex.handcameral.feature.connectEqipment.flashair;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Plain GET requests to the FlashAir card (http://flashair/...).
 */
public class FlashAirRequest {

    /**
     * Returns the response body as UTF-8 text. The callers run it inside Rx jobs without a catch,
     * so a failed request is logged and gives "" (an empty listing).
     */
    public static String getString(String command) {
        try (InputStream in = new URL(command).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("FlashAirRequest", "GET " + command + " failed", e);
            return "";
        }
    }
}
