package com.solvero.exejia.api;

import android.content.Context;
import android.util.Base64;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;

/**
 * The app's backend client. getApiService() is the Retrofit ApiService, built once per base URL;
 * okHttpClient() is the OkHttp 3 client for the multipart uploads. Every call carries the headers
 * the backend reads: authxcid (the signed-in student's session), token = md5(base64(timestamp)),
 * timestamp, platform, version, appsource, market, sysversion, model and screen.
 * <p>
 * The base URL is a setting: the system property exejia.api.url, else the string api_base_url.
 */
public class Retrofit {

    private static ApiService apiService;
    private static String apiServiceUrl;
    private static okhttp3.OkHttpClient uploadClient;

    public static synchronized ApiService getApiService() {
        String url = baseUrl();
        if (apiService == null || !url.equals(apiServiceUrl)) {
            OkHttpClient client = new OkHttpClient();
            client.setConnectTimeout(15, TimeUnit.SECONDS);
            client.setReadTimeout(15, TimeUnit.SECONDS);
            client.interceptors().add(new Interceptor() {
                @Override
                public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    String[] headers = headers();
                    for (int i = 0; i < headers.length; i += 2) {
                        builder.header(headers[i], headers[i + 1]);
                    }
                    return chain.proceed(builder.build());
                }
            });
            apiService = new retrofit.Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            apiServiceUrl = url;
        }
        return apiService;
    }

    /**
     * The OkHttp 3 client for uploads, with the same headers. Upload addresses name the backend's
     * /xc/ path on a fixed host; they are sent to the configured base URL instead.
     */
    public static synchronized okhttp3.OkHttpClient okHttpClient() {
        if (uploadClient == null) {
            uploadClient = new okhttp3.OkHttpClient.Builder().addInterceptor(new okhttp3.Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    okhttp3.Request request = chain.request();
                    okhttp3.HttpUrl url = request.url();
                    String path = url.encodedPath();
                    okhttp3.HttpUrl base = okhttp3.HttpUrl.parse(baseUrl());
                    if (base != null && path.startsWith("/xc/")) {
                        url = base.newBuilder(path.substring(4) + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery())).build();
                    }
                    okhttp3.Request.Builder builder = request.newBuilder().url(url);
                    String[] headers = headers();
                    for (int i = 0; i < headers.length; i += 2) {
                        builder.header(headers[i], headers[i + 1]);
                    }
                    return chain.proceed(builder.build());
                }
            }).build();
        }
        return uploadClient;
    }

    /** The backend's base URL, ending in "/". */
    public static String baseUrl() {
        String url = System.getProperty("exejia.api.url");
        if (url == null || url.isEmpty()) {
            url = MyApplication.getApplication().getString(R.string.api_base_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** The headers of every call, as name, value, name, value ... */
    private static String[] headers() {
        String timestamp = System.currentTimeMillis() / 1000 + "";
        return new String[]{"token", token(timestamp), "timestamp", timestamp, "authxcid", authxcid(),
                "platform", "android", "version", value(MyApplication.VERSION_NAME), "appsource", "0",
                "market", value(MyApplication.MARKET), "sysversion", value(MyApplication.SYSVERSION),
                "model", value(MyApplication.MODEL), "screen", value(MyApplication.SCREEN)};
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    /** The signed-in student's session id, or "" when nobody is signed in. */
    private static String authxcid() {
        if (MyApplication.student != null && MyApplication.student.getAuthxcid() != null) {
            return MyApplication.student.getAuthxcid();
        }
        MyApplication app = MyApplication.getApplication();
        return app == null ? "" : app.getSharedPreferences("system", Context.MODE_PRIVATE).getString("authxcid", "");
    }

    private static String token(String timestamp) {
        try {
            String base64 = Base64.encodeToString(timestamp.getBytes("UTF-8"), Base64.NO_WRAP);
            byte[] md5 = MessageDigest.getInstance("MD5").digest(base64.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return "";
        }
    }
}
