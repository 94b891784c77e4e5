/*
 * Claims a red packet against the test server from two RedPacketActivity screens loaded with the
 * same data, checking that the first claim adds the packet's amount to the balance and the second
 * is refused. The helpers read adapter items rather than laid-out rows: state reads
 * redpacket_state, where 0 marks an unclaimed packet and 1 a claimed one, and unclaimed returns
 * the first row in state 0. claimed finds the amount in the dialog shown after a claim.
 */
package com.solvero.exejia.me;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.RedPacketActivity;
import com.solvero.exejia.model.RedPacketModel.DataBean.AllRedPacketBean;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Red packets: the list shows what the stand-in holds; an unclaimed one is claimed once, into the balance. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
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
    public void claimOnceThenRefused() {
        // two screens show the same unclaimed packet
        ListView first = loaded();
        // loaded waits for two rows each time, so both lists are complete before any tap.
        ListView second = loaded();
        int row = unclaimed(first);
        Row me = server.state.students().byId(1);
        double before = me.d("available_predeposit");

        tap(first, row);
        Screens.waitFor(() -> claimed() != null);
        // The dialog shows 3.5 and the server's balance rises by the same 3.5.
        assertEquals("3.5", claimed().getText().toString());
        assertEquals(before + 3.5, me.d("available_predeposit"), 0.001);
        // the list reloads with the packet claimed
        Screens.waitFor(() -> first.getAdapter().getCount() == 2 && state(first, row) == 1);

        // the other screen still offers it: the claim is refused and the balance stays
        tap(second, unclaimed(second));
        Screens.waitFor(() -> "该红包已领取".equals(ShadowToast.getTextOfLatestToast()));
        // The balance is still the first claim's before plus 3.5, so the refused claim added
        // nothing.
        assertEquals(before + 3.5, me.d("available_predeposit"), 0.001);
    }

    private static ListView loaded() {
        RedPacketActivity a = Robolectric.buildActivity(RedPacketActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
        return list;
    }

    private static void tap(ListView list, int i) {
        Screens.later();
        // The row view comes from the adapter, with position and id both passed as i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static int unclaimed(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (state(list, i) == 0) return i;
        // Fails the test rather than returning an index when every packet is already claimed.
        throw new AssertionError("no unclaimed packet");
    }

    private static int state(ListView list, int i) {
        return ((AllRedPacketBean) list.getAdapter().getItem(i)).getRedpacket_state();
    }

    /** The money shown by the "red packet received" dialog, once it shows. */
    private static TextView claimed() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The cast is applied to whatever view carries getred_money_txt; a null from a dialog
            // without it passes through unchanged.
            TextView t = d.isShowing() ? (TextView) d.findViewById(R.id.getred_money_txt) : null;
            if (t != null) return t;
        }
        return null;
    }
}
