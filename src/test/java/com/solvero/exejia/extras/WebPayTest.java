/*
 * Tests that the mall page's pay and my-orders calls are handled by the JavaScript bridge
 * WebViewActivity registers as mallPayObject. The tests reach the bridge through Robolectric's
 * WebView shadow and invoke its methods by reflection, as page script would. The first test stores
 * a payment password for student 1, pays an order from the wallet on PaymentCodeActivity, and
 * checks both the balance drop and the callback script run in the page. The second makes the
 * server throw for the mall URL request and checks the page survives the error answer.
 */
package com.solvero.exejia.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.PaymentCodeActivity;
import com.solvero.exejia.activity.WebViewActivity;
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

/** A web page's order paid from the wallet through the payment password, the result handed back to the page. */
@RunWith(RobolectricTestRunner.class)
public class WebPayTest {
    /**
     * Created per test in setUp and stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Taps.reset();
        server = Screens.server();
        Screens.signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // lets the binders' double-tap guard re-enable itself before the next test
        Screens.later();
        Screens.stop(server);
    }

    @Test
    public void pageOrderPaidFromWalletThenPageTold() throws Exception {
        Row me = server.state.students().byId(1);
        // The password is saved DES-encrypted then Base64-encoded, so typing 246810 on the code
        // screen has to match it.
        me.put("payPwd", Base64Util.encode(DESUtil.encode("246810".getBytes("UTF-8"), "YOUR_KEY".getBytes())));
        // Read before paying so the drop can be checked as a difference rather than an absolute
        // balance.
        double before = me.d("available_predeposit");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", server.url("xconline/upload/html5/mall/index.html")).putExtra("isshop", true)).setup().get();

        // the mall page calls mallPayObject.androidWalletPay(order, callback)
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getView();
        Object bridge = shadowOf(web).getJavascriptInterface("mallPayObject");
        java.lang.reflect.Method pay = bridge.getClass().getMethod("androidWalletPay", String.class, String.class);
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        pay.setAccessible(true);
        // Passes an order JSON and the name of the page function to call back, payDone.
        pay.invoke(bridge, "{\"orderId\":1,\"orderSn\":\"JF201905230900000001\",\"pay_place\":2}", "payDone");
        Screens.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        PaymentCodeActivity code = Screens.next(page);
        ((EditText) code.findViewById(R.id.gpv_normal)).setText("246810");
        // Lets the double-tap guard re-enable before the pay button is clicked.
        Screens.later();
        code.findViewById(R.id.payment_code_btn).performClick();
        Screens.waitFor(code::isFinishing);
        // The wallet must drop by exactly 25.0 for this order, with 0.001 tolerance for doubles.
        assertEquals(before - 25.0, me.d("available_predeposit"), 0.001);

        // Hands the code screen's result to the page's onActivityResult, as the system would when
        // it finishes.
        shadowOf(page).receiveResult(code.getIntent(), shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        // The page reports success by loading its callback with true.
        assertEquals("javascript:payDone(true)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void myOrdersAnsweredWithAServerErrorLeavesThePageOpen() throws Exception {
        // Any request to this path throws inside the server, which, per the comment below, answers
        // 500 with no body.
        server.on("schoolSpecial/jf/getMallUrl", c -> {
            throw new IllegalStateException("stand-in down");
        });
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", server.url("xconline/upload/html5/mall/index.html"))).setup().get();
        // the mall page's "my orders" calls mallPayObject.wddd(); the 500 answer has no body
        Object bridge = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getView())
                .getJavascriptInterface("mallPayObject");
        java.lang.reflect.Method orders = bridge.getClass().getMethod("wddd");
        orders.setAccessible(true);
        orders.invoke(bridge);
        // Gives the failed request time to come back before checking that the page did not close
        // on it.
        Screens.settle(1500);
        assertFalse(page.isFinishing());
    }
}
