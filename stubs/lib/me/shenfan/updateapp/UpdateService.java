/*
 * Plain stand-in for the unserved app-update service library (me.shenfan.updateapp): the app's
 * update packages live on an outside server that cannot be had, so build() starts no download; it
 * only logs which package the app asked for.
 */
package me.shenfan.updateapp;

import android.content.Context;
import android.util.Log;

public class UpdateService {

    public static class Builder {
        private final String url;
        private String storeDir = "";

        private Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        public Builder setStoreDir(String storeDir) {
            this.storeDir = storeDir;
            return this;
        }

        public Builder setIsSendBroadcast(boolean send) {
            return this;
        }

        public Builder setDownloadSuccessNotificationFlag(int flag) {
            return this;
        }

        public Builder setDownloadErrorNotificationFlag(int flag) {
            return this;
        }

        public Builder setIcoResId(int resId) {
            return this;
        }

        public Builder setIcoSmallResId(int resId) {
            return this;
        }

        public Builder build(Context context) {
            Log.i("UpdateService", "update download not available here: " + url + " (store dir '" + storeDir + "')");
            return this;
        }
    }
}
