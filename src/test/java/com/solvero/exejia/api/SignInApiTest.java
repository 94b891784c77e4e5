/*
 * Runs the app's Retrofit client against a local server on a free port. The client is pointed at
 * it through the exejia.api.url system property, which is set before each test and cleared after.
 * The test tries a wrong password and then the right one, stores the returned student in
 * MyApplication.student as the app does, and reads the profile. A raw OkHttp multipart upload then
 * shows whether the session is live: status 0 while signed in, -10000 after logout. answer() turns
 * each asynchronous call into a blocking one by pumping the main looper.
 */
package com.solvero.exejia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.LoginModel;
import com.solvero.exejia.model.UserInformation;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;

/** The app's client against the backend stand-in: sign-in, the session header, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SignInApiTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Port 0 asks for any free port, so the base URL is known only after start and is read
        // back from the server.
        server = StandInServer.start(0);
        System.setProperty("exejia.api.url", server.baseUrl());
    }

    @After
    public void stop() {
        System.clearProperty("exejia.api.url");
        // MyApplication.student is static, so it is cleared here so that the next test in the same
        // process does not start with this session.
        MyApplication.student = null;
        server.stop();
    }

    @Test
    public void signInCarriesTheSessionUntilSignOut() throws Exception {
        ApiService api = Retrofit.getApiService();
        LoginModel wrong = answer(api.school_login("13800000001", "000000", ""));
        assertEquals(1, wrong.getStatus());
        assertEquals("账号或密码错误", wrong.getMsg());

        LoginModel ok = answer(api.school_login("13800000001", "123456", ""));
        assertEquals(0, ok.getStatus());
        MyApplication.student = ok.getData();
        UserInformation me = answer(api.getMyDetail(ok.getData().getStudent_id()));
        assertEquals("张小明", me.getData().getStudent_name());
        // The upload request carries nothing of the session itself, so status 0 here and -10000
        // after logoutC show that the shared client carries the session.
        assertEquals(0, upload());

        answer(api.logoutC(""));
        assertEquals(-10000, upload());
    }

    /** The head-image upload, which needs a live session (-10000 without one). */
    private int upload() throws Exception {
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", "head.jpg", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpg"), new byte[]{1, 2, 3}))
                .build();
        okhttp3.Response r = Retrofit.okHttpClient().newCall(new okhttp3.Request.Builder()
                .url("https://api.service.example/xc/schoolSpecial/studentCenter/changeStudentImage.action").post(body).build()).execute();
        // Only the status field of the JSON reply is read. A body that is not JSON would throw
        // from parseString and fail the test.
        return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject().get("status").getAsInt();
    }

    /** Runs the call as the app does (enqueue, answer on the main looper) and returns the body. */
    private static <T> T answer(Call<T> call) throws Exception {
        final AtomicReference<T> body = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Response<T> response, retrofit.Retrofit retrofit) {
                body.set(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                error.set(t);
            }
        });
        // Polls at most 500 times, 10 ms apart, so about five seconds. It idles the main looper on
        // each pass because the callbacks are delivered there. A call that never answers leaves
        // body null, and assertNotNull then fails.
        for (int i = 0; i < 500 && body.get() == null && error.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A transport failure is rethrown as an AssertionError, so the test reports the real cause
        // instead of a null body.
        if (error.get() != null) throw new AssertionError(error.get());
        assertNotNull(body.get());
        return body.get();
    }
}
