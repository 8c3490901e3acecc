package com.zalvonex.handcameral.http;

import com.lzy.okgo.callback.AbsCallback;
import com.zalvonex.baselibrary.component.serializer.GsonSerializerHelper;

import okhttp3.Response;

/**
 * OkGo callback that parses the reply body as JSON into clazz. A body that does not parse ends in
 * onError.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        return GsonSerializerHelper.getInstance().getGson().fromJson(response.body().string(), clazz);
    }
}
