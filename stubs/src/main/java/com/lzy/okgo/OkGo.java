/** Stand-in for the OkGo HTTP library's entry OkGo (not in this repository; no registry serves it): only the members this project calls. The HTTP work is done by OkHttp 3. */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<T>(url);
    }
}
