package com.solvero.exejia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.ChooseLoginActivity;
import com.solvero.exejia.activity.FeedbackActivity;
import com.solvero.exejia.activity.SettingActivity;
import com.solvero.exejia.activity.UserServiceAgreementActivity;
import com.solvero.exejia.activity.VersionInfActivity;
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

import java.util.List;

/** The settings screen's jobs (about, version notes, feedback, update check) and the agreement pages of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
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

    @Test
    public void feedbackIsAcceptedAndAGuestIsSentToLogin() {
        FeedbackActivity guest = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(guest, R.id.edit_text, "约课页面希望能按教练筛选");
        tap(guest, R.id.btn_com);
        // A guest's send opens ChooseLoginActivity even though text was typed.
        assertEquals(ChooseLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Screens.signIn("13800000001", "123456");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The new signed-in screen starts with an empty field, so the first tap gets the
        // empty-content toast, checked without waiting.
        tap(a, R.id.btn_com);
        assertEquals("内容不能为空 ...", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_text, "约课页面希望能按教练筛选");
        tap(a, R.id.btn_com);
        Screens.waitFor(a::isFinishing);
        List<Row> rows = server.state.table("feedback").rows;
        // Exactly one row: the guest attempt stored nothing.
        assertEquals(1, rows.size());
        assertEquals("约课页面希望能按教练筛选", rows.get(0).s("description"));
    }

    @Test
    public void checkForUpdateOffersTheNewVersion() {
        server.state.table("versions").add(Row.of("version_name", "1.1.0", "update_type", 1, "update_content", "1. 新增题库",
                "new_version_address", server.url("xconline/upload/app/exejia.apk"), "version_address", server.url("xconline/upload/app/exejia.apk")));
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(a, R.id.lin_3);
        // The test waits until the latest dialog has a message view, then checks that the text
        // includes the row's update_content.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.message)).getText().toString().contains("新增题库"));
        // The positive button must close the update dialog.
        d.findViewById(R.id.positiveButton).performClick();
        assertTrue(!d.isShowing());
    }

    @Test
    public void settingsOpenAboutVersionNotesAndFeedback() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(a, R.id.lin_0);
        VersionInfActivity about = Screens.next(a);
        // lin_0 opens VersionInfActivity showing version 1.0.0; lin_1 opens the same activity
        // class, and lin_2 opens feedback.
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.app_edition)).getText().toString());
        tap(a, R.id.lin_1);
        assertEquals(VersionInfActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a, R.id.lin_2);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginScreenShowsTheUserAgreementAndPrivacyPages() {
        ChooseLoginActivity a = Robolectric.buildActivity(ChooseLoginActivity.class).setup().get();
        tap(a, R.id.private_zero_use);
        UserServiceAgreementActivity use = Screens.next(a);
        assertEquals("用户使用协议", ((TextView) use.findViewById(R.id.wed_title)).getText().toString());
        // The user-agreement page loads the URL from the use_policy_url string resource; the
        // privacy page is checked by its title, and wed_close finishes it.
        assertEquals(a.getString(R.string.use_policy_url), shadowOf((android.webkit.WebView) use.findViewById(R.id.web_view)).getLastLoadedUrl());
        tap(a, R.id.private_zero_pri);
        UserServiceAgreementActivity pri = Screens.next(a);
        assertEquals("隐私政策", ((TextView) pri.findViewById(R.id.wed_title)).getText().toString());
        tap(pri, R.id.wed_close);
        assertTrue(pri.isFinishing());
    }
}
