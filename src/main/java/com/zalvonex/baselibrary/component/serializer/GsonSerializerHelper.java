/*
 * Lazily builds one process-wide holder of a default-configured Gson. getInstance is synchronized,
 * so concurrent first calls still share one instance.
 */
package com.zalvonex.baselibrary.component.serializer;

import com.google.gson.Gson;

/**
 * One shared Gson for request bodies and stored JSON.
 */
public class GsonSerializerHelper {

    private static GsonSerializerHelper sInstance;

    private final Gson mGson = new Gson();

    private GsonSerializerHelper() {
    }

    public static synchronized GsonSerializerHelper getInstance() {
        if (sInstance == null) {
            sInstance = new GsonSerializerHelper();
        }
        return sInstance;
    }

    public Gson getGson() {
        return mGson;
    }
}
