/*
 * Walks the app's first start under Robolectric, with a fresh StandInServer for each test and no
 * sign-in. WelcomeActivity shows the PolicyDialog; agreeing leads to the splash ad, then
 * LoadActivity's guide pager, then MainActivity. Agreeing also stores the version name in the
 * sysinfo preferences, after which a second start shows no dialog. Tapping the ad opens
 * WebViewActivity for a result, and the splash moves on only once that result comes back.
 * Declining needs a second tap on tv_exit and finishes without starting any screen.
 */
package com.solvero.exejia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.LoadActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.activity.WelcomeActivity;
import com.solvero.exejia.fragment.SimulationTestFragment;
import com.solvero.exejia.standin.StandInServer;
import com.solvero.exejia.view.PolicyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: policy on the first start, splash ad, guide pages, main screen; declining closes the app. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * Created in setUp and stopped in tearDown; one test reads its banners table.
     */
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
    public void agreeLeadsThroughSplashAndGuideToTheMainScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The latest dialog is the policy dialog, shown while the activity was being set up.
        PolicyDialog policy = (PolicyDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        policy.findViewById(R.id.tv_ok).performClick();
        assertFalse(policy.isShowing());

        // the splash banner (position 8) shows with its skip countdown
        Screens.waitFor(() -> welcome.findViewById(R.id.splash_ad_skip) != null
                && welcome.findViewById(R.id.splash_ad_skip).getVisibility() == View.VISIBLE);
        welcome.findViewById(R.id.splash_ad_skip).performClick();
        // Skip finishes the splash at once, without waiting for the countdown.
        assertTrue(welcome.isFinishing());

        LoadActivity guide = Screens.next(welcome);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        // There are four guide pages; the go-main button is pressed on the last one, index 3.
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3);
        guide.findViewById(R.id.btn_go_main).performClick();

        MainActivity main = Screens.next(guide);
        TabsTest.stopCarousels(main.getWindow().getDecorView());
        // The first fragment of the main screen is the SimulationTestFragment.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof SimulationTestFragment);
        // versionName 1.0.0 in sysinfo records that this version's policy has been seen.
        assertEquals("1.0.0", RuntimeEnvironment.getApplication()
                .getSharedPreferences("sysinfo", Context.MODE_PRIVATE).getString("versionName", null));

        // the version seen: the next start asks nothing and goes straight on
        ShadowDialog.reset();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theAdsPageOpensOnATapAndItsCloseLeadsOn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(() -> welcome.findViewById(R.id.splash_ad_skip) != null
                && welcome.findViewById(R.id.splash_ad_skip).getVisibility() == View.VISIBLE);
        welcome.findViewById(R.id.splash_ad_image).performClick();
        // The ad page is started for a result with request code 200, and its url is the
        // htmlAddress of the banner at position 8.
        ShadowActivity.IntentForResult page = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(200, page.requestCode);
        assertEquals(server.state.table("banners").where(r -> r.i("positionId") == 8).get(0).s("htmlAddress"),
                page.intent.getStringExtra("url"));
        // the countdown no longer ends the splash under the open page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(welcome.isFinishing());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page.intent).setup().get();
        web.findViewById(R.id.close_html).performClick();
        // The two activities are built separately, so the web page's result code is handed back to
        // the splash by hand. Only then does the splash finish and start the guide.
        shadowOf(welcome).receiveResult(page.intent, shadowOf(web).getResultCode(), null);
        assertTrue(welcome.isFinishing());
        assertTrue(Screens.next(welcome) instanceof LoadActivity);
    }

    @Test
    public void declineTakesASecondTapAndClosesTheApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        PolicyDialog policy = (PolicyDialog) ShadowDialog.getLatestDialog();
        // The first cancel keeps the dialog open and shows tv_exit.
        policy.findViewById(R.id.tv_cancel).performClick();
        assertTrue(policy.isShowing());
        assertEquals(View.VISIBLE, policy.findViewById(R.id.tv_exit).getVisibility());

        policy.findViewById(R.id.tv_exit).performClick();
        assertTrue(welcome.isFinishing());
        // Nothing is started after the exit tap.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
