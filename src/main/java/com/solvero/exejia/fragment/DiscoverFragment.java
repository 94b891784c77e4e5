/*
 * Builds the discover screen. onCreateView resolves the saved province and city to a city code
 * through the local area database. getLists, run from onResume only when MainActivity's
 * getCurrent() returns 3, fetches the category list from the API, and the result decides through
 * init whether the tab strip and pager are shown or a retry label is. A synthetic first category
 * is inserted at index 0, so the pager adapter shows a web page fragment at position 0 and a news
 * fragment, given the city code, for every other category.
 */
package com.solvero.exejia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.dao.DBOpenHelper;
import com.solvero.exejia.model.DiscoverListModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.CategoryDistopTabStripFind;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 发现界面
 */
public class DiscoverFragment extends BaseFragment implements CategoryDistopTabStripFind.IDisTabsListener {
    /**
     * Root view inflated in onCreateView; init looks up its children from it on every call.
     */
    private View contextView;
    private Context context;
    private CategoryDistopTabStripFind tabs;
    private ViewPager pager;//定义ViewPager对象
    private MyPagerAdapter adapter;//定义adapter
    private int student_id;
    /**
     * City code found in area.db for the saved province and city; stays 0 when either is missing
     * or no usable row is found, and is handed to every news page.
     */
    private int areaid_2=0;
    //省
    private String province;
    //市
    private String city;
    //数据库
    private SQLiteDatabase mDatabase;
    private DBOpenHelper mHelper;
    private TextView loadfailed;

