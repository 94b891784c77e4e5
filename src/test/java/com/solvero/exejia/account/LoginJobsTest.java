package com.solvero.exejia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.BaseActivity;
import com.solvero.exejia.activity.ChooseLoginActivity;
import com.solvero.exejia.activity.FeedbackActivity;
import com.solvero.exejia.activity.FindPwdActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.SettingActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in on ChooseLoginActivity (SMS code after the slider, password) and what follows from it. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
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
        Screens.later();
        a.findViewById(id).performClick();
        Screens.later();
    }

    /** Drags the slider of the open SeekBarDialog to its end and taps it; answers the SMS code the stand-in sent. */
    private String slide(String phone) {
        // Expects the dialog opened by the preceding tap to be the latest one and still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        SeekBar bar = dialog.findViewById(R.id.sb_progress);
        bar.setProgress(bar.getMax());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Screens.waitFor(() -> server.state.table("slideTokens", "student_phone").find("student_phone", phone) != null);
        Screens.settle(300);
        dialog.findViewById(R.id.sb_progress_show).performClick();
        // The tap on sb_progress_show leads to the SMS code request; once the code exists, the
        // dialog must already be closed.
        Screens.waitFor(() -> server.state.smsCodes.get(phone) != null);
        assertFalse(dialog.isShowing());
        return server.state.smsCodes.get(phone).s("code");
    }

    /** The app started again: the student only from what the login stored. */
    private static void restart(Activity a) {
        // Clearing the static field first means any student present after onCreate was restored
        // from stored login data rather than left over.
        MyApplication.student = null;
        a.getApplication().onCreate();
    }

    private ChooseLoginActivity login(Intent intent) {
        ChooseLoginActivity a = Robolectric.buildActivity(ChooseLoginActivity.class, intent).setup().get();
        // chk_0 is tapped before any other step on every screen built here; tests that use the
        // password pane tap chk_1 after switching panes.
        tap(a, R.id.chk_0);
        return a;
    }

    /** Sends the SMS code for the phone from the SMS pane; answers the code. */
    private String smsCode(ChooseLoginActivity a, String phone) {
        type(a, R.id.smsPhone, phone);
        tap(a, R.id.btn_get_code);
        return slide(phone);
    }

    @Test
    public void smsLoginRefusesAWrongCodeAndLogsInWithTheSentOne() {
        ChooseLoginActivity a = login(new Intent());
        String code = smsCode(a, "13800000001");

        type(a, R.id.smsCode, code.equals("000000") ? "111111" : "000000");
        tap(a, R.id.smsLoginBtn);
        Screens.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code yields the wrong-or-expired toast and no student.
        assertNull(MyApplication.student);

        type(a, R.id.smsCode, code);
        tap(a, R.id.smsLoginBtn);
        Screens.waitFor(() -> MyApplication.student != null);
        assertEquals("13800000001", MyApplication.student.getStudent_phone());
        assertEquals(1, MyApplication.student.getLoding_type());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The session id in the "system" preferences must equal the logged-in student's authxcid.
        assertEquals(MyApplication.student.getAuthxcid(),
                a.getSharedPreferences("system", Context.MODE_PRIVATE).getString("authxcid", null));
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndLogsInWithTheRightOne() {
        ChooseLoginActivity a = login(new Intent());
        // smsLay_pwdLay switches to the password pane.
        tap(a, R.id.smsLay_pwdLay);
        tap(a, R.id.chk_1);
        type(a, R.id.pwdPhone, "13800000003");
        type(a, R.id.pwdCode, "abc124");
        tap(a, R.id.pwdLoginBtn);
        Screens.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.student);

        type(a, R.id.pwdCode, "abc123");
        tap(a, R.id.pwdLoginBtn);
        Screens.waitFor(() -> MyApplication.student != null);
        assertEquals(2, MyApplication.student.getLoding_type());
        // Once the student is set, the password login has also finished the screen and started
        // MainActivity.
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // a restart comes back as the same password login
        restart(a);
        // After a restart, the restored student still carries loding_type 2.
        assertEquals(2, MyApplication.student.getLoding_type());
    }

    @Test
    public void anAccountWithoutPasswordIsLedToSetOneAndIsThenLoggedIn() {
        ChooseLoginActivity a = login(new Intent());
        tap(a, R.id.smsLay_pwdLay);
        tap(a, R.id.chk_1);
        type(a, R.id.pwdPhone, "13800000002");
        type(a, R.id.pwdCode, "whatever");
        tap(a, R.id.pwdLoginBtn);
        Screens.waitFor(() -> a.isFinishing());
        FindPwdActivity set = Screens.next(a);
        assertEquals("1", set.getIntent().getStringExtra("type"));
        assertEquals("设置密码", ((android.widget.TextView) set.findViewById(R.id.find_pwd_title)).getText().toString());

        tap(set, R.id.find_pwd_txt_code);
        // No phone is typed in set mode; slide is given this account's phone, so the code must
        // have been sent to it.
        String code = slide("13800000002");
        type(set, R.id.et_number, "370102199001010022");
        type(set, R.id.find_pwd_edt_code, code);
        type(set, R.id.et_newPassword, "lina2026");
        type(set, R.id.et_conPassword, "lina2026");
        tap(set, R.id.find_pwd_btn);
        Screens.waitFor(() -> MyApplication.student != null);
        assertEquals("lina2026", server.state.studentByPhone("13800000002").s("password"));
        assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        restart(set);
        // The restart restores this student, so setting the password also leaves a stored login
        // behind.
        assertEquals("13800000002", MyApplication.student.getStudent_phone());
    }

    @Test
    public void aResetPasswordWorksAtTheNextLogin() {
        ChooseLoginActivity a = login(new Intent());
        tap(a, R.id.smsLay_pwdLay);
        tap(a, R.id.find_pwd);
        FindPwdActivity reset = Screens.next(a);
        // find_pwd opens the same FindPwdActivity with type "0"; here the phone is typed into
        // et_username_1.
        assertEquals("0", reset.getIntent().getStringExtra("type"));

        type(reset, R.id.et_username_1, "13800000001");
        tap(reset, R.id.find_pwd_txt_code);
        String code = slide("13800000001");
        type(reset, R.id.et_number, "370102199803120011");
        type(reset, R.id.find_pwd_edt_code, code);
        type(reset, R.id.et_newPassword, "newpass1");
        type(reset, R.id.et_conPassword, "newpass1");
        tap(reset, R.id.find_pwd_btn);
        Screens.waitFor(reset::isFinishing);
        // A reset finishes the screen without logging in. Back on the original screen, the old
        // password 123456 is then refused and newpass1 accepted.
        assertNull(MyApplication.student);

        tap(a, R.id.chk_1);
        type(a, R.id.pwdPhone, "13800000001");
        type(a, R.id.pwdCode, "123456");
        tap(a, R.id.pwdLoginBtn);
        Screens.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.pwdCode, "newpass1");
        tap(a, R.id.pwdLoginBtn);
        Screens.waitFor(() -> MyApplication.student != null);
    }

    @Test
    public void anEmptyPhoneIsCaughtBeforeTheSlider() {
        ChooseLoginActivity a = login(new Intent());
        // With no phone typed, the code tap gives the wrong-phone toast, opens no dialog and
        // requests no SMS.
        tap(a, R.id.btn_get_code);
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.state.smsCodes.isEmpty());
    }

    @Test
    public void aGuestSentToLoginComesBackToTheScreenAfterLoggingIn() {
        SettingActivity from = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // From a guest settings screen, startActivityForLogin opens login for a result; that exact
        // intent is given to login so ChooseLoginActivity sees what the gate put in it.
        from.startActivityForLogin(new Intent(from, FeedbackActivity.class));
        Intent loginIntent = shadowOf(from).getNextStartedActivityForResult().intent;
        ChooseLoginActivity a = login(loginIntent);
        type(a, R.id.smsCode, smsCode(a, "13800000001"));
        tap(a, R.id.smsLoginBtn);
        Screens.waitFor(a::isFinishing);
        // After the SMS login, the screen finishes with BaseActivity.LOGIN_SUCCESS; handing that
        // back to SettingActivity opens the FeedbackActivity first asked for.
        assertEquals(BaseActivity.LOGIN_SUCCESS, shadowOf(a).getResultCode());

        shadowOf(from).receiveResult(loginIntent, shadowOf(a).getResultCode(), null);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToTheGuestState() {
        String authxcid = Screens.signIn("13800000001", "123456").getAuthxcid();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The session id is put in the "system" preferences before logout, so the test can check
        // that btn_quit removes it.
        a.getSharedPreferences("system", Context.MODE_PRIVATE).edit().putString("authxcid", authxcid).commit();
        tap(a, R.id.btn_quit);
        Screens.waitFor(a::isFinishing);
        assertNull(MyApplication.student);
        assertNull(a.getSharedPreferences("system", Context.MODE_PRIVATE).getString("authxcid", null));
        assertFalse(server.state.sessions.containsKey(authxcid));
        assertEquals(ChooseLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
