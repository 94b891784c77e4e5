/*
 * Exercises the wallet's bank-card screens under Robolectric against a StandInServer, with each
 * test signed in as the default account. The main test starts from one listed card and adds a
 * card, picking the bank on the search screen. It records the bank the add request sends, sees the
 * list grow to two, then unbinds the new card back to one. Other tests unbind the only card, scan
 * a card photo to fill the bank, and destroy screens while a server answer is held back on a
 * latch. The helpers type text, gather a row's drawn text, replay activity results and find
 * buttons inside dialogs that are showing.
 */
package com.solvero.exejia.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.AddBankCarbActivity;
import com.solvero.exejia.activity.BankCardActivity;
import com.solvero.exejia.activity.BankingServicesActivity;
import com.solvero.exejia.activity.MyPurseActivity;
import com.solvero.exejia.activity.SearchBankActivity;
import com.solvero.exejia.standin.Endpoint;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Bank cards from the wallet: one is added (bank picked from the list) and listed, then unbound. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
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
    public void addListThenUnbind() {
        MyPurseActivity purse = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        ListView cards = (ListView) purse.findViewById(R.id.bankcard_listview);
        // Student 1's data starts with one card, and the list fills asynchronously, so the test
        // waits for the adapter to exist and hold one row.
        Screens.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);

        purse.findViewById(R.id.bank_carb_btn).performClick();
        AddBankCarbActivity add = Screens.next(purse);
        type(add, R.id.addbank_name, "张小明");
        type(add, R.id.addbank_card_number, "6217001234567890");
        // the bank is picked from the stand-in's list
        Screens.later();
        add.findViewById(R.id.addbank_choose_rel).performClick();
        SearchBankActivity search = Screens.next(add);
        ListView banks = (ListView) search.findViewById(R.id.country_lvcountry);
        // The search screen's adapter must hold all four banks before any row is searched.
        Screens.waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 4);
        // the list has the screen beside its letter strip: all four banks are drawn
        Screens.waitFor(() -> banks.getChildCount() == 4);
        // The bank is found by its drawn text rather than by position; the loop keeps the last row
        // whose text contains the name, and -1 stays only if none does.
        int ccb = -1;
        for (int i = 0; i < 4; i++) if (text(banks.getAdapter().getView(i, null, banks)).contains("中国建设银行")) ccb = i;
        // Both the position and the id passed are the found index.
        banks.performItemClick(banks.getAdapter().getView(ccb, null, banks), ccb, ccb);
        // The add screen learns the picked bank only through this replayed result, so the
        // following assertion reads what that result set.
        handBack(search, add);
        assertEquals("中国建设银行", ((TextView) add.findViewById(R.id.addbank_choose_txt)).getText().toString());

        // the request names the picked bank
        Endpoint adding = Screens.answer(server, "schoolSpecial/bankList/addBankCard");
        // A one-element array lets the lambda record the sent value, since a captured local must
        // be effectively final.
        String[] sentBank = {null};
        // The new handler wraps the endpoint taken from Screens.answer: it records the "bank"
        // parameter and then delegates, so the card is still stored.
        server.on("schoolSpecial/bankList/addBankCard", c -> {
            sentBank[0] = c.s("bank");
            return adding.handle(c);
        });
        Screens.later();
        add.findViewById(R.id.addbank_next_step_btn).performClick();
        // shown returns null until the success dialog with its back-to-wallet button is showing.
        Screens.waitFor(() -> shown(R.id.btn_back_wallet) != null);
        assertEquals("中国建设银行", sentBank[0]);
        shown(R.id.btn_back_wallet).performClick();
        handBack(add, purse);
        // The wallet reloads after the result is handed back, so two rows means the new card came
        // from the server.
        Screens.waitFor(() -> cards.getAdapter().getCount() == 2);
        // The assertion expects the second row for student 1 to be the card just added.
        List<Row> held = server.state.table("bankCards").where(r -> r.i("student_id") == 1);
        assertEquals("中国建设银行", held.get(1).s("bank"));

        // unbind the new card
        Screens.later();
        // Position 1 is the added card; the original card stays at position 0.
        cards.performItemClick(cards.getAdapter().getView(1, null, cards), 1, 1);
        BankingServicesActivity card = Screens.next(purse);
        Screens.later();
        // The unbind button opens a confirm dialog; its unbound_btn confirms, and the next
        // dialog's back-to-wallet button closes the card screen.
        card.findViewById(R.id.jieb_btn).performClick();
        Screens.later();
        shown(R.id.unbound_btn).performClick();
        shown(R.id.btn_back_wallet).performClick();
        Screens.waitFor(card::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Only the original card remains on the server for student 1.
        assertEquals(1, server.state.table("bankCards").where(r -> r.i("student_id") == 1).size());
        handBack(card, purse);
        Screens.waitFor(() -> cards.getAdapter().getCount() == 1);
    }

    @Test
    public void leavingTheCardListBeforeItLoads() {
        // The handler blocks on this latch, so the list request cannot answer until the screen has
        // been destroyed.
        CountDownLatch left = new CountDownLatch(1);
        server.on("schoolSpecial/bankList/getUserBankList", c -> {
            left.await();
            return Row.ok(new ArrayList<>());
        });
        ActivityController<BankCardActivity> list = Robolectric.buildActivity(BankCardActivity.class).setup();
        // The lifecycle is driven in its normal order: pause, stop, destroy.
        list.pause().stop().destroy();
        // the list's answer arrives after the screen is gone
        left.countDown();
        // There is no assertion; settling only gives the late empty answer time to reach the
        // destroyed screen, so the test fails only if handling it throws.
        Screens.settle(500);
    }

    @Test
    public void unbindTheLastCardEmptiesTheList() {
        MyPurseActivity purse = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        ListView cards = (ListView) purse.findViewById(R.id.bankcard_listview);
        Screens.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);

        Screens.later();
        // Tapping the only card opens its services screen, where the same unbind steps as in the
        // main test follow.
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        BankingServicesActivity card = Screens.next(purse);
        Screens.later();
        card.findViewById(R.id.jieb_btn).performClick();
        Screens.later();
        shown(R.id.unbound_btn).performClick();
        shown(R.id.btn_back_wallet).performClick();
        Screens.waitFor(card::isFinishing);
        handBack(card, purse);
        // no row is left to tap, and the add prompt shows
        Screens.waitFor(() -> cards.getAdapter().getCount() == 0);
        // With no cards left, the empty-list prompt is made visible.
        assertEquals(View.VISIBLE, purse.findViewById(R.id.bandk_kong_txt).getVisibility());
    }

    @Test
    public void aScannedCardTheServerCannotPlaceClearsTheBank() {
        AddBankCarbActivity add = Robolectric.buildActivity(AddBankCarbActivity.class).setup().get();
        TextView bank = (TextView) add.findViewById(R.id.addbank_choose_txt);
        // The first scan's lookup fills the bank text from the server's data for this card.
        scan(add);
        Screens.waitFor(() -> "中国工商银行".equals(bank.getText().toString()));
        // the next photo reads a number of no bank the server knows
        server.state.table("bankCards").find("student_id", 1).put("card_num", "9999001234567890");
        // Rescanning after the card number change makes the lookup find no bank, and the screen
        // then empties the bank text.
        scan(add);
        Screens.waitFor(() -> bank.getText().length() == 0);
    }

    @Test
    public void leavingTheAddCardScreenBeforeItsAnswers() {
        ActivityController<AddBankCarbActivity> screen = Robolectric.buildActivity(AddBankCarbActivity.class).setup();
        AddBankCarbActivity add = screen.get();
        scan(add);
        Screens.waitFor(() -> "中国工商银行".equals(((TextView) add.findViewById(R.id.addbank_choose_txt)).getText().toString()));
        type(add, R.id.addbank_name, "张小明");
        type(add, R.id.addbank_card_number, "6217001234567890");
        // Screens.hold returns a latch that keeps the add request waiting until countDown.
        CountDownLatch adding = Screens.hold(server, "schoolSpecial/bankList/addBankCard");
        Screens.later();
        add.findViewById(R.id.addbank_next_step_btn).performClick();
        screen.pause().stop().destroy();
        // the card is added after the screen is gone
        adding.countDown();
        // The server still stores the card although the screen that sent the request is gone,
        // giving student 1 two cards.
        Screens.waitFor(() -> server.state.table("bankCards").where(r -> r.i("student_id") == 1).size() == 2);
        Screens.settle(200);

        // the bank lookup, then the photo's upload, ends after the screen is gone
        for (String path : new String[]{"schoolSpecial/insurance/queryBankCardInfo", "insurance/uploadImage"}) {
            // Each pass holds one endpoint and then destroys a freshly built add screen while that
            // call waits.
            CountDownLatch held = Screens.hold(server, path);
            ActivityController<AddBankCarbActivity> again = Robolectric.buildActivity(AddBankCarbActivity.class).setup();
            EditText number = (EditText) again.get().findViewById(R.id.addbank_card_number);
            scan(again.get());
            // For the lookup path, the test waits for the card number to appear, so the scan has
            // reached the held lookup before destroy; the upload path is destroyed right after the
            // scan.
            if (path.contains("query")) Screens.waitFor(() -> number.getText().length() > 0);
            again.pause().stop().destroy();
            held.countDown();
            Screens.settle(500);
        }
    }

    /** Scans a card: the camera answers with a photo, which is uploaded and read. */
    private static void scan(AddBankCarbActivity add) {
        // The permission is granted first, so the scan goes straight to the camera result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result intent carries a 40x30 bitmap under the "data" extra, the form a camera
        // thumbnail result takes.
        Screens.choosePhoto(add, R.id.inCrame, 0, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    /**
     * setText sets the field directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Walks the view tree depth first and joins the text of every TextView with no separator,
     * enough for a contains check on a bank name.
     */
    private static String text(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** Gives the finished screen's result to the one that started it, as the system does. */
    private static void handBack(Activity from, Activity to) {
        // Robolectric's receiveResult matches the request intent against the intents started for a
        // result to find the request code, so the intent the finished screen was started with is
        // passed.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The view of that id in a showing dialog, or null. */
    private static View shown(int id) {
        // Dialogs that have been shown but are no longer showing are skipped, so a closed dialog's
        // buttons are never returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.findViewById(id) : null;
            if (v != null) return v;
        }
        return null;
    }
}
