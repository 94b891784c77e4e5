/*
 * Checks that MyApplication.onCreate rebuilds the signed-in student from the "system" preferences
 * only when an order_state has been stored. The first onCreate has the phone, id, login type and
 * area but no order_state, and must leave student null. The second, after order_state 1 is
 * written, must restore every stored field and leave wrong_remind set to true.
 */
package com.solvero.exejia.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a restart the student comes back from the "system" preferences (restoreStudent). */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @After
    public void logOut() {
        MyApplication.student = null;
    }

    @Test
    public void restartRestoresTheStoredStudentOnlyWhenAnOrderStateWasStored() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SharedPreferences sp = app.getSharedPreferences("system", Context.MODE_PRIVATE);
        // Writes the same keys that restore reads. The area is stored as a float, and the test
        // expects it back as the int 410100.
        sp.edit().putString("student_phone", "13800000001").putInt("student_id", 7)
                .putInt("loding_type", 2).putFloat("areaid_2", 410100f).commit();
        // Cleared by hand, so that a null after onCreate comes from restore declining, not from an
        // earlier value.
        MyApplication.student = null;
        app.onCreate();
        assertNull(MyApplication.student);

        sp.edit().putInt("order_state", 1).commit();
        // onCreate is called directly a second time on the same application object, so restore
        // must cope with being run again.
        app.onCreate();
        assertEquals(7, MyApplication.student.getStudent_id());
        assertEquals("13800000001", MyApplication.student.getStudent_phone());
        assertEquals(2, MyApplication.student.getLoding_type());
        assertEquals(410100, MyApplication.student.getAreaid_2());
        assertEquals(1, MyApplication.student.getOrder_state());
        // Besides restoring the student, the second onCreate must also have written wrong_remind
        // as true into the same preferences.
        assertEquals(true, sp.getBoolean("wrong_remind", false));
    }
}
