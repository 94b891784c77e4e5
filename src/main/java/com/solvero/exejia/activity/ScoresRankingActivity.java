/*
 * Two-tab screen that switches between a test-results list (`TestHistoryFragment`, pattern 1) and
 * a ranking list (`RankingFragment`, pattern 2) inside `R.id.framelagout`. The "km_type" extra
 * (default 0) is handed to either fragment through its arguments; the "pattern" extra (default 1)
 * picks the first tab. Tab clicks call `setPattern`, which restyles both tab labels and calls
 * `initFragment`. `initFragment` hides both fragments, then adds or shows the chosen one in a
 * single transaction. Fragments are looked up by tag first, so instances already held by the
 * FragmentManager are reused rather than added again.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.fragment.BaseFragment;
import com.solvero.exejia.fragment.RankingFragment;
import com.solvero.exejia.fragment.TestHistoryFragment;

public class ScoresRankingActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * `pattern` is the current tab, 1 for results and 2 for ranking; `km_type` is passed on to
     * whichever fragment gets created.
     */
    private int pattern, km_type;
    private TextView txt_results, txt_ranking;
    private TestHistoryFragment testHistoryFragment;
    private RankingFragment rankingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoresranking);
        Intent intent = getIntent();
        km_type = intent.getIntExtra("km_type", 0);
        pattern = intent.getIntExtra("pattern", 1);
        into();
        // `into()` must run first, since `setPattern` styles `txt_results` and `txt_ranking`.
        setPattern(pattern);
    }

    private void into() {
        txt_results = (TextView) findViewById(R.id.txt_results);
        txt_ranking = (TextView) findViewById(R.id.txt_ranking);

        findViewById(R.id.login_finish).setOnClickListener(this);
        txt_results.setOnClickListener(this);
        txt_ranking.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_finish:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.txt_results:
                setPattern(1);
                break;
            case R.id.txt_ranking:
                setPattern(2);
                break;
            default:
                break;
        }
    }

    /**
     * For 1 or 2 this restyles the tabs and stores the value; any other value leaves the styles
     * and `this.pattern` unchanged. Example: an initial "pattern" extra of 3 is stored at
     * `onCreate`, so `initFragment(3)` hides everything and shows nothing.
     */
    private void setPattern(int pattern) {
        switch (pattern) {
            case 1:
                txt_results.setBackgroundResource(R.drawable.order_f_bg);
                txt_results.setTextColor(getResources().getColor(R.color.white));
                txt_ranking.setBackgroundResource(R.drawable.back_t_bg);
                txt_ranking.setTextColor(getResources().getColor(
                        R.color.monikaoshi_bg));
                this.pattern = 1;
                break;
            case 2:
                txt_results.setBackgroundResource(R.drawable.order_t_bg);
                txt_results.setTextColor(getResources().getColor(
                        R.color.monikaoshi_bg));
                txt_ranking.setBackgroundResource(R.drawable.back_f_bg);
                txt_ranking.setTextColor(getResources().getColor(R.color.white));
                this.pattern = 2;
                break;
            default:
                break;
        }
        // Passes the field rather than the parameter, so an unknown value re-shows whatever tab
        // was last stored.
        initFragment(this.pattern);
    }

    /**
     * 显示对应模式的Fragment，首次使用时创建
     *
     * @return 当前显示的Fragment
     */
    public Fragment initFragment(int pattern) {
        // Stays null when `pattern` is neither 1 nor 2; callers get null in that case.
        BaseFragment fragment = null;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // After the activity is recreated the fields start null while the FragmentManager may
        // still hold the fragments; the tag lookup recovers them so they are shown instead of
        // being added a second time.
        if (testHistoryFragment == null) {
            testHistoryFragment = (TestHistoryFragment) fm.findFragmentByTag("TestHistoryFragment");
        }
        if (rankingFragment == null) {
            rankingFragment = (RankingFragment) fm.findFragmentByTag("RankingFragment");
        }
        // Hiding first and then showing or adding the chosen fragment in the same transaction
        // leaves only one of them visible.
        hideFragment(transaction);
        switch (pattern) {
            case 1:
                if (testHistoryFragment == null) {
                    testHistoryFragment = new TestHistoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("km_type", km_type);
                    testHistoryFragment.setArguments(bundle);
                    // The tag must match the string used in the `findFragmentByTag` lookup above,
                    // or a recreated activity would add a duplicate.
                    transaction.add(R.id.framelagout, testHistoryFragment, "TestHistoryFragment");
                } else {
                    transaction.show(testHistoryFragment);
                }
                fragment = testHistoryFragment;
                break;
            case 2:
                if (rankingFragment == null) {
                    rankingFragment = new RankingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("km_type", km_type);
                    rankingFragment.setArguments(bundle);
                    transaction.add(R.id.framelagout, rankingFragment, "RankingFragment");
                } else {
                    transaction.show(rankingFragment);
                }
                fragment = rankingFragment;
                break;
            default:
                break;
        }
        // `commit` schedules the transaction, so the returned fragment may not yet be attached
        // when this method returns.
        transaction.commit();
        return fragment;
    }

    /**
     * 设置隐藏的Fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Only fragments that already exist are hidden; one created in this call is added after
        // this step and is therefore left visible.
        if (testHistoryFragment != null) {
            transaction.hide(testHistoryFragment);
        }
        if (rankingFragment != null) {
            transaction.hide(rankingFragment);
        }
    }
}
