// Stand-in for OkGo (com.lzy.net:okgo), which Maven Central does not serve. Only the members the
// app calls; the HTTP work is handed on to OkHttp.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private static OkHttpClient client;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /**
     * Called once from the Application; makes the one client every request goes through.
     */
    public OkGo init(Application app) {
        client = new OkHttpClient();
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
