/*
 * Joins a base and a path into one URL and may redirect it to a server named by a system property.
 * It then sends the URL as a GET or a form POST through a Retrofit ApiService built per request
 * and rooted at the URL's host. Callbacks are posted to the main looper, and the listener's
 * generic type decides whether the body arrives as raw text or parsed by Gson.
 */
package org.qualaro.module.common.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends one request through ApiService and hands the result to an OnResultListener on the main
 * thread: onSuccess with the body (a String, or the listener's type argument parsed from JSON),
 * onError with an HTTP error status, onFailure when the call itself fails.
 */
public class HttpClient {

    /**
     * JVM system property holding a base such as http://127.0.0.1:8090. When set, every request
     * goes there with its path and query kept; unset, the URLs go out unchanged.
     */
    public static final String SERVER_PROPERTY = "api.server";

    /**
     * One OkHttp client serves all requests, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final String url;
    private final Map<String, String> params;

    private HttpClient(Builder builder) {
        // Joins base and path with exactly one slash: a base ending in "/" loses it, and a path
        // lacking one gains it. So "api" + "/home" and "api/" + "home" both give "api/home".
        String base = builder.baseUrl.endsWith("/") ? builder.baseUrl.substring(0, builder.baseUrl.length() - 1) : builder.baseUrl;
        url = redirect(base + (builder.url.startsWith("/") ? builder.url : "/" + builder.url));
        // Copied, so builder changes made after build() don't reach this request; LinkedHashMap
        // keeps the insertion order of the form fields.
        params = new LinkedHashMap<>(builder.params);
    }

    public void post(OnResultListener listener) {
        // Params are sent only with POST; get() sends the URL alone.
        enqueue(apiService().executePost(url, params), listener);
    }

    public void get(OnResultListener listener) {
        enqueue(apiService().executeGet(url), listener);
    }

    private ApiService apiService() {
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.get(url).resolve("/"))
                .client(OK_HTTP_CLIENT)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    private static String redirect(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl to = HttpUrl.get(server);
        // Only scheme, host and port are replaced, so a request to /api/home?id=3 keeps that path
        // and query on the property's server.
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    @SuppressWarnings("unchecked")
    private static void enqueue(Call<ResponseBody> call, final OnResultListener listener) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any non-2xx status goes to onError with its code and reason, and the body is
                // never read.
                if (!response.isSuccessful()) {
                    listener.onError(response.code(), response.message());
                    return;
                }
                Object result;
                try {
                    String body = response.body().string();
                    Type type = resultType(listener);
                    // A String target skips Gson, so the listener gets the raw text.
                    result = type == String.class ? body : GSON.fromJson(body, type);
                } catch (IOException | JsonParseException e) {
                    listener.onFailure(e.getMessage());
                    return;
                }
                // Called outside the try, so an exception thrown by onSuccess is not reported as
                // onFailure.
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and cancellations arrive here with the throwable's message, which
                // can be null.
                listener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * The listener's type argument, e.g. WeiXinInfo for an OnResultListener<WeiXinInfo>; String for
     * raw listeners and OnResultListener<String>.
     */
    private static Type resultType(OnResultListener listener) {
        // Reads the type argument from the class the listener's class directly extends. It is
        // found only for a direct subclass such as an anonymous new OnResultListener<WeiXinInfo>()
        // {}; a subclass of a subclass yields String.
        Type type = listener.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument != Object.class && !(argument instanceof TypeVariable)) {
                return argument;
            }
        }
        return String.class;
    }

    public static class Builder {
        private String baseUrl = "";
        private String url = "";
        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(String key, String value) {
            params.put(key, value);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
