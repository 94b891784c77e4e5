/*
 * Buys the driving-test package from start to end against a local server. The package page waits
 * for its price, the ID screen takes the insured person's number, and the order screen offers the
 * pay choices. The wallet path then goes through a payment-code screen. Each finished child's
 * result is handed back by hand, in reverse start order, until the paid package page opens. A
 * second test sends the same kind of order to the two external payment SDKs and checks the intent
 * and the dialog they produce.
 */
package com.solvero.exejia.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.BindingIdentityActivity;
import com.solvero.exejia.activity.DrivingAssuredActivity;
import com.solvero.exejia.activity.DrivingAssuredsActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.OrderDetailsActivity;
import com.solvero.exejia.activity.PaymentCodeActivity;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;
import com.solvero.exejia.util.Base64Util;
import com.solvero.exejia.util.DESUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Driving-test assurance: a package ordered and paid from the wallet, then its policy. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Taps.reset();
        server = Screens.server();
    }

    @After
    public void tearDown() {
        // lets the binders' double-tap guard re-enable itself before the next test
        Screens.later();
        Screens.stop(server);
    }

    /** Hands the child's result to the screen that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        // Robolectric records a result but never delivers it, so this calls the parent's result
        // handling with the child's starting intent, result code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The package ordered as a new buyer does: the package page, the insured's ID, the order it makes. */
    private static OrderDetailsActivity order(DrivingAssuredActivity assured, BindingIdentityActivity[] identity) {
        // Waits until the price shows 99, so the pay tap below acts on the loaded package.
        Screens.waitFor(() -> "99".equals(((TextView) assured.findViewById(R.id.tv_new_price)).getText().toString()));
        ((CheckBox) assured.findViewById(R.id.checkbox)).setChecked(true);
        assured.findViewById(R.id.tv_pay).performClick();
        identity[0] = Screens.next(assured);
        ((EditText) identity[0].findViewById(R.id.edt_number)).setText("370102199901010022");
        identity[0].findViewById(R.id.tv_ok).performClick();
        // The ID check answers asynchronously, and the order screen is started only after that.
        Screens.waitFor(() -> shadowOf(identity[0]).peekNextStartedActivity() != null);
        return Screens.next(identity[0]);
    }

    /** Pays the order the way picked in the pay dialog. */
    private static void pay(OrderDetailsActivity order, int way) {
        Screens.later();
        order.findViewById(R.id.tv_pay).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        ((RadioButton) choice.findViewById(way)).setChecked(true);
        choice.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void packageOrderedAndPaidFromWalletThenPolicyShows() throws Exception {
        Row me = server.state.studentByPhone("13800000004");
        // Stores a pay password for this student in the encoded form the server compares against:
        // DES with the key shown, then Base64. The code typed later, 135790, must match it.
        me.put("payPwd", Base64Util.encode(DESUtil.encode("135790".getBytes("UTF-8"), "YOUR_KEY".getBytes())));
        Screens.signIn("13800000004", "zm2024");

        // no order yet: the school zone's 驾考包过 opens the package page
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tapModule(main, "驾考包过");
        Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        DrivingAssuredActivity assured = Screens.next(main);
        BindingIdentityActivity[] identity = new BindingIdentityActivity[1];
        OrderDetailsActivity order = order(assured, identity);
        assertEquals("￥99", ((TextView) order.findViewById(R.id.tv_order_money)).getText().toString());

        pay(order, R.id.yue);
        Screens.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        PaymentCodeActivity code = Screens.next(order);
        ((EditText) code.findViewById(R.id.gpv_normal)).setText("135790");
        Screens.later();
        code.findViewById(R.id.payment_code_btn).performClick();
        Screens.waitFor(code::isFinishing);
        // The wallet balance drops to 201.0 after the 99 payment, which means the seeded balance
        // is 300.
        assertEquals(201.0, me.d("available_predeposit"), 0.001);

        // Results travel back in reverse start order: code to order, order to identity, identity
        // to package page. The package page then starts the paid-package screen.
        returnResult(order, code);
        Screens.waitFor(order::isFinishing);
        returnResult(identity[0], order);
        returnResult(assured, identity[0]);
        DrivingAssuredsActivity mine = Screens.next(assured);
        assertNotNull(mine);
        assertEquals(me.s("true_name"), ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(2, server.state.table("mealOrders", "order_sn").find("student_id", me.i("student_id")).i("order_state"));
    }

    @Test
    public void packageOrderGoesToWeChatPayAndToAlipay() {
        // Makes the payment app look installed before its pay intent is sent.
        ShareTest.installWeChat();
        Screens.signIn("13800000003", "abc123");
        DrivingAssuredActivity assured = Robolectric.buildActivity(DrivingAssuredActivity.class,
                new Intent().putExtra("order_state", -1)).setup().get();
        OrderDetailsActivity order = order(assured, new BindingIdentityActivity[1]);
        // The order row made for the signed-in student 3 supplies the order number, which is
        // expected as the prepay id below.
        Row made = server.state.table("mealOrders", "order_sn").find("student_id", 3);

        pay(order, R.id.weixin);
        Intent wechat = shadowOf(order).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        // The app id is compared with the order screen's own dl_wx_appId extra, not with a fixed
        // value.
        assertEquals(order.getIntent().getStringExtra("dl_wx_appId"), wechat.getStringExtra("_wxapi_payreq_appid"));
        assertEquals(made.s("order_sn"), wechat.getStringExtra("_wxapi_payreq_prepayid"));

        // the Alipay SDK takes calls seconds apart only; the order goes to it and it shows its own dialog
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        pay(order, R.id.zhifubao);
        // The SDK's dialog is recognised only by its class-name prefix, because the test has no
        // handle on it.
        Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.getClass().getName().startsWith("com.alipay.sdk.")));
    }
}
