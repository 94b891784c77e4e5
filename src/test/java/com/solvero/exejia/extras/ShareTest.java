/*
 * Tests the WeChat sharing flow under Robolectric against a StandInServer, with one student signed
 * in and a WeChat package registered in the shadow package manager so the WeChat SDK treats it as
 * installed. Each setUp resets the tap guard, starts the server, signs in and installs WeChat, in
 * that order. The first test walks from the red-packet stage dialog to the web page and share
 * dialog, then to the hand-off intent aimed at WeChat. It then feeds a success answer into
 * WXEntryActivity and checks the new red packet row against the success screen. The other tests
 * cover a stopped server during confirm and an answer delivered through the SDK's own message
 * channel to an already open entry screen.
 */
package com.solvero.exejia.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.ShareSuccessActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.model.ShareConfigurationModel;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;
import com.solvero.exejia.view.ShareRedPacketDialog;
import com.solvero.exejia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Sharing: a staged red-packet campaign shared to WeChat, and WeChat's answer earning the red packet. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /** The signing certificate the served WeChat SDK checks the WeChat app against. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
    /**
     * Created in setUp and stopped in tearDown; tests read its state tables to check what the app
     * asked for.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before any tap so the first click of this test is not taken as a double tap of the
        // previous test's last one; Taps does this by writing a far-past value into Util's
        // lastClickTime.
        Taps.reset();
        server = Screens.server();
        Screens.signIn("13800000001", "123456");
        // Robolectric gives each test a fresh application and package manager, so WeChat has to be
        // registered again before every test.
        installWeChat();
    }

    /** WeChat on the device, as the SDK recognises it (with the pay entry it names); its screens are not there. */
    static void installWeChat() {
        // Builds only the parts of a package record that the javadoc above names: package name,
        // signing certificate and application metadata.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Signature's String constructor takes the certificate as hex characters.
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        // The metadata names a pay entry class that is never registered, so launching that screen
        // is not possible here.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntryActivity");
        // After this, the app's package manager queries for com.tencent.mm return this record.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @After
    public void tearDown() {
        // lets the binders' double-tap guard re-enable itself before the next test
        Screens.later();
        // Stopped last, after Screens.later, so nothing still pending is cut off mid-request.
        Screens.stop(server);
    }

    @Test
    public void campaignSharedToWeChatThenRedPacketShown() {
        // A bare Activity hosts the dialog, so activities the dialog starts can be read from the
        // host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ShareConfigurationModel.DataBean> stages = new ArrayList<>();
        ShareConfigurationModel.DataBean stage = new ShareConfigurationModel.DataBean();
        stage.setName("科目二");
        stages.add(stage);
        // Passes the one-stage list; the 61 and the dialog style are passed as given.
        ShareRedPacketDialog pick = new ShareRedPacketDialog(host, stages, 61, R.style.MyDialog);
        pick.show();
        // 确定 before a stage is chosen only asks for one
        pick.findViewById(R.id.tv_ok).performClick();
        assertEquals("请先选择您的学习阶段", ShadowToast.getTextOfLatestToast());
        assertTrue(pick.isShowing());
        // txtChose reveals the stage list, which the next assert checks before an item is picked.
        pick.findViewById(R.id.txtChose).performClick();
        ListView list = pick.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // performItemClick needs a row view, so one is built for position 0 straight from the
        // adapter; 0 is also passed as the item id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        pick.findViewById(R.id.tv_ok).performClick();
        // Confirming with a stage fetches the share data asynchronously, so the test polls until
        // the host records a started activity.
        Screens.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        WebViewActivity page = Screens.next(host);

        page.findViewById(R.id.share_baoming).performClick();
        // The share dialog opened by share_baoming is the latest dialog; share_weixin is the
        // WeChat option in it.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
        Screens.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, unlike the peek used in the wait above.
        Intent handOff = shadowOf(page).getNextStartedActivity();
        List<Row> tickets = server.state.table("shareTickets").rows;
        // The newest shareTickets row is the ticket this share created; its url must be the
        // webpage URL the SDK put into the hand-off extras.
        Row ticket = tickets.get(tickets.size() - 1);
        // The intent targets the WeChat package registered in installWeChat.
        assertEquals("com.tencent.mm", handOff.getComponent().getPackageName());
        assertEquals(ticket.s("url"), handOff.getStringExtra("_wxwebpageobject_webpageUrl"));

        // WeChat answers that the share went out
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // errCode 0 is the SDK's success code.
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = 0;
        // onResp is called directly, skipping the SDK's intent parsing; the last test covers that
        // path.
        entry.onResp(ok);
        Screens.waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        ShareSuccessActivity success = Screens.next(entry);
        // The newest shareRedpackets row is the packet this share earned; isReceive 0 means not
        // yet claimed.
        Row packet = server.state.table("shareRedpackets").rows.get(server.state.table("shareRedpackets").rows.size() - 1);
        assertEquals(0, packet.i("isReceive"));
        // The -1 default makes the assert fail if the success screen was started without a
        // redpacket_id.
        assertEquals(packet.i("id"), success.getIntent().getIntExtra("redpacket_id", -1));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The claim dialog is identified by its getred_img view.
        assertNotNull(shown.findViewById(R.id.getred_img));
    }

    @Test
    public void campaignShareWhenTheNetworkDropsSaysSo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareConfigurationModel.DataBean stage = new ShareConfigurationModel.DataBean();
        stage.setName("科目二");
        List<ShareConfigurationModel.DataBean> stages = new ArrayList<>();
        stages.add(stage);
        ShareRedPacketDialog pick = new ShareRedPacketDialog(host, stages, 61, R.style.MyDialog);
        pick.show();
        pick.findViewById(R.id.txtChose).performClick();
        ListView list = pick.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // A stage is already chosen, so confirm gets as far as the request, which now fails and
        // must end in the failure toast; the wait polls because the failure arrives
        // asynchronously.
        server.stop(); // the server can no longer be reached
        pick.findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(() -> "获取分享信息失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weChatAnswerToTheOpenEntryScreenIsHandledOnce() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The controller is kept rather than get(), so a new intent can be delivered to the same
        // screen later.
        org.robolectric.android.controller.ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).setup();
        // WeChat answers "cancelled" while the entry screen is still there
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        // -2 is the SDK's user-cancelled code.
        cancelled.errCode = -2;
        // Builds the message WeChat would send: addressed to this app's WXEntryActivity, with the
        // response written into the bundle.
        com.tencent.mm.opensdk.channel.MMessageActV2.Args answer = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = WXEntryActivity.class.getName();
        answer.bundle = new Bundle();
        cancelled.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send starts an activity, and the intent is recorded on the application's shadow for the
        // next line to pick up.
        com.tencent.mm.opensdk.channel.MMessageActV2.send(app, answer);
        // Cleared so the count below covers only the handling of this one answer.
        ShadowToast.reset();
        // Delivers the recorded intent as a new intent to the entry screen that is still open, the
        // case the test name describes.
        entry.newIntent(shadowOf(app).getNextStartedActivity());
        // One toast means the cancelled answer was handled once, not twice.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
