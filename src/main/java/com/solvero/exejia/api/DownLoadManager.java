package com.solvero.exejia.api;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app update: the file at a URL into external storage, showing the progress in a
 * horizontal progress dialog. Runs on the caller's (background) thread.
 */
public class DownLoadManager {

    /**
     * Downloads path into the external storage root under fileName, setting the dialog's maximum
     * to the size in KB and its progress to the KB received. Throws when the server does not
     * answer 200 or the transfer fails; a partial file is deleted.
     */
    public static File getFileFromServer(String path, ProgressDialog pd, String fileName) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(15000);
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + path);
            }
            int length = conn.getContentLength();
            if (length > 0) {
                pd.setMax(length / 1024);
            }
            InputStream is = new BufferedInputStream(conn.getInputStream());
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                long total = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    pd.setProgress((int) (total / 1024));
                }
                if (length > 0 && total != length) {
                    throw new IOException("incomplete download: " + total + " of " + length + " bytes");
                }
            } catch (IOException e) {
                fos.close();
                file.delete();
                throw e;
            } finally {
                is.close();
            }
            fos.close();
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
