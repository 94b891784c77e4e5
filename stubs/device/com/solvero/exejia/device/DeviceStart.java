/*
 * Host stand-in, not app code: the plain main() behind stubs/start. No Android device exists here, so the app runs
 * under Robolectric: this starts the server stand-in when the build holds one (com.solvero.exejia.standin.StandInServer,
 * found by reflection) and points the app's network client at it (system property exejia.api.url), then runs
 * DeviceRun through JUnitCore; Robolectric creates the manifest's Application, DeviceRun starts the launcher and reads
 * commands on standard input.
 *   java -Drobolectric.usePreinstrumentedJars=false \
 *        -cp target/test-classes:target/classes:$(cat target/test.classpath) com.solvero.exejia.device.DeviceStart
 */
package com.solvero.exejia.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceStart {
    static final String SERVER = "com.solvero.exejia.standin.StandInServer";
    static final String STARTED = "exejia.device.started";

    public static void main(String[] args) throws Exception {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // Windows take the size they ask for and are kept on the display by their gravity, as a device's window
        // manager does (a bottom sheet placed at y = the screen's height sits at the bottom, not below it).
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        Object server = startServer();
        int code;
        try {
            String application = applicationClass();
            boolean present = application == null
                    || DeviceStart.class.getClassLoader().getResource(application.replace('.', '/') + ".class") != null;
            Class<?> run = DeviceRun.class;
            if (!present) {
                System.out.println("[start] the application class " + application
                        + " is not in the build yet: running with a plain android.app.Application");
                run = DeviceRunPlainApp.class;
            }
            Result result = run(run);
            if (!result.wasSuccessful() && System.getProperty(STARTED) == null && run == DeviceRun.class) {
                System.out.println("[start] the application " + application
                        + " failed to start (above); running with a plain android.app.Application");
                result = run(DeviceRunPlainApp.class);
            }
            code = result.wasSuccessful() ? 0 : 1;
        } finally {
            if (server != null) {
                try {
                    server.getClass().getMethod("stop").invoke(server);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        System.exit(code);
    }

    static Result run(Class<?> cls) {
        Result result = new JUnitCore().run(Request.method(cls, "run"));
        for (Failure f : result.getFailures()) {
            System.out.println("[start] " + f.getTestHeader() + ": " + f.getMessage());
            StringBuilder trace = new StringBuilder();
            for (String line : f.getTrace().split("\n")) {
                if (line.contains("org.robolectric.internal.SandboxTestRunner")) {
                    break;
                }
                trace.append(line).append('\n');
            }
            System.out.print(trace);
        }
        return result;
    }

    /** Starts the server stand-in on a free port, unless exejia.api.url is already set or the build holds none. */
    static Object startServer() {
        if (System.getProperty("exejia.api.url") != null) {
            System.out.println("[start] server: " + System.getProperty("exejia.api.url") + " (given)");
            return null;
        }
        Class<?> cls;
        try {
            cls = Class.forName(SERVER);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] no server stand-in (" + SERVER + ") in the build: network calls will fail");
            return null;
        }
        try {
            Object server = cls.getMethod("start", int.class).invoke(null, 0);
            String url = String.valueOf(server.getClass().getMethod("baseUrl").invoke(server));
            System.setProperty("exejia.api.url", url);
            System.out.println("[start] server stand-in at " + url);
            return server;
        } catch (Exception e) {
            System.out.println("[start] the server stand-in failed to start:");
            e.printStackTrace(System.out);
            return null;
        }
    }

    /** The application class the manifest names (the manifest that test_config.properties points Robolectric at). */
    static String applicationClass() throws Exception {
        InputStream in = DeviceStart.class.getResourceAsStream("/com/android/tools/test_config.properties");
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
        String pkg = p.getProperty("android_custom_package", "");
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        String xml = new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8");
        Matcher m = Pattern.compile("<application\\b[^>]*?android:name=\"([^\"]+)\"").matcher(xml);
        if (!m.find()) {
            return null;
        }
        return m.group(1).startsWith(".") ? pkg + m.group(1) : m.group(1);
    }
}
