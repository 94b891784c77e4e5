package com.solvero.exejia.util;

import android.content.Context;

import com.solvero.exejia.api.Retrofit;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Network helpers: an image upload as a multipart form. */
public class NetUtils {

    /**
     * Posts the form fields and the image file (part "file") to address (an ApiService path without
     * ".action"), in the background; type names the image in the log (0 head picture, 1 licence).
     */
    public static void uploadImage(Context context, Map<String, String> params, String address, File file, final int type) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        Request request = new Request.Builder().url(Retrofit.baseUrl() + address + ".action").post(body.build()).build();
        Retrofit.okHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("uploadImage", type, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d("uploadImage", type, response.body().string());
            }
        });
    }
}
