/*
 * Exercises the insurance and claim screens against a local server, which is started and signed
 * into as a known student before each test and stopped after. Most tests walk the screens as a
 * user would. A paid package page opens its policy, and the policy opens the claim records or the
 * claim form. Each part of the form (identity card, bank card, scores, invoices) is a child
 * screen, and its result is handed back by hand with receiveResult. Uploads are awaited through
 * the server's insuranceUploads counter. Some tests leave a screen while its request is still
 * running and pass only if the late answer throws nothing.
 */
package com.solvero.exejia.extras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.net.Uri;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.BaoxianActivity;
import com.solvero.exejia.activity.ChengjiActivity;
import com.solvero.exejia.activity.FapiaoActivity;
import com.solvero.exejia.activity.ShenfenzhengActivity;
import com.solvero.exejia.activity.YinhangkaActivity;
import com.solvero.exejia.activity.DrivingAssuredsActivity;
import com.solvero.exejia.activity.LiPeiActivity;
import com.solvero.exejia.activity.LiPeiRecoidActivity;
import com.solvero.exejia.activity.YiwaiActivity;
import com.solvero.exejia.api.Retrofit;
import com.solvero.exejia.bean.LiPeiBean;
import com.solvero.exejia.model.MyYiwaiModel;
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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.Response;

