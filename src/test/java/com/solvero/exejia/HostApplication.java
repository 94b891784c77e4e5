package com.solvero.exejia;

import com.solvero.exejia.application.MyApplication;

import java.io.File;

/**
 * The app's own Application as this host runs it (robolectric.properties): the same class, with the folder
 * for native libraries that a device's package manager fills in, which the served Fresco (SoLoader) reads.
 */
public class HostApplication extends MyApplication {
    @Override
    public void onCreate() {
        File lib = new File(getCacheDir(), "lib");
        lib.mkdirs();
        getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        super.onCreate();
    }
}
