/*
 * Runs the older "me" screens under Robolectric against a StandInServer, each test signed in as
 * student 1. Withdrawal tests fill the form through one helper and check both the toast and the
 * balance kept in the server's students table. The same account is then offered again on the next
 * withdrawal. Profile tests drive the wheel pickers by calling their listener directly, save,
 * reopen to check the reload, crop and upload a portrait, and refuse an ID number of the wrong
 * length. The remaining tests cover share sign-up tabs and their retry state, the share preview's
 * extras, booking success, coupon help text and a Bestpay order that opens a web cashier.
 */
package com.solvero.exejia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.ChargeActivity;
import com.solvero.exejia.activity.BookingSuccessActivity;
import com.solvero.exejia.activity.CouponsExplain;
import com.solvero.exejia.activity.MyHoursubscribeActivity;
import com.solvero.exejia.activity.MyInformationActivity;
import com.solvero.exejia.activity.PaymentActivity;
import com.solvero.exejia.activity.ShareActivity;
import com.solvero.exejia.activity.TestActivity;
import com.solvero.exejia.activity.WalletActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.activity.WithdrawDepositActivity;
import com.solvero.exejia.model.ShareEnrollOrder;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;
import com.solvero.exejia.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The legacy "me" screens: old wallet and withdrawal, old profile editor, share sign-ups, booking success, Bestpay. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMeTest {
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
    public void walletWithdrawsToTheAccountThenOffersItAgain() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The wallet adds a currency suffix to the balance it loads; 268.5 is student 1's starting
        // balance on the server.
        Screens.waitFor(() -> "268.5元".equals(text(wallet, R.id.txt_balance)));
        wallet.findViewById(R.id.btn_withdrawdeposit).performClick();
        WithdrawDepositActivity w = Screens.next(wallet);
        // The withdraw screen shows the same balance without the suffix.
        assertEquals("268.5", text(w, R.id.withdraw_pice));
        fill(w, "50", "招商银行", "张三", "6225880212345678", "济南分行");
        w.findViewById(R.id.btn_confirmwithdrawal).performClick();
        Screens.waitFor(w::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // The server deducts the withdrawal: 268.5 - 50 = 218.5; the 0.001 delta absorbs double
        // rounding.
        assertEquals(218.5, server.state.students().byId(1).d("available_predeposit"), 0.001);

        // the wallet reloads its balance; the next withdrawal starts from the account just used
        WalletActivity again = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // A new wallet instance loads the balance again instead of using the first screen's value.
        Screens.waitFor(() -> "218.5元".equals(text(again, R.id.txt_balance)));
        again.findViewById(R.id.btn_withdrawdeposit).performClick();
        WithdrawDepositActivity w2 = Screens.next(again);
        // The account fields are filled after a load, so the card number is awaited before the
        // bank and branch are checked.
        Screens.waitFor(() -> "6225880212345678".equals(text(w2, R.id.edtwithdraw_cardnumber)));
        assertEquals("招商银行", text(w2, R.id.edtwithdraw_bank));
        assertEquals("济南分行", text(w2, R.id.edtwithdraw_subbranchbank));
    }

    @Test
    public void withdrawalRefusedOnShortCardAndPastTheBalance() {
        // The screen is started directly, with the balance given as the "predeposit" extra.
        Intent intent = new Intent().putExtra("predeposit", "268.5");
        WithdrawDepositActivity w = Robolectric.buildActivity(WithdrawDepositActivity.class, intent).setup().get();
        // Lets the screen's start-up requests finish before the form is filled.
        Screens.settle(300);
        fill(w, "50", "招商银行", "张三", "622588021234", "济南分行");
        w.findViewById(R.id.btn_confirmwithdrawal).performClick();
        // The 12-digit card is refused right on the click, since the toast is checked with no
        // wait.
        assertEquals("卡号不正确 ...", ShadowToast.getTextOfLatestToast());

        fill(w, "300", "招商银行", "张三", "6225880212345678", "济南分行");
        w.findViewById(R.id.btn_confirmwithdrawal).performClick();
        // 300 exceeds 268.5; this refusal arrives asynchronously, so it is awaited, and the
        // balance stays unchanged.
        Screens.waitFor(() -> "您的余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(268.5, server.state.students().byId(1).d("available_predeposit"), 0.001);
        assertTrue(!w.isFinishing());
    }

    @Test
    public void walletShowsTheServersMessageInsteadOfTheBody() {
        // With student 1 removed, the wallet's request gets the server's message, which the screen
        // shows in place of the body.
        server.state.students().remove(server.state.students().byId(1));
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Screens.waitFor(() -> wallet.findViewById(R.id.rel_msg).getVisibility() == View.VISIBLE);
        assertEquals("学员不存在", text(wallet, R.id.txt_msg_to_login));
        assertEquals(View.GONE, wallet.findViewById(R.id.lin_body).getVisibility());
    }

    @Test
    public void walletChargeMakesAnUnpaidTopUpOrderToPay() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Screens.waitFor(() -> "268.5元".equals(text(wallet, R.id.txt_balance)));
        wallet.findViewById(R.id.btn_charge).performClick();
        ChargeActivity charge = Screens.next(wallet);
        ((EditText) charge.findViewById(R.id.edtcharge_pice)).setText("0");
        charge.findViewById(R.id.btn_charge_confirm).performClick();
        Screens.waitFor(() -> "请输入正确的充值金额".equals(ShadowToast.getTextOfLatestToast()));
        // An amount of 0 is refused and nothing is started.
        assertEquals(null, shadowOf(charge).getNextStartedActivity());

        ((EditText) charge.findViewById(R.id.edtcharge_pice)).setText("100");
        charge.findViewById(R.id.btn_charge_confirm).performClick();
        Screens.waitFor(() -> shadowOf(charge).peekNextStartedActivity() != null);
        PaymentActivity pay = Screens.next(charge);
        // The payment screen shows the amount with two decimals, 100 as "¥100.00".
        Screens.waitFor(() -> "¥100.00".equals(text(pay, R.id.pay_money_txt)));
        // Exactly one charge order exists, still unpaid, and the balance is untouched until
        // payment.
        List<Row> orders = server.state.table("walletOrders", "order_sn").where(r -> "charge".equals(r.s("kind")));
        assertEquals(1, orders.size());
        assertEquals(0, orders.get(0).i("paid"));
        assertEquals(268.5, server.state.students().byId(1).d("available_predeposit"), 0.001);
    }

    @Test
    public void profileShownThenSavedWithIdTypeAndRegion() {
        MyInformationActivity a = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        // The province is awaited, since the profile fields are filled only after the server
        // answers.
        Screens.waitFor(() -> "山东省".equals(text(a, R.id.information_region_province)));
        assertEquals("张小明", text(a, R.id.information_name_edit));
        assertEquals("济南市", text(a, R.id.information_region_city));

        ((EditText) a.findViewById(R.id.information_mail_edit)).setText("xm@example.com");
        ((EditText) a.findViewById(R.id.information_qq_edit)).setText("123456");
        a.findViewById(R.id.information_id_card).performClick();
        // pick counts the wheel's two blank top rows, so index 3 is the second real entry and
        // index 2 the first.
        pick(a, 3); // 护照
        ((EditText) a.findViewById(R.id.information_papersphone_edit)).setText("E1234567");
        a.findViewById(R.id.information_region_province_rl).performClick();
        pick(a, 2); // 北京市
        a.findViewById(R.id.information_region_city_rl).performClick();
        pick(a, 2); // 北京市
        a.findViewById(R.id.information_region_area_rl).performClick();
        pick(a, 3); // 西城区
        assertEquals("护照", text(a, R.id.information_id_card_text));
        assertEquals("西城区", text(a, R.id.information_region_areas));

        Screens.tap(a.findViewById(R.id.information_save));
        Screens.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Row me = server.state.students().byId(1);
        assertEquals("xm@example.com", me.s("student_email"));
        // The saved ID type and region are stored as numbers: the ID picker's entry as 2 and the
        // region choices as area codes.
        assertEquals(2, me.i("identity_type"));
        assertEquals(110000, me.i("areaid_1"));
        assertEquals(110102, me.i("areaid_3"));

        // A fresh screen reloads from the server, which shows that the choices were stored rather
        // than kept on screen.
        MyInformationActivity again = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        Screens.waitFor(() -> "西城区".equals(text(again, R.id.information_region_areas)));
        assertEquals("护照", text(again, R.id.information_id_card_text));
        assertEquals("123456", text(again, R.id.information_qq_edit));
    }

    @Test
    public void profilePictureFromTheGalleryCroppedAndUploaded() {
        MyInformationActivity a = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        // The old image path is kept so that the wait below can detect the change.
        String before = server.state.students().byId(1).s("student_image_new");
        a.findViewById(R.id.information_portrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picture).performClick();
        // The gallery button starts an ACTION_PICK intent; its result is replayed with a content
        // URI.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // After the pick, the screen starts the camera's crop action; its result carries a 150x150
        // bitmap under "data", which the screen uploads.
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        Screens.waitFor(() -> !before.equals(server.state.students().byId(1).s("student_image_new")));
        // The new image path lies under the server's head-image upload folder.
        assertTrue(server.state.students().byId(1).s("student_image_new").contains("/upload/head/"));
    }

    @Test
    public void profileIdCardNumberOfWrongLengthNotSent() {
        MyInformationActivity a = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        Screens.waitFor(() -> "山东省".equals(text(a, R.id.information_region_province)));
        ((EditText) a.findViewById(R.id.information_papersphone_edit)).setText("37010219980312001");
        ((EditText) a.findViewById(R.id.information_mail_edit)).setText("xm@example.com");
        a.findViewById(R.id.information_save).performClick();
        assertEquals("身份证号码格式不对", ShadowToast.getTextOfLatestToast());
        Screens.settle(300);
        // The email typed on screen never reaches the server, because the save stopped at the
        // check.
        assertEquals("", server.state.students().byId(1).s("student_email"));
    }

    @Test
    public void shareSignupsPendingAndFinishedInTheirTabs() {
        Intent intent = new Intent().putExtra("time", 1700000000L);
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // The private fragments list holds the two tabs; their views exist only after creation, so
        // list() can return null at first.
        List<Fragment> tabs = ReflectionHelpers.getField(a, "fragments");
        // Tab 0 holds three sign-ups and tab 1 holds one.
        Screens.waitFor(() -> list(tabs.get(0)) != null && list(tabs.get(0)).getCount() == 3
                && list(tabs.get(1)) != null && list(tabs.get(1)).getCount() == 1);
        assertEquals("李娜", ((ShareEnrollOrder.DataBean) list(tabs.get(0)).getAdapter().getItem(0)).getEnroll_student_name());
        assertEquals("王磊", ((ShareEnrollOrder.DataBean) list(tabs.get(1)).getAdapter().getItem(0)).getEnroll_student_name());
    }

    @Test
    public void sharePreviewOpensThePageWithTheShareExtras() {
        String page = server.url("xconline/upload/html5/share/app.html");
        // The web URL, share_way and time extras are expected to be passed unchanged to the
        // preview's WebViewActivity.
        Intent intent = new Intent().putExtra("time", 1700000000L).putExtra("weburl", page).putExtra("share_way", "5");
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        Screens.later();
        a.findViewById(R.id.share_preview).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page URL arrives under the "url" key, not under "weburl".
        assertEquals(page, web.getStringExtra("url"));
        assertEquals("5", web.getStringExtra("share_way"));
        assertEquals(1700000000L, web.getLongExtra("time", 0));
    }

    @Test
    public void bookingSuccessLeadsToMyBookings() {
        BookingSuccessActivity a = Robolectric.buildActivity(BookingSuccessActivity.class).setup().get();
        a.findViewById(R.id.booking_xiangqing).performClick();
        // The screen finishes itself and opens the bookings list.
        assertTrue(a.isFinishing());
        assertEquals(MyHoursubscribeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponsExplainShowsItsText() {
        CouponsExplain a = Robolectric.buildActivity(CouponsExplain.class).setup().get();
        // The help text is matched against every TextView's text on the screen, since its view id
        // is not assumed.
        assertTrue(shown(a).contains(a.getString(R.string.coupons_explain_text)));
    }

    @Test
    public void bestpayOrderOpensTheCashierAndStaysUnpaid() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        a.findViewById(R.id.bt_commit).performClick();
        // The order is made and the screen finishes before the cashier is checked.
        Screens.waitFor(a::isFinishing);
        Intent cashier = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("post", cashier.getStringExtra("method"));
        // The cashier opens by POST, with the order number carried in the "yiFuBaoParams" extra;
        // the server order stays unpaid.
        assertTrue(cashier.getStringExtra("yiFuBaoParams").contains("outOrderNo=20020160819003614"));
        assertEquals(0, server.state.table("yiOrders").find("outOrderNo", "20020160819003614").i("paid"));
    }

    /**
     * Argument order follows the form: amount, bank, holder name, card number, branch.
     */
    private static void fill(Activity w, String money, String bank, String name, String card, String branch) {
        ((EditText) w.findViewById(R.id.edtwithdraw_pice)).setText(money);
        ((EditText) w.findViewById(R.id.edtwithdraw_bank)).setText(bank);
        ((EditText) w.findViewById(R.id.edtwithdraw_nane)).setText(name);
        ((EditText) w.findViewById(R.id.edtwithdraw_cardnumber)).setText(card);
        ((EditText) w.findViewById(R.id.edtwithdraw_subbranchbank)).setText(branch);
    }

    /** Stops the open picker's wheel on the row at that index (the wheel counts its two blank top rows). */
    private static void pick(MyInformationActivity a, int index) {
        // Each picker opened in the tests is read from the same mIDPopupWindow field, so pick must
        // run while that picker is open.
        PopupWindow popup = ReflectionHelpers.getField(a, "mIDPopupWindow");
        WheelView wheel = (WheelView) popup.getContentView().findViewById(R.id.popup_list);
        WheelView.OnWheelViewListener l = ReflectionHelpers.getField(wheel, "onWheelViewListener");
        // Only the index is given; the item text argument is left blank.
        l.onSelected(index, "");
        // Closes the picker before the next field is tapped.
        popup.dismiss();
    }

    private static ListView list(Fragment f) {
        // Returns null until the fragment has created its view.
        return f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.recycler_view);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String shown(Activity a) {
        StringBuilder b = new StringBuilder();
        // Starts at the decor view, so text from every part of the window is gathered.
        collect(a.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(android.view.View v, StringBuilder b) {
        // A newline after each text keeps the texts of neighbouring views from running together.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), b);
        }
    }

    @Test
    public void withdrawalRefusesALonePointAsTheAmount() {
        Intent intent = new Intent().putExtra("predeposit", "268.5");
        WithdrawDepositActivity w = Robolectric.buildActivity(WithdrawDepositActivity.class, intent).setup().get();
        Screens.settle(300);
        // A lone "." as the amount is refused on the click with the toast below.
        fill(w, ".", "招商银行", "张三", "6225880212345678", "济南分行");
        w.findViewById(R.id.btn_confirmwithdrawal).performClick();
        assertEquals("提现金额不能小于0 ...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSignupsOfferARetryWhenTheServerErrs() {
        // Every call to this endpoint fails, so both tabs take their error path.
        server.on("schoolSpecial/studentCenter/getShareEnrollOrder", c -> {
            throw new IllegalStateException("down"); // HTTP 500, no body
        });
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("time", 1700000000L)).setup().get();
        List<Fragment> tabs = ReflectionHelpers.getField(a, "fragments");
        // Each tab must show its retry text with the refresh layout hidden.
        Screens.waitFor(() -> retry(tabs.get(0)) && retry(tabs.get(1)));
    }

    private static boolean retry(Fragment f) {
        // True only once the view exists, the retry text is visible and the refresh layout is
        // gone.
        return f.getView() != null && f.getView().findViewById(R.id.text).getVisibility() == android.view.View.VISIBLE
                && f.getView().findViewById(R.id.refresh_rl).getVisibility() == android.view.View.GONE;
    }
}
