/*
 * Sends HTTP requests to the SDK's API server on a pool of daemon threads and reports results
 * through callbacks on those threads. init must run once before posting: it fixes the base URL and
 * the common form fields, and asyncPost merges those fields into every form. Both asyncPost and
 * sendAsyncRequest go through execute. execute opens one connection per request, writes an
 * optional urlencoded body, reads the status and body, and always disconnects. asyncPost turns the
 * outcome into text or an error message; sendAsyncRequest hands the raw response or the exception
 * to its callback.
 */
package com.ht.adsdk.core.api;

import com.ht.adsdk.core.api.enums.HttpMethod;
import com.ht.adsdk.core.api.model.ApiCallback;
import com.ht.adsdk.core.api.model.ApiRequest;
import com.ht.adsdk.core.api.model.ApiResponse;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.utils.HTLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the SDK's API server. Requests run on a worker thread, and so do their callbacks.
 */
public class HTApiClient {

    private static final String TAG = "HT_AD_" + "HTApiClient";

    private static final HTApiClient singleton = new HTApiClient();

    /**
     * A cached pool reuses an idle thread or starts a new one for each request, so requests run
     * concurrently and their callbacks can arrive in any order. Daemon threads do not keep the JVM
     * alive at exit.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "HT:Api");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Null until init runs; a request made earlier builds a URL starting with null, and the
     * resulting MalformedURLException reaches the callback's failure path.
     */
    private String mBaseUrl;

    /**
     * Written by init, and read on the caller's thread when asyncPost copies it into a form.
     */
    private final Map<String, String> mCommonParams = new HashMap<>();

    private HTApiClient() {
    }

    public static HTApiClient getInstance() {
        return singleton;
    }

    /**
     * Needs the ids that AdConfigHolder reads first. The system property ht.api.url replaces the
     * base URL.
     */
    public void init() {
        mBaseUrl = System.getProperty("ht.api.url", "https://api.publisher.example");
        mCommonParams.put("appId", String.valueOf(AdConfigHolder.htAppId));
        mCommonParams.put("channel", AdConfigHolder.umengChannel);
        mCommonParams.put("package", AdConfigHolder.packageName);
        mCommonParams.put("version", AdConfigHolder.verName);
    }

    /**
     * Posts the params and the common params as a form. Only a 200 answer is a success.
     */
    public void asyncPost(String path, Map<String, String> params, HTApiCallback callback) {
        // The caller's params are copied first, so the common params added next win on a key
        // clash, and the caller's map is left untouched. A null params map throws here, on the
        // caller's thread.
        Map<String, String> form = new HashMap<>(params);
        form.putAll(mCommonParams);
        mExecutor.execute(() -> {
            try {
                ApiResponse response = execute(HttpMethod.POST, path, encode(form));
                // Only exactly 200 succeeds; 201, 204 or a redirect status ends in onFail with the
                // code in the message. A missing or empty body is passed as an empty string.
                if (response.getCode() == 200) {
                    callback.onSuccess(response.getBody() == null ? ""
                            : new String(response.getBody(), StandardCharsets.UTF_8));
                } else {
                    callback.onFail(path + " answered " + response.getCode());
                }
            } catch (IOException e) {
                callback.onFail(path + " failed: " + e);
            }
        });
    }

    /**
     * No body is sent, whatever the method. Every HTTP status reaches onResponse, and only an
     * IOException reaches onFailure.
     */
    public void sendAsyncRequest(ApiRequest request, ApiCallback callback) {
        mExecutor.execute(() -> {
            try {
                callback.onResponse(request, execute(request.getMethod(), request.getPath(), null));
            } catch (IOException e) {
                callback.onFailure(request, e);
            }
        });
    }

    /**
     * Opens a new connection per call, with 10 s connect and read timeouts; a non-null form turns
     * on output and is written as UTF-8. Statuses below 400 read the input stream and others the
     * error stream, which can be null; for example, a 404 with no body returns ApiResponse(404,
     * null). The finally block disconnects after success and after an exception alike.
     */
    private ApiResponse execute(HttpMethod method, String path, String form) throws IOException {
        HTLog.d(TAG, method + " " + mBaseUrl + path);
        HttpURLConnection conn = (HttpURLConnection) new URL(mBaseUrl + path).openConnection();
        try {
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (form != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return new ApiResponse(code, null);
            }
            try (InputStream body = in) {
                return new ApiResponse(code, body.readAllBytes());
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Joins entries as key=value pairs separated by &, each side URL-encoded in UTF-8, in HashMap
     * order, so field order is not fixed. A null value is written as the text null, and {q=a b}
     * gives q=a+b.
     */
    private static String encode(Map<String, String> form) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
