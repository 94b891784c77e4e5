/*
 * Shows one category of paged messages for the current student. The category and title come from
 * the pagetable intent extra, and pages are fetched through the Retrofit API service. onCreate
 * binds the views, sets up the list and starts a first load; the pull-to-refresh and load-more
 * gestures call the same getMessage with modes 1 and 2. getMessage and its callbacks share page,
 * classType_id and student_id, and switch between the list container (refresh_view) and a tip
 * panel made of an image, text, a spinner and a reload link. The reload link and the back control
 * reach OnClick through the binder, and both exit paths finish the activity and deregister it from
 * CloseMe.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.DrivingSchoolNoticeAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.MessageListMoel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.SwipeListLayout;

import java.util.HashSet;
import java.util.Set;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DrivingSchoolNoticeActivity extends BaseActivity {

    private Context mcontext;
    TextView notice_title;
    PullToRefreshLayout refresh_view;
    ListView notice_listview;
    LinearLayout loaded_tip_lin;
    ImageView loaded_tip_img;
    TextView loaded_tip_txt;
    TextView reload_the_txt;
    ProgressBar loading_progressBar;

    /**
     * Shared by all three load modes: modes 0 and 1 pass true to addGroup, and mode 2 passes
     * false.
     */
    private DrivingSchoolNoticeAdapter NoticeAdapter;
    /**
     * Copied once in onCreate from MyApplication.student; it stays 0 if no student is present at
     * that point.
     */
    private int student_id;
    /**
     * Raw pagetable extra. Only 1, 2, 3 and 13 are mapped to a title and a category.
     */
    private int page_table=0;
    /**
     * Category id sent with each request; it stays 0 unless page_table matched one of the four
     * cases.
     */
    private int classType_id = 0;
    /**
     * Next page to request. Modes 0 and 1 reset it to 1, and each non-empty success adds one. For
     * example, a first load asks for page 1 and leaves 2, a load more asks for 2 and leaves 3, and
     * a refresh asks for 1 again and leaves 2.
     */
    private int page = 1;
    /**
     * Swipe rows to close when the user starts dragging the list; the scroll listener empties it.
     */
    private Set<SwipeListLayout> sets = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_school_notice);
        Util.setMiuiStatusBarDarkMode(this,true);
        // Registered with CloseMe here, and removed again on both exit paths, in OnClick and in
        // onKeyDown.
        CloseMe.getInstance().Add(this);
        // Binding has to come after setContentView, because every view the binder looks up is
        // required and lives in that layout.
        ButterKnife.bind(this);
        mcontext = this;
        // Without a student, student_id stays 0, and getMessage later shows its error tip instead
        // of calling the API.
        if (MyApplication.student != null) {

            student_id = MyApplication.student.getStudent_id();
        }

        // The default 0 matches none of the cases below, so the title keeps its layout text and
        // classType_id stays 0.
        page_table=getIntent().getIntExtra("pagetable",0);
        if(page_table==1){
            notice_title.setText("驾校通知");
            classType_id=2;
        }else if(page_table==2){
            notice_title.setText("平台公告");
            classType_id=6;
        }else if(page_table==3){
            notice_title.setText("驾校头条");
            classType_id=26;
        }else if(page_table==13){
            notice_title.setText("分享通知");
            classType_id=13;
        }

        NoticeAdapter = new DrivingSchoolNoticeAdapter(this);
        notice_listview.setAdapter(NoticeAdapter);

        // The list container stays hidden and the tip panel visible until a first page with data
        // arrives.
        refresh_view.setVisibility(View.GONE);
        loaded_tip_lin.setVisibility(View.VISIBLE);
        // Both gestures reuse getMessage. Refresh (1) starts again from page 1, and load more (2)
        // asks for the current value of page.
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                getMessage(1);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                getMessage(2);
            }
        });


        notice_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the start of a finger drag closes the open rows, with the animated flag
                // set; fling and idle states leave them as they are.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    if (sets.size() > 0) {
                        for (SwipeListLayout s : sets) {
                            s.setStatus(SwipeListLayout.Status.Close, true);
                            sets.remove(s);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Mode 0 puts the tip panel into its loading state before the first request is sent.
        getMessage(0);
    }

    /**
     * Handles both bound clicks and does nothing unless Util.isFastClick returns true. Back
     * finishes the activity, deregisters it and plays the slide-out animation. Reload repeats the
     * first-load path after a second isFastClick check.
     */
    public void OnClick(View v) {
        if (Util.isFastClick()) {
            switch (v.getId()) {

                case R.id.details_center_back:
                    this.finish();
                    CloseMe.getInstance().Remove(this);
                    // No enter animation and a slide-right exit. It is called right after finish
                    // so that it applies to this exit.
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                case R.id.reload_the_txt:
                    if (Util.isFastClick()) {
                        getMessage(0);
                    }
                    break;
            }
        }
    }

    /**
     * Loads a page of messages: 0 = first load, 1 = pull to refresh, 2 = load more.
     */
    private void getMessage(final int loadMode) {
        // Only the first load puts the tip panel back into its loading state; the pull modes leave
        // the visible layout as it is.
        if (loadMode == 0) {
            refresh_view.setVisibility(View.GONE);
            loaded_tip_lin.setVisibility(View.VISIBLE);
            loaded_tip_img.setImageResource(R.drawable.iphonep);
            loaded_tip_txt.setText("正在加载数据");
            loading_progressBar.setVisibility(View.VISIBLE);
            reload_the_txt.setVisibility(View.GONE);
            reload_the_txt.setText("刷新");
        }
        // Modes 0 and 1 start over at page 1; mode 2 sends the page left by the last non-empty
        // success.
        if (loadMode < 2) {
            page = 1;
        }
        // Unix time in whole seconds, narrowed to int, sent with every request.
        int timestamp = (int) (System.currentTimeMillis() / 1000L);
        // When offline, no request is made; the last else block shows the no-network tip or ends
        // the pull indicator.
        if (Util.CheckNetwork(this)) {

            // The student is checked again here, but the request uses the student_id captured in
            // onCreate.
            if (MyApplication.student != null) {
                Call<MessageListMoel> call=com.solvero.exejia.api.Retrofit.getApiService().classTypeList(student_id,timestamp,classType_id,page);
                // enqueue runs the call asynchronously, so the callbacks can arrive after
                // onDestroy has unbound the views. That is why several view accesses below are
                // checked for null.
                call.enqueue(new Callback<MessageListMoel>() {
                    @Override
                    public void onResponse(Response<MessageListMoel> response, Retrofit retrofit) {
                        // The outcome is chosen first by HTTP code, then by the body's status: 0
                        // with items, 0 with none, 1, 400, or any other value.
                        if (response.code() == 200) {
                            MessageListMoel messageListModel = response.body();
                            if (messageListModel.getStatus() == 0) {
                                // A non-empty page moves page forward by one, whichever mode asked
                                // for it.
                                if (messageListModel.getData() != null && messageListModel.getData().size() > 0) {
                                    page += 1;
                                    if (loadMode == 0) {
                                    if (refresh_view != null) {
                                        refresh_view.setVisibility(View.VISIBLE);
                                    }
                                    if (loaded_tip_lin != null) {
                                        loaded_tip_lin.setVisibility(View.GONE);
                                    }
                                    // The first load swaps the tip panel for the list before it
                                    // hands the items to the adapter.
                                    NoticeAdapter.addGroup(messageListModel.getData(), true);
                                } else if (loadMode == 1) {
                                    if (refresh_view != null) {
                                        // Success ends the indicator with 0. Every failure path
                                        // below passes 1, and only an empty load more passes 2.
                                        refresh_view.refreshFinish(0);
                                    }

                                    NoticeAdapter.addGroup(messageListModel.getData(), true);
                                } else if (loadMode == 2) {
                                    if (refresh_view != null) {
                                        refresh_view.loadmoreFinish(0);
                                    }
                                    NoticeAdapter.addGroup(messageListModel.getData(), false);
                                }
                                } else {
                                    // Status 0 with no items leaves page unchanged.
                                    if (loadMode == 0) {
                                        if (refresh_view != null) {
                                            refresh_view.setVisibility(View.GONE);
                                        }
                                        if (loaded_tip_lin != null) {
                                            loaded_tip_lin.setVisibility(View.VISIBLE);
                                        }
                                        if (loaded_tip_img != null) {
                                            loaded_tip_img.setImageResource(R.drawable.zanwudingdan);
                                        }
                                        if (loaded_tip_txt != null) {
                                            loaded_tip_txt.setText("暂无消息");
                                        }
                                        if (loading_progressBar != null) {
                                            loading_progressBar.setVisibility(View.GONE);
                                        }
                                        if (loaded_tip_txt != null) {
                                            reload_the_txt.setVisibility(View.GONE);
                                            reload_the_txt.setText("刷新");
                                        }
                                    } else if (loadMode == 1) {
                                        if (refresh_view != null) {
                                            // An empty refresh ends the indicator and then hides
                                            // the list behind the same no-messages tip that the
                                            // first load shows.
                                            refresh_view.refreshFinish(0);
                                            refresh_view.setVisibility(View.GONE);
                                        }
                                        if (loaded_tip_lin != null) {
                                            loaded_tip_lin.setVisibility(View.VISIBLE);
                                        }
                                        if (loaded_tip_img != null) {
                                            loaded_tip_img.setImageResource(R.drawable.zanwudingdan);
                                        }
                                        if (loaded_tip_txt != null) {
                                            loaded_tip_txt.setText("暂无消息");
                                        }
                                        if (loading_progressBar != null) {
                                            loading_progressBar.setVisibility(View.GONE);
                                        }
                                        if (reload_the_txt != null) {
                                            reload_the_txt.setVisibility(View.GONE);
                                            reload_the_txt.setText("刷新");
                                        }
                                    } else if (loadMode == 2) {
                                        if (refresh_view != null) {
                                            // An empty load more only ends the indicator and keeps
                                            // the rows already shown.
                                            refresh_view.loadmoreFinish(2);
                                        }
                                    }
                                }
                            } else if (messageListModel.getStatus() == 1) {
                                // Status 1 shows the failure image with the no-messages text, and
                                // a visible reload link on the first load.
                                if (loadMode == 0) {
                                    if (refresh_view != null) {
                                        refresh_view.setVisibility(View.GONE);
                                    }
                                    if (loaded_tip_lin != null) {
                                        loaded_tip_lin.setVisibility(View.VISIBLE);
                                    }
                                    if (loaded_tip_img != null) {
                                        loaded_tip_img.setImageResource(R.drawable.shibai);
                                    }
                                    loaded_tip_txt.setText("暂无消息");
                                    loading_progressBar.setVisibility(View.GONE);
                                    reload_the_txt.setVisibility(View.VISIBLE);
                                    reload_the_txt.setText("重新加载");
                                } else if (loadMode == 1) {
                                    if (refresh_view != null) {
                                        refresh_view.refreshFinish(1);
                                    }
                                } else if (loadMode == 2) {
                                    if (refresh_view != null) {
                                        refresh_view.loadmoreFinish(1);
                                    }
                                }
                            } else if (messageListModel.getStatus() == 400) {
                                // Status 400 uses its own image and a visible link with the
                                // refresh label; the pull modes end with 1, as for other failures.
                                if (loadMode == 0) {
                                    if (refresh_view != null) {
                                        refresh_view.setVisibility(View.GONE);
                                    }
                                    loaded_tip_lin.setVisibility(View.VISIBLE);
                                    loaded_tip_img.setImageResource(R.drawable.fanmang);
                                    loaded_tip_txt.setText("暂无消息");
                                    loading_progressBar.setVisibility(View.GONE);
                                    reload_the_txt.setVisibility(View.VISIBLE);
                                    reload_the_txt.setText("刷新");
                                } else if (loadMode == 1) {
                                    if (refresh_view != null) {
                                        refresh_view.refreshFinish(1);
                                    }
                                } else if (loadMode == 2) {
                                    if (refresh_view != null) {
                                        refresh_view.loadmoreFinish(1);
                                    }
                                }
                            } else {
                                // Any other status gets the same tip as onFailure and a non-200
                                // reply.
                                if (loadMode == 0) {
                                    if (refresh_view != null) {
                                        refresh_view.setVisibility(View.GONE);
                                    }
                                    loaded_tip_lin.setVisibility(View.VISIBLE);
                                    loaded_tip_img.setImageResource(R.drawable.shibai);
                                    loaded_tip_txt.setText("加载失败");
                                    loading_progressBar.setVisibility(View.GONE);
                                    reload_the_txt.setVisibility(View.VISIBLE);
                                    reload_the_txt.setText("重新加载");
                                } else if (loadMode == 1) {
                                    if (refresh_view != null) {
                                        refresh_view.refreshFinish(1);
                                    }
                                } else if (loadMode == 2) {
                                    if (refresh_view != null) {
                                        refresh_view.loadmoreFinish(1);
                                    }
                                }
                            }
                        } else {
                            // A non-200 HTTP reply shows the failure tip on first load, and pull
                            // modes end their indicator with code 1.
                            if (loadMode == 0) {
                                if (refresh_view != null) {
                                    refresh_view.setVisibility(View.GONE);
                                }
                                loaded_tip_lin.setVisibility(View.VISIBLE);
                                loaded_tip_img.setImageResource(R.drawable.shibai);
                                loaded_tip_txt.setText("加载失败");
                                loading_progressBar.setVisibility(View.GONE);
                                reload_the_txt.setVisibility(View.VISIBLE);
                                reload_the_txt.setText("重新加载");
                            } else if (loadMode == 1) {
                                if (refresh_view != null) {
                                    refresh_view.refreshFinish(1);
                                }
                            } else if (loadMode == 2) {
                                if (refresh_view != null) {
                                    refresh_view.loadmoreFinish(1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport or conversion errors land here. page is not changed, so a
                        // later load more asks for the same page again.
                        if (loadMode == 0) {
                            if (refresh_view != null) {
                                refresh_view.setVisibility(View.GONE);
                            }
                            loaded_tip_lin.setVisibility(View.VISIBLE);
                            loaded_tip_img.setImageResource(R.drawable.shibai);
                            loaded_tip_txt.setText("加载失败");
                            loading_progressBar.setVisibility(View.GONE);
                            reload_the_txt.setVisibility(View.VISIBLE);
                            reload_the_txt.setText("重新加载");
                        } else if (loadMode == 1) {
                            if (refresh_view != null) {
                                refresh_view.refreshFinish(1);
                            }
                        } else if (loadMode == 2) {
                            if (refresh_view != null) {
                                refresh_view.loadmoreFinish(1);
                            }
                        }
                    }
                });

            } else {
                // No student: the first load shows a separate error image and text, and no request
                // is made.
                if (loadMode == 0) {
                    if (refresh_view != null) {
                        refresh_view.setVisibility(View.GONE);
                    }
                    loaded_tip_lin.setVisibility(View.VISIBLE);
                    loaded_tip_img.setImageResource(R.drawable.chucuo);
                    loaded_tip_txt.setText("加载出错");
                    loading_progressBar.setVisibility(View.GONE);
                    reload_the_txt.setVisibility(View.VISIBLE);
                    reload_the_txt.setText("重新加载");
                } else if (loadMode == 1) {
                    if (refresh_view != null) {
                        refresh_view.refreshFinish(1);
                    }
                } else if (loadMode == 2) {
                    if (refresh_view != null) {
                        refresh_view.loadmoreFinish(1);
                    }
                }
            }
        } else {
            // No network: the first load shows the offline image and message, with the reload link
            // so the user can retry through OnClick.
            if (loadMode == 0) {
                if (refresh_view != null) {
                    refresh_view.setVisibility(View.GONE);
                }
                loaded_tip_lin.setVisibility(View.VISIBLE);
                loaded_tip_img.setImageResource(R.drawable.weilianwang);
                loaded_tip_txt.setText("网络未连接，感觉心里空空的");
                loading_progressBar.setVisibility(View.GONE);
                reload_the_txt.setVisibility(View.VISIBLE);
                reload_the_txt.setText("重新加载");
            } else if (loadMode == 1) {
                if (refresh_view != null) {
                    refresh_view.refreshFinish(1);
                }
            } else if (loadMode == 2) {
                if (refresh_view != null) {
                    refresh_view.loadmoreFinish(1);
                }
            }
        }
    }

    /**
     * The back key repeats what the back control does in OnClick, but without the fast-click
     * guard. It returns false without passing the key to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            this.finish();
            CloseMe.getInstance().Remove(this);
            overridePendingTransition(0, R.anim.base_slide_right_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unbinding nulls the eight view fields through the binder. After that, the null checks in
     * pending callbacks skip their view updates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
