/*
 * Static facade over xUtils HTTP. The POST variants turn a parameter map into form body
 * parameters. The GET variants append the map to the URL as a UTF-8 encoded query. downFile saves
 * a response to a file and translates xUtils progress events into FileDownCallback calls. Every
 * map value passes through text, so null values are dropped and other objects are sent as their
 * string form. Each method returns the Cancelable, so callers can abort the request.
 */
package com.dradafen.qzpay.request;

import com.dradafen.qzpay.updata.FileDownCallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Requests to the backend over xUtils. Parameter values go as text; byte[] values (Base64) as
 * their characters.
 */
public class HttpRequest {

    /**
     * Post, Post1 and UpLoadFile build identical form bodies through bodyParams and differ only in
     * the map's value type.
     */
    public static <T> Callback.Cancelable Post(String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        return x.http().post(bodyParams(url, params), callback);
    }

    public static <T> Callback.Cancelable Post1(String url, Map<String, String> params, Callback.CommonCallback<T> callback) {
        return x.http().post(bodyParams(url, params), callback);
    }

    public static <T> Callback.Cancelable UpLoadFile(String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        return x.http().post(bodyParams(url, params), callback);
    }

    /**
     * Get and GetAny share queryUrl; GetAny accepts any value type, which text converts.
     */
    public static <T> Callback.Cancelable Get(String url, Map<String, String> params, Callback.CommonCallback<T> callback) {
        return x.http().get(new RequestParams(queryUrl(url, params)), callback);
    }

    public static <T> Callback.Cancelable GetAny(String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        return x.http().get(new RequestParams(queryUrl(url, params)), callback);
    }

    /**
     * Downloads url to savePath; start comes first, onFinish only after a complete download.
     */
    public static Callback.Cancelable downFile(String url, String savePath, final FileDownCallback callback) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(savePath);
        return x.http().get(params, new Callback.ProgressCallback<File>() {
            // Ensures callback.start fires exactly once, whichever xUtils event arrives first,
            // including error or cancel before any progress.
            private boolean started;

            private void start() {
                if (!started) {
                    started = true;
                    callback.start();
                }
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                start();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Only download progress is forwarded. Events with isDownloading false are ignored
                // and do not trigger start.
                if (isDownloading) {
                    start();
                    callback.progress(total, current);
                }
            }

            @Override
            public void onSuccess(File result) {
                start();
                callback.success(result);
                // Error and cancel end with fail alone, so any cleanup placed in onFinish is
                // skipped on those paths.
                callback.onFinish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                start();
                callback.fail();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                start();
                callback.fail();
            }

            // Left empty because onFinish is already sent from onSuccess.
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * A null map gives a request with no body parameters. Null values are skipped, not sent as the
     * text null.
     */
    private static RequestParams bodyParams(String url, Map<String, ?> params) {
        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                String value = text(entry.getValue());
                if (value != null) {
                    requestParams.addBodyParameter(entry.getKey(), value);
                }
            }
        }
        return requestParams;
    }

    private static String queryUrl(String url, Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // An existing query is kept: url a?x=1 with {k: v} becomes a?x=1&k=v, while a plain a
        // becomes a?k=v.
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            String value = text(entry.getValue());
            if (value == null) {
                continue;
            }
            try {
                // Keys and values are form-encoded, so a space becomes + and & becomes %26.
                sb.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this branch only satisfies the checked exception.
                throw new RuntimeException(e);
            }
            // Every pair after the first appended one is joined with &. Skipped null values do not
            // use up the ? separator.
            sep = '&';
        }
        return sb.toString();
    }

    private static String text(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof byte[]) {
            // The bytes are decoded with the platform default charset. Base64 text is ASCII, so it
            // comes out character for character.
            return new String((byte[]) value);
        }
        // Numbers and other objects become their String.valueOf text; for example, Integer 5 is
        // sent as 5.
        return String.valueOf(value);
    }
}
