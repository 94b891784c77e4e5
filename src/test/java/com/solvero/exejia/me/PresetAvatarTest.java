/*
 * Exercises the preset avatar grids of SystemImageActivity against the test server: it loads the
 * men's grid, checks that saving with nothing picked is refused, picks the second avatar, saves,
 * then opens a new screen to see the choice marked. The saved address is checked both in the
 * server's student row and in MyApplication.student, so the app's cached profile has to match what
 * the server stored.
 */
package com.solvero.exejia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.SystemImageActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.SysImageModel;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Preset avatars: one is picked from the grids, saved on the server, and shown picked next time. */
@RunWith(RobolectricTestRunner.class)
public class PresetAvatarTest {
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
    public void pickSaveAndShowPicked() {
        SystemImageActivity a = Robolectric.buildActivity(SystemImageActivity.class).setup().get();
        GridView men = (GridView) a.findViewById(R.id.gridview2);
        // The grid fills from the server, so the test waits for its three items before touching
        // it.
        Screens.waitFor(() -> men.getAdapter().getCount() == 3);
        // saving before a pick is refused
        a.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择一个系统头像", ShadowToast.getTextOfLatestToast());

        // Position 1 picks the second avatar, man_2.png; the row view is built from the adapter,
        // so the click needs no laid-out child.
        men.performItemClick(men.getAdapter().getView(1, null, men), 1, 1);
        Screens.later();
        a.findViewById(R.id.tv_save).performClick();
        Screens.waitFor(a::isFinishing);
        // The stored value is the server's upload prefix followed by the image path, not the bare
        // file name.
        String chosen = server.uploadPrefix() + "images/head/man_2.png";
        assertEquals(chosen, server.state.students().byId(1).s("student_image_new"));
        assertEquals(chosen, MyApplication.student.getStudent_image_new());

        SystemImageActivity again = Robolectric.buildActivity(SystemImageActivity.class).setup().get();
        GridView men2 = (GridView) again.findViewById(R.id.gridview2);
        Screens.waitFor(() -> men2.getAdapter().getCount() == 3);
        // The new screen marks the saved avatar checked in the loaded data, at the same position
        // 1.
        assertTrue(((SysImageModel.SysImage) men2.getAdapter().getItem(1)).isChecked());
    }
}
