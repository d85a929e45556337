/*
 * Sends the app's requests through one shared OkHttp client whose interceptor moves each one to
 * the configured server, then reports the JSON answer on the main thread. get puts params in the
 * query, post sends a form, up a multipart form with files, and upAli one file to /upload; each
 * that builds a valid request ends in enqueue. enqueue reads the body on OkHttp's thread, then on
 * the main thread checks HTTP 200 and code "200": a pass hands the raw text to onHttpSuccess,
 * anything else toasts a message and calls onHttpFail. Bad URLs and network errors reach
 * onHttpFail without a toast.
 */
package com.th.yuetan.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.th.yuetan.R;
import com.th.yuetan.base.TmyApplication;
import com.th.yuetan.utils.JsonUtil;
import com.th.yuetan.utils.ToastUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP helper over okhttp3. Every URL keeps its path and query and goes to the one base URL:
 * the system property "yuetan.server" when set, else the string resource server_base_url.
 * Answers are JSON {"code":"200","msg":...,"data":...}; callbacks run on the main thread.
 */
public class HttpManager {
    private static final String TAG = "HttpManager";
    private static final String SUCCESS_CODE = "200";
    /**
     * Handler on the main looper; the callbacks in this class are posted through it, so callers
     * may touch views in them.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile so the double-checked creation in getClient publishes a fully built client to other
     * threads.
     */
    private static volatile OkHttpClient sClient;

    /**
     * The shared client. Its interceptor sends every request to the base URL setting.
     */
    public static OkHttpClient getClient() {
        if (sClient == null) {
            synchronized (HttpManager.class) {
                if (sClient == null) {
                    // Write timeout is the longest of the three (60 s against 15 s connect and 30
                    // s read); it covers sending request bodies such as uploads.
                    sClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .addInterceptor(new BaseUrlInterceptor())
                            .build();
                }
            }
        }
        return sClient;
    }

    /**
     * The base URL without a trailing slash, e.g. http://127.0.0.1:8080.
     */
    public static String getBaseUrl() {
        // The system property wins over the resource; the resource needs the Application instance,
        // so without either this throws IllegalStateException.
        String url = System.getProperty("yuetan.server");
        if (TextUtils.isEmpty(url)) {
            Context context = TmyApplication.getInstance();
            if (context == null) {
                throw new IllegalStateException("no server base URL: set yuetan.server");
            }
            url = context.getString(R.string.server_base_url);
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Keeps the path and query of url and puts them under the base URL (and its path, if any).
     */
    static HttpUrl toServerUrl(HttpUrl url) {
        // HttpUrl.get throws IllegalArgumentException on a malformed base URL; the interceptor
        // turns that into an IOException.
        HttpUrl base = HttpUrl.get(getBaseUrl());
        String basePath = base.encodedPath();
        if (basePath.endsWith("/")) {
            basePath = basePath.substring(0, basePath.length() - 1);
        }
        String path = url.encodedPath();
        if (!basePath.isEmpty() && (path.equals(basePath) || path.startsWith(basePath + "/"))) {
            path = path.substring(basePath.length());
        }
        // Scheme, host and port come from the base; the query comes from url alone, so any query
        // on the base is dropped.
        return base.newBuilder()
                .encodedPath(basePath + path)
                .encodedQuery(url.encodedQuery())
                .build();
    }

    /**
     * The same move for a URL that leaves the app outside OkHttp (a WebView page).
     */
    public static String toServerUrl(String url) {
        // HttpUrl.get throws IllegalArgumentException for a string that is not an http or https
        // URL; this overload does not catch it.
        return toServerUrl(HttpUrl.get(url)).toString();
    }

    private static class BaseUrlInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl target;
            try {
                target = toServerUrl(request.url());
            } catch (RuntimeException e) {
                // Wrapping as IOException sends a missing or bad base URL to the call's onFailure,
                // and so to onHttpFail, instead of letting a RuntimeException leave the
                // interceptor chain.
                throw new IOException(e.getMessage(), e);
            }
            return chain.proceed(request.newBuilder().url(target).build());
        }
    }

