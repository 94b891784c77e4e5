package com.solvero.exejia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.solvero.exejia.api.Retrofit;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.LoginModel;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import retrofit.Callback;
import retrofit.Response;

/** What the screen tests share: the backend stand-in, waiting for its answers, following started screens. */
public final class Screens {
    private Screens() {
    }

    /** Starts the backend stand-in on a free port and points the app's client at it; taps count again. */
    public static StandInServer server() throws Exception {
        // the app's tap guard (Util.isFastClick) keeps the last tap's time across tests, while the
        // clock starts again with each test: forget it, or a test's first tap may be dropped
        java.lang.reflect.Field last = com.solvero.exejia.util.Util.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        stopLeftTimers();
        // ButterKnife's click debouncer is static too: a test that ends before it re-arms would
        // leave the next test's bound buttons deaf
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        StandInServer server = StandInServer.start(0);
        System.setProperty("exejia.api.url", server.baseUrl());
        return server;
    }

    /**
     * Cancels the java.util.Timer threads that screens of earlier tests left running: the banner
     * carousels turn on them, and a turn's fling never ends while the paused looper's clock stands.
     */
    static void stopLeftTimers() throws ReflectiveOperationException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!"java.util.TimerThread".equals(t.getClass().getName())) continue;
            java.lang.reflect.Field queueField = t.getClass().getDeclaredField("queue");
            queueField.setAccessible(true);
            Object queue = queueField.get(t);
            java.lang.reflect.Field open = t.getClass().getDeclaredField("newTasksMayBeScheduled");
            open.setAccessible(true);
            java.lang.reflect.Method clear = queue.getClass().getDeclaredMethod("clear");
            clear.setAccessible(true);
            synchronized (queue) {
                open.setBoolean(t, false);
                clear.invoke(queue);
                queue.notify();
            }
        }
    }

    /** The stand-in's own handler of that path, for a test that wraps it. */
    public static com.solvero.exejia.standin.Endpoint answer(StandInServer server, String path) {
        java.util.Map<String, com.solvero.exejia.standin.Endpoint> endpoints = ReflectionHelpers.getField(server, "endpoints");
        return endpoints.get(path);
    }

    /** Holds the stand-in's answers on that path until the returned latch opens (the screen may be gone by then). */
    public static java.util.concurrent.CountDownLatch hold(StandInServer server, String path) {
        com.solvero.exejia.standin.Endpoint answer = answer(server, path);
        java.util.concurrent.CountDownLatch open = new java.util.concurrent.CountDownLatch(1);
        server.on(path, c -> {
            open.await();
            return answer.handle(c);
        });
        return open;
    }

    public static void stop(StandInServer server) {
        System.clearProperty("exejia.api.url");
        MyApplication.student = null;
        server.stop();
    }

    /**
     * Holds the stand-in's answers until the returned latch counts down (its one worker waits),
     * so that a screen can be left before they arrive.
     */
    public static CountDownLatch hold(StandInServer server) throws ReflectiveOperationException {
        java.lang.reflect.Field pool = StandInServer.class.getDeclaredField("pool");
        pool.setAccessible(true);
        CountDownLatch release = new CountDownLatch(1);
        ((ExecutorService) pool.get(server)).execute(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return release;
    }

    /** Taps the photo view, chooses item (0 camera, 1 gallery) in its dialog, and gives the screen that app's result. */
    public static void choosePhoto(Activity screen, int viewId, int item, Intent result) {
        later();
        screen.findViewById(viewId).performClick();
        Shadows.shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(item);
        Intent asked = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, result);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            settle(10);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    /** Lets ms of real time pass, running what the main looper has due. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // what is due now, a bounded number at a time: a screen that posts itself again at once
            // (a ticker) must not hold the test, as it would not hold a device
            ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
            for (int n = 0; n < 2000 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Moves the clock past the app's double-tap guard (Util.isFastClick) and runs what is due. */
    public static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        settle(0);
    }

    /** A finger's tap at the view's centre through its window, once its scroll views bring it on screen. */
    public static void tap(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r)) throw new AssertionError("cannot be brought on screen: " + v);
        tap(v.getRootView(), r.exactCenterX(), r.exactCenterY());
    }

    /** A finger's tap at (x, y) of the window whose root view that is. */
    public static void tap(View window, float x, float y) {
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(0);
    }

    /** The screen the given one started last, created as the system would (null when none). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the module of that name in the screen's module grid (the home's or the school zone's), once it has loaded. */
    public static void tapModule(Activity screen, String name) {
        ViewGroup pages = screen.findViewById(R.id.grid_viewpager);
        waitFor(() -> pages.getChildCount() > 0);
        for (int p = 0; p < pages.getChildCount(); p++) {
            GridView grid = (GridView) pages.getChildAt(p);
            for (int i = 0; i < grid.getCount(); i++) {
                if (name.equals(((SchoolZoneModel.DataBean.GgListBean) grid.getItemAtPosition(i)).getModule_name())) {
                    later();
                    grid.performItemClick(null, i, 0);
                    return;
                }
            }
        }
        throw new AssertionError("no module " + name);
    }

    /** Signs a seeded student in through the app's client and keeps it as the app does after a login. */
    public static LoginModel.DataBean signIn(String phone, String password) {
        final AtomicReference<LoginModel> answer = new AtomicReference<>();
        Retrofit.getApiService().school_login(phone, password, "").enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Response<LoginModel> response, retrofit.Retrofit retrofit) {
                answer.set(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> answer.get() != null);
        MyApplication.student = answer.get().getData();
        MyApplication.student.setLoding_type(2);
        return MyApplication.student;
    }
}
