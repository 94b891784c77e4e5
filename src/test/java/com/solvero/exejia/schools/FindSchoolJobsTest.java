/*
 * These Robolectric tests walk a guest or student from the home list to a school, and from there
 * into signing up. Covered along the way are sorting, search with remembered terms, the school
 * page and its follow toggle, review likes, an enrolment order that is then cancelled, the class
 * list, the recommendation form with its captcha and SMS code, and the map route. Each test gets a
 * fresh server from start(), builds screens with Robolectric, clicks their views, and waits on
 * Screens.waitFor for answers that arrive later. It then checks both what is shown and the rows
 * kept in server.state. Several tests rely on seeded data, such as the three schools and student
 * 3, and sign in first with Screens.signIn so that member-only requests succeed.
 */
package com.solvero.exejia.schools;

import static com.solvero.exejia.schools.SchoolZoneJobsTest.rows;
import static com.solvero.exejia.schools.SchoolZoneJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.ConfirmPaymentActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.MySchoolApplyActivity;
import com.solvero.exejia.activity.PinglunActivity;
import com.solvero.exejia.activity.SchoolDescribeActivity;
import com.solvero.exejia.activity.SchoolHistoryActivity;
import com.solvero.exejia.activity.SearchpageActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.SchoolModel;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Finding a school and signing up with it, from the guest home to the enrolment order. */
@RunWith(RobolectricTestRunner.class)
public class FindSchoolJobsTest {
    /**
     * Made anew before each test and stopped after it, so changes to its tables made in one test
     * do not reach the next; tests read its state tables directly to check what the screens sent.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = Screens.server();
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** The school names a school list holds, in order. */
    static List<String> schools(ListView list) {
        ListAdapter a = list.getAdapter();
        // A ListView with header or footer views wraps its adapter, and the wrapper's count and
        // items include those views, so the real adapter is taken out first to count only schools.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        // Every item is cast to SchoolModel.DataBean, so an adapter holding any other kind of item
        // fails here with a ClassCastException instead of giving a wrong list.
        for (int i = 0; i < a.getCount(); i++) names.add(((SchoolModel.DataBean) a.getItem(i)).getSchool_name());
        return names;
    }

    @Test
    public void homeListsTheSchoolsByReputationAndByDistance() {
        // located beside 安行驾校, with the location permission given
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Without both location permissions granted, the home screen could not read the simulated
        // fix below and the distance sort would have nothing to sort by.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        app.getSharedPreferences("sysinfo", Context.MODE_PRIVATE).edit().putBoolean("isHomeLoop", true).commit();
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(36.6388);
        here.setLongitude(116.9312);
        here.setTime(System.currentTimeMillis());
        // The GPS provider is switched on before the fix is simulated, so the location manager
        // reports the fix rather than a disabled provider.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.recycler_view);
        // Waiting on the size lets all three seeded schools arrive before the order is checked;
        // the first assertion shows the default order, which differs from the distance order.
        Screens.waitFor(() -> schools(list).size() == 3);
        assertEquals("[顺达驾校, 安行驾校, 通途驾校]", schools(list).toString());
        Screens.later();
        // Switching to the nearby tab keeps three rows, so the wait below keys on the first name
        // changing to the school beside the simulated location, not on the size.
        main.findViewById(R.id.txt_fujin).performClick();
        Screens.waitFor(() -> schools(list).get(0).equals("安行驾校"));
        assertEquals("[安行驾校, 通途驾校, 顺达驾校]", schools(list).toString());
    }

    @Test
    public void searchFindsASchoolByPartOfItsName() {
        SchoolHistoryActivity history = Robolectric.buildActivity(SchoolHistoryActivity.class).setup().get();
        Screens.later();
        // With the search field still empty, the click is refused with a toast and nothing is
        // started, which the null next activity below proves.
        history.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入驾校名称之后在搜索哦...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(history).getNextStartedActivity());

