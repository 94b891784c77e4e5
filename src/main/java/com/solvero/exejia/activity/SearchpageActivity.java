/*
 * Shows paged search results for the keyWord extra. Each request asks school_new_list for ten
 * rows, passing the saved location and General.areaid_2. LoadData(true) goes back to page 1 and
 * replaces the list, while LoadData(false) requests the current page and appends to it. A
 * successful response goes to setShujvZhuangtai, which fills the adapter and advances the page;
 * errors and a missing network go to SetZhuangtai. The fields page and is_first carry state
 * between calls and decide what the next request asks for and how errors are shown.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.SimulationTestListAdapter;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.SchoolModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;

import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

/**搜索结果界面
 *
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class SearchpageActivity extends BaseActivity {
    private Context context;
    private SharedPreferences preferences;
    /**
     * Next page to request. A refresh resets it to 1, and it grows only after a load that returned
     * rows, so a failed or empty load more asks for the same page again. For example, a refresh
     * loads page 1 and moves to 2, a load more loads 2 and moves to 3, and the next refresh resets
     * to 1.
     */
    private int page = 1;
    private int rows = 10;
    private String keyWord;
    private PullToRefreshLayout refreshView;
    private ListView search_listview;
    private SimulationTestListAdapter TestListAdapter;
    private TextView txt_none;
    /**
     * Stays false until a refresh returns at least one row, and is never set back to false.
     */
    private boolean is_first = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        General.initSystemBar(this, R.color.xueche);
        setContentView(R.layout.activity_searchpage);
        ParallaxBackLayout backLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        backLayout.setEdgeMode(0);
        backLayout.setScrollThresHold(0.2f);

        context = this;
        // The location is read from the private "system" preferences each time LoadData runs.
        preferences = context.getSharedPreferences("system", Context.MODE_PRIVATE);
        keyWord = getIntent().getStringExtra("keyWord");

        into();

        LoadData(true);
    }

    /**
     * 控件初始化
     */
    private void into() {
        // The back button and the search field both close this screen with the same slide-out
        // animation.
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });

        findViewById(R.id.searchpage_shuru).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });

        refreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                LoadData(true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                LoadData(false);
            }
        });

        txt_none = (TextView) findViewById(R.id.txt_none);
        // Hidden until a load fails or returns nothing. It is clickable only after a failure
        // before the first successful load, and a tap reloads page 1.
        txt_none.setVisibility(View.GONE);
        txt_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_none.setText("正在加载，请稍后...");
                LoadData(true);
            }
        });


        TestListAdapter = new SimulationTestListAdapter(context);
        search_listview = (ListView) findViewById(R.id.recycler_view);
        search_listview.setAdapter(TestListAdapter);
    }

    /**
     * 加载数据
     * @param is_up 是否下拉
     */
    private void LoadData(final boolean is_up){
        String slat = preferences.getString("lat", null);
        String slng = preferences.getString("lng", null);
        Float lat = null;
        Float lng = null;
        // A missing key leaves lat or lng null, and that null is passed straight to the request.
        if (slat != null) {
            lat = Float.parseFloat(slat);
        }
        if (slng != null){
            lng = Float.parseFloat(slng); 
        }


        // A refresh always asks for page 1; a load more keeps the current page.
        if (is_up) {
            page = 1;
        }

        //判断网络是否连接
        if (Util.CheckNetwork(context)){
            Log.i("areaid_2", General.areaid_2+"");
            com.solvero.exejia.api.Retrofit.getApiService().school_new_list(page,rows,1,lat,lng,General.areaid_2,keyWord)
                    .enqueue(new retrofit.Callback<SchoolModel>() {
                @Override
                public void onResponse(Response<SchoolModel> response, Retrofit retrofit) {
                    Log.i("school_new_list",new Gson().toJson(response));
                    if (response.code() == 200){
                        // Only HTTP 200 with status 0 counts as success; any other status passes
                        // the server's message to SetZhuangtai.
                        if (response.body().getStatus() == 0){
                            setShujvZhuangtai(is_up,response);
                        }else {
                            SetZhuangtai(is_up, response.body().getMsg());
                        }
                    }else {
                        SetZhuangtai(is_up,"加载失败，请稍后重试 ...");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    SetZhuangtai(is_up,"加载失败，请稍后重试 ...");
                }
            });
        }else {
            SetZhuangtai(is_up,"网络链接失败 ...");
        }

    }

    /**
     *
     * @param str       提示文字
     */
    private void SetZhuangtai(boolean is_up, String str){
        // Every failure ends the running gesture with code 1, whether it was a refresh or a load
        // more.
        if (is_up) {
            refreshView.refreshFinish(1);
        }else {
            refreshView.loadmoreFinish(1);
        }

        // Before the first successful load, the given message is not shown; the placeholder shows
        // a fixed retry text and becomes clickable. After that, the list is left as it is and the
        // message appears as a toast.
        if (!is_first){
            txt_none.setVisibility(View.VISIBLE);
            txt_none.setText("加载失败，点击重试...");
            txt_none.setClickable(true);
        }else {
            Toast.makeText(context,str, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 设数据状态
     */
    private void setShujvZhuangtai(boolean is_up, final Response<SchoolModel> response){
        final List<SchoolModel.DataBean> data = response.body().getData();
        if (is_up) {
            // A successful refresh clears the list before adding rows. If no rows come back, the
            // list stays empty, the placeholder shows the no-data text, the server's message
            // appears as a toast, and page is not advanced.
            TestListAdapter.clearGroup();
            if (data !=null && data.size() > 0) {
                txt_none.setVisibility(View.GONE);
                txt_none.setClickable(false);
                TestListAdapter.addGroup(data, true);
                page ++;

                is_first = true;
            }else {
                txt_none.setVisibility(View.VISIBLE);
                txt_none.setText("暂无相关数据 ...");
                txt_none.setClickable(false);
                Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_LONG).show();
            }
            // A successful refresh ends with code 0 whether or not rows arrived.
            refreshView.refreshFinish(0);
        }else {
            // A load more appends only when rows arrive and then finishes with code 0. An empty
            // page finishes with code 2 and a no-more-data toast, and page is left unchanged.
            if (response.body().getData() != null && response.body().getData().size() > 0){
                refreshView.loadmoreFinish(0);
                TestListAdapter.addGroup(data, false);
                page ++;
            }else {
                refreshView.loadmoreFinish(2);
                Toast.makeText(context, "没有更多数据了 ...", Toast.LENGTH_LONG).show();
            }
        }
    }
}
