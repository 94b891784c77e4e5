/*
 * Runs the first-launch guide. onCreate goes full screen, reads the installed version name and
 * code, inflates four page views into a list and shows them in a ViewPager through MyPageAdapter,
 * which hands out those same views. Tapping the button on the last page stores the version in the
 * "sysinfo" preferences, opens the first page with the extras of the launching intent and
 * finishes. A Handler fills the page images from bitmaps carried in messages and makes the pager
 * visible once four bitmaps have arrived.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.solvero.exejia.R;
import com.solvero.exejia.util.SystemUtil;

import java.util.ArrayList;

/**
 * 程序首次启动引导页
 */
public class LoadActivity extends BaseActivity {

    private ViewPager page;
    private LayoutInflater inflater;
    private ArrayList<View> views;
    MyPageAdapter adapter;
    Context context;
    private SharedPreferences preferences;
    private ImageView img0;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    int width;
    int height;
    int count = 0;

    /**
     * Each message with a non-null Bitmap in obj sets one image, chosen by arg1. Values 0, 1 and 2
     * pick img0 to img2, and any other value picks img3. Messages with a null obj are ignored and
     * not counted.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (msg.arg1 == 0)
                    img0.setImageBitmap(bitmap);
                else if (msg.arg1 == 1)
                    img1.setImageBitmap(bitmap);
                else if (msg.arg1 == 2)
                    img2.setImageBitmap(bitmap);
                else
                    img3.setImageBitmap(bitmap);

                // count tallies bitmaps received, not distinct images, so two messages for the
                // same index both count. The pager becomes visible exactly when the count reaches
                // 4.
                count++;
                System.out.println(count);
                if (count == 4) {
                    System.out.println(count);
                    page.setVisibility(View.VISIBLE);
                }
                super.handleMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, because a
        // feature such as no-title cannot be requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏，隐藏状态栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        context = this;
        PackageInfo pi = SystemUtil.getPackageInfo(this);
        String vName = null;
        int vCode = 0;
        // If package info is unavailable, versionName is stored as null and versionCode as 0.
        if (pi != null) {
            vName = pi.versionName;
            vCode = pi.versionCode;
        }


        /*
        SharedPreferences当前版本用户记录
         */
        preferences = getSharedPreferences("sysinfo", MODE_PRIVATE);

        page = (ViewPager) findViewById(R.id.viewpager);
        views = new ArrayList<View>();

        // The adapter keeps a reference to this list, so the views added below become its pages.
        // The adapter is attached to the pager only after all four are in.
        adapter = new MyPageAdapter(views);
        inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_load_page0, null);
        views.add(view);

        View view1 = inflater.inflate(R.layout.activity_load_page1, null);
        views.add(view1);

        View view2 = inflater.inflate(R.layout.activity_load_page2, null);
        views.add(view2);

        View view3 = inflater.inflate(R.layout.activity_load_page3, null);
        views.add(view3);

        //用户使用完此引导页，更新SharedPreferences中的当前版本记录
        final String vN = vName;
        final int vC = vCode;
        // The button is inside the last page's view, so it is found on view3 rather than through
        // the activity.
        Button go = (Button) view3.findViewById(R.id.btn_go_main);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更新当前软件版本信息
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("versionName", vN);
                editor.putInt("versionCode", vC);
                // commit writes synchronously, so the version is stored before the next screen
                // starts.
                editor.commit();

                // A new Intent carrying every extra of the launching intent is passed on, so data
                // given to this screen reaches the first page.
                jumpFirstPage(new Intent().putExtras(getIntent()));
                finish();
            }
        });

        page.setAdapter(adapter);
    }



    /**
     * Serves the pre-inflated views by position. instantiateItem adds the view to the container
     * and returns the view itself as the page key, isViewFromObject compares by identity, and
     * destroyItem removes that same view. Each page view is therefore reused rather than inflated
     * again.
     */
    class MyPageAdapter extends PagerAdapter {

        ArrayList<View> views;

        public MyPageAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
