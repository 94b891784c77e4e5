/*
 * These Robolectric tests cover school reviews, lesson reviews, and the class orders with their
 * complaints, all as student 1, who is signed in before each test. The order tests share one
 * seeded booking, SN. Each test sets that booking's row in server.state before opening a screen,
 * so the screen loads the state under test. These tests use order_state 0 for unpaid, 1 for
 * booked, 2 for attended, 4 for complained and 6 for cancelled. Helpers look up the booking, read
 * view text, build the lesson intent, and open a tab of the class list.
 */
package com.solvero.exejia.schools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.CoachcommentsActivity;
import com.solvero.exejia.activity.CommentdetailsActivity;
import com.solvero.exejia.activity.ComplaintsActivity;
import com.solvero.exejia.activity.EvaluateActivity;
import com.solvero.exejia.activity.MyClassActivity;
import com.solvero.exejia.activity.MyCommentActivity;
import com.solvero.exejia.activity.MyPinglunActivity;
import com.solvero.exejia.activity.PaymentActivity;
import com.solvero.exejia.activity.SchoolCommentActivity;
import com.solvero.exejia.activity.StudentscommentActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.model.MyHoursubscribeModel;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;
import com.solvero.exejia.widget.PullToRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;

/** Reviews (of schools and of lessons) and the class orders with their complaints, for student 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsAndClassOrdersTest {
    private static final String SN = "201905201000000001"; // the seeded booking: coach 1, booked (state 1)
    /**
     * Started anew per test; its tables are both seeded and checked by the tests below.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = Screens.server();
        // Signing in here makes every request in this class act for student 1.
        Screens.signIn("13800000001", "123456");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Looks the booking up by order number in the bookings table on each call, so reads after a
     * screen's request see the server's latest values for that row.
     */
    private Row booking() {
        return server.state.table("bookings", "order_sn").find("order_sn", SN);
    }

    /**
     * Reads a TextView's text below any root view, such as a list row or a dialog.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The seeded booking as the lesson list hands it to the review screens. */
    private static Intent lesson() {
        // Only the order number and coach fields are filled, the ones the review and complaint
        // screens read; the rest keep their defaults.
        MyHoursubscribeModel.DataBean.ListBean b = new MyHoursubscribeModel.DataBean.ListBean();
        b.setOrder_sn(SN);
        b.setCoach_id(1);
        b.setCoach_name("王建国");
        b.setCoach_phone("13900000011");
        return new Intent().putExtra("bookingDetails", b);
    }

    @Test
    public void myReviewsAreListed() {
        MyCommentActivity a = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        // The total line becomes visible only after the list has loaded, so its text and the first
        // row can be read after this wait.
        Screens.waitFor(() -> a.findViewById(R.id.total_comment).getVisibility() == View.VISIBLE);
        assertEquals("共1条驾校评论", text(a, R.id.total_comment));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_my_comment);
        assertEquals("顺达驾校", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_school));
    }

    @Test
    public void myReviewsRefreshedOfflineEndTheRefresh() {
        MyPinglunActivity a = Robolectric.buildActivity(MyPinglunActivity.class).setup().get();
        PullToRefreshLayout pull = a.findViewById(R.id.refresh_view);
        TextView header = (TextView) pull.getChildAt(0);
        // The first load ends with the refresh header reading success; only then is the network
        // taken away.
        Screens.waitFor(() -> "刷新成功".equals(header.getText().toString()));
        // Setting no active network makes the next refresh fail without contacting the server.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // startRefresh is called by reflection, and the header reads the failure text at once, so
        // no wait is needed.
        ReflectionHelpers.callInstanceMethod(pull, "startRefresh");
        assertEquals("刷新失败", header.getText().toString());
    }

    @Test
    public void leavingMyReviewsBeforeTheyLoad() {
        // The review list answer is held until countDown, so the screen can be destroyed while its
        // request is pending.
        CountDownLatch open = Screens.hold(server, "school/getMyCommentList");
        Robolectric.buildActivity(MyPinglunActivity.class).setup().pause().stop().destroy();
        // the list arrives after the screen is gone
        open.countDown();
        // The late answer gets time to reach the destroyed screen; the test passes only if nothing
        // throws.
        Screens.settle(500);
    }

    @Test
    public void schoolReviewIsSentAndAnEmptyOneRefused() {
        SchoolCommentActivity a = Robolectric.buildActivity(SchoolCommentActivity.class).setup().get();
        // The empty review is refused with a toast before any request, so the screen stays open.
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写评价内容!", ShadowToast.getTextOfLatestToast());
        Screens.later();
        ((EditText) a.findViewById(R.id.et_comment)).setText("场地很大，教练耐心");
        a.findViewById(R.id.btn_commit).performClick();
        Screens.waitFor(a::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        Row r = server.state.table("evaluations").find("content", "场地很大，教练耐心");
        assertEquals(1, r.i("school_id"));
        assertEquals(1, r.i("student_id"));
        // The stored review is for school 1 and student 1, with cdss 5 although no rating was
        // touched.
        assertEquals(5, r.i("cdss"));
    }

    @Test
    public void schoolReviewsAreListedAndAVoteCountsOnce() {
        EvaluateActivity a = Robolectric.buildActivity(EvaluateActivity.class, new Intent().putExtra("schoolId", 1)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.list_view);
        // School 1 has three seeded reviews; the row at position 1 is built fresh from the
        // adapter.
        Screens.waitFor(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("138****0003", text(row, R.id.phone_num));
        row.findViewById(R.id.img_agree).performClick();
        Screens.waitFor(() -> "1".equals(text(row, R.id.txt_agree)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // Once a like is given, a dislike is refused, no second vote row is made, and the dislike
        // count stays 0.
        row.findViewById(R.id.img_disagree).performClick();
        Screens.waitFor(() -> "您已经表过态了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.state.table("evaluationVotes").rows.size());
        assertEquals("0", text(row, R.id.txt_disagree));
        // a second like is refused, and the like already given still shows
        ShadowToast.reset();
        row.findViewById(R.id.img_agree).performClick();
        Screens.waitFor(() -> "您已经表过态了".equals(ShadowToast.getTextOfLatestToast()));
        // The agree icon keeps the pressed drawable xiang_06 after the refused second like.
        assertEquals(R.drawable.xiang_06, shadowOf(row.findViewById(R.id.img_agree).getBackground()).getCreatedFromResId());
    }

    @Test
    public void lessonReviewWaitsForTheLessonThenIsSentOnce() {
        StudentscommentActivity a = Robolectric.buildActivity(StudentscommentActivity.class, lesson()).setup().get();
        ((EditText) a.findViewById(R.id.stucomment_comment)).setText("讲解清楚");
        // The booking is still in state 1, not attended, so the review is refused with a toast.
        a.findViewById(R.id.stucomment_but_confirm).performClick();
        Screens.waitFor(() -> "上课后才能评价".equals(ShadowToast.getTextOfLatestToast()));
        booking().put("order_state", 2); // the lesson was attended
        a.findViewById(R.id.stucomment_but_confirm).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("每日首次", ((TextView) done.findViewById(R.id.title)).getText().toString()); // share info came first
        // The sent review sets the booking's evaluated flag to 1 and is stored under the same
        // order number.
        assertEquals(1, booking().i("evaluated"));
        assertEquals("讲解清楚", server.state.table("scheduleEvaluations").find("order_sn", SN).s("description"));
        done.findViewById(R.id.shareBtn).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), share.getComponent().getClassName());
        // Sharing opens the web view with share_way 5 and the booking's order number.
        assertEquals("5", share.getStringExtra("share_way"));
        assertEquals(SN, share.getStringExtra("order_number"));
    }

    @Test
    public void lessonReviewAndTheCoachsReviewAreShown() {
        CommentdetailsActivity none = Robolectric.buildActivity(CommentdetailsActivity.class, lesson()).setup().get();
        // With no review stored, the screen shows a toast; the two rows added next are read by
        // screens built afterwards.
        Screens.waitFor(() -> "您还未评价该课时".equals(ShadowToast.getTextOfLatestToast()));
        server.state.table("scheduleEvaluations").add(Row.of("student_id", 1, "order_sn", SN, "coach_id", 1, "description", "很好", "evaluate_score", 4));
        server.state.table("coachEvaluations").add(Row.of("order_sn", SN, "description", "倒库已熟练，注意离合"));
        CommentdetailsActivity mine = Robolectric.buildActivity(CommentdetailsActivity.class, lesson()).setup().get();
        Screens.waitFor(() -> "很好".equals(text(mine, R.id.myhours_content_txt)));
        CoachcommentsActivity coach = Robolectric.buildActivity(CoachcommentsActivity.class, lesson()).setup().get();
        Screens.waitFor(() -> "倒库已熟练，注意离合".equals(text(coach, R.id.coach_content_txt)));
        // The coach name comes from the lesson intent, not from the coach's review row.
        assertEquals("王建国", text(coach, R.id.coach_coachname_txt));
    }

    /**
     * Opens the class list, clicks tab 0 to 4 through the array of tab ids, and returns once
     * exactly one row is bound at position 0; any other tab index throws
     * ArrayIndexOutOfBoundsException.
     */
    private MyClassActivity orders(int tab) {
        MyClassActivity a = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        Screens.later();
        a.findViewById(new int[]{R.id.lin_0, R.id.lin_1, R.id.lin_2, R.id.lin_3, R.id.lin_4}[tab]).performClick();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        return a;
    }

    /**
     * The first bound row of the class list; callers use it only after orders(tab) has waited for
     * it.
     */
    private static View row(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void bookedClassIsCancelledThenDeleted() {
        MyClassActivity a = orders(1);
        assertEquals("已预约", text(row(a), R.id.class_has_order_text));
        // The slot's free places are read before cancelling, so the cancel can be shown to give
        // exactly one place back.
        int places = server.state.table("slots", "schedule_course_id").byId(booking().i("schedule_course_id")).i("rest_number");
        row(a).findViewById(R.id.class_has_oder_cancel).performClick();
        Screens.waitFor(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling moves the booking to state 6, and the cancelled tab then offers deletion,
        // which sets the deleted flag to 1.
        assertEquals(6, booking().i("order_state"));
        assertEquals(places + 1, server.state.table("slots", "schedule_course_id").byId(booking().i("schedule_course_id")).i("rest_number"));

        MyClassActivity cancelled = orders(4);
        assertEquals("删除", text(row(cancelled), R.id.class_has_oder_cancel));
        row(cancelled).findViewById(R.id.class_has_oder_cancel).performClick();
        Screens.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, booking().i("deleted"));
    }

    @Test
    public void unpaidClassOpensTheLessonPayment() {
        // An unpaid booking of 30.0 is shown with two decimals, so the payment screen must read
        // ¥30.00.
        booking().with("order_state", 0, "paid", 0, "money", 30.0);
        MyClassActivity a = orders(0);
        row(a).findViewById(R.id.class_has_oder_confirm).performClick();
        Activity pay = Screens.next(a);
        assertTrue(pay instanceof PaymentActivity);
        Screens.waitFor(() -> "¥30.00".equals(text(pay, R.id.pay_money_txt)));
    }

    @Test
    public void attendedClassIsComplainedAbout() {
        // With the booking attended, the cancel-position button on tab 2 opens the complaint
        // screen instead of cancelling.
        booking().put("order_state", 2);
        MyClassActivity a = orders(2);
        row(a).findViewById(R.id.class_has_oder_cancel).performClick();
        ComplaintsActivity c = Screens.next(a);
        assertEquals("订单编号：" + SN, text(c, R.id.txt_order_num));
        c.findViewById(R.id.img_phone).performClick();
        // The phone icon dials the coach phone taken from the booking row.
        assertEquals("tel:13900000011", shadowOf(c).getNextStartedActivity().getDataString());
        Screens.later();
        ((EditText) c.findViewById(R.id.edit_text)).setText("教练迟到半小时");
        c.findViewById(R.id.btn_com).performClick();
        Screens.waitFor(c::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        // Sending the complaint moves the booking to state 4 and stores the complaint text under
        // its order number.
        assertEquals(4, booking().i("order_state"));
        assertEquals("教练迟到半小时", server.state.table("complaints").find("order_sn", SN).s("description"));
    }

    @Test
    public void openComplaintIsReadAndWithdrawn() {
        booking().put("order_state", 4);
        // The complaint is seeded with before 2, the state it replaced; withdrawing it puts the
        // booking back to 2 and removes the complaint.
        server.state.table("complaints").add(Row.of("order_sn", SN, "student_id", 1, "description", "车况差", "before", 2));
        MyClassActivity a = orders(3);
        row(a).findViewById(R.id.class_has_oder_confirm).performClick();
        ComplaintsActivity c = Screens.next(a);
        Screens.waitFor(() -> "车况差".equals(((EditText) c.findViewById(R.id.edit_text)).getText().toString()));
        assertEquals("取消投诉", ((TextView) c.findViewById(R.id.btn_com)).getText().toString());
        c.findViewById(R.id.btn_com).performClick();
        Screens.waitFor(c::isFinishing);
        assertEquals("已取消投诉", ShadowToast.getTextOfLatestToast());
        assertEquals(2, booking().i("order_state"));
        assertEquals(0, server.state.table("complaints").rows.size());
    }

    @Test
    public void complaintIsWithdrawnFromTheList() {
        booking().put("order_state", 4);
        server.state.table("complaints").add(Row.of("order_sn", SN, "student_id", 1, "description", "车况差", "before", 2));
        MyClassActivity a = orders(3);
        // The list's cancel button withdraws the complaint where it is, without opening another
        // screen.
        row(a).findViewById(R.id.class_has_oder_cancel).performClick();
        Screens.waitFor(() -> "已取消投诉".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, booking().i("order_state"));
        assertEquals(null, shadowOf(a).getNextStartedActivity()); // withdrawn in place
    }

    @Test
    public void reviewRowIsMaskedAndCountedRightWhenDrawnAgain() {
        // The first review's name is set to a full phone number, so the row can show it masked,
        // with only its first three and last four digits.
        server.state.table("evaluations").rows.get(0).put("name", "13800000000");
        ListView list = (ListView) Robolectric.buildActivity(EvaluateActivity.class, new Intent().putExtra("schoolId", 1)).setup().get()
                .findViewById(R.id.list_view);
        Screens.waitFor(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.img_agree).performClick();
        Screens.waitFor(() -> "1".equals(text(row, R.id.txt_agree)));
        // Passing the row back as the recycled view checks that reuse keeps both the mask and the
        // new like count.
        View again = list.getAdapter().getView(2, row, list); // the row drawn again
        assertEquals("138****0000", text(again, R.id.phone_num));
        assertEquals("1", text(again, R.id.txt_agree));
    }
}