/** Policies and claims: my policy, my claim records, a claim missing its papers, my accident policy. */
@RunWith(RobolectricTestRunner.class)
public class ClaimsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Taps.reset();
        server = Screens.server();
        // The phone and password must match a student the server seeds, or every helper below
        // fails at its first request.
        Screens.signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // lets the binders' double-tap guard re-enable itself before the next test
        Screens.later();
        Screens.stop(server);
    }

    /** My package's page, as it opens once paid, then its policy. */
    private BaoxianActivity policy() {
        DrivingAssuredsActivity mine = Robolectric.buildActivity(DrivingAssuredsActivity.class, new Intent()
                .putExtra("order_state", 3).putExtra("full_name", "张小明").putExtra("safeguard", "x")).setup().get();
        // Waits out the double-tap guard so that the tap on tv_lipei is not dropped as a repeat.
        Screens.later();
        mine.findViewById(R.id.tv_lipei).performClick();
        // The policy screen is started asynchronously, so the test waits for the started intent
        // before Screens.next builds that activity.
        Screens.waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
        return Screens.next(mine);
    }

    @Test
    public void policyShowsAndClaimRecordsListed() {
        BaoxianActivity policy = policy();
        assertEquals("B201905061200000001", ((TextView) policy.findViewById(R.id.baodanhao)).getText().toString());
        Screens.later();
        policy.findViewById(R.id.lipeijilu).performClick();
        LiPeiRecoidActivity records = Screens.next(policy);
        RecyclerView list = records.findViewById(R.id.rv_main);
        // More than one item means the records have loaded. No window lays the RecyclerView out,
        // so it is measured and laid out by hand, with a tall 4000 px bound, before its children
        // exist.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        TextView state = null;
        // Takes the first child that has a state view, which skips any row, such as a header, that
        // lacks one.
        for (int i = 0; i < list.getChildCount() && state == null; i++) {
            state = list.getChildAt(i).findViewById(R.id.state);
        }
        assertEquals("初审通过", state.getText().toString());
    }

    /** The claim form, opened from the policy. */
    private LiPeiActivity claim() {
        BaoxianActivity policy = policy();
        Screens.later();
        policy.findViewById(R.id.lipeibtn).performClick();
        return Screens.next(policy);
    }

    /** Takes a photo with the screen's photo view; the camera answers and the photo is uploaded. */
    private void photo(Activity screen, int viewId) {
        answer(screen, viewId, 0, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    /** Chooses the photo view's item (0 camera, 1 gallery); that app answers with result and the image is uploaded. */
    private void answer(Activity screen, int viewId, int item, Intent result) {
        // The count is taken before the pick, so the wait below ends only on this upload and not
        // on an earlier one. getOrDefault covers a server that has counted no uploads yet.
        int before = server.state.counters.getOrDefault("insuranceUploads", 0);
        Screens.choosePhoto(screen, viewId, item, result);
        Screens.waitFor(() -> server.state.counters.getOrDefault("insuranceUploads", 0) > before);
        // Gives the screen time to apply the upload's answer before the test moves on.
        Screens.settle(200);
    }

    /** Finishes a part's screen and hands its result to the claim. */
    private static void done(LiPeiActivity claim, Activity part) {
        Screens.later();
        part.findViewById(R.id.finish).performClick();
        // Robolectric records the part's result but does not deliver it, so the result is passed
        // to the claim with the part's own starting intent, result code and data.
        shadowOf(claim).receiveResult(part.getIntent(), shadowOf(part).getResultCode(), shadowOf(part).getResultIntent());
    }

    private static <T extends Activity> T open(LiPeiActivity claim, int viewId) {
        Screens.later();
        claim.findViewById(viewId).performClick();
        return Screens.next(claim);
    }

    @Test
    public void claimWithAllItsPhotosSubmittedThenListed() {
        // Camera permission is granted up front, so taking a photo goes straight to the camera
        // answer without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LiPeiActivity claim = claim();

        // the failed subject and its date
        Screens.later();
        claim.findViewById(R.id.lin_0).performClick();
        // Confirms the picker dialog as it opens; the test accepts its default choice rather than
        // picking a value.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        Screens.later();
        claim.findViewById(R.id.lin_guakeshijian).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();

        ShenfenzhengActivity idCard = open(claim, R.id.lin_4);
        photo(idCard, R.id.shenfenzheng_zm);
        photo(idCard, R.id.shenfenzheng_fm);
        done(claim, idCard);

        // the bank-card photo is read as the card number, which names the bank and its city
        YinhangkaActivity bankCard = open(claim, R.id.lin_5);
        photo(bankCard, R.id.yinhangka_zm);
        // The bank name appears only after the card photo has been read, so the wait is on
        // kaihuhang_txt becoming non-empty.
        Screens.waitFor(() -> ((TextView) bankCard.findViewById(R.id.kaihuhang_txt)).getText().length() > 0);
        ((EditText) bankCard.findViewById(R.id.open_bank_txt)).setText("济南分行营业部");
        done(claim, bankCard);

        ChengjiActivity scores = open(claim, R.id.lin_6);
        photo(scores, R.id.chengji_add_lay);
        done(claim, scores);
        FapiaoActivity invoices = open(claim, R.id.lin_7);
        photo(invoices, R.id.chengji_add_lay);
        done(claim, invoices);

        // a second failed subject: its subject, date, scores and invoice rows, added above the form
        Screens.later();
        claim.findViewById(R.id.lipei_add_lay).performClick();
        // The new block is child 0 of lipei_lay. The rows the test taps are its children 0, 2, 4
        // and 6, and the odd positions between them are not touched.
        ViewGroup second = (ViewGroup) ((ViewGroup) claim.findViewById(R.id.lipei_lay)).getChildAt(0);
        Screens.later();
        second.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        Screens.later();
        second.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        Screens.later();
        second.getChildAt(4).performClick();
        // The scores and invoice screens of the second subject are started by the claim, so their
        // results are also handed back to the claim.
        ChengjiActivity scores2 = Screens.next(claim);
        photo(scores2, R.id.chengji_add_lay);
        done(claim, scores2);
        Screens.later();
        second.getChildAt(6).performClick();
        FapiaoActivity invoices2 = Screens.next(claim);
        photo(invoices2, R.id.chengji_add_lay);
        done(claim, invoices2);

        // 提交, below both subjects, is touched where the page scrolls it to
        Screens.later();
        Screens.tap(claim.findViewById(R.id.submit_btn));
        Screens.waitFor(() -> "理赔申请提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server seeds one claim row, and this submit adds the second. The new row's claims
        // list must hold both subjects.
        assertEquals(2, server.state.table("claims").rows.size());
        assertEquals(2, ((List<?>) server.state.table("claims").rows.get(1).get("claims")).size());
        assertEquals(3, server.state.table("claimFiles").rows.size());
    }

    @Test
    public void invoicesLeftWhileTheirPhotoUploads() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LiPeiActivity claim = claim();
        Screens.later();
        claim.findViewById(R.id.lin_7).performClick();
        // The started intent is taken off the claim and built through a controller instead of
        // Screens.next, so the test can drive the screen's lifecycle itself.
        ActivityController<FapiaoActivity> screen = Robolectric.buildActivity(FapiaoActivity.class,
                shadowOf(claim).getNextStartedActivity()).setup();
        FapiaoActivity invoices = screen.get();
        Screens.choosePhoto(invoices, R.id.chengji_add_lay, 0,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // The screen is torn down while the photo upload is still in flight.
        screen.pause().stop().destroy();
        // the upload ends after the screen is gone
        LiPeiBean bean = ReflectionHelpers.getField(invoices, "liPeiBean");
        Screens.waitFor(() -> bean.getImageFapiaoList().size() == 1);
        Screens.settle(100);
    }

    /** The scores screenshot (请上传考试成绩截图) picked in the gallery: the picked file is uploaded. */
    @Test
    public void scoresScreenshotPickedFromTheGallery() throws Exception {
        LiPeiActivity claim = claim();
        ChengjiActivity scores = open(claim, R.id.lin_6);
        // A real PNG in the app cache gives the gallery answer a file: URI that the screen can
        // open.
        File picked = new File(scores.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer(scores, R.id.chengji_add_lay, 1, new Intent().setData(Uri.fromFile(picked)));
        done(claim, scores);
        // The claim form marks scores as uploaded only once the scores screen's result has been
        // handed back by done().
        assertEquals("已上传", ((TextView) claim.findViewById(R.id.kaoshichengji_txt)).getText().toString());
    }

    @Test
    public void claimWithoutItsPapersIsStopped() {
        LiPeiActivity claim = claim();
        Screens.later();
        // There is no Screens.tap here: the empty form must be refused before any request is made,
        // so the claims table keeps only its seeded row.
        claim.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写理赔信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state.table("claims").rows.size());
    }

    @Test
    public void accidentPolicyShows() {
        // The policy is fetched through the app's API first, because the screen shows only what it
        // receives in the yiwai extra.
        AtomicReference<MyYiwaiModel> answer = new AtomicReference<>();
        Retrofit.getApiService().getMyAccidentPolicy(1).enqueue(new Callback<MyYiwaiModel>() {
            @Override
            public void onResponse(Response<MyYiwaiModel> response, retrofit.Retrofit retrofit) {
                answer.set(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        Screens.waitFor(() -> answer.get() != null);
        YiwaiActivity yiwai = Robolectric.buildActivity(YiwaiActivity.class, new Intent().putExtra("yiwai", answer.get())).setup().get();
        assertEquals("PAIC20190507009", ((TextView) yiwai.findViewById(R.id.baodanhao)).getText().toString());
        assertEquals("100000元", ((TextView) yiwai.findViewById(R.id.txt_price)).getText().toString());
    }

    @Test
    public void bankCardLookedUpWithoutAPolicy() {
        YinhangkaActivity bankCard = Robolectric.buildActivity(YinhangkaActivity.class).setup().get();
        TextView card = (TextView) bankCard.findViewById(R.id.yinhangka_txt);
        card.setText("6225880212345678");
        // IME_ACTION_SEARCH starts the lookup the way the keyboard's search key would, with no
        // policy or claim behind the screen.
        card.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        TextView bank = (TextView) bankCard.findViewById(R.id.kaihuhang_txt);
        Screens.waitFor(() -> "招商银行".equals(bank.getText().toString()));
    }

    @Test
    public void leavingTheBankCardScreenBeforeItsLookupAnswers() {
        // The latch holds back the server's answer on this path until countDown, so the screen can
        // be destroyed before the lookup returns.
        CountDownLatch lookup = Screens.hold(server, "schoolSpecial/insurance/queryBankCardInfo");
        ActivityController<YinhangkaActivity> screen = Robolectric.buildActivity(YinhangkaActivity.class).setup();
        TextView card = (TextView) screen.get().findViewById(R.id.yinhangka_txt);
        card.setText("6225880212345678");
        card.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        screen.pause().stop().destroy();
        lookup.countDown();
        // The late answer now reaches a destroyed screen. The test has no assertion and passes if
        // handling that answer throws nothing.
        Screens.settle(500);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rowReusedForAnApprovedClaimOpensNoRejection() {
        ((List<Object>) server.state.table("claims").rows.get(0).get("claims")).add(Row.of("km_type", 3, "times", 1,
                "resit", 1, "payment_money", 300, "state", 2, "state_remark", "材料不全"));
        BaoxianActivity policy = policy();
        Screens.later();
        policy.findViewById(R.id.lipeijilu).performClick();
        RecyclerView list = ((LiPeiRecoidActivity) Screens.next(policy)).findViewById(R.id.rv_main);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is bound by hand, first to position 3 and then to position 2, to imitate
        // RecyclerView recycling a row. Clicking its state must then open no alert, which shows
        // that the rejection listener set for position 3 does not survive the rebind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(3));
        adapter.bindViewHolder(holder, 3); // the rejected claim
        adapter.bindViewHolder(holder, 2); // its row reused for the approved one
        ShadowAlertDialog.reset();
        holder.itemView.findViewById(R.id.state).performClick();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
