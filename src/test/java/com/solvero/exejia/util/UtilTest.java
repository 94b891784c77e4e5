/*
 * Checks helper rules under Robolectric: vipLogin's three results for the signed-in student's
 * login type, the DES-then-Base64 round trip used for passwords, the half-second tap guard, phone
 * number checks, time formatting, and a city name looked up in the bundled area database.
 */
package com.solvero.exejia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.LoginModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Rules of the base layer that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        // MyApplication.student is static and survives between tests, so it is cleared after each
        // test to leave the next one signed out.
        MyApplication.student = null;
    }

    @Test
    public void vipLoginTellsNoLoginFromOtherLoginsFromSchoolMemberLogin() {
        assertEquals(-1, Util.vipLogin(context));
        MyApplication.student = new LoginModel.DataBean();
        for (int type : new int[]{0, 1}) {
            MyApplication.student.setLoding_type(type);
            assertEquals(0, Util.vipLogin(context));
        }
        MyApplication.student.setLoding_type(2);
        assertEquals(1, Util.vipLogin(context));
    }

    @Test
    public void passwordsGoOutAsBase64OfDesAndComeBack() throws Exception {
        byte[] plain = "abc12345".getBytes("UTF-8");
        String sent = Base64Util.encode(DESUtil.encode(plain, "YOUR_KEY".getBytes()));
        // The Base64 text must be one line, and it must decode back to the same bytes with the
        // same key.
        assertFalse(sent.contains("\n"));
        assertArrayEquals(plain, DESUtil.decode(Base64Util.decode(sent), "YOUR_KEY".getBytes()));
    }

    @Test
    public void tapsCloserThanHalfASecondCountOnce() {
        // the last tap is kept across tests, while the clock starts again with each
        org.robolectric.util.ReflectionHelpers.setStaticField(Util.class, "lastClickTime", Long.MIN_VALUE / 2);
        assertTrue(Util.isFastClick());
        assertFalse(Util.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertTrue(Util.isFastClick());
    }

    @Test
    public void phoneNumbersAndTimes() {
        assertTrue(Util.isPhoneNum("13800000000"));
        // Eleven digits starting with 12 fail, and so do ten digits starting with 138.
        assertFalse(Util.isPhoneNum("12345678901"));
        assertFalse(Util.isMobileNO("1380000000"));
        // seconds since 1970, shown in the device's zone
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+8"));
        // These epoch seconds, shown in GMT+8, land eight hours past the UTC midnight they stand
        // for, hence 08:00.
        assertEquals("2021-01-01 08:00", Util.times("1609459200", "yyyy-MM-dd HH:mm"));
    }

    @Test
    public void cityNameGivesItsAreaIdFromTheAreaDatabase() {
        SQLiteDatabase db = new SQLiteDatabaseHelper(context).openDatabase();
        General.areaid_2 = 0;
        SQLiteDatabaseHelper.queryCityId(db, "郑州市");
        assertEquals(410100, General.areaid_2);
        SQLiteDatabaseHelper.queryCityId(db, "没有这个城市");
        // An unknown name leaves areaid_2 as it was; resetting it to 0 before the first lookup
        // proves that the lookup itself set 410100.
        assertEquals(410100, General.areaid_2);
        db.close();
    }
}
