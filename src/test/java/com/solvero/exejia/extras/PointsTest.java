/*
 * Drives the points screens against a local server, signed in as a seeded student. taskCentre()
 * returns only once the total reads 35 and the new-user list has two groups, so each test starts
 * from loaded data. Task buttons are read by building a fresh group view from the adapter. A
 * second task centre, opened before the gift is claimed, checks that a repeated claim is refused
 * and leaves the stored total unchanged.
 */
package com.solvero.exejia.extras;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.PointRecordActivity;
import com.solvero.exejia.activity.TaskCenterActivity;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Points: the task centre with its tasks and total, the new-user gift claimed once, the points history. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Taps.reset();
        server = Screens.server();
        Screens.signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // lets the binders' double-tap guard re-enable itself before the next test
        Screens.later();
        Screens.stop(server);
    }

    private static TaskCenterActivity taskCentre() {
        TaskCenterActivity a = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        // Waits on both the total and the new-user list, so no test reads a screen on which only
        // one of them has loaded.
        Screens.waitFor(() -> ((TextView) a.findViewById(R.id.user_score)).getText().toString().equals("35")
                && newTasks(a) != null && newTasks(a).getGroupCount() == 2);
        return a;
    }

    private static ExpandableListAdapter newTasks(TaskCenterActivity a) {
        return ((ExpandableListView) a.findViewById(R.id.expandab_listviews)).getExpandableListAdapter();
    }

    /** The status button of a new-user task row, as the list shows it. */
    private static TextView status(TaskCenterActivity a, int group) {
        ExpandableListView list = a.findViewById(R.id.expandab_listviews);
        // A fresh group view is built from the adapter instead of being taken from the screen. It
        // shows the adapter's current data, and its click listener is the one the adapter set,
        // even though no window lays the list out.
        return newTasks(a).getGroupView(group, false, null, list).findViewById(R.id.task_status);
    }

    @Test
    public void taskCentreListsTasksAndTotal() {
        TaskCenterActivity a = taskCentre();
        ExpandableListView daily = a.findViewById(R.id.daily_listviews);
        assertEquals(2, daily.getExpandableListAdapter().getGroupCount());
        assertEquals("领取奖励", status(a, 0).getText().toString());
        assertEquals("已完成", status(a, 1).getText().toString());
    }

    @Test
    public void newUserGiftClaimedOnce() {
        TaskCenterActivity first = taskCentre();
        // Opened before the claim, so this screen still offers the gift after the first screen has
        // claimed it.
        TaskCenterActivity stale = taskCentre();
        status(first, 0).performClick();
        // Claiming raises the total from 35 to 85, so the gift is worth 50 points.
        Screens.waitFor(() -> "85".equals(((TextView) first.findViewById(R.id.user_score)).getText().toString())
                && "已领取".equals(status(first, 0).getText().toString()));

        // a screen still offering the gift is refused by the stand-in, and the total stays
        status(stale, 0).performClick();
        Screens.waitFor(() -> "您已领取过新手礼包".equals(ShadowToast.getTextOfLatestToast()));
        // The server's own account row still reads 85, which shows the refused claim added
        // nothing.
        assertEquals(85, server.state.table("pointAccounts", "score_id").find("student_id", 1).i("total_jf"));
    }

    @Test
    public void pointsHistoryListsTheLedger() {
        PointRecordActivity a = Robolectric.buildActivity(PointRecordActivity.class).setup().get();
        ListView list = a.findViewById(R.id.recycler_view);
        // the header row, then the stand-in's three ledger rows, newest first
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        ListAdapter rows = list.getAdapter();
        // Position 1 is the first ledger row after the header. Passing a null convertView makes
        // the adapter build a fresh row.
        View newest = rows.getView(1, null, list);
        assertEquals("35", ((TextView) a.findViewById(R.id.user_jf)).getText().toString());
        assertEquals(true, ((TextView) newest.findViewById(R.id.score_operation)).getText().toString().startsWith("积分兑换"));
    }
}
