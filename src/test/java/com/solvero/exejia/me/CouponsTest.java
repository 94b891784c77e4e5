/*
 * Runs the coupon list and referral screens under Robolectric against a StandInServer, signed in
 * as the default account. One test lists the starting coupon, then enters a referral code in the
 * coupon popup and checks the server's coupon rows and the reloaded list. A second code from the
 * same student is refused. Another test adds rows so the first page fills up, then triggers a
 * load-more and expects exactly one adapter change. A third checks that the student's own referral
 * code is shown.
 */
package com.solvero.exejia.me;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.MyCouponsActivity;
import com.solvero.exejia.activity.RecommendedStudentsActivity;
import com.solvero.exejia.standin.StandInServer;
import com.solvero.exejia.widget.PullToRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The legacy coupons and referral screens: my code shown to share; a classmate's code adds a coupon, once. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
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

    @Test
    public void listsThenReferralCodeAddsOneOnce() {
        MyCouponsActivity a = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
        // One coupon is listed at the start.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1);

        // The add button opens the popup that submit fills through the screen's private
        // mPopupWindow field.
        a.findViewById(R.id.btn_add_coupon).performClick();
        submit(a, "EJ100003");
        Screens.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the code is accepted the server holds three rows for student 1, although the list
        // showed one before.
        assertEquals(3, server.state.table("coupons").where(r -> r.i("student_id") == 1).size());
        // Tapping lin_0 makes the list reload; it then shows two items.
        a.findViewById(R.id.lin_0).performClick();
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);

        a.findViewById(R.id.btn_add_coupon).performClick();
        submit(a, "EJ100002");
        // A second code from the same student is refused with a toast.
        Screens.waitFor(() -> "您已填写过推荐码".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSecondPageOfCouponsIsShown() {
        com.solvero.exejia.standin.Table coupons = server.state.table("coupons");
        // Five rows built from the first row with without() are added, so the list starts with a
        // full first page of five.
        for (int i = 0; i < 5; i++) coupons.add(coupons.rows.get(0).without());
        MyCouponsActivity a = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 5);
        int[] told = {0};
        // Counts onChanged calls, so a load-more that rebuilt the list more than once would fail
        // the assertion that follows.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0]++;
            }
        });
        PullToRefreshLayout pull = (PullToRefreshLayout) a.findViewById(R.id.refresh_view);
        // The load-more listener is read from the private mListener field and called directly,
        // skipping the pull gesture.
        ReflectionHelpers.<PullToRefreshLayout.OnRefreshListener>getField(pull, "mListener").onLoadMore(pull);
        // The second page adds the one remaining row, taking the list from five to six.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 6);
        // the list is told of the added row
        assertEquals(1, told[0]);
    }

    @Test
    public void myReferralCodeShown() {
        RecommendedStudentsActivity a = Robolectric.buildActivity(RecommendedStudentsActivity.class).setup().get();
        // The code is filled in after the server answers, hence the wait.
        Screens.waitFor(() -> "EJ100001".equals(((TextView) a.findViewById(R.id.txt_code)).getText().toString()));
    }

    private static void submit(MyCouponsActivity a, String code) {
        // The popup is read from a private field, so the add-coupon button must have been clicked
        // first or the view lookups fail.
        View popup = ((PopupWindow) ReflectionHelpers.getField(a, "mPopupWindow")).getContentView();
        ((EditText) popup.findViewById(R.id.coupons_et_you_hui_ma)).setText(code);
        popup.findViewById(R.id.coupons_bt_you_hui_ma).performClick();
    }
}