    /**
     * Model from the latest response; init(true) builds the adapter from it.
     */
    private DiscoverListModel discoverModel;
    private RelativeLayout discover_down;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contextView = inflater.inflate(R.layout.fragment_discover, container, false);
        context =getContext();
        // Province and city are read from the system preferences with an empty default, and both
        // must be non-empty for the lookup to run.
        preferences = context.getSharedPreferences("system", Context.MODE_PRIVATE);
        city=preferences.getString("city", "");
        province=preferences.getString("province","");
        mHelper = new DBOpenHelper(context, "area.db", null, 2);
        mDatabase = mHelper.getWritableDatabase();
        if(!"".equals(province)&&!"".equals(city)){
            // When the query returns several rows the loop keeps the last row's citycode; with no
            // rows or a failed query the entry keeps its initial value and areaid_2 is set to 0.
            String[] citycode={""};
            try {
                Cursor cursor = mDatabase.rawQuery(
                        "select distinct citycode from area where province = ? and city = ?",
                        new String[] { province, city });
                while (cursor.moveToNext()) {
                    citycode[0] = cursor.getString(0);
                }
                cursor.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            if (!"".equals(citycode[0])){
                // The code is trimmed, parsed as an int and also copied into the static
                // General.areaid_2.
                areaid_2=Integer.parseInt(citycode[0].trim());
                General.areaid_2=areaid_2;
            } else {
                areaid_2=0;
            }
        }
        mHelper.close();
        return contextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Called after each request: true shows the pager with a fresh adapter, false hides it and
     * turns the failure label into a retry button. Both paths end with closeDialog, matching the
     * showDialog at the start of getLists.
     */
    private void init(boolean init) {
        // 获取顶部滑动引导条对象并赋值给tabs
        tabs = (CategoryDistopTabStripFind) contextView.findViewById(R.id.category_strip);
        // 获取ViewPager对象
        pager = (ViewPager) contextView.findViewById(R.id.view_pager);
        loadfailed=(TextView)contextView.findViewById(R.id.loadfailed);
        discover_down=(RelativeLayout)contextView.findViewById(R.id.discover_down);
        // Tapping the label disables it and calls getLists again, so further taps do nothing until
        // a failed result makes it clickable again.
        loadfailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadfailed.setClickable(false);
                loadfailed.setText("正在加载，请稍等...");
                getLists();
            }
        });
        // The adapter is built from discoverModel, and the tab strip is tied to the pager with
        // this fragment as tab listener, whose onClickTab ignores taps.
        if(init){
            loadfailed.setVisibility(View.GONE);
            loadfailed.setClickable(false);
            discover_down.setVisibility(View.VISIBLE);
            //初始化适配器，这里的参数是FragmentManager类型
            adapter = new MyPagerAdapter(getChildFragmentManager(),discoverModel);
            // 为ViewPager设置适配器
            pager.setAdapter(adapter);
            //让CategoryDistopTabStripFind与ViewPager关联起来
            tabs.setViewPager(pager, this);

        } else {
            loadfailed.setVisibility(View.VISIBLE);
            loadfailed.setClickable(true);
            loadfailed.setText("加载失败，点击重试...");
            discover_down.setVisibility(View.GONE);
        }
        closeDialog();
    }

    /**
     * 获取所有的发现栏目列表
     */
    public void getLists() {
        Log.i("getLists","getLists");
        // The endpoint is chosen by login state: with a student, getList also sends the student
        // id; otherwise getListnot is called with the same first three arguments. Every outcome,
        // including no network, reaches init, except a callback that arrives after the fragment
        // has lost its activity.
        showDialog("正在加载中...");
        if (MyApplication.student!=null) {
            if (Util.CheckNetwork(getActivity())) {
                com.solvero.exejia.api.Retrofit.getApiService().getList(0, "1", "20",MyApplication.student.getStudent_id())
                        .enqueue(new Callback<DiscoverListModel>() {
                            @Override
                            public void onResponse(Response<DiscoverListModel> response, Retrofit retrofit) {
                                // A response arriving after the fragment lost its activity is
                                // dropped, since init and the toast need it.
                                if (getActivity() == null) return;
                                Logger.e(response.code() + "***" + response.message());
                                // Only HTTP 200 with body status 0 counts as success; another
                                // status shows the body's message, and another HTTP code shows the
                                // response message.
                                if (response.code() == 200) {
                                    discoverModel = response.body();
                                    if (discoverModel.getStatus() == 0) {
                                        // The inserted entry with id -1 becomes tab 0, which
                                        // getItem maps to the web page fragment, so server
                                        // categories start at position 1.
                                        discoverModel.getData().getClass_list().add(0,new DiscoverListModel.DataBean.ClassListBean(-1,"汽车家园"));
                                        init(true);
                                    } else {
                                        init(false);
                                        Toast.makeText(getActivity(), discoverModel.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    init(false);
                                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onFailure(Throwable t) {
                                if (getActivity() == null) return;
                                init(false);
                                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        });
            } else {
                //网络断开的情况下显示
                init(false);
                Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        }else{
            if (Util.CheckNetwork(getActivity())) {
                com.solvero.exejia.api.Retrofit.getApiService().getListnot(0, "1", "20")
                        .enqueue(new Callback<DiscoverListModel>() {
                            @Override
                            public void onResponse(Response<DiscoverListModel> response, Retrofit retrofit) {
                                if (getActivity() == null) return;
                                if (response.code() == 200) {
                                    discoverModel = response.body();
                                    Log.i("getLists","getLists no!!!!");
                                    if (discoverModel.getStatus() == 0) {
                                        // Same insertion as in the logged-in branch, keeping
                                        // position 0 for the web page.
                                        discoverModel.getData().getClass_list().add(0,new DiscoverListModel.DataBean.ClassListBean(-1,"汽车家园"));
                                        init(true);
                                    } else {
                                        init(false);
                                        Toast.makeText(getActivity(), discoverModel.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    init(false);
                                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                if (getActivity() == null) return;
                                init(false);
                                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                //网络断开的情况下显示
                init(false);
                Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onClickTab(int position, View view) {
        //点击滑动引导条，什么都不做
    }

    //ViewPager的适配器
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private final List<String> catalogs = new ArrayList<String>();
        /**
         * The adapter keeps its own reference to the model given at construction, so it goes on
         * showing that list even after getLists replaces the fragment's field.
         */
        DiscoverListModel discoverModel ;

        // 在适配器的构造方法中传入栏目数据
        public MyPagerAdapter(FragmentManager fm,DiscoverListModel discoverModel) {
            super(fm);
            this.discoverModel = discoverModel;
        }

        /**
         * getPageTitle()方法返回的标题作为标签显示出来
         **/
        @Override
        public CharSequence getPageTitle(int position) {

            // Titles and page count both come from class_list, each guarded against a missing
            // model, data or list; without a list getCount returns 0.
            if (discoverModel != null && discoverModel.getData() != null && discoverModel.getData().getClass_list() != null){
                return discoverModel.getData().getClass_list().get(position).getClass_name();
            } else {
                return null;
            }

        }

        //页面数量
        @Override
        public int getCount() {
            if (discoverModel != null && discoverModel.getData() != null && discoverModel.getData().getClass_list() != null){
                return discoverModel.getData().getClass_list().size();
            } else {
                return 0;
            }

        }

        //用于返回当前显示的页面
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the entry inserted by getLists and opens the fixed home page in
            // DisWebFragment; any other position builds a news page from its position, the model
            // and the city code as it stands when the page is created.
            if (position == 0){
                return DisWebFragment.newInstance("https://siteapp.news18a.com/m/price/index/index/qichejiayuan/");
            } else {
                return DisNewsFragment.newInstance(position, discoverModel, areaid_2);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume, but only when the host is MainActivity and
        // its getCurrent() returns 3.
        if (context!=null&&context instanceof MainActivity) {
            boolean isCurrentTab = ((MainActivity) context).getCurrent() == 3;
            if (isCurrentTab) {
                getLists();
            }
        }
    }
}
