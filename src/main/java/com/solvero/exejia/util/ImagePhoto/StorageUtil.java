package com.solvero.exejia.util.ImagePhoto;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps the photos it takes and crops.
 */
public class StorageUtil {

    /**
     * The app's own pictures folder on external storage, or an "images" folder in its internal
     * files when external storage is not mounted. The folder is created if missing.
     */
    public static File getImageDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
