/*
 * Host stand-in, not app code: no Android device exists here, so the app runs under Robolectric. DeviceRun is the
 * "device" that stubs/start drives: DeviceStart runs its one method through JUnitCore. Robolectric has created the
 * manifest's Application before the method runs; the method starts the manifest's launcher, then reads one command a
 * line on standard input and prints the screen after each (see HELP). Activities that the app starts are followed on
 * a stack, finished ones are dropped and their results handed back. The class name matches none of Surefire's default
 * includes, so `mvn test` does not run it.
 */
package com.solvero.exejia.device;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceRun {
    static final String HELP = "commands: screen | tap ID|TEXT[#N][@F] | longtap ID|TEXT | swipe ID [back] | type ID TEXT | drag ID [back]"
            + " | wheel ID|TEXT VALUE | back | js NAME [ARG ...] | wait MS | shot FILE.png | photo FILE | allow | start .Activity [key=value ...] | quit";
    static final String ACTIVITY_PACKAGE = ".activity";
    static final int RESUMED = 2, PAUSED = 1, STOPPED = 0;

    /** One started activity: its controller, the intent it was started with, and who waits for its result. */
    static final class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent intent;
        int requestCode = -1;
        Entry caller;
        int state;
    }

    /** One window on screen: the activity's, a dialog's or a popup's root view. */
    static final class Win {
        View root;
        String kind;
        Dialog dialog;
        PopupWindow popup;
        WindowManager.LayoutParams params;
    }

    final List<Entry> stack = new ArrayList<Entry>();
    final Map<Activity, Boolean> everStarted = new IdentityHashMap<Activity, Boolean>();
    Application app;
    int toastsSeen;
    /** The image file that the next gallery pick or camera capture answers with (photo FILE), else null. */
    File photo;
    /** Whether the next permission request is allowed (allow), as a user tapping Allow in the system's dialog. */
    boolean allow;

    @Test
    public void run() throws Exception {
        System.setProperty(DeviceStart.STARTED, "true");
        // view animations move as a device's drawing moves them (see frame), not on Robolectric's own frame callbacks,
        // which end them without the view's onAnimationEnd
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        app = RuntimeEnvironment.getApplication();
        out("[start] application " + app.getClass().getName());
        try {
            startLauncher();
            settle();
        } catch (Throwable t) {
            trace(t);
        }
        printScreen();
        out("[start] " + HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out("> " + line);
            if (line.equals("quit")) {
                break;
            }
            try {
                command(line);
            } catch (Throwable t) {
                trace(t);
            }
            try {
                settle();
            } catch (Throwable t) {
                trace(t);
            }
            printScreen();
        }
        out("[start] quit");
    }

    // ---------------------------------------------------------------- commands

    void command(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String cmd = parts[0];
        String arg = parts.length > 1 ? parts[1].trim() : "";
        if (cmd.equals("screen")) {
            return;
        } else if (cmd.equals("tap") || cmd.equals("longtap")) {
            tap(cmd, arg);
        } else if (cmd.equals("swipe") || cmd.equals("drag")) {
            stroke(cmd, arg);
        } else if (cmd.equals("type")) {
            String[] a = arg.split("\\s+", 2);
            type(a[0], a.length > 1 ? a[1] : "");
        } else if (cmd.equals("wheel")) {
            wheel(arg);
        } else if (cmd.equals("back")) {
            back();
        } else if (cmd.equals("js")) {
            js(arg);
        } else if (cmd.equals("wait")) {
            waitFor(Long.parseLong(arg));
        } else if (cmd.equals("shot")) {
            shot(arg);
        } else if (cmd.equals("photo")) {
            photo = new File(arg).getAbsoluteFile().isFile() ? new File(arg).getAbsoluteFile() : null;
            out("[photo] " + (photo != null ? "the next pick or capture gets " + photo : "no file " + arg));
        } else if (cmd.equals("allow")) {
            allow = true;
        } else if (cmd.equals("start")) {
            startCommand(arg);
        } else {
            out("[start] unknown command: " + cmd + "; " + HELP);
        }
    }

    /** A finger's tap (longtap: held past the long-press time) at the view's centre (@F: F of its width from its left), through its window. */
    void tap(String cmd, String what) throws InterruptedException {
        String[] at = what.matches(".+@0?\\.\\d+") ? what.split("@(?=[^@]*$)") : new String[]{what, ".5"};
        Rect r = new Rect();
        View v = reach(cmd, at[0], r);
        if (v != null) {
            float x = r.left + r.width() * Float.parseFloat(at[1]);
            touch(v, x, r.exactCenterY(), x, r.exactCenterY(), 0,
                    cmd.equals("longtap") ? ViewConfiguration.getLongPressTimeout() + 100 : 0);
        }
    }

    /** The enabled view named so, brought on screen in its scrolling parents (lists too); r gets its part on screen. */
    View reach(String cmd, String what, Rect r) {
        View v = find(what);
        if (v == null || !v.isEnabled()) {
            out("[" + cmd + "] " + (v == null ? "nothing visible named or showing \"" + what + "\"" : "\"" + what + "\" is not enabled"));
            return null;
        }
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        if (!v.getGlobalVisibleRect(r)) {
            out("[" + cmd + "] \"" + what + "\" cannot be brought on screen");
            return null;
        }
        return v;
    }

    /** A finger on the view's window: down at (x0, y0), moves to (x1, y1), held hold ms, up, then 100 ms pass. */
    void touch(View v, float x0, float y0, float x1, float y1, int moves, long hold) throws InterruptedException {
        View window = v.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int k = 1; k <= moves; k++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * k / moves, y0 + (y1 - y0) * k / moves, 0));
        }
        waitFor(hold);
        window.dispatchTouchEvent(MotionEvent.obtain(t, Math.max(SystemClock.uptimeMillis(), t + 20 * moves + 20), MotionEvent.ACTION_UP, x1, y1, 0));
        waitFor(100);
    }

    /**
     * A finger's stroke across the view, with back the other way. swipe ID: from its right to its left (a pager's or
     * flipper's next page). drag ID: a slider from its start to its end, anything else from its bottom to its top (a
     * list scrolls on, and at its end pulls up its next page; back pulls down to refresh).
     */
    void stroke(String cmd, String arg) throws InterruptedException {
        String[] a = arg.split("\\s+");
        Rect r = new Rect();
        View v = reach(cmd, a[0], r);
        if (v == null) {
            return;
        }
        float[] p = v instanceof AbsSeekBar ? new float[]{r.left + v.getPaddingLeft(), r.exactCenterY(), r.right - v.getPaddingRight(), r.exactCenterY()}
                : cmd.equals("swipe") ? new float[]{r.right - r.width() / 10f, r.exactCenterY(), r.left + r.width() / 10f, r.exactCenterY()}
                : new float[]{r.exactCenterX(), r.bottom - r.height() / 10f, r.exactCenterX(), r.top + r.height() / 10f};
        int from = a.length > 1 && a[1].equals("back") ? 2 : 0;
        touch(v, p[from], p[from + 1], p[2 - from], p[3 - from], 10, 0);
    }

    /** wheel ID|TEXT VALUE: the picker wheel (NumberPicker) holding that view turns to the item showing VALUE. */
    void wheel(String arg) {
        String[] a = arg.split("\\s+", 2);
        View v = find(a[0]);
        while (v != null && !(v instanceof NumberPicker)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        NumberPicker wheel = (NumberPicker) v;
        int at = wheel == null || a.length < 2 ? -1 : wheel.getDisplayedValues() != null
                ? java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(a[1]) : Integer.parseInt(a[1]) - wheel.getMinValue();
        if (at < 0 || at > wheel.getMaxValue() - wheel.getMinValue()) {
            out("[wheel] no visible wheel \"" + a[0] + "\" with an item \"" + (a.length < 2 ? "" : a[1]) + "\"");
            return;
        }
        // The private setValueInternal, with notify true, moves the wheel straight to the item and
        // calls its value-change listener once, without the scroll a finger would make.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, wheel.getMinValue() + at),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    void type(String what, String text) {
        View v = find(what);
        if (!(v instanceof TextView)) {
            out("[type] no visible text field \"" + what + "\"");
            return;
        }
        TextView field = (TextView) v;
        field.requestFocus();
        // setText replaces the text in one step, so a TextWatcher sees a single change, and no key
        // events or input-method actions reach the app as they would from a keyboard.
        field.setText(text);
        if (field instanceof EditText) {
            ((EditText) field).setSelection(field.getText().length());
        }
    }

    /** The back key, down and up, to the top window: a dialog's or popup's first, else the activity's key handling. */
    void back() {
        List<Win> wins = windows();
        if (wins.isEmpty()) {
            out("[back] no activity");
            return;
        }
        View window = wins.get(wins.size() - 1).root;
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** js NAME [ARG ...]: the shown page calls that method of its WebView's JavaScript interface; the words fill its parameters. */
    void js(String arg) throws Exception {
        String[] a = arg.split("\\s+", 2);
        List<Win> wins = windows();
        for (int w = wins.size() - 1; w >= 0; w--) {
            WebView web = webView(wins.get(w).root);
            Map<String, Object> bridges = web == null ? Collections.<String, Object>emptyMap()
                    : ReflectionHelpers.<Map<String, Object>>getField(Shadow.extract(web), "javascriptInterfaces");
            for (Object bridge : bridges.values()) {
                for (Method m : bridge.getClass().getMethods()) {
                    if (m.getName().equals(a[0]) && m.isAnnotationPresent(JavascriptInterface.class)) {
                        int n = m.getParameterTypes().length;
                        String[] words = a.length > 1 && n > 0 ? a[1].split("\\s+", n) : new String[0];
                        Object[] args = new Object[n];
                        for (int i = 0; i < n; i++) {
                            args[i] = i < words.length ? words[i] : "";
                        }
                        m.setAccessible(true);
                        m.invoke(bridge, args);
                        return;
                    }
                }
            }
        }
        out("[js] no shown WebView's JavaScript interface has a method \"" + a[0] + "\"");
    }

    static WebView webView(View v) {
        for (View c : visibleChildren(v)) {
            WebView web = webView(c);
            if (web != null) {
                return web;
            }
        }
        return v instanceof WebView ? (WebView) v : null;
    }

    /**
     * Moves the app's clock by exactly ms, 50 ms a step, each step also letting as much real time pass (answers posted
     * from network threads arrive) and running what the main looper has due, however long that takes.
     */
    void waitFor(long ms) throws InterruptedException {
        for (long left = ms; left > 0; left -= 50) {
            long step = Math.min(50, left);
            Thread.sleep(step);
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(step));
            settle();
        }
    }

    void shot(String file) throws Exception {
        List<Win> wins = windows();
        if (wins.isEmpty()) {
            out("[shot] nothing on screen");
            return;
        }
        android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
        View base = wins.get(0).root;
        int w = base.getWidth() > 0 ? base.getWidth() : dm.widthPixels;
        int h = base.getHeight() > 0 ? base.getHeight() : dm.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (Win win : wins) {
            if (win.root.getWidth() == 0 || win.root.getHeight() == 0) {
                continue;
            }
            if (win.root != base && win.params != null
                    && (win.params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * win.params.dimAmount), 0, 0, 0));
            }
            // each window where the window manager put it (the start lays windows out as a device does)
            int[] loc = new int[2];
            win.root.getLocationOnScreen(loc);
            win.root.jumpDrawablesToCurrentState();
            canvas.save();
            canvas.translate(loc[0], loc[1]);
            win.root.draw(canvas);
            canvas.restore();
        }
        File f = new File(file).getAbsoluteFile();
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        OutputStream os = new FileOutputStream(f);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } finally {
            os.close();
        }
        out("[shot] " + f + " (" + w + "x" + h + ")");
    }

    /** start .X [key=value ...]: an explicit intent as the system would send it, with string extras (123L: a long). */
    void startCommand(String arg) {
        String[] a = arg.split("\\s+");
        if (a.length == 0 || a[0].isEmpty()) {
            out("[start] usage: start .ActivityName [key=value ...]");
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(app.getPackageName(), className(a[0], app.getPackageName() + ACTIVITY_PACKAGE)));
        for (int i = 1; i < a.length; i++) {
            int eq = a[i].indexOf('=');
            String key = eq < 0 ? a[i] : a[i].substring(0, eq);
            String value = eq < 0 ? "" : a[i].substring(eq + 1);
            if (key.equals("data")) {
                intent.setData(Uri.parse(value));
                if (intent.getAction() == null) {
                    intent.setAction(Intent.ACTION_VIEW);
                }
            } else if (key.equals("action")) {
                intent.setAction(value);
            } else if (key.contains(":")) {
                typedExtra(intent, key.substring(0, key.indexOf(':')), key.substring(key.indexOf(':') + 1), value);
            } else {
                intent.putExtra(key, value);
            }
        }
        launch(intent, -1, null);
    }

    /** key:int=1, key:long=1, key:boolean=true, or key:.model.X$Y={json} (a Serializable made from the JSON by Gson). */
    void typedExtra(Intent intent, String key, String type, String value) {
        if (type.equals("int")) intent.putExtra(key, Integer.parseInt(value));
        else if (type.equals("long")) intent.putExtra(key, Long.parseLong(value));
        else if (type.equals("boolean")) intent.putExtra(key, Boolean.parseBoolean(value));
        else try {
            Class<?> c = Class.forName(className(type, app.getPackageName()));
            intent.putExtra(key, (java.io.Serializable) new com.google.gson.Gson().fromJson(value, c));
        } catch (ClassNotFoundException e) {
            out("[start] no class " + type + " for extra " + key);
        }
    }

    // ---------------------------------------------------------------- activities

    void startLauncher() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null || intent.getComponent() == null) {
            String name = manifestLauncher();
            if (name == null) {
                out("[start] the manifest names no launcher activity; use: start .ActivityName");
                return;
            }
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(app.getPackageName(), className(name, app.getPackageName())));
        }
        String name = intent.getComponent().getClassName();
        if (!loadable(name)) {
            out("[start] the launcher " + name + " is not in the build yet; use: start .ActivityName");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        out("[start] launcher " + name);
        launch(intent, -1, null);
    }

    /** The launcher named by the manifest that test_config.properties points Robolectric at. */
    String manifestLauncher() throws Exception {
        InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties");
        if (in == null) {
            return null;
        }
        Properties p = new Properties();
        try {
            p.load(in);
        } finally {
            in.close();
        }
        String path = p.getProperty("android_merged_manifest");
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        NodeList acts = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path))
                .getElementsByTagName("activity");
        for (int i = 0; i < acts.getLength(); i++) {
            Element act = (Element) acts.item(i);
            String xml = nodeText(act);
            if (xml.contains("android.intent.action.MAIN") && xml.contains("android.intent.category.LAUNCHER")) {
                return act.getAttribute("android:name");
            }
        }
        return null;
    }

    static String nodeText(Element e) {
        StringBuilder sb = new StringBuilder();
        NodeList all = e.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            sb.append(((Element) all.item(i)).getAttribute("android:name")).append('\n');
        }
        return sb.toString();
    }

    static String className(String name, String dotPackage) {
        return name.startsWith(".") ? dotPackage + name : name;
    }

    static boolean loadable(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    Entry topEntry() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Starts an activity as the system would: the one below pauses, the new one comes up, the one below stops. */
    void launch(Intent intent, int requestCode, Entry caller) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null && ri.activityInfo != null) {
                cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            }
        }
        if (cn == null && caller != null && requestCode >= 0
                && (allow && answerPermissions(caller, intent, requestCode) || photo != null && answerPhoto(caller, intent, requestCode)
                || "com.android.camera.action.CROP".equals(intent.getAction()) && answerCrop(caller, intent, requestCode))) {
            return;
        }
        // Only activities of this build can start. An intent that another installed app would
        // handle on a device is refused here, and a caller waiting for a result gets
        // RESULT_CANCELED.
        if (cn == null || !loadable(cn.getClassName())) {
            out("[start] " + (cn == null ? "nothing here handles " : app.getPackageName().equals(cn.getPackageName())
                    ? "not in the build: " : "not installed here: ") + intent);
            if (caller != null && requestCode >= 0) {
                deliver(caller, intent, requestCode, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            out("[start] not an activity: " + cn.getClassName());
            return;
        }
        int flags = intent.getFlags();
        int mode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            // An activity missing from the manifest starts here as a standard one, whereas a
            // device refuses to start it with ActivityNotFoundException.
            mode = app.getPackageManager().getActivityInfo(cn, 0).launchMode;
        } catch (Exception undeclared) {
            // not in the manifest: a standard activity
        }
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TOP;
        // singleInstance is treated like singleTask here: the reused activity stays in this one
        // stack after the entries above it are closed, while on Android a singleInstance activity
        // always sits alone in its own task.
        boolean reuse = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        // The whole stack stands for one task, so CLEAR_TASK with NEW_TASK closes every entry, not
        // only those of the task the new activity joins.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                closeWithResult(stack.remove(stack.size() - 1));
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || reuse) {
            int at = -1;
            for (int i = stack.size() - 1; i >= 0 && at < 0; i--) {
                if (stack.get(i).activity.getClass() == cls) {
                    at = i;
                }
            }
            if (at >= 0) {
                while (stack.size() > at + 1) {
                    closeWithResult(stack.remove(stack.size() - 1));
                }
                if (singleTop || reuse) {
                    newIntent(topEntry(), intent);
                    return;
                }
                closeWithResult(stack.remove(at));
            }
        }
        if (singleTop && topEntry() != null && topEntry().activity.getClass() == cls) {
            newIntent(topEntry(), intent);
            return;
        }
        Entry below = topEntry();
        if (below != null && below.state == RESUMED) {
            below.controller.pause();
            below.state = PAUSED;
        }
        Entry e = new Entry();
        e.intent = intent;
        e.requestCode = requestCode;
        e.caller = caller;
        try {
            e.controller = Robolectric.buildActivity(cls, intent);
            e.activity = e.controller.get();
            everStarted.put(e.activity, Boolean.TRUE);
            e.controller.setup();
            e.state = RESUMED;
        } catch (Throwable t) {
            // Where setup throws, a device would end the app's process. Here the trace is printed,
            // and the activity is kept if its window got attached; otherwise the one below comes
            // back and a waiting caller gets RESULT_CANCELED.
            out("[start] " + cls.getName() + " failed to start:");
            trace(t);
            if (e.activity == null || e.activity.isFinishing() || !e.activity.getWindow().getDecorView().isAttachedToWindow()) {
                if (below != null) {
                    bringUp(below);
                }
                if (caller != null && requestCode >= 0) {
                    deliver(caller, intent, requestCode, Activity.RESULT_CANCELED, null);
                }
                return;
            }
            e.state = RESUMED;
        }
        stack.add(e);
        if (below != null && below.state != STOPPED) {
            below.controller.stop();
            below.state = STOPPED;
        }
    }

    /**
     * The gallery's or camera's answer, with the file handed over by photo FILE, to a pick (ACTION_PICK,
     * ACTION_GET_CONTENT, also inside a chooser): the file's Uri; to a capture (ACTION_IMAGE_CAPTURE): the picture
     * written where the app asked (EXTRA_OUTPUT), else returned as the "data" thumbnail. False for anything else.
     */
    boolean answerPhoto(Entry caller, Intent request, int requestCode) {
        Intent asked = Intent.ACTION_CHOOSER.equals(request.getAction()) ? (Intent) request.getParcelableExtra(Intent.EXTRA_INTENT) : request;
        String action = asked == null ? "" : String.valueOf(asked.getAction());
        Intent result = new Intent();
        if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT)) {
            result.setData(Uri.fromFile(photo));
        } else if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE) && asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT) == null) {
            // The "data" extra gets the whole decoded file, not the small thumbnail a camera app
            // returns when no EXTRA_OUTPUT is given.
            result.putExtra("data", BitmapFactory.decodeFile(photo.getPath()));
        } else if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            try (OutputStream os = app.getContentResolver().openOutputStream((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                java.nio.file.Files.copy(photo.toPath(), os);
            } catch (java.io.IOException e) {
                out("[photo] cannot write " + asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT) + ": " + e);
                return false;
            }
        } else {
            return false;
        }
        out("[photo] " + action + " answered with " + photo);
        photo = null;
        deliver(caller, request, requestCode, Activity.RESULT_OK, result);
        return true;
    }

    /** The gallery's crop, taken as offered: the picture at the asked Uri scaled to outputX x outputY, returned as "data". */
    boolean answerCrop(Entry caller, Intent asked, int requestCode) {
        Bitmap picture;
        try (InputStream in = app.getContentResolver().openInputStream(asked.getData())) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            picture = null;
        }
        if (picture == null) {
            out("[crop] cannot read " + asked.getData());
            return false;
        }
        // Only outputX and outputY are read. The whole picture is scaled to that size without
        // cutting any crop area, so a size whose aspect differs from the picture's stretches it.
        picture = Bitmap.createScaledBitmap(picture, asked.getIntExtra("outputX", picture.getWidth()),
                asked.getIntExtra("outputY", picture.getHeight()), true);
        out("[crop] " + asked.getData() + " cropped to " + picture.getWidth() + "x" + picture.getHeight());
        deliver(caller, asked, requestCode, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        return true;
    }

    /** The system's permission dialog, answered Allow (after allow): the asked permissions are granted. */
    boolean answerPermissions(Entry caller, Intent request, int requestCode) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction()) || names == null) {
            return false;
        }
        shadowOf(app).grantPermissions(names);
        out("[allow] " + java.util.Arrays.toString(names) + " allowed");
        allow = false;
        // The results array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // asked permission comes back granted and a denial is never reported.
        deliver(caller, request, requestCode, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
        return true;
    }

    /** An activity reused by its launch mode or flags gets the intent in onNewIntent, between pause and resume. */
    void newIntent(Entry e, Intent intent) {
        if (e.state == RESUMED) {
            e.controller.pause();
            e.state = PAUSED;
        }
        e.controller.newIntent(intent);
        bringUp(e);
    }

    void bringUp(Entry e) {
        if (e.state == STOPPED) {
            e.controller.restart();
        }
        if (e.state != RESUMED) {
            e.controller.resume().topActivityResumed(true);
        }
        e.state = RESUMED;
    }

    void close(Entry e) {
        try {
            if (e.state == RESUMED) {
                e.controller.pause();
            }
            if (e.state != STOPPED) {
                e.controller.stop();
            }
            e.state = STOPPED;
            if (!e.activity.isDestroyed()) {
                e.controller.destroy();
            }
        } catch (Throwable t) {
            trace(t);
        }
    }

    /** Closes an activity that something cleared away; its caller still gets its result (cancelled unless set). */
    void closeWithResult(Entry e) {
        handResult(e);
        close(e);
    }

    void handResult(Entry e) {
        if (e.caller != null && e.requestCode >= 0 && stack.contains(e.caller)) {
            ShadowActivity shadow = shadowOf(e.activity);
            deliver(e.caller, e.intent, e.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    void deliver(Entry caller, Intent request, int requestCode, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(caller.activity);
        try {
            shadow.receiveResult(request, resultCode, data);
        } catch (RuntimeException notMapped) {
            shadow.callOnActivityResult(requestCode, resultCode, data);
        }
    }

    /** Runs what the main looper has due, a bounded number at a time, as a device would keep up with a ticker. */
    static void runDue() {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 2000 tasks run per call; anything still due waits for the next round of settle,
        // which stops after 50 rounds even if things keep changing.
        for (int n = 0; n < 2000 && !looper.isIdle(); n++) {
            looper.runOneTask();
        }
    }

    /** Idles the main looper, draws frames, follows started activities and drops finished ones until nothing changes. */
    void settle() {
        for (int round = 0; round < 50; round++) {
            runDue();
            boolean changed = false;
            for (Win w : windows()) {
                changed |= frame(w.root);
            }
            changed |= followStarts();
            changed |= dropFinished();
            if (!changed) {
                return;
            }
        }
    }

    /**
     * What a frame's drawing does besides drawing, since nothing is drawn here: each shown view's running scroll (a
     * pager settling on its page, a scroll view's fling) moves on a frame, and its running view animation steps to the
     * animation clock's time, ending as its parent's drawing would end it (a pulled refresh layout then refreshes).
     * True if a scroll moved.
     */
    static boolean frame(View v) {
        Animation a = v.getAnimation();
        if (a != null) {
            View p = v.getParent() instanceof View ? (View) v.getParent() : v;
            if (!a.isInitialized()) {
                a.initialize(v.getWidth(), v.getHeight(), p.getWidth(), p.getHeight());
                ReflectionHelpers.callInstanceMethod(View.class, v, "onAnimationStart");
            }
            if (!a.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation()) && p != v) {
                ReflectionHelpers.callInstanceMethod(ViewGroup.class, p, "finishAnimatingView",
                        ReflectionHelpers.ClassParameter.from(View.class, v), ReflectionHelpers.ClassParameter.from(Animation.class, a));
            }
        }
        int x = v.getScrollX(), y = v.getScrollY();
        v.computeScroll();
        boolean moved = x != v.getScrollX() || y != v.getScrollY();
        List<View> children = visibleChildren(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (c.getVisibility() != View.VISIBLE && c.getAnimation() != null) {
                children.add(c); // drawn while it animates, as a flipper's page going out
            }
        }
        for (View c : children) {
            moved |= frame(c);
        }
        return moved;
    }

    boolean followStarts() {
        Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        List<ShadowActivity.IntentForResult> started = new ArrayList<ShadowActivity.IntentForResult>();
        ShadowActivity.IntentForResult next;
        while ((next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult")) != null) {
            started.add(next);
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the same starts, kept in a second list
        }
        Collections.reverse(started);
        // Every start collected in one pass is tied to the activity on top when followStarts runs,
        // which need not be the one that called startActivityForResult.
        Entry caller = topEntry();
        for (ShadowActivity.IntentForResult s : started) {
            launch(s.intent, s.requestCode, s.requestCode >= 0 ? caller : null);
        }
        return !started.isEmpty();
    }

    boolean dropFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity.isFinishing() && !e.activity.isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            changed = true;
            if (e.state == RESUMED) {
                e.controller.pause();
                e.state = PAUSED;
            }
            handResult(e);
            if (wasTop && !stack.isEmpty()) {
                bringUp(topEntry());
            }
            close(e);
        }
        return changed;
    }

    // ---------------------------------------------------------------- the screen

    /** The windows on screen, bottom first: the top activity's, then its dialogs and popups. */
    List<Win> windows() {
        List<Win> wins = new ArrayList<Win>();
        Entry top = topEntry();
        Activity topActivity = top == null ? null : top.activity;
        WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<View>((List<View>) ReflectionHelpers.getField(wmg, "mViews"));
        List<WindowManager.LayoutParams> params =
                new ArrayList<WindowManager.LayoutParams>((List<WindowManager.LayoutParams>) ReflectionHelpers.getField(wmg, "mParams"));
        if (topActivity != null) {
            Win w = new Win();
            w.root = topActivity.getWindow().getDecorView();
            w.kind = "activity";
            int at = roots.indexOf(w.root);
            w.params = at >= 0 && at < params.size() ? params.get(at) : null;
            wins.add(w);
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            if (root.getVisibility() != View.VISIBLE || isActivityDecor(root)) {
                continue;
            }
            Win w = new Win();
            w.root = root;
            w.params = i < params.size() ? params.get(i) : null;
            for (Dialog d : dialogs) {
                if (d.getWindow() != null && d.getWindow().peekDecorView() == root) {
                    w.dialog = d;
                }
            }
            Activity owner;
            if (w.dialog != null) {
                w.kind = "dialog " + w.dialog.getClass().getName();
                owner = w.dialog.getOwnerActivity() != null ? w.dialog.getOwnerActivity() : activityOf(w.dialog.getContext());
            } else {
                if (root.getClass().getName().endsWith("PopupDecorView")) {
                    w.popup = (PopupWindow) ReflectionHelpers.getField(root, "this$0");
                    w.kind = "popup " + w.popup.getClass().getName();
                } else {
                    w.kind = "window " + root.getClass().getName();
                }
                owner = activityOf(root.getContext());
            }
            if (owner == null || owner == topActivity) {
                wins.add(w);
            }
        }
        return wins;
    }

    boolean isActivityDecor(View root) {
        for (Activity a : everStarted.keySet()) {
            if (a.getWindow() != null && a.getWindow().peekDecorView() == root) {
                return true;
            }
        }
        return false;
    }

    static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    void printScreen() {
        try {
            printToasts();
            Entry top = topEntry();
            if (top == null) {
                out("== no activity (start one with: start .ActivityName)");
                return;
            }
            StringBuilder path = new StringBuilder();
            for (Entry e : stack) {
                path.append(path.length() == 0 ? "" : " > ").append(e.activity.getClass().getSimpleName());
            }
            out("== " + top.activity.getClass().getName() + "   [" + path + "]");
            for (Win w : windows()) {
                if (!w.kind.equals("activity")) {
                    out("-- " + w.kind);
                }
                StringBuilder sb = new StringBuilder();
                printView(w.root, 1, sb);
                System.out.print(sb);
            }
            out("");
            System.out.flush();
        } catch (Throwable t) {
            trace(t);
        }
    }

    void printToasts() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            Toast t = toasts.get(i);
            String text = null;
            if (t.getView() != null) {
                StringBuilder sb = new StringBuilder();
                collectText(t.getView(), sb);
                text = sb.toString().trim();
            }
            if (text == null || text.isEmpty()) {
                Object shadowText = ReflectionHelpers.getField(Shadow.extract(t), "text");
                text = shadowText != null ? shadowText.toString() : String.valueOf(ReflectionHelpers.getField(t, "mText"));
            }
            out("toast: " + quote(text));
        }
        toastsSeen = toasts.size();
    }

    static void collectText(View v, StringBuilder sb) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectText(g.getChildAt(i), sb);
            }
        }
    }

    static final List<String> WRAPPERS = java.util.Arrays.asList(
            "content", "android:content", "action_bar_root", "decor_content_parent", "action_bar_container",
            "android:action_mode_bar_stub", "action_mode_bar_stub");

    /** Prints the view if it tells something (an id, a text, a tap, a row); unnamed layouts only pass their children on. */
    void printView(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        if ("android:statusBarBackground".equals(id) || "android:navigationBarBackground".equals(id)) {
            return;
        }
        boolean named = id != null && !WRAPPERS.contains(id);
        ViewParent parent = v.getParent();
        boolean row = parent instanceof AdapterView || parent instanceof RecyclerView;
        List<View> children = visibleChildren(v);
        String details = details(v);
        boolean print = named || row || v.hasOnClickListeners() || v instanceof AdapterView || v instanceof RecyclerView
                || (children.isEmpty() && !details.isEmpty()) || v instanceof TextView;
        if (print) {
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            if (row) {
                sb.append('[').append(rowPosition(v)).append("] ");
            }
            sb.append(v.getClass().getSimpleName());
            if (named) {
                sb.append(" #").append(id);
            }
            sb.append(details).append('\n');
        }
        for (View c : children) {
            printView(c, print ? depth + 1 : depth, sb);
        }
    }

    static int rowPosition(View v) {
        ViewParent p = v.getParent();
        if (p instanceof AdapterView) {
            return ((AdapterView<?>) p).getPositionForView(v);
        }
        return ((RecyclerView) p).getChildAdapterPosition(v);
    }

    /** The children one could see: visible ones, and of a ViewPager only the page in view. */
    static List<View> visibleChildren(View v) {
        List<View> out = new ArrayList<View>();
        if (!(v instanceof ViewGroup)) {
            return out;
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (g instanceof ViewPager && g.getWidth() > 0
                    && (c.getRight() <= g.getScrollX() || c.getLeft() >= g.getScrollX() + g.getWidth())) {
                continue;
            }
            out.add(c);
        }
        return out;
    }

    static String details(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0 || !(v instanceof android.widget.Button || v instanceof EditText)) {
                sb.append(' ').append(quote(t.getText()));
            }
            if (v instanceof EditText && t.getHint() != null && t.getText().length() == 0) {
                sb.append(" hint=").append(quote(t.getHint()));
            }
        } else if (v.getContentDescription() != null) {
            sb.append(" desc=").append(quote(v.getContentDescription()));
        } else if (v instanceof WebView) {
            sb.append(" url=").append(((WebView) v).getUrl());
        }
        if (v instanceof CompoundButton) {
            sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
        }
        if (v.hasOnClickListeners()) {
            sb.append(" (tap)");
        }
        if (!v.isEnabled()) {
            sb.append(" (disabled)");
        }
        return sb.toString();
    }

    static String quote(CharSequence s) {
        String t = String.valueOf(s).replace("\n", "\\n");
        if (t.length() > 80) {
            t = t.substring(0, 77) + "...";
        }
        return "\"" + t + "\"";
    }

    static String idName(View v) {
        int id = v.getId();
        if (id == View.NO_ID || (id >>> 24) == 0) {
            return null;
        }
        try {
            String pkg = v.getResources().getResourcePackageName(id);
            String name = v.getResources().getResourceEntryName(id);
            return "android".equals(pkg) ? "android:" + name : name;
        } catch (RuntimeException notAResource) {
            return null;
        }
    }

    // ---------------------------------------------------------------- finding views

    /** The view named by id entry name, else showing that text (exact, then contained); the topmost window wins. */
    View find(String what) {
        String key = what;
        int index = 1;
        View v = findIn(key, index);
        int hash = what.lastIndexOf('#');
        if (v == null && hash > 0) {
            try {
                index = Integer.parseInt(what.substring(hash + 1));
                key = what.substring(0, hash);
                v = findIn(key, index);
            } catch (NumberFormatException notIndexed) {
                // the text holds a '#'
            }
        }
        return v;
    }

    View findIn(String key, int index) {
        List<Win> wins = windows();
        for (int mode = 0; mode < 3; mode++) {
            for (int w = wins.size() - 1; w >= 0; w--) {
                List<View> hits = new ArrayList<View>();
                collect(wins.get(w).root, key, mode, hits);
                if (hits.size() >= index) {
                    return hits.get(index - 1);
                }
            }
        }
        return null;
    }

    static void collect(View v, String key, int mode, List<View> hits) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (matches(v, key, mode)) {
            hits.add(v);
        }
        for (View c : visibleChildren(v)) {
            collect(c, key, mode, hits);
        }
    }

    static boolean matches(View v, String key, int mode) {
        if (mode == 0) {
            String id = idName(v);
            return id != null && (id.equals(key) || id.equals("android:" + key));
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        if (text == null || text.length() == 0) {
            text = v instanceof EditText ? ((EditText) v).getHint() : null;
        }
        if (text == null) {
            return false;
        }
        String s = text.toString().trim();
        return mode == 1 ? s.equals(key) : s.contains(key);
    }

    /** The app's stack trace, cut where it enters this runner (the frames below are JUnit's and Robolectric's). */
    static void trace(Throwable t) {
        String prefix = "";
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            out(prefix + c);
            for (StackTraceElement f : c.getStackTrace()) {
                if (f.getClassName().startsWith(DeviceRun.class.getPackage().getName() + ".")) {
                    break;
                }
                out("\tat " + f);
            }
            prefix = "Caused by: ";
        }
    }

    static void out(String s) {
        System.out.println(s);
        System.out.flush();
    }
}
