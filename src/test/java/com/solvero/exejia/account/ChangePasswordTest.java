package com.solvero.exejia.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.ChangePasswordActivity;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the login password (ChangePasswordActivity), for a logged-in student. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = Screens.server();
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        // Every button press goes through tap, so each click sits between two Screens.later calls;
        // text fields are filled directly with setText and get no such wrapping.
        Screens.later();
        a.findViewById(id).performClick();
        Screens.later();
    }

    @Test
    public void changePasswordNeedsTheOldOneAndThenHoldsAtTheNextLogin() {
        Screens.signIn("13800000003", "abc123");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, R.id.old_pwd_edit, "abc999");
        type(a, R.id.new_pwd_edit, "xyz789");
        type(a, R.id.yes_pwd_edit, "xyz789");
        tap(a, R.id.change_confirm_btn);
        // The toast reports a wrong original password; abc999 differs from the abc123 used to sign
        // in.
        Screens.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Only the old-password field is retyped; the new and confirmation fields still hold
        // xyz789 from the first attempt, so the second tap resubmits the same new password.
        type(a, R.id.old_pwd_edit, "abc123");
        tap(a, R.id.change_confirm_btn);
        Screens.waitFor(a::isFinishing);
        assertEquals("13800000003", Screens.signIn("13800000003", "xyz789").getStudent_phone());
    }

    @Test
    public void changePasswordRefusesAConfirmationThatDiffers() {
        Screens.signIn("13800000003", "abc123");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, R.id.old_pwd_edit, "abc123");
        type(a, R.id.new_pwd_edit, "xyz789");
        type(a, R.id.yes_pwd_edit, "xyz788");
        tap(a, R.id.change_confirm_btn);
        // Checked right after the tap with no waitFor, unlike the wrong-old-password case, so the
        // mismatch toast must already be the latest when tap returns.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", server.state.studentByPhone("13800000003").s("password"));
    }
}
