/*
 * These Robolectric tests open school screens that the app's current navigation does not reach,
 * building each one with the intent extras or static fields it reads. Data comes from the app's
 * own Retrofit service, called synchronously against the local server. The tests then hand that
 * data to the screens and check both what is shown and the rows kept in server.state. The helpers
 * share that server: school fetches details, orders reads enrolment rows, classPage and
 * unpaidOrder prepare pages, and open and shown build screens and read their text. Signing in
 * decides which student the requests act for, so tests that create or read orders sign in first.
 */
package com.solvero.exejia.schools;

import static com.solvero.exejia.schools.SchoolZoneJobsTest.rows;
import static com.solvero.exejia.schools.SchoolZoneJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.BrowsePhotosActivity;
import com.solvero.exejia.activity.ClassDescribeActivity;
import com.solvero.exejia.activity.CoachDetailsActivity;
import com.solvero.exejia.activity.CoachElegantAemeanourActivity;
import com.solvero.exejia.activity.ConfirmPaymentActivity;
import com.solvero.exejia.activity.DrivingClassActivity;
import com.solvero.exejia.activity.DrivingClassShareActivity;
import com.solvero.exejia.activity.DrivingSchoolProfileActivity;
import com.solvero.exejia.activity.DrivingStyleActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.MyCollectionActivity;
import com.solvero.exejia.activity.MySchoolAppointActivity;
import com.solvero.exejia.activity.SchoolDescribeActivity;
import com.solvero.exejia.activity.SchoolSurroundingsActivity;
import com.solvero.exejia.activity.SignUpActivity;
import com.solvero.exejia.activity.SignupSuccessfulActivity;
import com.solvero.exejia.api.Retrofit;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.model.SchoolZoneModel;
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

