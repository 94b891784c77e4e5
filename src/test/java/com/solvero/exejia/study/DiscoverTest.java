/*
 * Opens the discover tab of MainActivity for a member signed in by setUp and checks its five-page
 * ViewPager. The checks cover article lists per category with a second page pulled up, an article
 * opened by a tap, and new cars narrowed through the brand and price popups. discover finds the
 * DiscoverFragment, pager reads its ViewPager, and page selects a position and fetches the child
 * fragment stored for it. list waits until a ListView has rows beyond its headers, and rows counts
 * only data rows.
 */
package com.solvero.exejia.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.NewCarDetailsActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.fragment.DiscoverFragment;
import com.solvero.exejia.model.DiscoverListTypeModel;
import com.solvero.exejia.model.GetNewsModel;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** The discover tab: articles per category with their next page, and new cars filtered by brand and price. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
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
     * Searches all fragments of the activity, visible or not, and fails the test with an
     * AssertionError instead of returning null.
     */
    private static Fragment discover(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragment) return f;
        }
        throw new AssertionError("no discover tab");
    }

    private static ViewPager pager(MainActivity main) {
        return (ViewPager) discover(main).getView().findViewById(R.id.view_pager);
    }

    /** The discover tab's page of that position, shown. */
    private static View page(MainActivity main, int position) {
        // Waits for all five pages, so setCurrentItem cannot aim at a page the adapter does not
        // have yet.
        Screens.waitFor(() -> pager(main).getAdapter() != null && pager(main).getAdapter().getCount() == 5);
        ViewPager pager = pager(main);
        pager.setCurrentItem(position);
        Screens.later();
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<item id>, and the item
        // id defaults to the position. The lookup comes after later, so the pager has had its turn
        // to attach the page.
        Fragment f = discover(main).getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
        return f.getView();
    }

    private static ListView list(View page) {
        ListView list = (ListView) page.findViewById(R.id.recycler_view);
        // More items than headers means the first answer reached the list. Callers then wait for
        // an exact row count.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }

    private static int rows(ListView list) {
        // Leaves only data rows. For example, 22 items with one header and one footer give 20.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void articlesPerCategoryAndTheirNextPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.r_lay_03).performClick();
        Screens.later();
        Screens.waitFor(() -> pager(main).getAdapter() != null && pager(main).getAdapter().getCount() == 5);
        ViewPager pager = pager(main);
        // Position 2 carries the category that the next-page check below uses.
        assertEquals("驾考资讯", pager.getAdapter().getPageTitle(2));

        View news = page(main, 2);
        ListView articles = list(news);
        // The first page of that category holds 20 articles.
        Screens.waitFor(() -> rows(articles) == 20);
        // pulling up past the last row loads page 2: the other 7 of 驾考资讯
        articles.setSelection(articles.getCount() - 1);
        Screens.settle(50);
        // Scrolls far past the end, so the refresh view sees the list at its bottom before the
        // drag starts.
        articles.scrollListBy(100000);
        Screens.settle(100);
        long t = SystemClock.uptimeMillis();
        View refresh = news.findViewById(R.id.refresh_view);
        int x = refresh.getWidth() / 2, bottom = refresh.getHeight() - 5;
        // x is mid-width and the drag starts 5 px above the bottom edge. The assertion makes sure
        // the view was laid out tall enough for a real pull.
        assertTrue(bottom > 300);
        // One down, then moves 20 px upward until y reaches 5, then an up. All events share
        // downTime t, making one pull-up gesture on refresh_view.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int y = bottom - 20; y >= 5; y -= 20) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 5, 0));
        // 20 from the first page plus 7 from the second give 27.
        Screens.waitFor(() -> rows(articles) == 27);

        // Page 3 has its own list of 5 rows, untouched by page 2's load.
        ListView other = list(page(main, 3));
        Screens.waitFor(() -> rows(other) == 5);
    }

    @Test
    public void articleOpensFromTheMiddleOfItsRow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int page = 0; page < 4; page++) Screens.tap(main.findViewById(R.id.rel_loop)); // the first-run guide
        main.findViewById(R.id.r_lay_03).performClick();
        Screens.later();
        Screens.waitFor(() -> pager(main).getAdapter() != null && pager(main).getAdapter().getCount() == 5);
        pager(main).setCurrentItem(2, false); // 驾考资讯 in place, as a finger leaves it
        ListView articles = list(page(main, 2));
        Screens.waitFor(() -> rows(articles) == 20);
        int first = articles.getHeaderViewsCount();
        DiscoverListTypeModel.DataBean article = (DiscoverListTypeModel.DataBean) articles.getAdapter().getItem(first);
        // a touch mid-row, level with the like control at its left
        View row = articles.getChildAt(first - articles.getFirstVisiblePosition());
        View like = row.findViewById(R.id.discover_list_read_lin);
        int[] at = new int[2];
        // Window coordinates are taken, since the tap is sent to the root view, which measures
        // from the window's origin.
        like.getLocationInWindow(at);
        Screens.later();
        Screens.tap(row.getRootView(), row.getWidth() / 2f, at[1] + like.getHeight() / 2f);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The url extra must equal the html address of the item at the first data position, the
        // row that was tapped.
        assertEquals(article.getHtml_address(), opened.getStringExtra("url"));
    }

    @Test
    public void newCarsFilterByBrandAndPrice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.r_lay_03).performClick();
        Screens.later();
        View cars = page(main, 1);
        ListView list = list(cars);
        // The new-car page starts with 7 cars. Brand and then price narrow it to 3 and then 1.
        Screens.waitFor(() -> rows(list) == 7);

        choose(cars, R.id.tv_brand, "大众");
        Screens.waitFor(() -> rows(list) == 3);
        choose(cars, R.id.tv_price, "10-15万");
        Screens.waitFor(() -> rows(list) == 1);
        GetNewsModel.DataBean car = (GetNewsModel.DataBean) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("朗逸", car.getCarSeries());

        Screens.later();
        // Builds that row's view fresh from the adapter, with no convertView, instead of taking it
        // from the ListView's children, and clicks its discover_lay.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.discover_lay).performClick();
        NewCarDetailsActivity page = Screens.next(main);
        assertEquals("朗逸", ((TextView) page.findViewById(R.id.tv_model)).getText().toString());
    }

    /** Opens a filter's list and picks the entry with that text. */
    private static void choose(View page, int filter, String entry) {
        // the filter lists arrive from the stand-in after the page shows: until then a tap only says there are none
        PopupWindow[] shown = new PopupWindow[1];
        // Each poll looks up the button, taps it and reads the latest popup, until one is showing.
        // Taps made before the lists arrive are simply repeated.
        Screens.waitFor(() -> {
            View button = page.findViewById(filter);
            if (button == null) return false; // the filter header joins the list with the stand-in's answer
            button.performClick();
            Screens.later();
            // Robolectric's shadow of the application remembers the most recent PopupWindow that
            // was shown.
            shown[0] = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown[0] != null && shown[0].isShowing();
        });
        PopupWindow popup = shown[0];
        ListView options = (ListView) popup.getContentView().findViewById(R.id.listView);
        // Matches by substring over all text in a row, so the first row that contains the label is
        // picked.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            View row = options.getAdapter().getView(i, null, options);
            if (text(row).contains(entry)) {
                // Passes the row view it built, so the click listener gets a real view for that
                // position.
                options.performItemClick(row, i, i);
                Screens.later();
                return;
            }
        }
        throw new AssertionError("no filter entry " + entry);
    }

    /**
     * Concatenates the text of every TextView in the subtree, depth-first. A view that is neither
     * a TextView nor a ViewGroup adds an empty string.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void newCarsKeepTheirFiltersWhenTheBannerFails() {
        // Keeps the server's current banner endpoint, so the wrapper below can pass every other
        // position on to it.
        com.solvero.exejia.standin.Endpoint ads = Screens.answer(server, "schoolSpecial/advertisement/getAdvertisement");
        server.on("schoolSpecial/advertisement/getAdvertisement", c -> {
            if (c.i("positionId") == 12) throw new IllegalStateException("banner down"); // the new-car page's banner: HTTP 500
            return ads.handle(c);
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.r_lay_03).performClick();
        Screens.later();
        View cars = page(main, 1);
        ListView list = list(cars);
        choose(cars, R.id.tv_brand, "大众");
        // Brand filtering still narrows the list to 3 even though the page's banner request
        // failed.
        Screens.waitFor(() -> rows(list) == 3);
    }
}
