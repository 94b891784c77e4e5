/*
 * Drives the Me tab of MainActivity against a test server through Robolectric, checking that each
 * entry tested opens the right dialog, dial intent or screen, and that list screens show the
 * server's rows. setUp starts the server, signs in, builds MainActivity, taps the tab button and
 * waits until the name view shows the signed-in student's name, so every test starts on a loaded
 * Me tab; tearDown stops the server. Several entries open dialogs rather than activities, so their
 * views are found through the shown helper instead of through main.
 */
package com.solvero.exejia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.BaoMingRecoderActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.MyRecommendPersonActivity;
import com.solvero.exejia.activity.MyShareActivity;
import com.solvero.exejia.model.MyRecommandPersonModel;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** From the Me tab: customer service offers the call; the points mall opens its page; my shares and the people I referred list what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Created per test in setUp and stopped in tearDown, so a handler swapped in with on(path,
     * handler) affects only the test that sets it.
     */
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        Screens.signIn("13800000001", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.later();
        // r_lay_04 switches to the Me tab; the wait then needs both that the name view exists and
        // that it holds the signed-in student's name, so neither a tab that is not yet built nor
        // empty text passes.
        main.findViewById(R.id.r_lay_04).performClick();
        Screens.waitFor(() -> main.findViewById(R.id.my_name_txt) != null && "张小明".equals(((TextView) main.findViewById(R.id.my_name_txt)).getText().toString()));
    }

    @After
    public void tearDown() {
        Screens.stop(server);
    }

    @Test
    public void customerServiceOffersTheCall() {
        Screens.later();
        main.findViewById(R.id.my_kefu_rel).performClick();
        // The call button lives in the customer-service dialog, not in the activity's layout, so
        // it is looked up through shown; a null result would make the click below throw.
        View call = shown(R.id.baoxianCallPhone);
        assertTrue(((ImageView) shown(R.id.alertCodeimage)).getDrawable() != null);
        call.performClick();
        // getNextStartedActivity removes the intent from the queue, so it is read once and both
        // the dial action and the tel: scheme are checked on that one object.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));
    }

    @Test
    public void pointsMallOpensItsPage() {
        Screens.later();
        main.findViewById(R.id.my_shop).performClick();
        // The web page is started only after the mall request returns, so the test polls with
        // peek, which leaves the intent queued, before taking it with get.
        Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("com.solvero.exejia.activity.WebViewActivity", web.getComponent().getClassName());
        // The expected URL is built by server.url from the mall page path, so it follows the
        // address of the server started for this test.
        assertEquals(server.url("xconline/upload/html5/mall/index.html"), web.getStringExtra("url"));
    }

    @Test
    public void mySharesListViewersAndSignUps() {
        Screens.later();
        main.findViewById(R.id.my_myshare_rel).performClick();
        MyShareActivity share = Screens.next(main);
        RecyclerView viewers = (RecyclerView) share.findViewById(R.id.recyclerView);
        RecyclerView signUps = (RecyclerView) share.findViewById(R.id.baoming_recyclerView);
        // four sign-ups: the first three here, all of them one tap further
        Screens.waitFor(() -> viewers.getAdapter().getItemCount() == 2 && signUps.getAdapter().getItemCount() == 3);
        // people counts all four sign-ups although the list above is held at three rows; money is
        // shown with two decimals.
        assertEquals("4", ((TextView) share.findViewById(R.id.people)).getText().toString());
        assertEquals("100.00", ((TextView) share.findViewById(R.id.money)).getText().toString());

        // 查看浏览记录 of the first viewer: one row per class seen, with its visits
        Screens.waitFor(() -> viewers.getChildCount() > 0);
        Screens.later();
        viewers.getChildAt(0).findViewById(R.id.btn_record).performClick();
        Screens.waitFor(() -> shown(R.id.close) != null);
        // The visit list has the same id, recyclerView, as the share screen's viewer list, so it
        // is found from the dialog's root view; looking it up on share would return the viewer
        // list instead.
        RecyclerView visits = (RecyclerView) shown(R.id.close).getRootView().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> visits.getChildCount() == 2);
        assertEquals("C1 普通班", ((TextView) visits.getChildAt(0).findViewById(R.id.class_name)).getText().toString());
        // num is the visit count for that class, here 2.
        assertEquals("2", ((TextView) visits.getChildAt(0).findViewById(R.id.num)).getText().toString());

        Screens.later();
        share.findViewById(R.id.btn_baoming_more).performClick();
        // The full record screen lists all four sign-ups, one more than the share screen shows.
        BaoMingRecoderActivity all = Screens.next(share);
        ListView list = (ListView) all.findViewById(R.id.recoder_recycler_view);
        Screens.waitFor(() -> list.getAdapter().getCount() == 4);
    }

    @Test
    public void peopleIReferredAreListed() {
        Screens.later();
        main.findViewById(R.id.my_tj_person_rel).performClick();
        MyRecommendPersonActivity referred = Screens.next(main);
        ListView list = (ListView) referred.findViewById(R.id.listview);
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("13800000003", ((MyRecommandPersonModel.DataBean) list.getAdapter().getItem(0)).getPhone());
    }

    /**
     * Returns the first view with this id in any dialog still showing, or null; getShownDialogs
     * also keeps dialogs that were dismissed, which the isShowing check skips.
     */
    private static View shown(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.findViewById(id) : null;
            if (v != null) return v;
        }
        return null;
    }

    @Test
    public void pointsMallLeftShutWhenTheServerErrs() {
        // Overrides the mall URL endpoint for this test only, since setUp builds a new server for
        // each test.
        server.on("schoolSpecial/jf/getMallUrl", c -> {
            throw new IllegalStateException("down"); // HTTP 500, no body
        });
        Screens.later();
        main.findViewById(R.id.my_shop).performClick();
        // With no screen to wait for, settle lets pending work run before checking that nothing
        // was started.
        Screens.settle(500);
        // A null next intent means the failed request left the user on the Me tab with no page
        // opened.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