    public static void get(Context context, String tag, String url, int type, Map<String, ?> params, HttpCallBack callBack) {
        // HttpUrl.parse returns null rather than throwing, e.g. for a relative path or a non-http
        // scheme, so a bad url is reported through fail.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callBack, type, "bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        // Params are added after any query url already has; e.g. {"page":1,"ids":[3,4]} appends
        // page=1&ids=3&ids=4.
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                for (String value : values(entry.getValue())) {
                    builder.addQueryParameter(entry.getKey(), value);
                }
            }
        }
        Request request = new Request.Builder().url(builder.build()).tag(tag).get().build();
        enqueue(request, type, callBack);
    }

    public static void post(Context context, String tag, String url, int type, Map<String, ?> params, HttpCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                for (String value : values(entry.getValue())) {
                    body.add(entry.getKey(), value);
                }
            }
        }
        send(url, tag, body.build(), type, callBack);
    }

    public static void up(Context context, String tag, String url, int type, Map<String, File> files, Map<String, ?> params, HttpCallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                for (String value : values(entry.getValue())) {
                    body.addFormDataPart(entry.getKey(), value);
                }
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // Null or missing files are left out without an error, so the request can carry
                // fewer file parts than files has entries.
                if (file != null && file.exists()) {
                    body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType(file), file));
                }
            }
        }
        send(url, tag, body.build(), type, callBack);
    }

    private static void send(String url, String tag, RequestBody body, int type, HttpCallBack callBack) {
        Request request;
        try {
            // Request.Builder.url(String) throws IllegalArgumentException for a malformed URL;
            // catching it keeps the answer on the main thread through fail.
            request = new Request.Builder().url(url).tag(tag).post(body).build();
        } catch (IllegalArgumentException e) {
            fail(callBack, type, "bad url: " + url);
            return;
        }
        enqueue(request, type, callBack);
    }

    public static void upAli(Context context, int type, String localPath, HttpAliCallBack callBack) {
        upAli(type, localPath, callBack);
    }

    /**
     * Uploads one file as part "file" to /upload; the answer's data is the file's public URL.
     */
    public static void upAli(final int type, String localPath, final HttpAliCallBack callBack) {
        if (localPath != null && localPath.startsWith("file://")) {
            localPath = localPath.substring("file://".length());
        }
        final File file = TextUtils.isEmpty(localPath) ? null : new File(localPath);
        // An empty path, a missing file or a directory all fail here, posted to the main thread
        // like the other callbacks.
        if (file == null || !file.isFile()) {
            sHandler.post(() -> callBack.onHttpFail(type, "文件不存在"));
            return;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(mediaType(file), file))
                .build();
        Request request;
        try {
            request = new Request.Builder().url(getBaseUrl() + "/upload").post(body).build();
        } catch (RuntimeException e) {
            sHandler.post(() -> callBack.onHttpFail(type, e.getMessage()));
            return;
        }
        // The size is read before sending and returned as total; current is 0 in every success
        // call.
        final long total = file.length();
        enqueue(request, type, new HttpCallBack() {
            @Override
            public void onHttpSuccess(int type, String result) {
                // enqueue has checked the answer; its data is the stored file's URL
                callBack.onHttpSuccess(type, JsonUtil.parse(result).optString("data"), 0, total);
            }

            @Override
            public void onHttpFail(int type, String error) {
                callBack.onHttpFail(type, error);
            }
        });
    }

    private static void enqueue(Request request, final int type, final HttpCallBack callBack) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures, including interceptor errors, are logged and reach onHttpFail
                // with the exception message and no toast; String.valueOf turns a null message
                // into "null".
                Log.e(TAG, request.url() + " failed: " + e);
                fail(callBack, type, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int httpCode = response.code();
                final String text;
                try {
                    // The body is read here, on OkHttp's worker thread, because string() blocks;
                    // only the finished text crosses to the main thread.
                    text = readBody(response);
                } catch (IOException e) {
                    Log.e(TAG, request.url() + " failed: " + e);
                    fail(callBack, type, String.valueOf(e.getMessage()));
                    return;
                }
                sHandler.post(() -> {
                    if (callBack == null) {
                        return;
                    }
                    // A call succeeds only when both the HTTP status and the body code match; e.g.
                    // HTTP 200 with {"code":"401","msg":"..."} takes the else branch.
                    if (parseOk(httpCode, text) != null) {
                        callBack.onHttpSuccess(type, text);
                    } else {
                        String msg = message(text, httpCode);
                        // Only server answers that fail the check show a toast; the caller's
                        // onHttpFail is still called after it.
                        ToastUtil.show(msg);
                        callBack.onHttpFail(type, msg);
                    }
                });
            }
        });
    }

    private static String readBody(Response response) throws IOException {
        try {
            return response.body() == null ? "" : response.body().string();
        } finally {
            // The response is closed in every case, including when string() throws, which releases
            // the connection.
            response.close();
        }
    }

    /**
     * The answer as JSON when HTTP is 200 and its code is "200", else null.
     */
    private static JSONObject parseOk(int httpCode, String text) {
        // Any status other than 200 skips parsing. optString gives "" for a missing code, so such
        // a body fails, while a numeric 200 passes because it becomes "200".
        JSONObject json = httpCode == 200 ? JsonUtil.parse(text) : null;
        return json != null && SUCCESS_CODE.equals(json.optString("code")) ? json : null;
    }

    private static String message(String text, int httpCode) {
        JSONObject json = JsonUtil.parse(text);
        String msg = json == null ? null : json.optString("msg");
        if (TextUtils.isEmpty(msg)) {
            // Fallback when msg is absent or empty: "HTTP 404" for a failed status, or the
            // format-error text for a 200 whose body did not pass parseOk.
            msg = httpCode == 200 ? "数据格式错误" : "HTTP " + httpCode;
        }
        return msg;
    }

    private static void fail(final HttpCallBack callBack, final int type, final String msg) {
        // A null callback is allowed: the failure is then dropped.
        if (callBack != null) {
            sHandler.post(() -> callBack.onHttpFail(type, msg));
        }
    }

    /**
     * A list value is sent as the same key repeated; null is sent as "".
     */
    private static Iterable<String> values(Object value) {
        List<String> list = new ArrayList<>();
        // E.g. a list ["a", null, 2] gives "a", "", "2", each sent under the same key.
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                list.add(item == null ? "" : String.valueOf(item));
            }
        } else {
            list.add(value == null ? "" : String.valueOf(value));
        }
        return list;
    }

    private static MediaType mediaType(File file) {
        // The guess uses only the name's extension, e.g. "a.png" gives "image/png"; a name it does
        // not know falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }
}
