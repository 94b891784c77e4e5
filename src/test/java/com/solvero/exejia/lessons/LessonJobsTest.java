/*
 * Drives the lesson booking screens end to end against a StandInServer, with one student signed in
 * before each test. Tests change server rows directly to set up a case, such as a full slot, a
 * done lesson or a waiting red packet, then tap through the screens and check both the UI and the
 * rows. schedule opens the booking screen for subject 2 after making sure a coach is bound, and
 * waits for its five rows; tap waits for a row's button label, then clicks it. holder and row
 * build fresh item views from the adapters rather than reading laid-out ones, and started waits
 * for a given screen to be launched and returns it. Most clicks are preceded by Screens.later so
 * the app's double-tap guard lets them through.
 */
package com.solvero.exejia.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.BindingcoachActivity;
import com.solvero.exejia.activity.HoursubscribeActivity;
import com.solvero.exejia.activity.LessonAboutOrderActivity;
import com.solvero.exejia.activity.MyHoursubscribeActivity;
import com.solvero.exejia.activity.MyPinglunActivity;
import com.solvero.exejia.activity.PaymentActivity;
import com.solvero.exejia.activity.PaymentCodeActivity;
import com.solvero.exejia.activity.PinglunPublishActivity;
import com.solvero.exejia.activity.ReservationSuccessActivity;
import com.solvero.exejia.activity.ValueAddedServicesActivity;
import com.solvero.exejia.activity.ValueAddedServicesAgreementActivity;
import com.solvero.exejia.activity.ViewArrangementActivity;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.model.MyHoursubscribeModel;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.util.SPUtils;
import com.solvero.exejia.standin.StandInServer;
import com.solvero.exejia.widget.GridPasswordView;
import com.solvero.exejia.widget.ScheduleLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Lesson booking: the jobs, driven through the screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LessonJobsTest {
    /**
     * Created in signIn and stopped in stop, once per test.
     */
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = Screens.server();
        Screens.signIn("13800000001", "123456");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void studentWithoutCoachSeesACoachsWeekBindsHimThenSeesTheSchedule() {
        // With no coach bound for the current subject, the schedule screen sends the student to
        // the coach list.
        HoursubscribeActivity hours = Robolectric.buildActivity(HoursubscribeActivity.class).setup().get();
        BindingcoachActivity binding = started(hours, BindingcoachActivity.class);
        ListView coaches = binding.findViewById(R.id.bindingcoach_listview);
        assertEquals("王建国", ((TextView) row(coaches, 0).findViewById(R.id.txt_coachname)).getText().toString());
        // row builds a new view for each call, so the click listeners set when the row is built
        // are the ones clicked.
        row(coaches, 1).findViewById(R.id.btn_toview).performClick();
        ViewArrangementActivity arrangement = started(binding, ViewArrangementActivity.class);
        assertEquals("近7天约课情况", ((TextView) arrangement.findViewById(R.id.view_txt_recent)).getText().toString());
        // Confirming in the dialog binds the second coach and returns to the schedule; the row
        // checked below must be the binding for lesson 2 with coach 2.
        row(coaches, 1).findViewById(R.id.btn_binding).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_win_bangding).performClick();
        started(binding, HoursubscribeActivity.class);
        assertEquals(1, server.state.table("coachBindings").where(r -> r.i("lesson_id") == 2 && r.i("coach_id") == 2).size());
    }

    @Test
    public void bookingTwoHoursRefusingATakenOneAndCancellingOne() {
        HoursubscribeActivity hours = schedule();
        // Row 1 is slot 2 and row 2 is slot 3.
        tap(hours, 1, "预约");
        started(hours, ReservationSuccessActivity.class);
        tap(hours, 2, "预约");
        started(hours, ReservationSuccessActivity.class);
        // Slot 2 had one place taken by the booking just made; with the earlier booking already
        // seeded, student 1 now has three bookings.
        assertEquals(1, slot(2).i("rest_number"));
        assertEquals(3, bookings(1).size());

        // Row 3 is slot 4; emptying it on the server after the list loaded means the tap is
        // refused by the server, not by the row's label.
        slot(4).put("rest_number", 0); // its last place taken by another student while the list is on screen
        tap(hours, 3, "预约");
        Screens.waitFor(() -> "该课时已约满，请选择其他时段".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, bookings(1).size());

        // Reopened so the list reflects the new bookings and row 1 offers cancelling.
        hours = schedule();
        tap(hours, 1, "取消预约");
        Screens.waitFor(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling gives slot 2 its place back, from 1 to 2, and the booking drops out of
        // bookings(), which skips order_state 6.
        assertEquals(2, slot(2).i("rest_number"));
        assertEquals(2, bookings(1).size());
    }

    @Test
    public void myLessonsLeftBeforeTheyLoad() throws Exception {
        java.util.concurrent.CountDownLatch held = Screens.hold(server);
        // The screen goes through its whole lifecycle while the latch is still held, so the list's
        // answer can only come after it is destroyed.
        Robolectric.buildActivity(MyHoursubscribeActivity.class).setup().pause().stop().destroy();
        held.countDown();
        // Gives the late answer time to reach the destroyed screen; the test passes if nothing
        // throws.
        Screens.settle(1500);
    }

    @Test
    public void myLessonsListTheBookingAndSignInMarksItAttended() {
        MyHoursubscribeActivity mine = Robolectric.buildActivity(MyHoursubscribeActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.recycler_view);
        // Waits for the list to load its single booking; row 0 below is that booking.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View booking = row(list, 0);
        assertEquals("预约成功", ((TextView) booking.findViewById(R.id.myhours_state_txt)).getText().toString());
        // an hour of another day is signed on its day only
        Row booked = server.state.table("bookings", "order_sn").rows.get(0);
        int today = booked.i("schedule_course_id");
        // Moves the booking to coach 1's fifth slot, an hour on another day, so signing in is
        // refused with a dialog and is_sign stays 0.
        booked.put("schedule_course_id", server.state.table("slots", "schedule_course_id").where(s -> s.i("coach_id") == 1).get(4).i("schedule_course_id"));
        booking.findViewById(R.id.myhours_signin_txt).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().startsWith("请在上课当天"));
        assertEquals(0, booked.i("is_sign"));
        // Restores the booking's own slot before signing in again; Screens.later lets the second
        // click past the tap guard.
        booked.put("schedule_course_id", today);
        Screens.later();
        booking.findViewById(R.id.myhours_signin_txt).performClick();
        Screens.waitFor(() -> server.state.table("bookings", "order_sn").rows.get(0).i("is_sign") == 1);
        // A new row view is built on each poll, so the label is read from the adapter's current
        // data.
        Screens.waitFor(() -> "已签到".equals(((TextView) row(list, 0).findViewById(R.id.myhours_signin_txt)).getText().toString()));
    }

    @Test
    public void ratingALessonWithAPhotoShowsUnderMyReviews() throws Exception {
        Row done = server.state.table("bookings", "order_sn").rows.get(0);
        // order_state 2 marks the lesson as done, which rating needs.
        done.put("order_state", 2);
        MyHoursubscribeModel.DataBean.ListBean lesson = new MyHoursubscribeModel.DataBean.ListBean();
        lesson.setOrder_sn(done.s("order_sn"));
        lesson.setCoach_id(1);
        lesson.setSchedule_course_id(done.i("schedule_course_id"));
        // type 1 and the bookingDetails bean are what this publish screen is opened with here.
        Intent intent = new Intent().putExtra("type", 1).putExtra("bookingDetails", lesson);
        PinglunPublishActivity publish = Robolectric.buildActivity(PinglunPublishActivity.class, intent).setup().get();

        // A few bytes written to a temporary .jpg file are the photo; only its path is handed to
        // the screen.
        File photo = File.createTempFile("lesson", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AdapterView<?> grid = publish.findViewById(R.id.gridview);
        // Tapping grid item 0 opens the choose dialog; btn_choose_img then starts the picker for a
        // result.
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_img).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's answer is faked by returning the photo path under select_result to the
        // request the screen made.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        // The grid goes from one item to two once the photo is taken in.
        Screens.waitFor(() -> grid.getAdapter().getCount() == 2);
        ((EditText) publish.findViewById(R.id.stucomment_comment)).setText("王教练讲解细致");
        publish.findViewById(R.id.stucomment_but_confirm).performClick();
        // The server marks the booking evaluated when the comment and photo are saved.
        Screens.waitFor(() -> done.i("evaluated") == 1);

        MyPinglunActivity reviews = Robolectric.buildActivity(MyPinglunActivity.class).setup().get();
        AdapterView<?> list = reviews.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter().getCount() > 0);
        assertTrue(text(row(list, 0)).contains("王教练讲解细致"));
        // The newest review carries the comment text and exactly one image.
        assertEquals(1, ((DrivingdetailsModel.DataBean.CommentBean) list.getAdapter().getItem(0)).getImgs().size());
    }

    @Test
    public void planStudentTurnsTheValueAddedServiceOffAndBooksWithoutPaying() {
        // Moves student 1 into class 2, the instalment class, which offers the value-added service
        // on the order screen.
        server.state.students().byId(1).put("class_id", 2); // the instalment class
        HoursubscribeActivity hours = schedule();
        tap(hours, 1, "预约");
        LessonAboutOrderActivity order = started(hours, LessonAboutOrderActivity.class);
        Screens.later();
        order.findViewById(R.id.value_added_services_txt).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(order).getNextStartedActivityForResult();
        // The service screen is built from the intent the order screen asked with, so its result
        // can be fed back below.
        ValueAddedServicesActivity services = Robolectric.buildActivity(ValueAddedServicesActivity.class, asked.intent).setup().get();
        // its agreement page shows, and the back key returns
        Screens.later();
        services.findViewById(R.id.added_services_img).performClick();
        ValueAddedServicesAgreementActivity agreement = Robolectric.buildActivity(ValueAddedServicesAgreementActivity.class,
                shadowOf(services).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(agreement.getString(R.string.value_added_services_agreement_url),
                shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
        // With nothing to go back to, the back key closes the agreement page.
        agreement.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(agreement.isFinishing());
        Screens.later();
        // This click turns the service off; more_back then closes the screen with its result.
        services.findViewById(R.id.added_services_select).performClick();
        Screens.later();
        services.findViewById(R.id.more_back).performClick();
        // Delivers the service screen's result to the order screen as if it had finished.
        shadowOf(order).receiveResult(asked.intent, shadowOf(services).getResultCode(), shadowOf(services).getResultIntent());
        Screens.later();
        order.findViewById(R.id.confirm_order_btn).performClick();
        started(order, ReservationSuccessActivity.class);
        Row booked = bookings(1).get(bookings(1).size() - 1);
        // The booking is stored without the free-pay service and already paid, so no payment
        // screen comes up.
        assertEquals(0, booked.i("is_studentFreePay"));
        assertEquals(1, booked.i("paid"));
    }

    @Test
    public void agreementBackStepsThroughItsLinks() {
        ValueAddedServicesAgreementActivity agreement = Robolectric.buildActivity(ValueAddedServicesAgreementActivity.class).setup().get();
        WebView web = agreement.findViewById(R.id.web_view);
        String start = agreement.getString(R.string.value_added_services_agreement_url);
        // Two link clicks go through the page's WebViewClient, building a history of a.html then
        // b.html.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "a.html");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "b.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back is consumed, returning true, and steps back one link rather than closing.
        assertTrue(agreement.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(server.baseUrl() + "a.html", shadowOf(web).getLastLoadedUrl());
        // more_back returns to the agreement's start URL and keeps the screen open.
        agreement.findViewById(R.id.more_back).performClick();
        assertEquals(start, shadowOf(web).getLastLoadedUrl());
        assertTrue(!agreement.isFinishing());
    }

    @Test
    public void fullHourTakesAReminderRequest() {
        // With no places left in slot 2, row 1 offers a reminder instead of a booking.
        slot(2).put("rest_number", 0);
        HoursubscribeActivity hours = schedule();
        tap(hours, 1, "我想约课");
        // The request is stored as one waiting-list row, and the row's label then reads as
        // reminded.
        Screens.waitFor(() -> server.state.table("waitingList").rows.size() == 1);
        Screens.waitFor(() -> "已提醒".equals(((TextView) holder(rv(hours), 1).findViewById(R.id.cancel_or_appointment)).getText().toString()));
    }

    @Test
    public void bookingRedPacketIsClaimedIntoTheWallet() {
        // a paid booking whose red packet waits
        server.state.table("bookings", "order_sn").rows.add(Row.of("order_sn", "T1", "out_trade_no", "YT1", "student_id", 1,
                "schedule_course_id", 4, "order_state", 1, "paid", 1, "money", 30.0));
        // redpacket_state 0 is the packet waiting to be claimed; it is tied to booking T1 by
        // order_sn.
        server.state.table("redpackets", "redpacket_id").add(Row.of("student_id", 1, "order_sn", "T1", "redpacket_money", 3.0, "redpacket_state", 0));
        // what the payment screen keeps for the success screen
        RuntimeEnvironment.getApplication().getSharedPreferences("weixinzhifu", Context.MODE_PRIVATE).edit().putString("order_number", "T1")
                .putInt("type", 1).putString("redpacket_money", "3.0").commit();
        // Read before claiming so the 3.0 gain can be checked as a difference.
        double before = server.state.students().byId(1).d("available_predeposit");
        ReservationSuccessActivity success = Robolectric.buildActivity(ReservationSuccessActivity.class).setup().get();
        Screens.later();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The success screen offers the packet in a dialog; getred_img claims it and opens the red
        // envelope screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.getred_img).performClick();
        Activity packet = started(success, com.solvero.exejia.activity.LessonAboutRedEnvelopeActivity.class);
        assertEquals(3.0, Double.parseDouble(((TextView) packet.findViewById(R.id.red_amount_txt)).getText().toString()), 0.001);
        // The claimed 3.0 lands in the wallet.
        assertEquals(before + 3, server.state.students().byId(1).d("available_predeposit"), 0.001);
    }

    @Test
    public void leavingTheRedPacketBeforeItsJokeArrives() {
        // Only answers to getAmusement are held, so the rest of the screen's requests go through.
        java.util.concurrent.CountDownLatch answer = Screens.hold(server, "schoolSpecial/task/getAmusement");
        Robolectric.buildActivity(com.solvero.exejia.activity.LessonAboutRedEnvelopeActivity.class, new Intent()
                .putExtra("flag", "1").putExtra("money", "3.0")).setup().pause().stop().destroy();
        answer.countDown();
        // The counter shows the held request reached the server, after the screen was destroyed.
        Screens.waitFor(() -> server.state.counters.getOrDefault("amusement", 0) == 1);
        // Leaves time for the answer to arrive at the destroyed screen; the test passes if nothing
        // throws.
        Screens.settle(300);
    }

    @Test
    public void nextSubjectIsChosenFromTheScheduleAndTheSurveyIsOffered() {
        // Stored in the app's preferences before the schedule opens.
        SPUtils.put(RuntimeEnvironment.getApplication(), "student_set_yueke", 1);
        // A lesson attended, so the schedule offers moving on to the next subject.
        server.state.table("bookings", "order_sn").rows.get(0).put("order_state", 2); // a lesson attended
        HoursubscribeActivity hours = schedule();
        // the survey comes with the stand-in's answer
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog survey = ShadowDialog.getLatestDialog();
        survey.findViewById(R.id.banner_img).performClick();
        // Tapping the banner dismisses the survey.
        assertTrue(!survey.isShowing());

        Screens.later();
        hours.findViewById(R.id.rightBtnRel).performClick();
        // Waits for a dialog other than the survey, the one rightBtnRel opens.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != survey);
        Dialog next = ShadowDialog.getLatestDialog();
        assertEquals("科目三", ((TextView) next.findViewById(R.id.message)).getText().toString());
        next.findViewById(R.id.positiveButton).performClick();
        // Confirming makes lesson 2 current and sets lesson 1's state to 1.
        Screens.waitFor(() -> lessonState(2).i("current") == 1);
        assertEquals(1, lessonState(1).i("state"));
    }

    @Test
    public void paidLessonIsPaidFromTheWallet() {
        HoursubscribeActivity hours = schedule();
        // Row 3 is slot 4, a lesson that must be paid for, so the order screen leads to payment.
        tap(hours, 3, "预约");
        LessonAboutOrderActivity order = started(hours, LessonAboutOrderActivity.class);
        Screens.later();
        order.findViewById(R.id.confirm_order_btn).performClick();
        PaymentActivity payment = started(order, PaymentActivity.class);
        TextView money = payment.findViewById(R.id.pay_money_txt);
        // The amount comes from the server, hence the wait for ¥30.00.
        Screens.waitFor(() -> "¥30.00".equals(money.getText().toString()));
        Screens.later();
        payment.findViewById(R.id.pay_btn).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        // yue picks paying from the wallet before tv_ok confirms.
        choose.findViewById(R.id.yue).performClick();
        choose.findViewById(R.id.tv_ok).performClick();
        PaymentCodeActivity code = started(payment, PaymentCodeActivity.class);
        // no pay password yet: it is set (twice), then asked for the payment
        TextView button = code.findViewById(R.id.payment_code_btn);
        // Three rounds of the same code: set the pay password, repeat it, then pay; after the
        // second round the button must read as confirm payment.
        for (int i = 0; i < 3; i++) {
            ((GridPasswordView) code.findViewById(R.id.gpv_normal)).setText("123456");
            Screens.later();
            button.performClick();
            if (i == 1) Screens.waitFor(() -> "确认支付".equals(button.getText().toString()));
        }
        started(code, ReservationSuccessActivity.class);
        // the success screen offers the red packet of the payment
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.getred_img) != null);
        // An absolute figure, so it depends on the seeded balance as well as on the 30.00 charge.
        assertEquals(238.5, server.state.students().byId(1).d("available_predeposit"), 0.001);
        assertEquals(1, bookings(1).get(bookings(1).size() - 1).i("paid"));
    }

    // --- the schedule screen of student 1, whose second subject is bound here

    private HoursubscribeActivity schedule() {
        // Adds the subject 2 binding only when none exists, so calling schedule twice in a test
        // adds no duplicate.
        if (server.state.table("coachBindings").where(r -> r.i("lesson_id") == 2).isEmpty()) {
            server.state.table("coachBindings").add(Row.of("student_id", 1, "lesson_id", 2, "coach_id", 2));
        }
        HoursubscribeActivity hours = Robolectric.buildActivity(HoursubscribeActivity.class).setup().get();
        RecyclerView rv = ((ScheduleLayout) hours.findViewById(R.id.slSchedule)).getSchedulerRecyclerView();
        // Five rows are the seeded slots; tests read rows by index only after this wait.
        Screens.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 5);
        return hours;
    }

    /** Taps the row's action button, which must read label. */
    private void tap(HoursubscribeActivity hours, int position, String label) {
        RecyclerView rv = ((ScheduleLayout) hours.findViewById(R.id.slSchedule)).getSchedulerRecyclerView();
        // The label changes after the server answers, so the wait stops a tap on a row still
        // showing its old state.
        Screens.waitFor(() -> label.equals(((TextView) holder(rv, position).findViewById(R.id.cancel_or_appointment)).getText().toString()));
        Screens.later();
        holder(rv, position).findViewById(R.id.cancel_or_appointment).performClick();
        // Gives the click's request a short time to start before the caller checks results.
        Screens.settle(50);
    }

    private static View holder(RecyclerView rv, int position) {
        // Creates and binds a fresh holder from the adapter's current data instead of reading a
        // laid-out child, so it works without layout.
        RecyclerView.ViewHolder vh = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(vh, position);
        return vh.itemView;
    }

    private static View row(AdapterView<?> list, int position) {
        Adapter a = list.getAdapter();
        // A null convert view makes the adapter build a new row each call.
        return a.getView(position, null, list);
    }

    private static String text(View v) {
        StringBuilder b = new StringBuilder();
        // Each TextView's text is followed by a newline, and children are visited depth first.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T started(Activity from, Class<T> cls) {
        // Only the next started intent is peeked, so if another screen was started before cls,
        // this wait cannot succeed.
        Screens.waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName());
        });
        // Screens.next takes the launched intent, which the peek above left in place.
        T next = Screens.next(from);
        assertNotNull(next);
        return next;
    }

    private static RecyclerView rv(HoursubscribeActivity hours) {
        return ((ScheduleLayout) hours.findViewById(R.id.slSchedule)).getSchedulerRecyclerView();
    }

    private Row lessonState(int lesson) {
        // Throws IndexOutOfBoundsException if student 1 has no state row for that lesson.
        return server.state.table("lessonStates").where(r -> r.i("student_id") == 1 && r.i("lesson_id") == lesson).get(0);
    }

    private Row slot(int id) {
        return server.state.table("slots", "schedule_course_id").byId(id);
    }

    private List<Row> bookings(int student) {
        // Bookings with order_state 6 are left out; the cancel test's count of 2 relies on this.
        return server.state.table("bookings", "order_sn").where(b -> b.i("student_id") == student && b.i("order_state") != 6);
    }
}
