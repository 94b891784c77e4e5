package com.solvero.exejia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvero.exejia.R;
import com.solvero.exejia.widget.PagerSlidingTabStrip;

/**
 * 科目 tab of the main screen (tab 2): the subject pages 科目一..科目四 and 领证 in a pager under a
 * tab strip, hosted as activity.AppointmentActivity hosts them in an activity. The "page"
 * argument picks the page shown first.
 */
public class AppointmentFragment extends BaseFragment {

    private String[] titles = {"科目一", "科目二", "科目三", "科目四", "领证"};

    private SubjectsOneFragment oneFragment;
    private SubjectsTwoFragment twoFragment;
    private SubjectsThreeFragment threeFragment;
    private SubjectsFourFragment fourFragment;
    private TakePhotosFragment takePhotosFragment;

    private int page = 0;

    PagerSlidingTabStrip tabs;
    ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment, container, false);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
        if (getArguments() != null) {
            page = getArguments().getInt("page", 0);
        }
        pager.setAdapter(new MyAdapter(getChildFragmentManager(), titles));
        tabs.setViewPager(pager);
        pager.setCurrentItem(page);
        return view;
    }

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

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (oneFragment == null) {
                        oneFragment = new SubjectsOneFragment();
                    }
                    return oneFragment;
                case 1:
                    if (twoFragment == null) {
                        twoFragment = new SubjectsTwoFragment();
                    }
                    return twoFragment;
                case 2:
                    if (threeFragment == null) {
                        threeFragment = new SubjectsThreeFragment();
                    }
                    return threeFragment;
                case 3:
                    if (fourFragment == null) {
                        fourFragment = new SubjectsFourFragment();
                    }
                    return fourFragment;
                case 4:
                    takePhotosFragment = new TakePhotosFragment();
                    return takePhotosFragment;
            }
            return null;
        }
    }
}
