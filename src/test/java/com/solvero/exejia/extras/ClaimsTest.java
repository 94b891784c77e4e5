package com.solvero.exejia.extras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.BaoxianActivity;
import com.solvero.exejia.activity.DrivingAssuredsActivity;
import com.solvero.exejia.activity.LiPeiActivity;
import com.solvero.exejia.activity.LiPeiRecoidActivity;
import com.solvero.exejia.activity.YiwaiActivity;
import com.solvero.exejia.api.Retrofit;
import com.solvero.exejia.model.MyYiwaiModel;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        Screens.later();
        mine.findViewById(R.id.tv_lipei).performClick();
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
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        TextView state = null;
        for (int i = 0; i < list.getChildCount() && state == null; i++) {
            state = list.getChildAt(i).findViewById(R.id.state);
        }
        assertEquals("初审通过", state.getText().toString());
    }

    @Test
    public void claimWithoutItsPapersIsStopped() {
        BaoxianActivity policy = policy();
        Screens.later();
        policy.findViewById(R.id.lipeibtn).performClick();
        LiPeiActivity claim = Screens.next(policy);
        Screens.later();
        claim.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写理赔信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state.table("claims").rows.size());
    }

    @Test
    public void accidentPolicyShows() {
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
}
