/* Stand-in for okhttputils: a POST request with a form body. */
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

/**
 * Form POST; null values sent empty, no parameters sends one blank pair.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        if (params.isEmpty()) {
            form.add("", "");
        }
        return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
    }
}
