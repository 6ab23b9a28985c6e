/** Stand-in for the OkGo HTTP library's PostRequest (not in this repository; no registry serves it): only the members this project calls. It sends a form POST through one shared OkHttp 3 client. */
package com.lzy.okgo.request;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PostRequest<T> {
    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostRequest(String url) {
        this.url = url;
    }

    /** Adds one form field. */
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        // isReplace is ignored, so a repeated key adds a second field, where OkGo by default
        // replaces the earlier value.
        form.add(key, value);
        return this;
    }

    /** Sends the form synchronously; the caller owns the response. */
    public Response execute() throws IOException {
        Request request = new Request.Builder().url(url).post(form.build()).build();
        return client.newCall(request).execute();
    }
}
