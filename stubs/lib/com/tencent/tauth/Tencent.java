/*
 * Plain stand-in for the unserved QQ open SDK (com.tencent.tauth): QQ sharing cannot be had here.
 * shareToQQ answers onError "QQ not installed" when the QQ app is absent, and onCancel otherwise
 * (this stand-in never hands the share to QQ); no result ever comes back through
 * onActivityResultData.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int ERROR_NOT_INSTALLED = -6;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener == null) return;
        if (!isInstalled(activity, QQ_PACKAGE)) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "未安装QQ", "QQ is not installed"));
        } else {
            listener.onCancel();
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
