/*
 * Shows a grid of videos for the kemu value from the intent, 20 per page, with pull-to-refresh and
 * a footer that loads more when tapped. LoadGetVideo is the single loader. A refresh resets page
 * to 1 and gives the adapter the new list. A load-more appends the next page. Both keep
 * videoModel's data list in the same order as the grid, so a tapped position finds the same item.
 * The yemian value from the intent decides whether a tap opens StudentvideoActivity or returns the
 * video to the caller as a result.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.VideoGridviewAdapter;
import com.solvero.exejia.model.VideoModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyGridView;
import com.solvero.exejia.widget.MySwipeRefreshLayout;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.Serializable;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 【注释名称】：获取点播视频列表
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class MorevideoActivity extends BaseActivity {
    private Context context;

    /**
     * The scroll view's touch listener in into turns its refresh gesture on and off.
     */
    private MySwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    private ScrollView morevideo_scrollView;//滚动试图

    private TextView morevideo_title;//标题
    private MyGridView morevideo_gridview;//grideview-1
    private VideoGridviewAdapter videogridviewAdapter;//gridview数据
    /**
     * Data behind the grid, indexed by grid position. It stays null until a non-empty page
     * arrives.
     */
    private VideoModel videoModel = null;
    /**
     * Defaults to 0. It is sent as the first getAll argument, and the title changes only when it
     * is 2 or 3.
     */
    private int kemu;//分类科目
    /**
     * Defaults to 0. A value of 1 opens the tapped video, 2 returns it as a result, and any other
     * value ignores taps.
     */
    private int yemian;

    /**
     * 【控件定义】：加载布局
     */
    private LinearLayout morevideo_even_lin;
    private ImageView morevideo_even_img;
    private TextView morevideo_even_txt;

    /**
     * Next page to request. A refresh resets it to 1, and it moves up only after a non-empty page
     * arrives, so an empty or failed load asks for the same page again.
     */
    private int page;
    /**
     * 【注释名称】：onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morevideo);
        ParallaxBackLayout mParallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mParallaxBackLayout.setEdgeMode(0);
        mParallaxBackLayout.setScrollThresHold(0.2f);
        context = this;
        // Both extras are read before into, which uses kemu for the title and yemian in the tap
        // handler, and before the first load.
        kemu = getIntent().getIntExtra("kemu", 0);
        yemian = getIntent().getIntExtra("yemian", 0);
        into();
        // The first load is a refresh, so it starts at page 1 and fills the grid from empty.
        LoadGetVideo(true);
    }


    /**
     * 【注释名称】：into
     */
    private void into() {
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View button) {
                MorevideoActivity.this.finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        morevideo_title = (TextView) findViewById(R.id.morevideo_title);
        // Any value other than 2 or 3 keeps the title text from the layout.
        if (kemu == 2) {
            morevideo_title.setText("更多科目二视频");
        } else if (kemu == 3) {
            morevideo_title.setText("更多科目三视频");
        }

        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadGetVideo(true);
            }
        });
        morevideo_scrollView = (ScrollView) findViewById(R.id.morevideo_scrollView);
        morevideo_scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The decision is made only when the finger lifts. Returning false leaves the
                // touch to the scroll view, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //仅在滚动到顶部时允许下拉刷新
                    if (morevideo_scrollView.getScrollY() == 0) {
                        swipeRefreshLayout.setEnableRefresh(true);
                    } else {
                        swipeRefreshLayout.setEnableRefresh(false);
                    }
                }
                return false;
            }
        });
        morevideo_even_img = (ImageView) findViewById(R.id.morevideo_even_img);
        morevideo_even_lin = (LinearLayout) findViewById(R.id.morevideo_even_lin);
        morevideo_even_txt = (TextView) findViewById(R.id.morevideo_even_txt);
        // The footer starts idle. A tap switches it to the loading text and hides its image, and
        // LoadGetVideo's load-more branches switch it back.
        morevideo_even_txt.setText("点击加载更多视频");
        morevideo_even_img.setVisibility(View.VISIBLE);
        morevideo_even_lin.setOnClickListener(new View.OnClickListener() {//加载更多
            @Override
            public void onClick(View button) {
                morevideo_even_txt.setText("正在加载 ...");
                morevideo_even_img.setVisibility(View.GONE);
                // page is not advanced here; it only moves up when a non-empty reply arrives.
                LoadGetVideo(false);
            }
        });


        /**
         * 【Gridview】：
         */
        videogridviewAdapter = new VideoGridviewAdapter(this);
        morevideo_gridview = (MyGridView) findViewById(R.id.morevideo_gridview);//视频列表
        morevideo_gridview.setAdapter(videogridviewAdapter);//适配器
        morevideo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Both modes read the item from videoModel at the tapped position, so videoModel
                // must hold the same items in the same order as the adapter.
                if (yemian == 1) {
                    Intent intent = new Intent(MorevideoActivity.this, StudentvideoActivity.class);
                    Bundle bundle = new Bundle();
                    // Mode 1 also passes kemu to the video screen; mode 2 returns only the video.
                    bundle.putSerializable("videoModel", (Serializable) videoModel.getData().get(position));
                    bundle.putInt("kemu",kemu);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else if (yemian == 2) {//详情--视频
                    Intent intent = new Intent(MorevideoActivity.this, StudentvideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("videoModel", (Serializable) videoModel.getData().get(position));
                    intent.putExtras(bundle);
                    // Mode 2 gives the item back through setResult and closes, for a caller that
                    // started this screen for a result.
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
            }
        });
    }


    /**
     * When isRefresh is true, the list reloads from page 1 and replaces the grid; when false, the next
     * page of 20 is appended. For example, a refresh loads page 1 and sets page to 2, then each
     * load-more asks for 2, 3, and so on.
     */
    private void LoadGetVideo(final boolean isRefresh) {
        // Load-more keeps the current page; the request always asks for page with a size of 20.
        if (isRefresh) {
            page = 1;
        }
        // With no network no request is made, and only the indicator of the current mode is reset
        // before the toast.
        if (Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().getAll(kemu,page,20).enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    ResponseBody body = response.body();
                    if (response.code() == 200) {
                        // A 200 reply with no body returns here, leaving the spinner and the
                        // footer as they are.
                        if (body == null) {
                            return;
                        } else {
                            try {
                                String result = body.string();
                                Gson gson = new Gson();
                                VideoModel pageModel = gson.fromJson(result, VideoModel.class);
                                // Status 0 is the only success. Any other status resets the
                                // current mode's indicator and shows the server's msg.
                                if (pageModel.getStatus() == 0) {
                                    if (isRefresh) {
                                        if (pageModel.getData() != null && pageModel.getData().size() > 0) {
                                            // A non-empty refresh gives the adapter true
                                            // (load-more gives false) and makes this page the new
                                            // videoModel. An empty refresh leaves the old grid,
                                            // videoModel and page as they were.
                                            videoModel = null;
                                            videogridviewAdapter.addGroup(pageModel.getData(), true);
                                            ++page;
                                            swipeRefreshLayout.setRefreshing(false);
                                            videoModel = pageModel;
                                        } else {
                                            swipeRefreshLayout.setRefreshing(false);
                                            Toast.makeText(context, "没有相关数据", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        morevideo_even_txt.setText("点击加载更多视频");
                                        morevideo_even_img.setVisibility(View.VISIBLE);
                                        if (pageModel.getData() != null && pageModel.getData().size() > 0) {
                                            videogridviewAdapter.addGroup(pageModel.getData(), false);
                                            // On load-more videoModel can still be null if no
                                            // non-empty page has come yet. Otherwise the page is
                                            // appended in order: after two full pages, positions 0
                                            // to 19 come from page 1 and 20 to 39 from page 2.
                                            if (videoModel == null) {
                                                videoModel = pageModel;
                                            } else {
                                                videoModel.getData().addAll(pageModel.getData());
                                            }
                                            // With the increment above, these are the only places
                                            // page moves up.
                                            ++page;
                                        } else {
                                            // An empty page leaves page unchanged, so the next tap
                                            // asks for the same page.
                                            Toast.makeText(context, "没有更多视频", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {
                                    if (!isRefresh) {
                                        morevideo_even_txt.setText("点击加载更多视频");
                                        morevideo_even_img.setVisibility(View.VISIBLE);
                                    } else {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                    Toast.makeText(context, pageModel.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            } catch (IOException e) {
                                // Reached when body.string() fails to read. Like the other failure
                                // paths, it resets only the indicator of the current mode.
                                e.printStackTrace();
                                if (!isRefresh) {
                                    morevideo_even_txt.setText("点击加载更多视频");
                                    morevideo_even_img.setVisibility(View.VISIBLE);
                                } else {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                Toast.makeText(context, "加载失败，请稍后重试 ...", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // A non-200 code takes the same reset-and-toast path as a transport
                        // failure.
                        if (!isRefresh) {
                            morevideo_even_txt.setText("点击加载更多视频");
                            morevideo_even_img.setVisibility(View.VISIBLE);
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        Toast.makeText(context, "加载失败，请稍后重试 ...", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Resets whichever indicator the current mode showed, so the footer or spinner
                    // does not stay stuck in its loading state.
                    if (!isRefresh) {
                        morevideo_even_txt.setText("点击加载更多视频");
                        morevideo_even_img.setVisibility(View.VISIBLE);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    Toast.makeText(context, "加载失败，请稍后重试 ...", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            if (!isRefresh) {
                morevideo_even_txt.setText("点击加载更多视频");
                morevideo_even_img.setVisibility(View.VISIBLE);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
            Toast.makeText(context, "网络链接失败 ...", Toast.LENGTH_LONG).show();
        }
    }

}
