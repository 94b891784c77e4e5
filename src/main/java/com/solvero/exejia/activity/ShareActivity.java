/*
 * Shows a screen with a rule text and two tabs, each backed by a list fragment, plus a preview
 * button that passes on the sharing data the screen was launched with. onCreate copies the launch
 * extras into fields and sets up swipe-back and the header texts. It then calls setupviewpager,
 * which builds paired fragment and title lists, gives them to PagerAdapter, links the TabLayout
 * and swaps in custom tab views that are restyled on each selection change. Tab spacing is changed
 * by setIndicator only after layout, through post. onClick later packs the stored extras into a
 * Bundle for JumpHelper.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.fragment.ShareFinishedListFragment;
import com.solvero.exejia.fragment.ShareListFragment;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：推荐报名
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ShareActivity extends BaseActivity {
    ImageButton butFinish;
    TextView headerName;
    RelativeLayout headlineRel;
    ImageButton sharePreview;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView ruleIntroduce;
    /**
     * fragments and titles are parallel lists: entry i of one belongs with entry i of the other,
     * and PagerAdapter, getTabView and the title checks in the tab listener all depend on that
     * pairing and order.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private Context mContext;
    /**
     * Read from the extras as a boxed Long and forwarded with putLong when the preview is opened.
     */
    private long time;
    private JumpHelper jumpHelper;
    private String share_url;
    private String share_title;
    private String share_subtitle;
    private String share_img;
    private String share_way;
    private String sharetask_url;
    private String webUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        mContext = this;
        jumpHelper = new JumpHelper(this);
        // The launching Intent must carry extras, and "time" must be present, because a null
        // Bundle fails here and a missing time fails when the Long is unboxed; the String extras
        // may be absent and simply stay null. The web address comes from the lowercase key
        // "weburl".
        share_url = (String) getIntent().getExtras().get("share_url");
        share_title = (String) getIntent().getExtras().get("share_title");
        share_subtitle = (String) getIntent().getExtras().get("share_subtitle");
        share_img = (String) getIntent().getExtras().get("share_img");
        share_way = (String) getIntent().getExtras().get("share_way");
        sharetask_url = (String) getIntent().getExtras().get("sharetask_url");
        webUrl = (String) getIntent().getExtras().get("weburl");
        time = (Long) getIntent().getExtras().get("time");
        CloseMe.getInstance().Add(this);
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);
        headerName.setText("邀请报名送百元现金");
        // Html.fromHtml turns the font tags into colour spans and the br tags into line breaks, so
        // the body text is grey and only the cash phrase is shown in red.
        ruleIntroduce.setText(Html.fromHtml("<font color='#333333'>1、分享驾校报名活动至朋友圈，即可领取积分奖励<br />2、当好友浏览朋友圈分享的驾校报名活动并支付定金预约报名后,即可查看好友报名状态<br />3、当好友报名成功后，即有</font><font color='#fd4f4f'>百元现金</font><font color='#333333'>奖励存入账户余额中，支持在线消费与提现</font>"));
        // The single-argument setTextSize takes scaled pixels (sp), so this is 14sp.
        ruleIntroduce.setTextSize(14);
        getData();
        setupviewpager();
    }
    /**
     * The order matters: the adapter must be set before setupWithViewPager, which makes one tab
     * per page from getPageTitle. setupTabIcons must come after that, because getTabAt returns
     * tabs only once they exist.
     */
    private void setupviewpager() {
        fragments = new ArrayList<>();
        fragments.add(ShareListFragment.newInstance(1));
        fragments.add(ShareFinishedListFragment.newInstance(3));
        titles = new ArrayList<>();
        titles.add("待激活");
        titles.add("已完成");
        ShareActivity.PagerAdapter pagerAdapter = new ShareActivity.PagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Besides restyling the tab, this also moves the ViewPager to the matching page.
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //改变两个tab之间的间距
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 40, 40);
            }
        });
        // This runs before the posted runnable, because post only queues it for a later pass of
        // the message loop.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
    /**
     * Reads TabLayout's private field slidingTabIndicator (support 28), the LinearLayout holding the tab views;
     * getDeclaredField searches only tabs.getClass(), so a TabLayout subclass would not find it.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dp to pixels with the system display metrics, and the cast truncates: 40dp at
        // density 1.5 is 60.0, which gives 60px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // The bottom padding of 10 is raw pixels, not dp.
            child.setPadding(0, 0, 0, 10);
            // A width of 0 with weight 1 shares the strip width equally among the tabs. With 40dp
            // on each side of every tab, two neighbouring tabs end up 80dp apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
    /**
     * Finds which tab was chosen by comparing its title text with the strings in titles, not by
     * position, so a renamed title must be changed in both places. Both branches set the same
     * drawable, and only the page index differs. The tab needs the custom view from setupTabIcons,
     * otherwise view is null.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        ImageView img_title = (ImageView) view.findViewById(R.id.img_title);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setTextColor(getResources().getColor(R.color.tab_color));
        if (txt_title.getText().toString().equals("待激活")) {
            img_title.setImageResource(R.drawable.tab_selected);
            viewPager.setCurrentItem(0);
        } else if (txt_title.getText().toString().equals("已完成")) {
            img_title.setImageResource(R.drawable.tab_selected);
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Mirrors changeTabSelect with the unselected colour and drawable. It does not touch the
     * ViewPager, because the newly selected tab's callback handles the page change.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        ImageView img_title = (ImageView) view.findViewById(R.id.img_title);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setTextColor(getResources().getColor(R.color.tab_color_01));
        if (txt_title.getText().toString().equals("待激活")) {
            img_title.setImageResource(R.drawable.jihuo);
        }  else if (txt_title.getText().toString().equals("已完成")) {
            img_title.setImageResource(R.drawable.jihuo);
        }
    }
    /**
     * Relies on setupWithViewPager having created exactly the two tabs; fewer tabs would make
     * getTabAt return null.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setCustomView(getTabView(0));//待激活
        tabLayout.getTabAt(1).setCustomView(getTabView(1));//已完成
    }

    /**
     * Inflated with no parent, so the root layout attributes of item_tab are not applied. Position
     * 0 starts in the selected style because the ViewPager opens on page 0; every other position
     * gets the normal style.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.txt_title);
        tv.setText(titles.get(position));
        ImageView img = (ImageView) view.findViewById(R.id.img_title);
        if (position == 0) {
            tv.setTextColor(getResources().getColor(R.color.tab_color));
            img.setImageResource(R.drawable.tab_selected);
        } else
        {
            tv.setTextColor(getResources().getColor(R.color.tab_color_01));
            img.setImageResource(R.drawable.jihuo);
        }
        return view;
    }
    /**
     * Acts only when Util.isFastClick returns true. The preview branch forwards every stored share
     * extra plus time, while webUrl itself is the jump target rather than a bundle entry.
     */
    public void onClick(View view) {
        if (Util.isFastClick()) {
            switch (view.getId()) {
                case R.id.but_finish:
                    finish();
                    break;
                case R.id.share_preview:
                    Bundle bundle = new Bundle();
                    bundle.putString("share_url",share_url);
                    bundle.putString("share_title",share_title);
                    bundle.putString("share_subtitle",share_subtitle);
                    bundle.putString("share_img",share_img);
                    bundle.putString("share_way",share_way);
                    bundle.putLong("time",time);
                    bundle.putString("sharetask_url",sharetask_url);
                    jumpHelper.jumpUrl(webUrl,"",false,bundle);
                    Logger.e(webUrl);
                    break;
            }
        }
    }

    private void getData() {
    }
    /**
     * Keeps the very list objects it is given rather than copies, so changes made through the
     * activity's fields or through addFragment are seen by both. addFragment appends to both
     * lists, which keeps them paired.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments;
        private final List<String> mFragmentTitles;

        public PagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            mFragments = fragments;
            mFragmentTitles = titles;
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the FragmentManager has no fragment stored
            // for that position yet, so later visits reuse the existing instance.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

}
