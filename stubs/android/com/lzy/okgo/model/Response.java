// Stand-in for OkGo's com.lzy.okgo.model.Response (OkGo is not served by Maven Central): the
// parsed body handed to the callbacks; null when the call failed.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
