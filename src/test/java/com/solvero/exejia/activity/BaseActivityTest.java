package com.solvero.exejia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.LoginModel;
import com.solvero.exejia.util.SystemUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The start route and the login gate that every screen inherits. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private static final String PKG = "com.solvero.exejia.activity.";

    @After
    public void logOut() {
        MyApplication.student = null;
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void splashGoesToGuideOnFirstRunOfAVersionElseToMain() {
        InterfaceActivity activity = Robolectric.buildActivity(InterfaceActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // The schemeUrl extra must be passed on to LoadActivity.
        activity.jumpLoadingPage(activity, new Intent().putExtra("schemeUrl", "exej://x"));
        Intent first = shadow.getNextStartedActivity();
        assertEquals(PKG + "LoadActivity", target(first));
        assertEquals("exej://x", first.getStringExtra("schemeUrl"));

        // LoadActivity stores the version it showed
        PackageInfo info = SystemUtil.getPackageInfo(activity);
        // Writing the current versionName and versionCode marks this version as shown, so the next
        // call goes straight to MainActivity.
        activity.getSharedPreferences("sysinfo", Context.MODE_PRIVATE).edit()
                .putString("versionName", info.versionName).putInt("versionCode", info.versionCode).commit();
        activity.jumpLoadingPage(activity, new Intent());
        assertEquals(PKG + "MainActivity", target(shadow.getNextStartedActivity()));
    }

    @Test
    public void loginGateOpensLoginFirstThenTheScreenAfterSuccess() {
        InterfaceActivity activity = Robolectric.buildActivity(InterfaceActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent wallet = new Intent().setClassName(activity, PKG + "WalletActivity");

        activity.startActivityForLogin(wallet);
        Intent login = shadow.getNextStartedActivity();
        assertEquals(PKG + "ChooseLoginActivity", target(login));
        // The login intent carries 101 under LOGIN_RESULT_SUCCESS_CODE; a result of 101 with a
        // student set then opens the wallet screen.
        assertEquals(101, login.getIntExtra("LOGIN_RESULT_SUCCESS_CODE", 0));

        // the login screen logs in, answers 101 and closes
        MyApplication.student = new LoginModel.DataBean();
        shadow.receiveResult(login, 101, null);
        assertEquals(PKG + "WalletActivity", target(shadow.getNextStartedActivity()));

        // logged in: straight there; an intent not marked isNeedLogin never waits for a login
        activity.startActivityForLogin(wallet);
        assertEquals(PKG + "WalletActivity", target(shadow.getNextStartedActivity()));
        MyApplication.student = null;
        // With no student, jumpActivityForLogin opens the target directly unless the intent has
        // isNeedLogin true, which routes it through login.
        activity.jumpActivityForLogin(wallet);
        assertEquals(PKG + "WalletActivity", target(shadow.getNextStartedActivity()));
        activity.jumpActivityForLogin(new Intent(wallet).putExtra("isNeedLogin", true));
        login = shadow.getNextStartedActivity();
        assertEquals(PKG + "ChooseLoginActivity", target(login));

        // a login that is cancelled opens nothing
        shadow.receiveResult(login, 0, null);
        // A result other than 101, here 0, opens nothing.
        assertNull(shadow.getNextStartedActivity());
    }
}