/** The school pages that only legacy code opens, opened as the system would. */
@RunWith(RobolectricTestRunner.class)
public class LegacySchoolPagesTest {
    /**
     * Made anew for each test in start() and stopped in stop(); tests seed and read its tables,
     * such as enrollOrders, storeups and classShares.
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

    /**
     * Gathers all the text in the activity's window through the text helper of SchoolZoneJobsTest,
     * so assertions can search a whole screen at once.
     */
    private static String shown(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    /**
     * setup() runs the activity through create, start, resume and visible, so its views exist and
     * its first requests have been sent when this returns.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Calls the detail endpoint synchronously with a null second argument; Retrofit's body() is
     * null when the answer is not a success, so callers' getData would then fail.
     */
    private DrivingdetailsModel school(int id) throws Exception {
        return Retrofit.getApiService().get_schoolNewDetail(id, null).execute().body();
    }

    /**
     * The enrolment orders of one student, leaving out those whose order_state is 4; the cancel
     * test expects none left after cancelling.
     */
    private List<Row> orders(int student) {
        return server.state.table("enrollOrders", "order_sn").where(r -> r.i("student_id") == student && r.i("order_state") != 4);
    }

    /**
     * The class id is a String extra, and the page is returned only once the class name has text,
     * so callers see a loaded class.
     */
    private ClassDescribeActivity classPage(String classId) {
        ClassDescribeActivity page = open(ClassDescribeActivity.class, new Intent().putExtra("class_id", classId));
        Screens.waitFor(() -> ((TextView) page.findViewById(R.id.class_name)).getText().length() > 0);
        return page;
    }

    @Test
    public void classPageLoadsByIdAndSignsUpWithTheChosenPayment() {
        Screens.signIn("13800000003", "abc123");
        ClassDescribeActivity page = classPage("2");
        assertEquals("C1 分期班", ((TextView) page.findViewById(R.id.class_name)).getText().toString());
        // With the default payment way the price shown is the 980 deposit; choosing the second way
        // shows the 4280 full price and hides the balance view.
        assertEquals("￥980元", ((TextView) page.findViewById(R.id.class_location)).getText().toString());
        page.findViewById(R.id.payment_way_lin_2).performClick();
        assertEquals("￥4280元", ((TextView) page.findViewById(R.id.class_location)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.balance_payment).getVisibility());

        page.findViewById(R.id.class_sign_up_lin).performClick();
        // Peeking leaves the intent queued, so Screens.next can still build the sign-up form from
        // it after the payment way is checked.
        Intent next = shadowOf(page).peekNextStartedActivity();
        assertEquals(2, next.getIntExtra("paymentway", 0));
        SignUpActivity form = Screens.next(page);
        assertEquals("顺达驾校", ((TextView) form.findViewById(R.id.signup_schoolname)).getText().toString());
        // The form is filled from the chosen class's school and from the signed-in student's
        // phone.
        assertEquals("13800000003", ((EditText) form.findViewById(R.id.txt_phone)).getText().toString());
    }

    @Test
    public void aClassThatDoesNotExistLeavesThePageEmptyWithTheServersWord() {
        // Class 99 is not seeded, so the server's refusal text arrives as a toast and the class
        // name stays empty.
        ClassDescribeActivity page = open(ClassDescribeActivity.class, new Intent().putExtra("class_id", "99"));
        Screens.waitFor(() -> "班型不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) page.findViewById(R.id.class_name)).getText().toString());
    }

    @Test
    public void sharingAClassEndsAtWeChatWhichIsNotInstalled() {
        ClassDescribeActivity page = classPage("1");
        // The share sheet opens as a dialog; choosing the chat session ends in the not-installed
        // toast, as no client app exists in the test environment.
        page.findViewById(R.id.school_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.share_wx_session).performClick();
        Screens.waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signUpFormPlacesTheOrderWithTheChosenDocument() throws Exception {
        Screens.signIn("13800000003", "abc123");
        // Class 4 is fetched through the API and passed as the school extra with payment way 1,
        // just as the class page would pass it.
        DrivingdetailsModel.DataBean.ClassList cls = Retrofit.getApiService().get_class("4").execute().body().getData();
        SignUpActivity form = open(SignUpActivity.class, new Intent().putExtra("school", cls).putExtra("paymentway", 1));
        ((EditText) form.findViewById(R.id.txt_name)).setText("李四");
        form.findViewById(R.id.document_type).performClick();
        ListView kinds = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_certificate);
        // Position 1 of the certificate list sets the passport label, and the order stores it as
        // identity_type 2; payment way 1 stores 500 as money_int.
        shadowOf(kinds).performItemClick(1);
        assertEquals("护照", ((TextView) form.findViewById(R.id.document_type)).getText().toString());
        ((EditText) form.findViewById(R.id.id_number)).setText("E12345678");
        form.findViewById(R.id.btn_pay).performClick();
        Screens.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        ConfirmPaymentActivity pay = Screens.next(form);
        assertTrue(shown(pay), shown(pay).contains("安行驾校"));
        Row order = orders(3).get(0);
        assertEquals("李四", order.s("full_name"));
        assertEquals(2, order.i("identity_type"));
        assertEquals(500, order.i("money_int"));
    }

    @Test
    public void signUpRefusesABadIdNumber() throws Exception {
        Screens.signIn("13800000003", "abc123");
        DrivingdetailsModel.DataBean.ClassList cls = Retrofit.getApiService().get_class("4").execute().body().getData();
        SignUpActivity form = open(SignUpActivity.class, new Intent().putExtra("school", cls).putExtra("paymentway", 1));
        ((EditText) form.findViewById(R.id.txt_name)).setText("李四");
        ((EditText) form.findViewById(R.id.id_number)).setText("3701021990");
        form.findViewById(R.id.btn_pay).performClick();
        assertEquals("证件号格式不对", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders(3).size());
    }

    @Test
    public void signupSuccessLeadsToTheOrderOrHome() {
        // An empty intent is enough, since both buttons go to fixed screens; the finish button
        // also ends this screen.
        SignupSuccessfulActivity done = open(SignupSuccessfulActivity.class, new Intent());
        done.findViewById(R.id.succeed_finish).performClick();
        assertEquals(MySchoolAppointActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());

        SignupSuccessfulActivity again = open(SignupSuccessfulActivity.class, new Intent());
        again.findViewById(R.id.succeed_details).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enrolmentOrderShowsAPaidOrderOrNone() {
        Screens.signIn("13800000001", "123456");
        MySchoolAppointActivity paid = open(MySchoolAppointActivity.class, new Intent());
        // Student 1 has a seeded paid order; the order number filling in shows it has loaded, and
        // the state bar stays hidden for a paid order.
        Screens.waitFor(() -> ((TextView) paid.findViewById(R.id.txt_order_num)).getText().length() > 0);
        assertEquals("尾款已支付", ((TextView) paid.findViewById(R.id.txt_order_state)).getText().toString());
        assertEquals("C1", ((TextView) paid.findViewById(R.id.txt_license_type)).getText().toString());
        assertEquals(View.GONE, paid.findViewById(R.id.rel_dingdan_state).getVisibility());

        // Student 3 has no order, so the page shows its failure scroll view with the no-enrolment
        // message instead of an order.
        Screens.signIn("13800000003", "abc123");
        MySchoolAppointActivity none = open(MySchoolAppointActivity.class, new Intent());
        Screens.waitFor(() -> none.findViewById(R.id.scrollView_net_fail).getVisibility() == View.VISIBLE);
        assertEquals("暂时没有报名", ((TextView) none.findViewById(R.id.txt_msg)).getText().toString());
    }

    /**
     * Signs in as student 3, creates an unpaid order through the API, then opens the order page
     * and returns it once the state bar with the pay and cancel choices is visible; callers then
     * pay or cancel that order.
     */
    private MySchoolAppointActivity unpaidOrder() throws Exception {
        Screens.signIn("13800000003", "abc123");
        Retrofit.getApiService().createOrder(3, "李四", "13800000003", 1, 1, null, 1, "370102199001011234").execute();
        MySchoolAppointActivity page = open(MySchoolAppointActivity.class, new Intent());
        Screens.waitFor(() -> page.findViewById(R.id.rel_dingdan_state).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void payingAnUnpaidOrderOpensItsPayment() throws Exception {
        MySchoolAppointActivity page = unpaidOrder();
        assertEquals("500.0元", ((TextView) page.findViewById(R.id.txt_pay_value)).getText().toString());
        page.findViewById(R.id.btn_to_pay).performClick();
        ConfirmPaymentActivity pay = Screens.next(page);
        String order = ((TextView) pay.findViewById(R.id.confirm_payment_order)).getText().toString();
        // The payment screen must show the order number stored by the server and the amount due of
        // 500.
        assertTrue(order, order.contains(orders(3).get(0).s("order_sn")) && order.contains("应付金额：500元"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.confirm_payment_pay).getVisibility());
    }

    @Test
    public void cancellingAnUnpaidOrderEndsIt() throws Exception {
        MySchoolAppointActivity page = unpaidOrder();
        Screens.later();
        page.findViewById(R.id.cancel_dingdan).performClick();
        Screens.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // After cancelling, the page shows the no-enrolment message and orders(3) is empty, so the
        // cancelled order no longer counts.
        assertEquals("您还没有报名哦", ((TextView) page.findViewById(R.id.txt_msg)).getText().toString());
        assertEquals(0, orders(3).size());
    }

    @Test
    public void collectedSchoolsAreListedAndOpen() throws Exception {
        Screens.signIn("13800000003", "abc123");
        // Two follows are seeded for student 3, schools 1 and 3, so the total reads 2 and the
        // first row opens school 1 with a school_id extra.
        server.state.table("storeups").add(Row.of("student_id", 3, "school_id", 1));
        server.state.table("storeups").add(Row.of("student_id", 3, "school_id", 3));
        MyCollectionActivity page = open(MyCollectionActivity.class, new Intent());
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) page.findViewById(R.id.recyclerView);
        // The total label is set once the list has loaded, so waiting on it makes the item count
        // below reliable.
        Screens.waitFor(() -> "2家".equals(((TextView) page.findViewById(R.id.tv_total_collection)).getText().toString()));
        Screens.later();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(text(list), text(list).contains("顺达驾校"));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SchoolDescribeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("school_id", 0));
    }

    @Test
    public void classListOpensAClassForSharing() throws Exception {
        DrivingdetailsModel.DataBean school = school(1).getData();
        // DrivingClassActivity reads its classes and its share flag from static fields, so both
        // must be set before it is built.
        DrivingClassActivity.classList = school.getClass_list();
        DrivingClassActivity.classShare = 0;
        DrivingClassActivity list = open(DrivingClassActivity.class, new Intent());
        ListView rows = (ListView) list.findViewById(R.id.banxing_listView);
        assertEquals(3, rows.getAdapter().getCount());
        assertTrue(rows(rows), rows(rows).contains("C2 自动挡 VIP 班"));
        // Position 2 is the third class of school 1; with classShare set to 0 the share page hides
        // the red-packet view.
        shadowOf(rows).performItemClick(2);
        DrivingClassShareActivity share = Screens.next(list);
        assertEquals("C2 自动挡 VIP 班", ((TextView) share.findViewById(R.id.class_name)).getText().toString());
        assertEquals(View.GONE, share.findViewById(R.id.redpackage).getVisibility());
    }

    @Test
    public void sharingAClassWithARedPacketRecordsTheShare() throws Exception {
        Screens.signIn("13800000003", "abc123");
        DrivingdetailsModel.DataBean school = school(2).getData();
        // The share page takes its active share from a static field and its class from the class
        // extra, with classShare 1 turning sharing on.
        DrivingClassShareActivity.shareBean = school.getActiveShare();
        DrivingClassShareActivity page = open(DrivingClassShareActivity.class,
                new Intent().putExtra("classShare", 1).putExtra("class", school.getClass_list().get(0)));
        // Opening the page records one share for the signed-in student, student 3, in classShares.
        Screens.waitFor(() -> server.state.table("classShares").rows.size() == 1);
        assertEquals(3, server.state.table("classShares").rows.get(0).i("student_id"));

        page.findViewById(R.id.redpackage).performClick();
        assertEquals("分享班型给好友，好友报名即得奖励", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        // Dismissing the red-packet dialog makes the share sheet the latest dialog once the share
        // button is clicked.
        ShadowDialog.getLatestDialog().dismiss();
        Screens.later();
        page.findViewById(R.id.share_btn).performClick();
        // the card's picture comes from the stand-in first
        Object helper = org.robolectric.util.ReflectionHelpers.getField(page, "schoolHelper");
        // The sheet is used only after the helper's shareFriendImg is set, since the card's
        // picture must have loaded first.
        Screens.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(helper, "shareFriendImg") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_session).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The shared class id, 4 here, is kept in the banxingShare preferences under class_id.
        assertEquals(4, page.getSharedPreferences("banxingShare", Context.MODE_PRIVATE).getInt("class_id", 0));
    }

    @Test
    public void schoolZonePagesShowTheirPhotosAndCoaches() throws Exception {
        Screens.signIn("13800000001", "123456");
        // One zone bean fills the profile, style and coach screens, each under its own extra key.
        SchoolZoneModel.DataBean zone = Retrofit.getApiService().getInfo(1, 1).execute().body().getData();

        DrivingSchoolProfileActivity profile = open(DrivingSchoolProfileActivity.class, new Intent().putExtra("Jxjj", zone));
        assertTrue(((TextView) profile.findViewById(R.id.drivingSchool_content_txt)).getText().toString().startsWith("顺达驾校成立于"));
        assertEquals(4, ((GridView) profile.findViewById(R.id.drivingSchool_grid)).getAdapter().getCount());

        DrivingStyleActivity style = open(DrivingStyleActivity.class, new Intent().putExtra("Jxfc", zone));
        GridView photos = (GridView) style.findViewById(R.id.drivingstyle_grid);
        assertEquals(4, photos.getAdapter().getCount());
        // The tapped position, 2 here, is passed to the photo browser as the position extra.
        shadowOf(photos).performItemClick(2);
        Intent browse = shadowOf(style).getNextStartedActivity();
        assertEquals(BrowsePhotosActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(2, browse.getIntExtra("position", -1));

        CoachElegantAemeanourActivity coaches = open(CoachElegantAemeanourActivity.class, new Intent().putExtra("Jlfc", zone));
        GridView grid = (GridView) coaches.findViewById(R.id.coach_ea_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 of the coach grid opens that coach's details screen, whose name must match
        // the second seeded coach.
        shadowOf(grid).performItemClick(1);
        CoachDetailsActivity coach = Screens.next(coaches);
        assertEquals("刘芳", ((TextView) coach.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void schoolSurroundingsCountAndOpenTheImages() throws Exception {
        // The whole detail response, not its data, is passed as the school extra, and the page
        // counts its three images.
        SchoolSurroundingsActivity page = open(SchoolSurroundingsActivity.class, new Intent().putExtra("school", school(1)));
        assertEquals("共3张图片", ((TextView) page.findViewById(R.id.gridview_txt)).getText().toString());
        shadowOf((GridView) page.findViewById(R.id.gridview)).performItemClick(1);
        assertEquals("com.solvero.exejia.activity.CoachDetailsDialogActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
