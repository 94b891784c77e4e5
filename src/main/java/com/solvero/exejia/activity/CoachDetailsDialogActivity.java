/*
 * Shows a swipeable full-screen pager of either image URLs or coach entries, chosen once from the
 * SHOWIMAGE intent extra. The pages come from the static lists urls and coachList, which a caller
 * must fill before starting this activity, and the inner adapter reads them on every count and
 * page request. A TextView above the pager shows the current page out of the total and is
 * refreshed on each page change. The current page is saved across recreation and restored in
 * onCreate.
 */
package com.solvero.exejia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.fragment.CoachDetailFragment;
import com.solvero.exejia.fragment.ImageDetailFragment;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.view.HackyViewPager;

import java.util.List;

/**
 * 教练详情
 */
public class CoachDetailsDialogActivity extends FragmentActivity {
    /**
     * Bundle key under which the visible page index is kept across recreation.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String SHOWIMAGE = "SHOWIMAGE";
    private HackyViewPager mPager;
    private int pagerPosition = 0;
    private boolean isShowImage = false;//是否是显示图片
    private TextView indicator;

    /**
     * Shared static inputs set by the launching code; a null list makes the pager empty rather
     * than failing.
     */
    public static List<String> urls;
    public static List<SchoolZoneModel.DataBean.JlfcListBean> coachList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_detail_pager);
        General.initSystemBar(this, R.color.kong);

        // The mode is read once here, and the adapter consults it on every call, so both lists are
        // never mixed.
        isShowImage = getIntent().getBooleanExtra(SHOWIMAGE, false);

        mPager = (HackyViewPager) findViewById(R.id.pager);
        CoachPagerAdapter adapter = new CoachPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);


        indicator = (TextView) findViewById(R.id.indicator);

        // The indicator starts at page 1 of the adapter count; with 3 coaches the string is
        // formatted with 1 and 3.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The position is 0-based, so position 2 of 4 pages is shown as 3 and 4.
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Only a recreated activity has a saved position; a fresh launch stays on page 0.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        mPager.setCurrentItem(pagerPosition);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Builds one fragment per list entry on demand; the state variant drops off-screen fragments
     * and keeps only their saved state.
     */
    private class CoachPagerAdapter extends FragmentStatePagerAdapter {

        public CoachPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            // The count follows the mode, and a null list counts as 0 pages.
            if (isShowImage) {
                return urls == null ? 0 : urls.size();
            } else {
                return coachList == null ? 0 : coachList.size();
            }
        }

        @Override
        public Fragment getItem(int position) {


            // The pager only asks for positions below getCount, so the chosen list is non-null and
            // the index is in range here.
            if (isShowImage) {
                String url = urls.get(position);
                return ImageDetailFragment.newInstance(url);
            } else {
                SchoolZoneModel.DataBean.JlfcListBean bean = coachList.get(position);
                return CoachDetailFragment.newInstance(bean);
            }
        }
    }

}
