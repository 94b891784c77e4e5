/*
 * Shows the signed-in student's avatar, name and list of school reviews, with a total count.
 * onCreate inflates and binds the layout and sets up the header, list and listeners. Loading
 * happens in onResume and on each pull-down refresh, both through getDataFromServer. That method
 * fetches the raw response and parses it with Gson. On success it replaces the contents of
 * mCommentDatas, the list the adapter was given, and notifies the adapter. Each outcome the method
 * handles also stops the refresh spinner.
 */
package com.solvero.exejia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.MyCommentAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.MyCommentModel;
import com.solvero.exejia.util.LogUtils;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.LinkedList;

import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class MyCommentActivity extends BaseActivity {

    @Bind(R.id.ib_back)
    ImageButton mGoBackButton;
    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.iv_head_portrait)
    ImageView mHeadPortrait;
    @Bind(R.id.total_comment)
    TextView mTotalComment;
    @Bind(R.id.rv_my_comment)
    RecyclerView mRecyclerView;
    @Bind(R.id.spl_my_comment)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.tv_student_name)
    TextView mStudentName;
    /**
     * Given to the adapter at construction. getDataFromServer clears and refills this same list,
     * then calls notifyDataSetChanged on the adapter.
     */
    private LinkedList<MyCommentModel.DataBean> mCommentDatas = new LinkedList<>();
    private FragmentActivity mActivity;
    private DisplayImageOptions mOptions;
    private MyCommentAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        initView();
        initData();
    }

    private void initView() {
        General.initSystemBar(this, android.R.color.transparent);
        setContentView(R.layout.activity_my_comment);
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);
        parallaxBackLayout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);
    }

    private void initData() {
        if(mTitle!=null) {
            mTitle.setText("我的点评");
        }
        // Avatar options: img_default is shown while loading, for an empty URI and on failure.
        // Images are cached in memory and on disk and drawn with rounded corners of radius 100
        // pixels.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(100)).build();
        // Without a signed-in student, the avatar and name keep their layout defaults.
        if(MyApplication.student!=null) {
            if (mHeadPortrait != null){
                ImageLoader.getInstance().displayImage(MyApplication.student.getStudent_image_new(),mHeadPortrait,mOptions);
            }
            mStudentName.setText(MyApplication.student.getStudent_name());
        }
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MyCommentAdapter(mActivity,mCommentDatas);
        mRecyclerView.setAdapter(mAdapter);
        // Each pull-down repeats the full fetch, because this screen has no paging.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });
        mGoBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list every time the screen returns to
        // the foreground, for example after another activity on top of it closes.
        getDataFromServer();
    }

    private void getDataFromServer() {
        if(Util.CheckNetwork(mActivity)){
            if(MyApplication.student!=null) {
                LogUtils.d(Integer.valueOf(MyApplication.student.getStudent_id()));
                // The call yields a raw ResponseBody, so the JSON is read and parsed by hand
                // below.
                com.solvero.exejia.api.Retrofit.getApiService().myEvaluate(MyApplication.student.getStudent_id()).enqueue(new retrofit.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        // A missing body, such as Retrofit gives for a non-success HTTP status, is
                        // reported to the user as a server failure.
                        if(response.body()==null) {
                            LogUtils.d(response.body());
                            if(mSwipeRefreshLayout!=null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            ToastUtils.show(mActivity,"服务器访问失败...");
                            return;
                        }
                        MyCommentModel model;
                        try {
                            // string() reads the whole body and may throw IOException. That
                            // exception, like a Gson JsonSyntaxException, lands in the catch
                            // below.
                            String result = response.body().string();
                            LogUtils.d(result);
                            model = new Gson().fromJson(result,MyCommentModel.class);
                            if(model==null) {
                                if(mSwipeRefreshLayout!=null) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                return;
                            }
                            if(model.getStatus()==0){
                                LogUtils.d(model.getData());
                                // The list is updated only while the swipe layout is still bound,
                                // so a response after onDestroy changes nothing.
                                if(mSwipeRefreshLayout!=null) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    // An empty or missing data list keeps the reviews and count
                                    // already shown.
                                    if (null!=model.getData()&&!model.getData().isEmpty()){
                                        mCommentDatas.clear();
                                        LogUtils.d(Integer.valueOf(model.getData().size()));
                                        mCommentDatas.addAll(model.getData());
                                        mAdapter.notifyDataSetChanged();
                                        // The total comes from the first review. With a total of
                                        // 0, the count view keeps whatever visibility it already
                                        // had.
                                        int total_comment = model.getData().get(0).getTotal();
                                        if(total_comment>0){
                                            mTotalComment.setVisibility(View.VISIBLE);
                                            mTotalComment.setText("共"+total_comment+"条驾校评论");
                                        }
                                    }
                                }
                            }else {
                                // For a non-zero status, the server's message is shown as is.
                                ToastUtils.show(mActivity,model.getMsg());
                                if(mSwipeRefreshLayout!=null) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        } catch (IOException | JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtils.d("解析失败");
                            if(mSwipeRefreshLayout!=null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if(mSwipeRefreshLayout!=null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        ToastUtils.show(mActivity,"服务器访问失败...");
                    }
                });
            }else {
                // With no student, no request is made and the spinner is stopped.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }else {
            // Without a network, the spinner is stopped right away.
            ToastUtils.show(mActivity,"网络未连接，请重试...");
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields. Callbacks still in flight check mSwipeRefreshLayout before
        // touching any view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same slide-right exit animation as the back button.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
