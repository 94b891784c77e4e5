/*
 * Drives the signed-in member's message and news screens under Robolectric. Each test gets a fresh
 * StandInServer and is signed in as one member before it runs. A test builds one activity, waits
 * for its list or ticker to fill from the server, and then checks the shown text or the server's
 * tables, such as messageReads for reported reads. Some tests hold an endpoint's reply on a latch,
 * leave the screen or delete a row, and then release the reply to see where it lands. The rows and
 * text helpers come from SchoolZoneJobsTest.
 */
package com.solvero.exejia.schools;

import static com.solvero.exejia.schools.SchoolZoneJobsTest.rows;
import static com.solvero.exejia.schools.SchoolZoneJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.DrivingSchoolNoticeActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.MessageDetailsActivity;
import com.solvero.exejia.activity.OrderMessageActivity;
import com.solvero.exejia.activity.StudentFriverFunAcivity;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A member's messages and school news: notices list, open and stay read; order messages; the zone tab; school news. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNewsJobsTest {
    /**
     * Created again in start for each test. Tests read its state tables directly to confirm what
     * the screens reported.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = Screens.server();
        // Signs in as the same member, by phone number and password, before every test in the
        // class.
        Screens.signIn("13800000001", "123456");
    }

    @After
    public void stop() {
        // Stops this test's server, so the next test starts from the one Screens.server() gives
        // it.
        Screens.stop(server);
    }

    @Test
    public void zoneTabShowsTheMembersSchool() {
        // setup() takes the activity through create, start and resume, so the zone tab sends its
        // requests here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The text helper gathers every TextView under the decor view. Waiting for the school name
        // makes sure the zone reply has been applied before the address is checked.
        Screens.waitFor(() -> text(main.getWindow().getDecorView()).contains("顺达驾校"));
        assertTrue(text(main.getWindow().getDecorView()).contains("历下区经十路 88 号"));
        // the notices ticker turns through the school's notices; teaching reviews name their lesson
        assertEquals("科目二考场开放通知", ((TextView) main.findViewById(R.id.tv_banner1)).getText().toString());
        assertTrue(text(main.getWindow().getDecorView()).contains("科目：科目二"));
    }

    @Test
    public void zoneTickerOpensTheNoticeItShows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int page = 0; page < 4; page++) Screens.tap(main.findViewById(R.id.rel_loop)); // the first-run guide
        // The incoming line of the ticker is kept so the wait below can check both its text and
        // that its slide has ended.
        TextView next = (TextView) main.findViewById(R.id.tv_banner2);
        // Waits until the first notice shows before time is advanced, so the steps below count
        // from that notice.
        Screens.waitFor(() -> "科目二考场开放通知".equals(((TextView) main.findViewById(R.id.tv_banner1)).getText().toString()));
        // three seconds on, the next notice slides into the ticker's line and the first one out of it
        for (int s = 0; s < 3; s++) Screens.later();
        // Both parts are needed: the text can already be set while the line is still mid-slide,
        // and translationY 0 marks it in place.
        Screens.waitFor(() -> "夏季练车时间调整".equals(next.getText().toString()) && next.getTranslationY() == 0);
        // Tapping the ticker opens the notice it is showing now, so the detail title must be the
        // second notice, not the first.
        Screens.tap(main.findViewById(R.id.scrollTextView));
        MessageDetailsActivity detail = Screens.next(main);
        assertEquals("夏季练车时间调整", ((TextView) detail.findViewById(R.id.details_title_txt)).getText().toString());
    }

    @Test
    public void schoolNoticeOpensAndStaysRead() {
        // pagetable 1 is passed here and in the other notice tests; the server answers with two
        // notices for this list.
        DrivingSchoolNoticeActivity notices = Robolectric.buildActivity(DrivingSchoolNoticeActivity.class,
                new Intent().putExtra("pagetable", 1)).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.notice_listview);
        // The adapter fills only after the server answers, not during setup, so the test waits for
        // both notices.
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
        // getView with a null convertView builds a fresh row outside the ListView, and clicks on
        // it go through the adapter's own listeners.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(text(row).contains("科目二考场开放通知"));
        Screens.later();
        row.findViewById(R.id.root_view).performClick();
        MessageDetailsActivity detail = Screens.next(notices);
        assertEquals("科目二考场开放通知", ((TextView) detail.findViewById(R.id.details_title_txt)).getText().toString());
        // The read is reported in the background, so the test waits until exactly one row is
        // stored in messageReads.
        Screens.waitFor(() -> server.state.table("messageReads").rows.size() == 1);

        // A new activity instance loads the list again, and its first item must now carry
        // readState 1.
        DrivingSchoolNoticeActivity again = Robolectric.buildActivity(DrivingSchoolNoticeActivity.class,
                new Intent().putExtra("pagetable", 1)).setup().get();
        ListView list2 = (ListView) again.findViewById(R.id.notice_listview);
        Screens.waitFor(() -> list2.getAdapter().getCount() == 2);
        assertEquals(1, ((com.solvero.exejia.model.MessageListMoel.DataBean) list2.getAdapter().getItem(0)).getReadState());
    }

    @Test
    public void leavingNoticesBeforeTheyArrive() {
        // The latch keeps the classTypeList reply back until it is counted down, so the screen can
        // be torn down while the request is still open.
        java.util.concurrent.CountDownLatch answer = Screens.hold(server, "schoolSpecial/pushMessage/classTypeList");
        org.robolectric.android.controller.ActivityController<DrivingSchoolNoticeActivity> screen = Robolectric.buildActivity(
                DrivingSchoolNoticeActivity.class, new Intent().putExtra("pagetable", 1)).setup();
        // The ListView is kept so the late reply can still be seen after the activity is gone.
        ListView list = (ListView) screen.get().findViewById(R.id.notice_listview);
        // Runs the lifecycle all the way to destroyed before the reply is let through.
        screen.pause().stop().destroy();
        // the notices arrive to a screen that is gone
        answer.countDown();
        // The late reply still reaches the detached list and fills it with both notices.
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void orderMessagesList() {
        // Also passes pagetable 1; the server holds one order message for this member.
        OrderMessageActivity orders = Robolectric.buildActivity(OrderMessageActivity.class,
                new Intent().putExtra("pagetable", 1)).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.order_message_listview);
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(rows(list).contains("约课成功"));
    }

    @Test
    public void schoolNewsList() {
        // With who 2 and gg_id 12, the screen lists two news rows from the server.
        StudentFriverFunAcivity news = Robolectric.buildActivity(StudentFriverFunAcivity.class,
                new Intent().putExtra("who", 2).putExtra("gg_id", 12)).setup().get();
        ListView list = (ListView) news.findViewById(R.id.student_fun_listview);
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(rows(list).contains("顺达驾校新闻 1"));
    }

    @Test
    public void noticeDeletedBeforeItsReadIsReportedLeavesTheNextUnread() {
        DrivingSchoolNoticeActivity notices = Robolectric.buildActivity(DrivingSchoolNoticeActivity.class,
                new Intent().putExtra("pagetable", 1)).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.notice_listview);
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        Screens.later();
        // Opening the notice starts its read report. Deleting the row right after means the report
        // arrives after the list has changed.
        row.findViewById(R.id.root_view).performClick();
        row.findViewById(R.id.ll_delete).performClick();
        // Waits until the read is stored, then settle(300) lets the list finish updating before
        // the checks.
        Screens.waitFor(() -> server.state.table("messageReads").rows.size() == 1);
        Screens.settle(300);
        assertEquals(1, list.getAdapter().getCount());
        // The notice that moved into position 0 must still be unread: the deleted notice's read
        // must not land on it.
        assertEquals(0, ((com.solvero.exejia.model.MessageListMoel.DataBean) list.getAdapter().getItem(0)).getReadState());
    }

    @Test
    public void redPacketMessageDeletedBeforeItsReadIsAnswered() {
        com.solvero.exejia.activity.RedPacketMessageActivity packets = Robolectric.buildActivity(
                com.solvero.exejia.activity.RedPacketMessageActivity.class, new Intent().putExtra("pagetable", 3)).setup().get();
        ListView list = (ListView) packets.findViewById(R.id.red_packet_message_listview);
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        // Keeps the DataBean object itself, so its read state can be checked after its row is
        // deleted.
        com.solvero.exejia.model.MessageListMoel.DataBean message = (com.solvero.exejia.model.MessageListMoel.DataBean) list.getAdapter().getItem(0);
        // Holds back the info reply, which answers the read, until after the delete.
        java.util.concurrent.CountDownLatch answer = Screens.hold(server, "schoolSpecial/pushMessage/info");
        View row = list.getAdapter().getView(0, null, list);
        Screens.later();
        row.findViewById(R.id.notice_lookover_rel).performClick();
        // deleted before the server answers that it was read
        row.findViewById(R.id.ll_delete).performClick();
        answer.countDown();
        // The read still lands on the deleted message's own object, and the list stays empty.
        Screens.waitFor(() -> message.getReadState() == 1);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void zoneTickerTakesARefreshWithFewerNotices() {
        // Adds one more notice for school 1 before the zone loads, so the ticker starts with a
        // longer list than the refreshes below leave it.
        server.state.table("messages").add(com.solvero.exejia.standin.Row.of("school_id", 1, "classType", 2, "title", "考场预约提醒", "pushTime", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.solvero.exejia.view.ScrollTextView ticker = (com.solvero.exejia.view.ScrollTextView) main.findViewById(R.id.scrollTextView);
        // Waits until the ticker has been given its list with four entries.
        Screens.waitFor(() -> ticker.getList() != null && ticker.getList().size() == 4);
        for (int s = 0; s < 9; s++) Screens.later(); // three turns, to the first notice's copy
        // the zone refreshed (as its pull-down does) brings two notices, then one
        ticker.setList(new java.util.ArrayList<>(ticker.getList().subList(0, 2)));
        ticker.startScroll();
        for (int s = 0; s < 3; s++) Screens.later();
        ticker.setList(new java.util.ArrayList<>(ticker.getList().subList(0, 1)));
        ticker.startScroll();
        for (int s = 0; s < 3; s++) Screens.later();
        // Once only one entry is left, the first ticker line must show the 暂无通知 text instead of a
        // notice.
        assertEquals("暂无通知", ((TextView) main.findViewById(R.id.tv_banner1)).getText().toString());
    }
}
