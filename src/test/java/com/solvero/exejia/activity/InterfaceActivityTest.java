/*
 * Starts the server-address screen under Robolectric and drives it the way a user would. The test
 * choice must be preselected. Tapping the release row fills the edit box and moves the check from
 * one radio button to the other. After the address is overwritten and confirmed, the activity must
 * finish with result code 1 and return the typed text, not the preset, in the URL extra.
 */
package com.solvero.exejia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RadioButton;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking the server address: the app starts, the screen offers both addresses, returns the one typed. */
@RunWith(RobolectricTestRunner.class)
public class InterfaceActivityTest {

    @Test
    public void pickThenTypeAddressAndConfirm() {
        // the manifest's application ran first
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // setup() runs create, start and resume, so the layout and its click listeners exist
        // before any findViewById below.
        InterfaceActivity activity = Robolectric.buildActivity(InterfaceActivity.class).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.interface_edit);
        RadioButton test = (RadioButton) activity.findViewById(R.id.ceshi_dio);
        RadioButton release = (RadioButton) activity.findViewById(R.id.zhengshi_dio);
        assertTrue(test.isChecked());

        // The click goes to the row layout, not to the radio button, so this checks that the row's
        // own listener both fills the box and moves the check.
        activity.findViewById(R.id.zhengshi_lin).performClick();
        assertEquals("http://203.0.113.20/xc/", edit.getText().toString());
        assertTrue(release.isChecked());
        assertFalse(test.isChecked());

        // The box is edited after a preset was picked, so the result shows that the confirm
        // handler reads the box at click time.
        edit.setText("http://127.0.0.1:8080/xc/");
        activity.findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("http://127.0.0.1:8080/xc/", shadowOf(activity).getResultIntent().getStringExtra("URL"));
    }
}
