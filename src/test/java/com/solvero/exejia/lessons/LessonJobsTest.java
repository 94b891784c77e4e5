package com.solvero.exejia.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.solvero.exejia.model.MyHoursubscribeModel;
import com.solvero.exejia.standin.Row;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Lesson booking (issue 8): the jobs, driven through the screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LessonJobsTest {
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
    public void studentWithoutCoachBindsOneThenSeesTheSchedule() {
        HoursubscribeActivity hours = Robolectric.buildActivity(HoursubscribeActivity.class).setup().get();
        BindingcoachActivity binding = started(hours, BindingcoachActivity.class);
        ListView coaches = binding.findViewById(R.id.bindingcoach_listview);
        assertEquals("王建国", ((TextView) row(coaches, 0).findViewById(R.id.txt_coachname)).getText().toString());
        row(coaches, 1).findViewById(R.id.btn_binding).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_win_bangding).performClick();
        started(binding, HoursubscribeActivity.class);
        assertEquals(1, server.state.table("coachBindings").where(r -> r.i("lesson_id") == 2 && r.i("coach_id") == 2).size());
    }

    @Test
    public void bookingTwoHoursRefusingATakenOneAndCancellingOne() {
        HoursubscribeActivity hours = schedule();
        tap(hours, 1, "预约");
        started(hours, ReservationSuccessActivity.class);
        tap(hours, 2, "预约");
        started(hours, ReservationSuccessActivity.class);
        assertEquals(1, slot(2).i("rest_number"));
        assertEquals(3, bookings(1).size());

        slot(3).put("rest_number", 0);
        hours = schedule();
        slot(5).put("rest_number", 0); // taken by others while the list was on screen
        tapAt(hours, 2, 0);
        hours = schedule();
        tapAt(hours, 1, 0); // the hour booked before is refused, not booked twice
        Screens.waitFor(() -> "您已预约该课时".equals(ShadowToast.getTextOfLatestToast()));

        tap(hours, 1, "取消预约");
        Screens.waitFor(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, slot(2).i("rest_number"));
        assertEquals(2, bookings(1).size());
    }

    @Test
    public void myLessonsListTheBookingAndSignInMarksItAttended() {
        MyHoursubscribeActivity mine = Robolectric.buildActivity(MyHoursubscribeActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.myhours_listview);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View booking = row(list, 0);
        assertEquals("预约成功", ((TextView) booking.findViewById(R.id.myhours_state_txt)).getText().toString());
        booking.findViewById(R.id.myhours_signin_txt).performClick();
        Screens.waitFor(() -> server.state.table("bookings", "order_sn").rows.get(0).i("is_sign") == 1);
        Screens.waitFor(() -> "已签到".equals(((TextView) row(list, 0).findViewById(R.id.myhours_signin_txt)).getText().toString()));
    }

    @Test
    public void ratingALessonWithAPhotoShowsUnderMyReviews() throws Exception {
        Row done = server.state.table("bookings", "order_sn").rows.get(0);
        done.put("order_state", 2);
        MyHoursubscribeModel.DataBean.ListBean lesson = new MyHoursubscribeModel.DataBean.ListBean();
        lesson.setOrder_sn(done.s("order_sn"));
        lesson.setCoach_id(1);
        lesson.setSchedule_course_id(done.i("schedule_course_id"));
        Intent intent = new Intent().putExtra("type", 1).putExtra("bookingDetails", lesson);
        PinglunPublishActivity publish = Robolectric.buildActivity(PinglunPublishActivity.class, intent).setup().get();

        File photo = File.createTempFile("lesson", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(publish).receiveResult(new Intent(publish, me.nereo.multi_image_selector.MultiImageSelectorActivity.class),
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        AdapterView<?> grid = publish.findViewById(R.id.gridview);
        Screens.waitFor(() -> grid.getAdapter().getCount() == 2);
        ((EditText) publish.findViewById(R.id.stucomment_comment)).setText("王教练讲解细致");
        publish.findViewById(R.id.stucomment_but_confirm).performClick();
        Screens.waitFor(() -> done.i("evaluated") == 1);

        MyPinglunActivity reviews = Robolectric.buildActivity(MyPinglunActivity.class).setup().get();
        AdapterView<?> list = reviews.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        View review = row(list, 0);
        assertTrue(text(review).contains("王教练讲解细致"));
    }

    @Test
    public void paidLessonIsPaidFromTheWallet() {
        HoursubscribeActivity hours = schedule();
        tap(hours, 3, "预约");
        LessonAboutOrderActivity order = started(hours, LessonAboutOrderActivity.class);
        Screens.later();
        order.findViewById(R.id.confirm_order_btn).performClick();
        PaymentActivity payment = started(order, PaymentActivity.class);
        TextView money = payment.findViewById(R.id.pay_money_txt);
        Screens.waitFor(() -> "¥30.00".equals(money.getText().toString()));
        Screens.later();
        payment.findViewById(R.id.pay_btn).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.yue).performClick();
        choose.findViewById(R.id.tvOk).performClick();
        PaymentCodeActivity code = started(payment, PaymentCodeActivity.class);
        ((GridPasswordView) code.findViewById(R.id.gpv_normal)).setPassword("123456");
        Screens.later();
        code.findViewById(R.id.payment_code_btn).performClick();
        started(code, ReservationSuccessActivity.class);
        assertEquals(238.5, server.state.students().byId(1).d("available_predeposit"), 0.001);
        assertEquals(1, bookings(1).get(bookings(1).size() - 1).i("paid"));
    }

    // --- the schedule screen of student 1, whose second subject is bound here

    private HoursubscribeActivity schedule() {
        if (server.state.table("coachBindings").where(r -> r.i("lesson_id") == 2).isEmpty()) {
            server.state.table("coachBindings").add(Row.of("student_id", 1, "lesson_id", 2, "coach_id", 2));
        }
        HoursubscribeActivity hours = Robolectric.buildActivity(HoursubscribeActivity.class).setup().get();
        RecyclerView rv = ((ScheduleLayout) hours.findViewById(R.id.slSchedule)).getSchedulerRecyclerView();
        Screens.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 5);
        return hours;
    }

    /** Taps the row's action button, which must read label. */
    private void tap(HoursubscribeActivity hours, int position, String label) {
        RecyclerView rv = ((ScheduleLayout) hours.findViewById(R.id.slSchedule)).getSchedulerRecyclerView();
        Screens.waitFor(() -> label.equals(((TextView) holder(rv, position).findViewById(R.id.cancel_or_appointment)).getText().toString()));
        tapAt(hours, position, 0);
    }

    private void tapAt(HoursubscribeActivity hours, int position, int unused) {
        RecyclerView rv = ((ScheduleLayout) hours.findViewById(R.id.slSchedule)).getSchedulerRecyclerView();
        Screens.later();
        holder(rv, position).findViewById(R.id.cancel_or_appointment).performClick();
        Screens.settle(50);
    }

    private static View holder(RecyclerView rv, int position) {
        RecyclerView.ViewHolder vh = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(vh, position);
        return vh.itemView;
    }

    private static View row(AdapterView<?> list, int position) {
        Adapter a = list.getAdapter();
        return a.getView(position, null, list);
    }

    private static String text(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T started(Activity from, Class<T> cls) {
        Screens.waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName());
        });
        T next = Screens.next(from);
        assertNotNull(next);
        return next;
    }

    private Row slot(int id) {
        return server.state.table("slots", "schedule_course_id").byId(id);
    }

    private List<Row> bookings(int student) {
        return server.state.table("bookings", "order_sn").where(b -> b.i("student_id") == student && b.i("order_state") != 6);
    }
}
