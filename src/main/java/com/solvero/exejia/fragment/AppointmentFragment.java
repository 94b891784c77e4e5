package com.solvero.exejia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
        // the pager's fragment manager keeps each page once made: getItem makes it the first time
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new SubjectsOneFragment();
                    case 1: return new SubjectsTwoFragment();
                    case 2: return new SubjectsThreeFragment();
                    case 3: return new SubjectsFourFragment();
                    default: return new TakePhotosFragment();
                }
            }
        });
        tabs.setViewPager(pager);
        pager.setCurrentItem(page);
        return view;
    }
}
