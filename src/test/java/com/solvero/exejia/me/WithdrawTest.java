/*
 * Tests withdrawing from the wallet balance to a bank card against the test server, going from
 * MyPurseActivity through BalanceActivity and BalanceWithdrawalActivity to the result and
 * statement screens. One test refuses a sum above the 268.5 balance, withdraws 100 and checks the
 * stored balance and the statement; another makes the balance request fail first, to check that
 * the withdrawal screen waits for a balance and that a lone decimal point is refused; a third
 * seeds a card with a three-digit number for the card picker. Dialog buttons are found through
 * shown and screen text through text.
 */
package com.solvero.exejia.me;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.BalanceActivity;
import com.solvero.exejia.activity.BalanceWithdrawalActivity;
import com.solvero.exejia.activity.GetMoneyResultActivity;
import com.solvero.exejia.activity.MyPurseActivity;
import com.solvero.exejia.activity.TouchBalanceActivity;
import com.solvero.exejia.model.TouchBalanceModel;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing from the balance to the bound card: more than the balance is refused, a smaller sum lowers it. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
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
    public void pastTheBalanceRefusedThenWithdrawn() {
        MyPurseActivity purse = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        // Both the balance text and the single bound card load from the server, so the wait needs
        // both before going on.
        Screens.waitFor(() -> "268.5元".equals(text(purse, R.id.my_purse_ye)) && ((ListView) purse.findViewById(R.id.bankcard_listview)).getCount() == 1);
        purse.findViewById(R.id.my_purse_ye_lin).performClick();
        BalanceActivity balance = Screens.next(purse);
        Screens.waitFor(() -> text(balance, R.id.balance_sum).startsWith("268.5"));
        Screens.later();
        balance.findViewById(R.id.balance_withdrawal_btn).performClick();
        BalanceWithdrawalActivity withdraw = Screens.next(balance);

        ((EditText) withdraw.findViewById(R.id.withdraw_sum_txt)).setText("300");
        Screens.later();
        withdraw.findViewById(R.id.yes_withdrawal_btn).performClick();
        // 300 exceeds 268.5; the toast is checked straight after the click with no wait, and no
        // confirm dialog opens.
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());

        ((EditText) withdraw.findViewById(R.id.withdraw_sum_txt)).setText("100");
        Screens.later();
        withdraw.findViewById(R.id.yes_withdrawal_btn).performClick();
        Screens.later();
        // A sum within the balance first opens a confirm dialog, whose positiveButton sends the
        // request.
        shown(R.id.positiveButton).performClick();
        Screens.waitFor(withdraw::isFinishing);
        GetMoneyResultActivity result = Screens.next(withdraw);
        // The result screen shows the sum with one decimal: 100 is shown as ￥100.0.
        assertEquals("￥100.0", text(result, R.id.money_sum));
        // 268.5 - 100 = 168.5 is what the server now stores.
        assertEquals(168.5, server.state.students().byId(1).d("available_predeposit"), 0.001);

        // the balance screen shows the new balance, and the statement the withdrawal first
        BalanceActivity again = Robolectric.buildActivity(BalanceActivity.class, balance.getIntent()).setup().get();
        Screens.waitFor(() -> text(again, R.id.balance_sum).startsWith("168.5"));
        Screens.later();
        again.findViewById(R.id.balance_detail).performClick();
        TouchBalanceActivity statement = Screens.next(again);
        ListView rows = (ListView) statement.findViewById(R.id.recycler_view);
        // Three statement rows with the newest at position 0; type -2 marks this withdrawal and
        // its available_predeposit is the balance left after it.
        Screens.waitFor(() -> rows.getAdapter().getCount() == 3);
        TouchBalanceModel.DataBean last = (TouchBalanceModel.DataBean) rows.getAdapter().getItem(0);
        assertEquals(-2, last.getType());
        assertEquals(168.5f, last.getAvailable_predeposit(), 0.001f);
    }

    @Test
    public void withdrawWaitsForAFailedBalanceThenRefusesALonePoint() {
        AtomicBoolean down = new AtomicBoolean(true);
        // The balance endpoint answers with an error while down is true and with 268.5 after; the
        // flag lets the test switch it between requests.
        server.on("schoolSpecial/bankList/getAvailablePredeposit", c -> down.get() ? Row.fail(1, "余额查询失败") : Row.ok(268.5));
        MyPurseActivity purse = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        Screens.waitFor(() -> ((ListView) purse.findViewById(R.id.bankcard_listview)).getCount() == 1);
        purse.findViewById(R.id.my_purse_ye_lin).performClick();
        BalanceActivity balance = Screens.next(purse);
        // settle lets the failed balance request finish, so the balance screen has no value yet
        // when the button is tapped.
        Screens.settle(300);
        Screens.later();
        // no balance yet: the withdrawal screen is not opened on a null balance, the balance is asked again
        down.set(false);
        balance.findViewById(R.id.balance_withdrawal_btn).performClick();
        // With no balance the tap starts no activity, so Screens.next returns null; the same tap
        // asks for the balance again, which now succeeds.
        assertEquals(null, Screens.next(balance));
        Screens.waitFor(() -> text(balance, R.id.balance_sum).startsWith("268.5"));
        Screens.later();
        balance.findViewById(R.id.balance_withdrawal_btn).performClick();
        BalanceWithdrawalActivity withdraw = Screens.next(balance);

        ((EditText) withdraw.findViewById(R.id.withdraw_sum_txt)).setText(".");
        Screens.later();
        withdraw.findViewById(R.id.yes_withdrawal_btn).performClick();
        // A lone point is not a valid amount and is refused by a toast.
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View shown(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.findViewById(id) : null;
            if (v != null) return v;
        }
        return null;
    }

    @Test
    public void cardWithAShortNumberOfferedToChoose() {
        // Adds a second card for student 1 whose card_num has only three digits.
        server.state.table("bankCards").add(Row.of("student_id", 1, "bank_id", 1, "bank", "中国工商银行", "card_num", "123",
                "account_name", "张小明", "id_card", "370102199001011234"));
        com.solvero.exejia.activity.ChooseBankCardActivity choose = Robolectric.buildActivity(
                com.solvero.exejia.activity.ChooseBankCardActivity.class, new android.content.Intent().putExtra("bank_id", "")).setup().get();
        ListView cards = (ListView) choose.findViewById(R.id.bankcard_listview);
        Screens.waitFor(() -> cards.getAdapter().getCount() == 2);
        View row = cards.getAdapter().getView(1, null, cards);
        // Row 1 is the added card, after the one already bound; its short number is shown whole in
        // brackets after the bank name.
        assertEquals("中国工商银行（123）", ((TextView) row.findViewById(R.id.bank_card_txt)).getText().toString());
    }
}
