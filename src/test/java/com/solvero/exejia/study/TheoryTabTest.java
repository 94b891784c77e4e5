package com.solvero.exejia.study;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.StudentvideoActivity;
import com.solvero.exejia.fragment.AppointmentFragment;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The theory tab, signed in: each subject's page, 科目一's study articles, a 科目二 video opened. */
@RunWith(RobolectricTestRunner.class)
public class TheoryTabTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        Screens.signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        Screens.stop(server);
    }

    /**
     * Looks only among the activity's own fragments, so the theory tab must already have been
     * opened by the r_lay_02 click.
     */
    private static ViewPager subjects(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppointmentFragment) return (ViewPager) f.getView().findViewById(R.id.pager);
        }
        throw new AssertionError("no theory tab");
    }

    private static View page(MainActivity main, ViewPager pager, int position) {
        // Moving to the position first, then running posted work, lets the adapter create that
        // page's fragment before it is searched for.
        pager.setCurrentItem(position);
        Screens.later();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager's id
            // and the item id, which is the position unless getItemId is overridden: position 1 of
            // a pager with id 7 gives "android:switcher:7:1". The search covers the activity's
            // fragments and one level of their child managers.
            if (f.getTag() != null && f.getTag().equals("android:switcher:" + pager.getId() + ":" + position)) return f.getView();
            if (f.getChildFragmentManager() == null) continue;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c.getTag() != null && c.getTag().equals("android:switcher:" + pager.getId() + ":" + position)) return c.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void eachSubjectShowsAndAVideoOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.r_lay_02).performClick();
        Screens.later();
        ViewPager pager = subjects(main);
        String[] titles = {"科目一", "科目二", "科目三", "科目四", "领证"};
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], pager.getAdapter().getPageTitle(i));

        ListView articles = (ListView) page(main, pager, 0).findViewById(R.id.recycler_view);
        // Waits for exactly three article rows, counted the way rows() counts them below.
        Screens.waitFor(() -> articles.getAdapter() != null
                && articles.getAdapter().getCount() - articles.getHeaderViewsCount() - articles.getFooterViewsCount() == 3);

        GridView videos = (GridView) page(main, pager, 1).findViewById(R.id.subjectstwo_gridview);
        Screens.waitFor(() -> videos.getAdapter().getCount() == 4);
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        StudentvideoActivity video = Screens.next(main);
        assertEquals("倒车入库要领", ((TextView) video.findViewById(R.id.video_title)).getText().toString());

        GridView videos3 = (GridView) page(main, pager, 2).findViewById(R.id.subjectstwo_gridview);
        Screens.waitFor(() -> videos3.getAdapter().getCount() == 4);
        // These pages are only looked up: page throws if either has no fragment, so the calls
        // still check that both exist.
        page(main, pager, 3);
        page(main, pager, 4);
    }

    @Test
    public void anArticleReadShowsOneMoreReadAfterItsRowIsBoundAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.r_lay_02).performClick();
        Screens.later();
        ListView articles = (ListView) page(main, subjects(main), 0).findViewById(R.id.recycler_view);
        Screens.waitFor(() -> articles.getAdapter() != null);
        // With header or footer views, the ListView wraps its adapter in a HeaderViewListAdapter;
        // the inner adapter is unwrapped so that rows can be bound directly.
        android.widget.BaseAdapter adapter = (android.widget.BaseAdapter) ((android.widget.HeaderViewListAdapter) articles.getAdapter()).getWrappedAdapter();
        Screens.waitFor(() -> adapter.getCount() > 0);
        int id = ((com.solvero.exejia.model.DiscoverListTypeModel.DataBean) adapter.getItem(0)).getId();
        View row = adapter.getView(0, null, articles);
        TextView reads = (TextView) row.findViewById(R.id.discover_list_read_txtnum);
        int before = Integer.parseInt(reads.getText().toString());
        // The returned latch holds back the server's answer to the read request until countDown,
        // so the row can be rebound first.
        java.util.concurrent.CountDownLatch answer = Screens.hold(server, "findList/setArticle");
        row.findViewById(R.id.discover_lay).performClick();
        // the row is bound again (the list changed) before the read is answered
        adapter.getView(0, row, articles);
        answer.countDown();
        Screens.waitFor(() -> server.state.table("articles").byId(id).i("hits") == before + 1);
        Screens.settle(500);
        // The count must change on the row view that was rebound, so the late answer has to reach
        // the current binding.
        assertEquals(String.valueOf(before + 1), reads.getText().toString());
    }

    /** A pull-down on that subject's page. */
    private static void refresh(View page) {
        // Calls the SwipeRefreshLayout's private listener field directly, so the page refreshes as
        // it would after a pull, with no touch gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(page.findViewById(R.id.swipeRefreshLayout), "mListener").onRefresh();
    }

    /** The main screen, signed in, on its theory tab. */
    private static MainActivity theoryTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.r_lay_02).performClick();
        Screens.later();
        return main;
    }

    private static int rows(ListView list) {
        // A ListView's adapter count includes its header and footer views: a count of 5 with one
        // header and one footer means 3 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aRefreshWithoutArticlesEmptiesTheFirstSubjectsList() {
        MainActivity main = theoryTab();
        View one = page(main, subjects(main), 0);
        ListView articles = (ListView) one.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> articles.getAdapter() != null && rows(articles) == 3);
        // From here on, the article list request gets Row.done with that message; after the
        // refresh, the list must drop its old three rows rather than keep them.
        server.on("findList/changeClassList", c -> Row.done("暂无文章"));
        refresh(one);
        Screens.waitFor(() -> rows(articles) == 0);
    }

    @Test
    public void aVideoStillOpensAfterARefreshTheServerRefused() {
        MainActivity main = theoryTab();
        View two = page(main, subjects(main), 1);
        GridView videos = (GridView) two.findViewById(R.id.subjectstwo_gridview);
        Screens.waitFor(() -> videos.getAdapter().getCount() == 4);
        // Row.fail with code 1 turns the refresh into a refusal; the test expects its message as a
        // toast, and the four videos already shown must stay usable.
        server.on("findCpz/getRecommend", c -> Row.fail(1, "视频维护中"));
        refresh(two);
        Screens.waitFor(() -> "视频维护中".equals(ShadowToast.getTextOfLatestToast()));
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        assertEquals("倒车入库要领", ((TextView) Screens.next(main).findViewById(R.id.video_title)).getText().toString());
    }
}