        Screens.later();
        ((EditText) history.findViewById(R.id.et_search)).setText("通途");
        history.findViewById(R.id.btn_search).performClick();
        // Screens.next gives the search result screen that the click started, and its list fills
        // only after the server answers, hence the wait on a non-zero count.
        SearchpageActivity result = Screens.next(history);
        ListView list = (ListView) result.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("[通途驾校]", schools(list).toString());
        // the term is kept and offered as a chip on the next visit
        Robolectric.buildActivity(SchoolHistoryActivity.class).setup().get();
        SchoolHistoryActivity again = Robolectric.buildActivity(SchoolHistoryActivity.class).setup().get();
        // The history row is read on a fresh screen, so the term must have been stored when it was
        // searched, not just held by the earlier screen.
        assertTrue(text(again.findViewById(R.id.ll_histroy)).contains("通途"));
    }

    @Test
    public void schoolPageShowsClassesAndCoachesAndFollowingSticks() {
        // Following is tied to the signed-in student, so the follow click and the reopened page
        // below need this sign-in.
        Screens.signIn("13800000003", "abc123");
        SchoolDescribeActivity page = open(1);
        String shown = text(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("C1 普通班"));
        assertTrue(shown, shown.contains("教练：2"));
        page.findViewById(R.id.txt_coach).performClick();
        assertEquals("com.solvero.exejia.activity.CoachDetailsDialogActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Before the click, the follow icon must be the one made from shouchang_a2; the shadow
        // drawable exposes the resource id it was created from.
        assertEquals(R.drawable.shouchang_a2, shadowOf(page.findViewById(R.id.school_storeup).getBackground()).getCreatedFromResId());
        Screens.later();
        page.findViewById(R.id.customer_service).performClick();
        Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The check uses a page opened anew, so the follow must have been stored by the server;
        // the icon on the first page alone would not show that.
        assertEquals(R.drawable.shouchang_b, shadowOf(open(1).findViewById(R.id.school_storeup).getBackground()).getCreatedFromResId());
    }

    @Test
    public void leavingTheSchoolPageBeforeItLoadsIsQuiet() {
        // The school detail answer is held back until countDown, so the page can be torn down
        // while its request is still pending.
        java.util.concurrent.CountDownLatch answer = Screens.hold(server, "school/getSchoolDetailNew");
        Robolectric.buildActivity(SchoolDescribeActivity.class, new Intent().putExtra("school_id", 1))
                .setup().pause().stop().destroy();
        answer.countDown(); // the detail arrives after the page is gone
        // Settling gives the late answer time to reach the destroyed page; the test passes only if
        // nothing throws while it does.
        Screens.settle(2000);
    }

    /**
     * Builds the school page for the given id, passed as the school_id extra, and returns once the
     * failure view is not visible, so callers see a page that has left its error state; both
     * callers and other tests then read views filled from the loaded detail.
     */
    static SchoolDescribeActivity open(int school) {
        SchoolDescribeActivity page = Robolectric.buildActivity(SchoolDescribeActivity.class,
                new Intent().putExtra("school_id", school)).setup().get();
        Screens.waitFor(() -> page.findViewById(R.id.failure).getVisibility() != android.view.View.VISIBLE);
        return page;
    }

    @Test
    public void likingAReviewCountsForTheNextVisit() {
        Screens.signIn("13800000003", "abc123");
        // The schoolId and type extras pick the review list of school 1; the second screen below
        // reuses the same intent, so both show the same list.
        Intent intent = new Intent().putExtra("schoolId", 1).putExtra("type", 0);
        PinglunActivity reviews = Robolectric.buildActivity(PinglunActivity.class, intent).setup().get();
        ListView list = (ListView) reviews.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The row is built straight from the adapter with no recycled view, and its like count
        // must start at 0 for the seeded review.
        TextView zan = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.zan);
        assertEquals("0", zan.getText().toString());
        Screens.later();
        zan.performClick();
        // The count changes only after the server accepts the like, so the test waits for 1
        // instead of checking right after the click.
        Screens.waitFor(() -> "1".equals(zan.getText().toString()));
        // the row drawn again keeps the count
        assertEquals("1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.zan)).getText().toString());

        // A new screen loads the reviews from the server again, so a count of 1 here shows the
        // like was stored and not only drawn.
        PinglunActivity again = Robolectric.buildActivity(PinglunActivity.class, intent).setup().get();
        ListView list2 = (ListView) again.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 2);
        assertEquals("1", ((TextView) list2.getAdapter().getView(0, null, list2).findViewById(R.id.zan)).getText().toString());
    }

    @Test
    public void enrolmentMakesAnOrderThatCanBeQuit() {
        Screens.signIn("13800000003", "abc123");
        MyApplication.student.setLoding_type(1); // signed in by SMS: a guest, not a school member
        // School 2 is opened here, and the order page later names that school and the weekend
        // class taken from its first class row.
        SchoolDescribeActivity page = open(2);
        android.support.v7.widget.RecyclerView classes = (android.support.v7.widget.RecyclerView) page.findViewById(R.id.recyclerView);
        // The sign-up button of the first class row opens a detail dialog, whose sign-up view
        // opens a second dialog with the form; each dialog is taken as the latest one shown.
        classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_baoming).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.baoming_lay).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.txt_name)).setText("王磊");
        ((EditText) form.findViewById(R.id.id_number)).setText("370102199001011234");
        // The form's button reuses the baoming_lay id of the detail dialog, so it must be looked
        // up in the form dialog, not the first one.
        form.findViewById(R.id.baoming_lay).performClick();
        // peekNextStartedActivity leaves the intent in place, so the assertion after the wait can
        // still take it with getNextStartedActivity.
        Screens.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(ConfirmPaymentActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        MySchoolApplyActivity order = Robolectric.buildActivity(MySchoolApplyActivity.class).setup().get();
        Screens.waitFor(() -> ((TextView) order.findViewById(R.id.tv_school_name)).getText().toString().equals("安行驾校"));
        assertTrue(text(order.getWindow().getDecorView()).contains("C1 周末班"));
        Screens.later();
        order.findViewById(R.id.btn_canel_pay).performClick();
        Screens.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling resets the school id held on MyApplication.student to 0, and the server must
        // keep no row for student 3 in order_state 1.
        assertEquals(0, MyApplication.student.getSchool_id());
        assertFalse(server.state.table("enrollOrders", "order_sn").rows.stream().anyMatch(r -> r.i("student_id") == 3 && r.i("order_state") == 1));
    }

    @Test
    public void allClassesOfASchoolListed() {
        SchoolDescribeActivity page = open(1);
        Screens.later();
        // The all-classes link opens the full class list for the page's school; school 1 has three
        // classes and its name is carried to the list's header.
        page.findViewById(R.id.txt_banxing_all).performClick();
        com.solvero.exejia.activity.DrivingClassNewListActivity all = Screens.next(page);
        android.support.v7.widget.RecyclerView classes = (android.support.v7.widget.RecyclerView) all.findViewById(R.id.recyclerView);
        assertEquals(3, classes.getAdapter().getItemCount());
        assertEquals("顺达驾校", ((TextView) all.findViewById(R.id.school_name_top)).getText().toString());
    }

    @Test
    public void recommendationNeedsTheCaptchaThenTheSmsCode() {
        // This phone is not seeded, so the captcha and the SMS code kept in server.state under it
        // come only from this test.
        String phone = "13912340000";
        com.solvero.exejia.activity.ChooseSchoolActivity form = Robolectric.buildActivity(com.solvero.exejia.activity.ChooseSchoolActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        Screens.later();
        // Committing with the name and code still empty is refused at once with a toast, before
        // any request is made.
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("用户名不正确，请重试....", ShadowToast.getTextOfLatestToast());
        Screens.later();
        form.findViewById(R.id.btn_get_code).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.graphics_edit)).setText(server.state.captchas.get(phone));
        captcha.findViewById(R.id.graphics_ok).performClick();
        // The SMS code is recorded only after the captcha is accepted, so its presence in smsCodes
        // shows the captcha step passed.
        Screens.waitFor(() -> server.state.smsCodes.containsKey(phone));
        ((EditText) form.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) form.findViewById(R.id.et_code)).setText(server.state.smsCodes.get(phone).s("code"));
        Screens.later();
        form.findViewById(R.id.btn_commit).performClick();
        Screens.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The lead is stored under the phone that was typed, as the first row of the leads table.
        assertEquals(phone, server.state.table("leads").rows.get(0).s("phone"));
    }

    @Test
    public void aWrongCaptchaGivesTheCodeButtonBack() {
        com.solvero.exejia.activity.ChooseSchoolActivity form = Robolectric.buildActivity(com.solvero.exejia.activity.ChooseSchoolActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13912340000");
        Screens.later();
        TextView button = (TextView) form.findViewById(R.id.btn_get_code);
        button.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.graphics_edit)).setText("wrong");
        captcha.findViewById(R.id.graphics_ok).performClick();
        Screens.waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused captcha, the code button shows the retry label and can be clicked
        // again, so the student can ask for a new captcha.
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void learningRouteListsTheTrainingSites() {
        Screens.signIn("13800000001", "123456");
        com.solvero.exejia.activity.StudyProcessActivity route = Robolectric.buildActivity(com.solvero.exejia.activity.StudyProcessActivity.class,
                new Intent().putExtra("gg_id", 6)).setup().get();
        ListView list = (ListView) route.findViewById(R.id.study_process_listview);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(rows(list).contains("顺达驾校东分校"));
    }

    @Test
    public void theRouteFromTheSchoolPageEndsAtTheSchool() {
        SchoolDescribeActivity page = open(1);
        // The address line starts with its label only once the detail has loaded, so the click
        // below acts on a filled page.
        Screens.waitFor(() -> ((TextView) page.findViewById(R.id.school_address)).getText().toString().startsWith("门店地址"));
        Screens.later();
        com.solvero.exejia.standin.Row school = server.state.table("schools", "school_id").byId(1);
        page.findViewById(R.id.school_address_lay).performClick();
        String url = shadowOf(page).getNextStartedActivity().getStringExtra("url");
        // The destination holds the row's lng value and then its lat value, each followed by %2C,
        // the URL-encoded comma; for lng 116.93 and lat 36.64 it reads &daddr=116.93%2C36.64%2C.
        assertTrue(url, url.contains("&daddr=" + school.d("lng") + "%2C" + school.d("lat") + "%2C"));
    }
}
