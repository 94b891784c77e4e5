package com.solvero.exejia.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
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
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void packageOrderedAndPaidFromWalletThenPolicyShows() throws Exception {
        Row me = server.state.studentByPhone("13800000004");
        me.put("payPwd", Base64Util.encode(DESUtil.encode("135790".getBytes("UTF-8"), "YOUR_KEY".getBytes())));
        Screens.signIn("13800000004", "zm2024");

        // no order yet: the school zone's 驾考包过 opens the package page
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tapModule(main, "驾考包过");
        Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        DrivingAssuredActivity assured = Screens.next(main);
        Screens.waitFor(() -> "99".equals(((TextView) assured.findViewById(R.id.tv_new_price)).getText().toString()));
        ((CheckBox) assured.findViewById(R.id.checkbox)).setChecked(true);
        assured.findViewById(R.id.tv_pay).performClick();

        BindingIdentityActivity identity = Screens.next(assured);
        ((EditText) identity.findViewById(R.id.edt_number)).setText("370102199901010022");
        identity.findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(() -> shadowOf(identity).peekNextStartedActivity() != null);
        OrderDetailsActivity order = Screens.next(identity);
        assertEquals("￥99", ((TextView) order.findViewById(R.id.tv_order_money)).getText().toString());

        order.findViewById(R.id.tv_pay).performClick();
        Screens.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        PaymentCodeActivity code = Screens.next(order);
        ((EditText) code.findViewById(R.id.gpv_normal)).setText("135790");
        Screens.later();
        code.findViewById(R.id.payment_code_btn).performClick();
        Screens.waitFor(code::isFinishing);
        assertEquals(201.0, me.d("available_predeposit"), 0.001);

        returnResult(order, code);
        Screens.waitFor(order::isFinishing);
        returnResult(identity, order);
        returnResult(assured, identity);
        DrivingAssuredsActivity mine = Screens.next(assured);
        assertNotNull(mine);
        assertEquals(me.s("true_name"), ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(2, server.state.table("mealOrders", "order_sn").find("student_id", me.i("student_id")).i("order_state"));
    }
}
