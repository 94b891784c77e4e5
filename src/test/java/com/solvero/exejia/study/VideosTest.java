package com.solvero.exejia.study;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.MorevideoActivity;
import com.solvero.exejia.activity.StudentvideoActivity;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.CountDownLatch;

/** 科目二 videos: the list, a video page with its recommended ones, and switching from the full list. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
    }

    @After
    public void tearDown() {
        Screens.stop(server);
    }

    @Test
    public void videoPageOpensFromTheListAndSwitchesToAnother() {
        // With kemu 2 and yemian 1, the full list is expected to hold six videos.
        MorevideoActivity list = Robolectric.buildActivity(MorevideoActivity.class,
                new Intent().putExtra("kemu", 2).putExtra("yemian", 1)).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.morevideo_gridview);
        Screens.waitFor(() -> grid.getAdapter().getCount() == 6);

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        StudentvideoActivity video = Screens.next(list);
        assertEquals("侧方停车三步法", ((TextView) video.findViewById(R.id.video_title)).getText().toString());
        assertEquals("科目二学车视频", ((TextView) video.findViewById(R.id.simulate_title)).getText().toString());
        GridView recommended = (GridView) video.findViewById(R.id.subjectstwo_gridview);
        Screens.waitFor(() -> recommended.getAdapter().getCount() == 4);

        Screens.later();
        video.findViewById(R.id.video_even).performClick();
        // Robolectric only records the started activity, so the test builds the picker from the
        // recorded intent, taps item 4 in it, and hands its result back itself.
        ShadowActivity.IntentForResult more = Shadows.shadowOf(video).getNextStartedActivityForResult();
        MorevideoActivity pick = Robolectric.buildActivity(MorevideoActivity.class, more.intent).setup().get();
        GridView all = (GridView) pick.findViewById(R.id.morevideo_gridview);
        Screens.waitFor(() -> all.getAdapter().getCount() == 6);
        all.performItemClick(all.getAdapter().getView(4, null, all), 4, 4);
        // The recorded intent is passed back so that the result reaches the request it answers.
        Shadows.shadowOf(video).receiveResult(more.intent, Shadows.shadowOf(pick).getResultCode(), Shadows.shadowOf(pick).getResultIntent());
        assertEquals("直角转弯", ((TextView) video.findViewById(R.id.video_title)).getText().toString());
    }

    @Test
    public void leavingTheVideoPageBeforeItsRecommendationsLoad() {
        CountDownLatch open = Screens.hold(server, "findCpz/getRecommend");
        ActivityController<StudentvideoActivity> video = Robolectric.buildActivity(StudentvideoActivity.class,
                new Intent().putExtra("kemu", 2)).setup();
        // The page is destroyed while the recommendation answer is still held back.
        video.pause().stop().destroy();
        // the recommendations arrive after the page is gone
        open.countDown();
        // No assertion follows: the test passes if the late answer, arriving after destroy, throws
        // nothing.
        Screens.settle(500);
    }

    @Test
    public void loadMoreAfterAnOfflineStartFillsTheList() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline while the list is created; the saved
        // network is restored right after, before load more is tapped.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        MorevideoActivity list = Robolectric.buildActivity(MorevideoActivity.class,
                new Intent().putExtra("kemu", 2).putExtra("yemian", 1)).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.morevideo_gridview);
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);

        Screens.later();
        list.findViewById(R.id.morevideo_even_lin).performClick();
        // Load more alone must fill the grid to six, even though the first load happened offline.
        Screens.waitFor(() -> grid.getAdapter().getCount() == 6);
    }
}
