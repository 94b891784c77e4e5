/*
 * Exercises the school-zone screens for the signed-in member, with a StandInServer started for
 * each test. start also fetches the zone data through the Retrofit API service with getInfo(1, 1)
 * and keeps it, so tests can pass its parts as intent extras the way the zone tab would. Each test
 * builds one screen, waits for lists that fill from the server, and checks the shown text, the
 * toasts or the server's tables. The static rows and text helpers turn views into plain text and
 * are also used by SchoolNewsJobsTest.
 */
package com.solvero.exejia.schools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.BrowsePhotosActivity;
import com.solvero.exejia.activity.CoachDetailsActivity;
import com.solvero.exejia.activity.ContacUsActivity;
import com.solvero.exejia.activity.DrivingIntroducedActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.MyOpinionActivity;
import com.solvero.exejia.activity.RecruitmentActivity;
import com.solvero.exejia.api.Retrofit;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;

/** The school-zone jobs of a member (student 13800000001 of school 1), with the extras the zone tab hands on. */
@RunWith(RobolectricTestRunner.class)
public class SchoolZoneJobsTest {
    private StandInServer server;
    /**
     * The data part of the zone reply, fetched in start before each test. Tests take the coach and
     * site lists from it.
     */
    private SchoolZoneModel.DataBean zone;

    @Before
    public void start() throws Exception {
        server = Screens.server();
        Screens.signIn("13800000001", "123456");
        // execute() runs the call synchronously, so zone is ready before the test body runs. If
        // body() returns null, getData() throws here.
        zone = Retrofit.getApiService().getInfo(1, 1).execute().body().getData();
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** All the text a list's rows show. */
    static String rows(ListView list) {
        // Builds each row fresh with a null convertView and joins their text one row per line. An
        // empty adapter gives an empty string.
        ListAdapter a = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) sb.append(text(a.getView(i, null, list))).append('\n');
        return sb.toString();
    }

    /**
     * Walks the view tree depth first and appends each TextView's text followed by a space.
     * EditText and Button are TextViews and are read the same way; any other non-group view adds
     * nothing.
     */
    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void introductionShowsTextSitesAndCoaches() {
        // Passes the zone fetched in start as Jlfc, together with gg_id 6.
        Intent intent = new Intent().putExtra("gg_id", 6).putExtra("Jlfc", zone);
        DrivingIntroducedActivity a = Robolectric.buildActivity(DrivingIntroducedActivity.class, intent).setup().get();
        assertTrue(((TextView) a.findViewById(R.id.tvContent)).getText().toString().startsWith("顺达驾校成立于"));
        // The site list fills from the server with two sites, and tvName shows the first one.
        Screens.waitFor(() -> ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount() == 2);
        assertEquals("顺达驾校总校训练场", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
        assertTrue(rows((ListView) a.findViewById(R.id.listView)).contains("顺达驾校东分校"));
        // lin3 switches to the coach list, which must then be visible and name both coaches.
        a.findViewById(R.id.lin3).performClick();
        Screens.later(); // lets ButterKnife's click debouncer re-arm (a static flag)
        ListView coaches = (ListView) a.findViewById(R.id.listView2);
        assertEquals(View.VISIBLE, coaches.getVisibility());
        assertTrue(rows(coaches).contains("王建国"));
        assertTrue(rows(coaches).contains("刘芳"));
    }

    @Test
    public void messageToTheSchoolIsStoredAndAnEmptyOneRefused() {
        MyOpinionActivity a = Robolectric.buildActivity(MyOpinionActivity.class).setup().get();
        Screens.later();
        // With the box empty, the submit is refused with a toast.
        a.findViewById(R.id.opinion_submit_btn).performClick();
        assertEquals("请留言", ShadowToast.getTextOfLatestToast());
        Screens.later();
        EditText box = (EditText) a.findViewById(R.id.opinion_comment_edit);
        box.setText("周末能多开放一些练车时段吗");
        a.findViewById(R.id.opinion_submit_btn).performClick();
        // An emptied box marks a finished submit; the toast and the single inbox row are checked
        // after it.
        Screens.waitFor(() -> box.getText().length() == 0);
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state.table("inbox").rows.size());
        // The stored message carries school_id 1, the member's school.
        assertEquals(1, server.state.table("inbox").rows.get(0).i("school_id"));
        assertEquals("周末能多开放一些练车时段吗", server.state.table("inbox").rows.get(0).s("content"));
    }

    @Test
    public void contactPageListsTheSchoolsContacts() {
        // gg_id 9 gives two contact rows, one of which holds the phone number checked below.
        ContacUsActivity a = Robolectric.buildActivity(ContacUsActivity.class, new Intent().putExtra("gg_id", 9)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.contacus_listview);
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(rows(list).contains("0531-88886666"));
    }

    @Test
    public void jobOpeningsOpenFromTheZone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the job-openings module from the main screen by its label, then picks up the
        // activity it started.
        Screens.tapModule(main, "人才招聘");
        RecruitmentActivity jobs = Screens.next(main);
        ListView list = (ListView) jobs.findViewById(R.id.recruitment_list);
        // getAdapter() can be null until the reply arrives, so null is checked before the count.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(rows(list).contains("招聘教练员 2 名"));
    }

    @Test
    public void coachProfileAndSitePhotosOpen() {
        // The coaches are copied into an ArrayList so they can go through putExtra as
        // Serializable. Position 1 selects the second coach.
        Intent intent = new Intent().putExtra("position", 1).putExtra("jldatas", (Serializable) new ArrayList<>(zone.getJlfcList()));
        CoachDetailsActivity coach = Robolectric.buildActivity(CoachDetailsActivity.class, intent).setup().get();
        assertEquals("刘芳", ((TextView) coach.findViewById(R.id.tv_name)).getText().toString());

        Intent photos = new Intent().putExtra("position", 2).putExtra("jxdatas", (Serializable) new ArrayList<>(zone.getJxfcList()));
        BrowsePhotosActivity browse = Robolectric.buildActivity(BrowsePhotosActivity.class, photos).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) browse.findViewById(R.id.photo_vp);
        // The pager holds four photos and opens on the one at position 2, the position passed in.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void theZoneShowsASchoolSentWithoutItsPermissions() {
        // Keeps the default getInfo handler so the override below can reuse its reply.
        com.solvero.exejia.standin.Endpoint info = Screens.answer(server, "schoolSpecial/index/getInfo");
        // Answers getInfo as before but removes the quanxian key from data.
        server.on("schoolSpecial/index/getInfo", c -> {
            com.solvero.exejia.standin.Row reply = (com.solvero.exejia.standin.Row) info.handle(c);
            ((java.util.Map<?, ?>) reply.get("data")).remove("quanxian");
            return reply;
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView address = (TextView) main.findViewById(R.id.school_address);
        // The address still fills with its 门店地址： prefix, so the zone renders without that key.
        Screens.waitFor(() -> address.getText().toString().startsWith("门店地址："));
    }
}
