/*
 * Stand-in for the unserved xUtils library (com.lidroid.xutils): HttpUtils downloads a URL into a
 * file on a background thread with HttpURLConnection and reports the outcome on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Fetches url into target. autoResume continues a partial file with a Range request;
     * autoRename renames the file to the name the server gives in Content-Disposition.
     */
    public void download(final String url, final String target, final boolean autoResume,
                         final boolean autoRename, final RequestCallBack<File> callBack) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResponseInfo<File> info = fetch(url, target, autoResume, autoRename);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) callBack.onSuccess(info);
                        }
                    });
                } catch (final HttpException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private static ResponseInfo<File> fetch(String url, String target, boolean autoResume,
                                            boolean autoRename) throws HttpException {
        HttpURLConnection conn = null;
        try {
            File file = new File(target);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            long have = autoResume && file.isFile() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
            int code = conn.getResponseCode();
            if (code == 416) { // the partial file is already complete
                return new ResponseInfo<File>(code, file);
            }
            if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            boolean append = have > 0 && code == 206;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            } finally {
                out.close();
                in.close();
            }
            if (autoRename) {
                String name = fileNameOf(conn.getHeaderField("Content-Disposition"));
                if (name != null) {
                    File renamed = new File(file.getParentFile(), name);
                    if (file.renameTo(renamed)) file = renamed;
                }
            }
            return new ResponseInfo<File>(code, file);
        } catch (IOException e) {
            throw new HttpException(0, e.toString());
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static String fileNameOf(String disposition) {
        if (disposition == null) return null;
        int i = disposition.indexOf("filename=");
        if (i < 0) return null;
        String name = disposition.substring(i + 9).trim();
        int end = name.indexOf(';');
        if (end >= 0) name = name.substring(0, end);
        name = name.replace("\"", "").trim();
        name = new File(name).getName();
        return name.length() > 0 ? name : null;
    }
}
