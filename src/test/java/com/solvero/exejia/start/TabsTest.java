package com.solvero.exejia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.ChooseLoginActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.MessageCenterActivity;
import com.solvero.exejia.activity.SwitchcityActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.fragment.AppointmentFragment;
import com.solvero.exejia.fragment.DiscoverFragment;
import com.solvero.exejia.fragment.DrivingSchoolZoneFragment;
import com.solvero.exejia.fragment.PersonageFragment;
import com.solvero.exejia.fragment.SimulationTestFragment;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;
import com.solvero.exejia.view.BannerDialog;
import com.solvero.exejia.view.MySubjectsAdsGallery2;
import com.solvero.exejia.view.MySubjectsAdsGalleryRound;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its tabs with the stand-in's data (guest and school member), a banner tap, exej:// links. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Made anew in setUp for each test. Tests read and edit its state tables, such as banners, and
     * replace single endpoints through on(...).
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        // what earlier tests' screens left in the app's statics: the city picked, the school page
        General.areaid_2 = 0;
        General.city = "";
        // A null model lets the member test wait until the school zone is loaded again, instead of
        // passing on a model an earlier test left behind.
        MyApplication.schoolZoneModel = null;
    }

    @After
    public void tearDown() {
        // JUnit runs this after a failing test too, so the server is stopped whatever the outcome.
        Screens.stop(server);
    }

    /** Waits as Screens.waitFor does, the banner carousels held still: here a turn's fling never ends. */
    private static void waitFor(Activity screen, BooleanSupplier condition) {
        // Stopping happens inside the condition. It therefore repeats on every poll and also
        // reaches carousels that join the window while the wait goes on.
        Screens.waitFor(() -> {
            stopCarousels(screen.getWindow().getDecorView());
            return condition.getAsBoolean();
        });
    }

    /**
     * Walks the view tree depth-first from v and calls stopTimer on every MySubjectsAdsGallery2
     * and MySubjectsAdsGalleryRound it meets. A carousel that is also a ViewGroup is stopped, and
     * its children are still visited.
     */
    static void stopCarousels(View v) {
        if (v instanceof MySubjectsAdsGallery2) ((MySubjectsAdsGallery2) v).stopTimer();
        if (v instanceof MySubjectsAdsGalleryRound) ((MySubjectsAdsGalleryRound) v).stopTimer();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) stopCarousels(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * Returns the visible fragment whose root view is a direct child of the tab container, or null
     * when there is none. isVisible is tested first, and it requires an attached view, so getView
     * is non-null when the parent is compared. Fragments held elsewhere fail the parent check.
     */
    private static Fragment shown(MainActivity main) {
        View tabs = main.findViewById(R.id.framelagout);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView().getParent() == tabs) return f;
        }
        return null;
    }

    @Test
    public void eachTabOpensWithTheStandInsData() {
        // setup() takes the activity through create, start and resume, so the starting tab is
        // already in place for the first assertion.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no sign-in in this test, the first tab shown is SimulationTestFragment.
        assertTrue(shown(main) instanceof SimulationTestFragment);
        ListView schools = (ListView) main.findViewById(R.id.recycler_view);
        AdapterView<?> banners = (AdapterView<?>) main.findViewById(R.id.adgallery);
        // two headers (banner and modules, sort bar), then the schools of the stand-in
        waitFor(main, () -> schools.getAdapter() != null && schools.getAdapter().getCount() > 2
                && banners.getAdapter() != null && banners.getAdapter().getCount() > 0);

        // Each tab button click is followed by settle so the fragment switch runs. The carousels
        // are stopped again because the newly shown tab can bring its own.
        main.findViewById(R.id.r_lay_02).performClick();
        Screens.settle(20);
        stopCarousels(main.getWindow().getDecorView());
        assertTrue(shown(main) instanceof AppointmentFragment);
        // The pager is looked up under the shown fragment's view, not the whole window, so only
        // this tab's subject pager can match the id.
        ViewPager subjects = (ViewPager) shown(main).getView().findViewById(R.id.pager);
        assertEquals(5, subjects.getAdapter().getCount());
        assertEquals("科目一", subjects.getAdapter().getPageTitle(0));

        main.findViewById(R.id.r_lay_03).performClick();
        Screens.settle(20);
        stopCarousels(main.getWindow().getDecorView());
        assertTrue(shown(main) instanceof DiscoverFragment);

        main.findViewById(R.id.r_lay_04).performClick();
        Screens.settle(20);
        stopCarousels(main.getWindow().getDecorView());
        assertTrue(shown(main) instanceof PersonageFragment);
        // No one is signed in, so the name field of the personal tab holds the prompt text instead
        // of a user's name.
        assertEquals("请登录", ((TextView) shown(main).getView().findViewById(R.id.my_name_txt)).getText().toString());
    }

    @Test
    public void aSchoolMemberGetsTheSchoolZoneItsPopUpBannerAndTheMessageCenter() {
        // signIn runs before the activity is built. MainActivity therefore opens a member's first
        // tab, DrivingSchoolZoneFragment, not the guest's.
        Screens.signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof DrivingSchoolZoneFragment);
        TextView address = (TextView) shown(main).getView().findViewById(R.id.school_address);
        // Waits on both the app-wide model and the bound address text, since the text gets its
        // prefix only once the zone data reaches the view.
        waitFor(main, () -> MyApplication.schoolZoneModel != null && address.getText().toString().startsWith("门店地址："));
        // up to date, so the pop-up banner of a member login (position 25) comes up
        waitFor(main, () -> ShadowDialog.getLatestDialog() instanceof BannerDialog);

        // The banner dialog is dismissed first so the message center button can be tapped.
        // getNextStartedActivity then removes one start queued so far, leaving it out of the way
        // of the message center's start.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(main).getNextStartedActivity();
        shown(main).getView().findViewById(R.id.message_center_btn).performClick();
        MessageCenterActivity center = Screens.next(main);
        ListView types = (ListView) center.findViewById(R.id.message_center_list);
        // the stand-in's unread messages for this student, counted per type
        Screens.waitFor(() -> "1条未读".equals(((Map<?, ?>) types.getItemAtPosition(0)).get("unread")));
        // Position 6 is the seventh message type row. The assertions below expect it to open
        // RedPacketMessageActivity with pagetable 3.
        types.performItemClick(null, 6, 6);
        Intent opened = shadowOf(center).getNextStartedActivity();
        assertEquals("com.solvero.exejia.activity.RedPacketMessageActivity", opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("pagetable", 0));
    }

    @Test
    public void aBannerTapOpensItsLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> banners = (AdapterView<?>) main.findViewById(R.id.adgallery);
        waitFor(main, () -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0);
        // Drains one start queued during setup, so the next read returns what the banner tap
        // started.
        shadowOf(main).getNextStartedActivity();
        // Taps the banner the gallery currently has selected. The carousels are held still by
        // waitFor, so this is still the first home banner that the expected url below is read
        // from.
        banners.performItemClick(null, banners.getSelectedItemPosition(), 0);

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The expected url comes from the server's banners table: the first row with positionId 1.
        // The test thus follows whatever the seed data holds.
        String first = server.state.table("banners").where(r -> r.i("positionId") == 1).get(0).s("htmlAddress");
        assertEquals(first, opened.getStringExtra("url"));
    }

    /**
     * Builds and sets up a fresh MainActivity whose intent carries the link in the schemeUrl
     * extra, with ACTION_VIEW as its action.
     */
    private static MainActivity linked(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("schemeUrl", link);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void exejLinksOpenATabANamedClassOrANamedPath() {
        // ~N: tab N - 1 (3 is the theory tab), kept as the current tab when the screen resumes
        MainActivity main = linked("exej://app/~3");
        assertEquals(2, main.getCurrent());
        assertTrue(shown(main) instanceof AppointmentFragment);

        // native: the class named in the json, with its params as extras
        main = linked("exej://app/native?json={\"jumpClass\":\"" + SwitchcityActivity.class.getName()
                + "\",\"params\":{\"city\":\"北京市\"}}");
        // The params object of the json is turned into extras, so city is read back from the
        // started intent with getStringExtra.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SwitchcityActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("北京市", opened.getStringExtra("city"));

        // a path named by a string resource; it asks for a login, so a guest gets the login screen
        main = linked("exej://app/message");
        opened = shadowOf(main).getNextStartedActivity();
        // The class is named as a string and is only compared with the started component.
        assertEquals("com.solvero.exejia.activity.ChooseLoginActivity", opened.getComponent().getClassName());

        // an unknown path opens nothing
        main = linked("exej://app/nosuchpath");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aLinkThatOpensAScreenLeavesTheHomeTabToComeBackTo() {
        // Keeps the controller rather than the activity, so the same instance can receive
        // newIntent and then go through pause to resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Switches to the personal tab, so the link arrives while a tab other than home is shown.
        main.get().findViewById(R.id.r_lay_04).performClick();
        Screens.settle(20);
        stopCarousels(main.get().getWindow().getDecorView());
        // a link that reaches the running main screen on another tab: home (tab 0) first, then the page
        main.newIntent(new Intent().putExtra("schemeUrl", "exej://app/webview?json={\"params\":{\"url\":\"http://127.0.0.1:9/page\"}}"));
        assertEquals(WebViewActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // A full pause, stop, restart, start and resume cycle plays the return from the web page.
        // After it, the home fragment must be the one shown.
        main.pause().stop().restart().start().resume();
        Screens.settle(20);
        assertTrue(shown(main.get()) instanceof SimulationTestFragment);
        assertEquals(1, main.get().getCurrent());
    }

    @Test
    public void aGuestsLinkIsReachedAfterAPasswordLoginInTheOneMainScreen() throws Exception {
        // one main screen: a new start of it goes to the running one (onNewIntent)
        Activity app = Robolectric.buildActivity(Activity.class).get();
        // singleTask is the launch mode that routes a later start of MainActivity to the running
        // instance. Robolectric does not make that delivery from startActivity, so main.newIntent
        // below performs it.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0).launchMode);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("schemeUrl", "exej://app/message")).setup();
        // A guest's message link asks for login through startActivityForResult. The queued intent
        // is used to build the login screen, as the app would start it.
        Intent asked = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        ChooseLoginActivity login = Robolectric.buildActivity(ChooseLoginActivity.class, asked).setup().get();
        // Taps chk_0, smsLay_pwdLay and chk_1 in turn, each after a Screens.later call, before the
        // password fields are filled.
        for (int id : new int[]{R.id.chk_0, R.id.smsLay_pwdLay, R.id.chk_1}) {
            Screens.later();
            login.findViewById(id).performClick();
        }
        ((EditText) login.findViewById(R.id.pwdPhone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pwdCode)).setText("123456");
        Screens.later();
        login.findViewById(R.id.pwdLoginBtn).performClick();
        // The login screen finishing marks that its sign-in answer was handled. Only then is the
        // intent it started read.
        Screens.waitFor(login::isFinishing);

        // The intent the login screen started is handed to the running main screen as a new
        // intent, the delivery checked at the top. The main screen then opens the message center
        // that the original link asked for.
        main.newIntent(shadowOf(login).getNextStartedActivity());
        assertEquals(MessageCenterActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchcityAnswersTheCodeAndNameItsCallersRead() {
        SwitchcityActivity pick = Robolectric.buildActivity(SwitchcityActivity.class).setup().get();
        ListView cities = (ListView) pick.findViewById(R.id.switchcity_list);
        // Scans from position 0 with getItemAtPosition until the item equals the city name, giving
        // its row position.
        int jinan = 0;
        while (!"济南市".equals(cities.getItemAtPosition(jinan))) jinan++;
        cities.performItemClick(null, jinan, 0);

        assertTrue(pick.isFinishing());
        // Result code 100 and the extras cityid and citynmae are spelled the way callers read
        // them. Renaming any of them here breaks those callers.
        assertEquals(100, shadowOf(pick).getResultCode());
        // the city the seeded schools are in
        assertEquals("370100", shadowOf(pick).getResultIntent().getStringExtra("cityid"));
        assertEquals("济南市", shadowOf(pick).getResultIntent().getStringExtra("citynmae"));
    }

    @Test
    public void theFuelModuleAsksBeforeLeavingForWeChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tapModule(main, "加油");
        // android.R.id.message is the standard id an AlertDialog uses for its message text.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("即将跳转到微信中继续操作，如需继续请点击确定", message.getText().toString());
    }

    @Test
    public void aGuestOpenedOnTheBookingTabGoesThroughTheGuide() {
        // The coupons extra puts a guest on the booking tab, where the first-run guide overlay
        // rel_loop is expected to be showing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("coupons", "cup")).setup().get();
        View guide = main.findViewById(R.id.rel_loop);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Four taps step through the guide's pages. After the fourth the overlay is expected to be
        // gone.
        for (int page = 0; page < 4; page++) guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
    }

    @Test
    public void thePointsMallAnsweringAnErrorOnlySaysSo() {
        // setLoding_type(1) is applied to what signIn returns, before the activity is built.
        Screens.signIn("13800000001", "123456").setLoding_type(1);
        // A handler that throws makes the server answer the mall url request with an error,
        // instead of the seeded answer.
        server.on("schoolSpecial/jf/getMallUrl", c -> {
            throw new IllegalStateException("mall down");
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tapModule(main, "积分商城");
        Screens.waitFor(() -> "请求失败，请稍后重试 ...".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is the only outcome: the assertion requires that no activity was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aLinkWithABareJsonQueryOrADecimalIntegerParamDoesNotStopTheApp() {
        // A json query with no value must be ignored without an exception. setup returning shows
        // this, and nothing is started.
        MainActivity main = linked("exej://app/native?json");
        assertNull(shadowOf(main).getNextStartedActivity());

        // n carries 1.5 while n_class asks for java.lang.Integer. The jump must still start
        // SwitchcityActivity despite the value that does not fit.
        main = linked("exej://app/native?json={\"jumpClass\":\"" + SwitchcityActivity.class.getName()
                + "\",\"params\":{\"n\":\"1.5\",\"n_class\":\"java.lang.Integer\"}}");
        assertEquals(SwitchcityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeBannersComingBackFewerAfterTheThirdWasShown() {
        // Adds a copy of the first home banner whose image url gets a ?3 suffix, so the home
        // carousel has one banner more than the seed data.
        Row first = server.state.table("banners").where(r -> r.i("positionId") == 1).get(0);
        Row third = server.state.table("banners").add(first.without().with("image", first.s("image") + "?3"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> ads = (AdapterView<?>) main.findViewById(R.id.adgallery);
        // the carousel turns every 5 s until the third banner shows
        for (int i = 0; i < 60 && (ads.getAdapter() == null || ads.getSelectedItemPosition() % 3 != 2); i++) {
            Screens.later();
            Screens.settle(300);
        }
        assertEquals(2, ads.getSelectedItemPosition() % 3);
        // Removing the added row and switching to the personal tab and back makes home fetch its
        // banners again, now two.
        server.state.table("banners").remove(third);
        main.findViewById(R.id.r_lay_04).performClick();
        Screens.settle(20);
        main.findViewById(R.id.r_lay_01).performClick();
        Screens.settle(20);
        // ovalLayout's child count is expected to match the two banners left, which shows the
        // carousel was rebuilt for the shorter list.
        waitFor(main, () -> ((ViewGroup) main.findViewById(R.id.ovalLayout)).getChildCount() == 2);
    }
}
