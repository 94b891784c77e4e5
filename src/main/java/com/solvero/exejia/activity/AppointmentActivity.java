/*
 * Shows a swipe-back screen of five tabs, one for each subject and a final licence tab, each
 * backed by a fragment in a ViewPager. onCreate binds the views, sets up swipe-back and calls
 * initView. initView attaches MyAdapter to the pager, links the tab strip to the pager and selects
 * the first page. The adapter keeps the fragments for the first four tabs in the activity's fields
 * and reuses them.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.fragment.SubjectsFourFragment;
import com.solvero.exejia.fragment.SubjectsOneFragment;
import com.solvero.exejia.fragment.SubjectsThreeFragment;
import com.solvero.exejia.fragment.SubjectsTwoFragment;
import com.solvero.exejia.fragment.TakePhotosFragment;
import com.solvero.exejia.widget.PagerSlidingTabStrip;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

/**
 * 科目预约
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class AppointmentActivity extends BaseActivity {

    private Context mContext;

    /**
     * The array's length fixes the tab count, and its order must match the cases in getItem.
     */
    private String[] titles = {"科目一", "科目二", "科目三","科目四","领证"};
    private DisplayMetrics dm;

    private SubjectsOneFragment oneFragment;
    private SubjectsTwoFragment twoFragment;
    private SubjectsThreeFragment threeFragment;
    private SubjectsFourFragment fourFragment;
    private TakePhotosFragment takePhotosFragment;

    /**
     * Index of the tab shown first, 0 by default.
     */
    private  int page = 0;


    PagerSlidingTabStrip tabs;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_appointment);
        // Binding must come before initView, which uses tabs and pager.
        ButterKnife.bind(this);

        final ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);
        mContext = this;

        this.initView();
    }

    private void initView() {
        dm = getResources().getDisplayMetrics();
        // The adapter has to be set before setViewPager, so the strip can read the page count and
        // titles from it.
        pager.setAdapter(new MyAdapter(getSupportFragmentManager(), titles));
        tabs.setViewPager(pager);
        pager.setCurrentItem(page);
    }

    /**
     * Titles and count both come from the array, so the pager asks only for positions 0 to 4.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        String[] _titles;

        public MyAdapter(FragmentManager fm, String[] _titles) {
            super(fm);
            this._titles = _titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return _titles[position];
        }

        @Override
        public int getCount() {
            return _titles.length;
        }

        /**
         * FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
         * each call either reuses a stored fragment or creates one.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    if (oneFragment == null){
                        oneFragment = new SubjectsOneFragment();
                    }
                    return oneFragment;
                case 1:
                    if (twoFragment == null){
                        twoFragment = new SubjectsTwoFragment();
                    }
                    return twoFragment;
                case 2:

                    if (threeFragment == null){
                        threeFragment = new SubjectsThreeFragment();
                    }
                    return threeFragment;
                case 3:
                    if (fourFragment == null){
                        fourFragment = new SubjectsFourFragment();
                    }
                    return fourFragment;
                case 4:
                    // Unlike the other tabs, a new fragment is created on every call and replaces
                    // the stored one.
                    takePhotosFragment = new TakePhotosFragment();
                    return takePhotosFragment;


            }

            // Reached only for positions outside 0 to 4, which getCount keeps the pager from
            // requesting.
            return null;
        }

    }

}
