/*
 * Checks the payment password flow against the test server: setting it from the wallet after a
 * picture code and an SMS code, and paying a mall order from the wallet, where a wrong password is
 * refused before the right one is charged. Assertions read the server's stored payPwd and balance
 * straight from the student row me, fetched in setUp. encoded builds the same DES-then-Base64 form
 * the app sends, so a stored password can be checked and a known one seeded.
 */
package com.solvero.exejia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.ModifyPaymentPasswordActivity;
import com.solvero.exejia.activity.MyPurseActivity;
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
import org.robolectric.shadows.ShadowToast;

/** The payment password: set from the wallet after an SMS code; a wallet payment with a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    private StandInServer server;
    /**
     * Server row of student 1: read after each flow to see what the server stored, and written in
     * the payment test to seed a password.
     */
    private Row me;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        Screens.signIn("13800000001", "123456");
        me = server.state.students().byId(1);
    }

    @After
    public void tearDown() {
        Screens.stop(server);
    }

    @Test
    public void setAfterTheSmsCode() throws Exception {
        MyPurseActivity purse = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        purse.findViewById(R.id.mypurse_btn).performClick();
        Screens.later();
        // unbound_btn sits in the dialog that the wallet button opens, and it leads to the screen
        // for changing the password.
        shown(R.id.unbound_btn).performClick();
        ModifyPaymentPasswordActivity modify = Screens.next(purse);
        // The phone field is filled in with the signed-in number before the user types anything.
        assertEquals("13800000001", ((TextView) modify.findViewById(R.id.modif_phone_edit)).getText().toString());

        // the picture code, then the SMS code
        Screens.later();
        modify.findViewById(R.id.get_auth_txt).performClick();
        Screens.waitFor(() -> shown(R.id.graphics_ok) != null);
        ((EditText) shown(R.id.graphics_edit)).setText(server.state.captchas.get("13800000001"));
        shown(R.id.graphics_ok).performClick();
        // The SMS code is recorded only after the picture code is accepted, so the test waits
        // until the server holds it and then types that same code.
        Screens.waitFor(() -> server.state.smsCodes.containsKey("13800000001"));
        ((EditText) modify.findViewById(R.id.modif_auth_edit)).setText(server.state.smsCodes.get("13800000001").s("code"));
        Screens.later();
        modify.findViewById(R.id.modif_next_step_btn).performClick();
        // The next step closes the verify screen and opens PaymentCodeActivity in change mode, as
        // the title checked below shows.
        Screens.waitFor(modify::isFinishing);

        PaymentCodeActivity code = Screens.next(modify);
        assertEquals("修改支付密码", ((TextView) code.findViewById(R.id.payment_code_title)).getText().toString());
        // The new password is entered twice: the first entry only changes the prompt to ask for
        // confirmation, the second submits it.
        enter(code, "246810");
        assertEquals("请再次输入，已确认密码", ((TextView) code.findViewById(R.id.payment_edt_txt)).getText().toString());
        enter(code, "246810");
        Screens.waitFor(code::isFinishing);
        // The server keeps the password in the encoded form, so it is compared with encoded rather
        // than with the plain digits.
        assertEquals(encoded("246810"), me.s("payPwd"));
    }

    @Test
    public void wrongPasswordRefusedThenPaid() throws Exception {
        // Seeds a known password in the encoded form so the app's entries are checked against it.
        me.put("payPwd", encoded("135790"));
        // what the mall page's wallet payment opens
        Intent intent = new Intent().putExtra("shopPay", true).putExtra("order_sn", "JF201905230900000001").putExtra("type", 2);
        PaymentCodeActivity code = Robolectric.buildActivity(PaymentCodeActivity.class, intent).setup().get();
        enter(code, "111111");
        Screens.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused attempt must not charge anything: the balance stays at 268.5.
        assertEquals(268.5, me.d("available_predeposit"), 0.001);

        enter(code, "135790");
        Screens.waitFor(code::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(code).getResultIntent().getBooleanExtra("ispay", false));
        // The accepted payment lowers the balance by 25, from 268.5 to 243.5, and the result
        // intent carries ispay true for the screen that opened it.
        assertEquals(243.5, me.d("available_predeposit"), 0.001);
    }

    /**
     * Types pwd into the password field and presses submit; Screens.later comes before each click
     * that sends a request.
     */
    private static void enter(PaymentCodeActivity code, String pwd) {
        ((EditText) code.findViewById(R.id.gpv_normal)).setText(pwd);
        Screens.later();
        code.findViewById(R.id.payment_code_btn).performClick();
    }

    /** The password as the app sends it. */
    private static String encoded(String pwd) throws Exception {
        // DES-encrypts the UTF-8 bytes of pwd with the key bytes, then Base64-encodes the result.
        return Base64Util.encode(DESUtil.encode(pwd.getBytes("UTF-8"), "YOUR_KEY".getBytes()));
    }

    /**
     * Returns the first view with this id in a dialog still showing, or null; dismissed dialogs
     * stay in the shown list and are skipped.
     */
    private static View shown(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.findViewById(id) : null;
            if (v != null) return v;
        }
        return null;
    }
}
