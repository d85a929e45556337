// Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp.request): runs the request on OkHttpUtils' client; the callback
// runs on the main thread (onError for network failures, answers other than 2xx and parse errors).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final String url;
    private final Map<String, String> params;
    private final int id;

    public RequestCall(String url, Map<String, String> params, int id) {
        this.url = url;
        this.params = params;
        this.id = id;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        // A null or unparseable url is reported to onError on the main thread in this stub,
        // whereas okhttputils throws IllegalArgumentException instead of calling back.
        if (parsed == null) {
            final Exception e = new IllegalArgumentException("bad url: " + url);
            utils.getDelivery().post(() -> callback.onError(null, e, id));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            builder.addQueryParameter(p.getKey(), p.getValue());
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.getDelivery().post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed , response's code is : " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.getDelivery().post(() -> callback.onResponse(result, id));
                } catch (final Exception e) {
                    utils.getDelivery().post(() -> callback.onError(call, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
