/*
 * Edits the nickname and sex from the Me tab and checks that both reach the server and come back
 * after a fresh sign-in. meTab builds MainActivity, opens the Me tab and waits until the sex line
 * leaves its placeholder, which marks the profile as loaded. The restart clears
 * MyApplication.student and signs in again, so the new screens must load the profile from the
 * server instead of keeping the edited copy. find walks the dialog's view tree because the test
 * reaches the sex wheel by its type, not by an id.
 */
package com.solvero.exejia.me;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.ModifyInformationActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Editing my profile from the Me tab: nickname and sex are saved, and shown again after a restart. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        Screens.signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        Screens.stop(server);
    }

    @Test
    public void editSavedAndShownAfterRestart() {
        MainActivity main = meTab();
        Screens.later();
        main.findViewById(R.id.edit_info).performClick();
        ModifyInformationActivity edit = Screens.next(main);
        EditText nickname = (EditText) edit.findViewById(R.id.user_nickname);
        Screens.waitFor(() -> "张小明".equals(nickname.getText().toString()));
        // The seeded profile starts as 男, so the change below is visible.
        assertEquals("男", text(edit, R.id.txt_sex));

        nickname.setText("小明同学");
        Screens.later();
        edit.findViewById(R.id.txt_sex).performClick();
        NumberPicker wheel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        // Value 1 is the second choice on the wheel: it shows as 女 and is stored as student_sex 2.
        wheel.setValue(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        // tv_finish copies the wheel's choice into the sex field without saving; the save button
        // below sends both changes.
        assertEquals("女", text(edit, R.id.txt_sex));
        Screens.later();
        edit.findViewById(R.id.tv_save).performClick();
        Screens.waitFor(edit::isFinishing);
        Row me = server.state.students().byId(1);
        assertEquals("小明同学", me.s("student_name"));
        assertEquals(2, me.i("student_sex"));

        // a restart: signed in afresh, the Me tab and the profile show what was saved
        MyApplication.student = null;
        Screens.signIn("13800000001", "123456");
        MainActivity again = meTab();
        // The Me tab shows sex with a prefix; waiting for the saved value, not just any loaded
        // one, shows the profile was fetched again.
        Screens.waitFor(() -> "性别：女".equals(text(again, R.id.sex_txt)));
        Screens.later();
        again.findViewById(R.id.edit_info).performClick();
        ModifyInformationActivity reopened = Screens.next(again);
        Screens.waitFor(() -> "小明同学".equals(text(reopened, R.id.user_nickname)));
        assertEquals("女", text(reopened, R.id.txt_sex));
    }

    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.later();
        main.findViewById(R.id.r_lay_04).performClick();
        // 性别：- is the text before the profile arrives, so the wait ends once it is replaced; the
        // null check covers a tab view that does not exist yet.
        Screens.waitFor(() -> main.findViewById(R.id.sex_txt) != null && !"性别：-".equals(text(main, R.id.sex_txt)));
        return main;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first view of the given type, the root itself included,
     * or null when none matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
