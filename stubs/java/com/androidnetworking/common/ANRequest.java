// Stand-in for Fast Android Networking (not served by any registry): only the members this app calls; OkHttp 3 does the work.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One built request. getAsString sends it with OkHttp on OkHttp's own threads and hands the
 * reply (or an ANError) to the listener on the main thread.
 */
public class ANRequest {

    static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    static final String CONNECTION_ERROR = "connectionError";
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");

    private static OkHttpClient defaultClient;

    private final String url;
    private final Object tag;
    private final MediaType customMediaType;
    private final byte[] byteBody;
    private final Map<String, String> bodyParameters;
    private final OkHttpClient okHttpClient;

    private ANRequest(PostRequestBuilder builder) {
        this.url = builder.url;
        this.tag = builder.tag;
        this.customMediaType = builder.contentType == null ? null : MediaType.parse(builder.contentType);
        this.byteBody = builder.byteBody;
        this.bodyParameters = builder.bodyParameters;
        this.okHttpClient = builder.okHttpClient;
    }

    private static synchronized OkHttpClient getDefaultClient() {
        if (defaultClient == null) {
            defaultClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return defaultClient;
    }

    /**
     * The body: the byte body with the content type given (or text/x-markdown when none was
     * given); without a byte body, the body parameters as an url-encoded form, whatever content
     * type was set.
     */
    private RequestBody getRequestBody() {
        if (byteBody != null) {
            return RequestBody.create(customMediaType != null ? customMediaType : MEDIA_TYPE_MARKDOWN, byteBody);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : bodyParameters.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return form.build();
    }

    /** Sends the request and delivers the reply text, or an ANError, on the main thread. */
    public void getAsString(final StringRequestListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url).post(getRequestBody());
            if (tag != null) {
                builder.tag(tag);
            }
            request = builder.build();
        } catch (RuntimeException e) {
            // A URL OkHttp cannot parse never reaches the network.
            deliverError(mainHandler, listener, connectionError(e));
            return;
        }
        OkHttpClient client = okHttpClient != null ? okHttpClient : getDefaultClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(mainHandler, listener, connectionError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody != null ? responseBody.string() : "";
                } catch (IOException e) {
                    deliverError(mainHandler, listener, connectionError(e));
                    return;
                }
                if (response.code() >= 400) {
                    ANError error = new ANError();
                    error.setErrorBody(body);
                    error.setErrorCode(response.code());
                    error.setErrorDetail(RESPONSE_FROM_SERVER_ERROR);
                    deliverError(mainHandler, listener, error);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(body);
                    }
                });
            }
        });
    }

    private static ANError connectionError(Throwable cause) {
        ANError error = new ANError(cause);
        error.setErrorCode(0);
        error.setErrorDetail(CONNECTION_ERROR);
        return error;
    }

    private static void deliverError(Handler mainHandler, final StringRequestListener listener, final ANError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /** Collects what a POST request sends. The priority is kept; OkHttp runs requests in order. */
    public static class PostRequestBuilder {
        private final String url;
        private Priority priority = Priority.MEDIUM;
        private Object tag;
        private String contentType;
        private byte[] byteBody;
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private OkHttpClient okHttpClient;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public PostRequestBuilder addByteBody(byte[] bytes) {
            this.byteBody = bytes;
            return this;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        /** Sends this request through the given client instead of the shared one. */
        public PostRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
