/*
 * Retrofit endpoints that all return a raw ResponseBody. Most take a full or relative URL per
 * call. uploadFile posts to the fixed path upload under the base URL, and download is streamed so
 * a large body is not held in memory.
 */
package org.qualaro.module.common.http;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @FormUrlEncoded
    @POST()
    Call<ResponseBody> executePost(@Url String url, @FieldMap Map<String, String> map);

    @POST()
    Call<ResponseBody> executePost(@Url String url, @Body RequestBody body);

    @GET()
    Call<ResponseBody> executeGet(@Url String url);

    @POST("upload")
    Call<ResponseBody> uploadFile(@Body RequestBody body);

    @Streaming
    @GET()
    Call<ResponseBody> download(@Url String url, @HeaderMap Map<String, String> headers);

}
