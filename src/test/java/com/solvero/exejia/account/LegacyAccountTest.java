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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.ChooseLoginActivity;
import com.solvero.exejia.activity.LoginActivity;
import com.solvero.exejia.activity.LoginBMActivity;
import com.solvero.exejia.activity.LoginSwitchActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.PwdUpdateActivity;
import com.solvero.exejia.activity.RegisterActivity;
import com.solvero.exejia.activity.RegistrationActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The legacy account screens: register, the old login, password change by SMS, the enrolment registration forms. */
@RunWith(RobolectricTestRunner.class)
public class LegacyAccountTest {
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the SMS code the stand-in sends to the phone. */
    private String sms(String phone) {
        Screens.waitFor(() -> server.state.smsCodes.get(phone) != null);
        return server.state.smsCodes.get(phone).s("code");
    }

    @Test
    public void registerWithTheSentCodeCreatesTheAccount() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.register_edt_phone_num, "13900000009");
        tap(a, R.id.register_txt_code);
        type(a, R.id.register_edt_code, sms("13900000009"));
        type(a, R.id.register_edt_pwd, "secret1");
        type(a, R.id.register_edt_pwd_com, "secret1");
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        tap(a, R.id.register_btn_register);
        Screens.waitFor(a::isFinishing);
        assertEquals("secret1", server.state.studentByPhone("13900000009").s("password"));
    }

    @Test
    public void aRefusedCodeRequestUnlocksTheCodeButton() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.register_edt_phone_num, "13800000001");
        tap(a, R.id.register_txt_code);
        Screens.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the code button must show its initial label again and accept clicks.
        assertEquals("获取验证码", text(a, R.id.register_txt_code));
        assertTrue(a.findViewById(R.id.register_txt_code).isClickable());
    }

    @Test
    public void oldLoginBySmsCode() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_username_1, "13800000003");
        tap(a, R.id.tv_get_code);
        type(a, R.id.et_pass_1, sms("13800000003"));
        // loding_type is 1 after this SMS-code login and 2 after the password login in the next
        // test.
        tap(a, R.id.bt_login_1);
        Screens.waitFor(a::isFinishing);
        assertEquals(1, MyApplication.student.getLoding_type());
        // The phone is saved under "account" in the "system" preferences, and MainActivity is the
        // next screen started.
        assertEquals("13800000003", a.getSharedPreferences("system", Context.MODE_PRIVATE).getString("account", null));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldLoginByPasswordRefusesAWrongOne() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password field stays hidden until bt_login_account switches to the password pane,
        // which in turn hides the code field.
        assertFalse(a.findViewById(R.id.et_pass_2).isShown());
        tap(a, R.id.bt_login_account);
        assertFalse(a.findViewById(R.id.et_pass_1).isShown());
        assertTrue(a.findViewById(R.id.et_pass_2).isShown());
        type(a, R.id.et_username_2, "13800000003");
        type(a, R.id.et_pass_2, "abc124");
        tap(a, R.id.bt_login_2);
        Screens.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves MyApplication.student null; the same screen is reused, and only
        // the password is retyped for the second attempt.
        assertNull(MyApplication.student);

        type(a, R.id.et_pass_2, "abc123");
        tap(a, R.id.bt_login_2);
        Screens.waitFor(a::isFinishing);
        assertEquals(2, MyApplication.student.getLoding_type());
        // The password login stores the student's authxcid in the "system" preferences.
        assertEquals(MyApplication.student.getAuthxcid(), a.getSharedPreferences("system", Context.MODE_PRIVATE).getString("authxcid", null));
    }

    @Test
    public void changePasswordBySmsThenBackToLogin() {
        // PwdUpdateActivity needs a signed-in student; it shows that student's phone in tv_phone,
        // and the code is requested for it.
        Screens.signIn("13800000001", "123456");
        PwdUpdateActivity a = Robolectric.buildActivity(PwdUpdateActivity.class).setup().get();
        assertEquals("13800000001", text(a, R.id.tv_phone));
        tap(a, R.id.tv_get_code);
        type(a, R.id.tv_code, sms("13800000001"));
        type(a, R.id.tv_new_pass, "newpw123");
        type(a, R.id.tv_confirm_pass, "newpw123");
        tap(a, R.id.bt_confirm);
        Screens.waitFor(a::isFinishing);
        assertEquals("newpw123", server.state.studentByPhone("13800000001").s("password"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enrolmentFormFromTheSwitchScreenSendsTheLeadAndClosesBoth() {
        LoginSwitchActivity sw = Robolectric.buildActivity(LoginSwitchActivity.class).setup().get();
        tap(sw, R.id.no_bm_img);
        // The intent is only peeked, so it stays available to Screens.next and can later be handed
        // to receiveResult to answer this request.
        Intent bmIntent = shadowOf(sw).peekNextStartedActivityForResult().intent;
        LoginBMActivity bm = Screens.next(sw);
        type(bm, R.id.nameTxt, "赵六");
        type(bm, R.id.phoneTxt, "13900000011");
        tap(bm, R.id.btn_get_code);
        Dialog slider = ShadowDialog.getLatestDialog();
        SeekBar bar = slider.findViewById(R.id.sb_progress);
        // Setting progress to the maximum and firing onStopTrackingTouch stands in for a finished
        // drag; the wait that follows needs a slideTokens row for this phone.
        bar.setProgress(bar.getMax());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Screens.waitFor(() -> server.state.table("slideTokens", "student_phone").find("student_phone", "13900000011") != null);
        // The same settle-then-tap order as slide in LoginJobsTest: settle 300, then tap
        // sb_progress_show, which leads to the SMS code.
        Screens.settle(300);
        slider.findViewById(R.id.sb_progress_show).performClick();
        type(bm, R.id.et_code, sms("13900000011"));
        type(bm, R.id.addressTxt, "山东省济南市历下区");
        tap(bm, R.id.submit_btn);
        // With name, phone, code and address filled but no licence type, the submit is refused
        // with a toast, checked without waiting.
        assertEquals("驾照类型不能为空", ShadowToast.getTextOfLatestToast());
        tap(bm, R.id.typeTxt);
        // Tapping tv_finish accepts the picker's current choice, which the next assertion expects
        // to be the manual C1 type.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        assertEquals("手动挡 C1", text(bm, R.id.typeTxt));
        tap(bm, R.id.submit_btn);
        Screens.waitFor(bm::isFinishing);

        // The single submitted lead is the first row of the leads table and keeps the picked type
        // and the typed address.
        Row lead = server.state.table("leads").rows.get(0);
        assertEquals("手动挡 C1", lead.s("class_type"));
        assertEquals("山东省济南市历下区", lead.s("address"));
        // A successful submit also stores "1" under login_choose in the "system" preferences.
        assertEquals("1", bm.getSharedPreferences("system", Context.MODE_PRIVATE).getString("login_choose", null));
        // Handing the enrolment screen's result code back to the switch screen must make the
        // switch screen finish as well.
        shadowOf(sw).receiveResult(bmIntent, shadowOf(bm).getResultCode(), null);
        assertTrue(sw.isFinishing());
    }

    @Test
    public void alreadyEnrolledGoesToLogin() {
        LoginSwitchActivity sw = Robolectric.buildActivity(LoginSwitchActivity.class).setup().get();
        tap(sw, R.id.bm_img);
        assertTrue(sw.isFinishing());
        // bm_img closes the switch screen and opens ChooseLoginActivity.
        assertEquals(ChooseLoginActivity.class.getName(), shadowOf(sw).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationFormSendsTheLeadForTheSchoolItWasOpenedFor() {
        DrivingdetailsModel.DataBean school = new DrivingdetailsModel.DataBean();
        // The school in the "schoolData" extra carries only school_id 2, and the lead must be
        // saved with that id.
        school.setSchool_id(2);
        RegistrationActivity a = Robolectric.buildActivity(RegistrationActivity.class,
                new Intent().putExtra("schoolData", school)).setup().get();
        assertEquals("报名登记", text(a, R.id.tv_title));
        type(a, R.id.et_name, "赵六");
        type(a, R.id.et_phone, "13900000012");
        tap(a, R.id.btn_get_code);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.graphics_edit)).setText(server.state.captchas.get("13900000012"));
        captcha.findViewById(R.id.graphics_ok).performClick();
        type(a, R.id.et_code, sms("13900000012"));
        tap(a, R.id.btn_commit);
        Screens.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.state.table("leads").rows.get(0).i("school_id"));
    }
}
