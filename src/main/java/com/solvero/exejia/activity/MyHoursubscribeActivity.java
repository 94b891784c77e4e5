/*
 * Shows a student's course-hour screen: six tabs of order rows in a pull-to-refresh list, plus
 * per-subject lesson-hour progress rows. On tab 0, each resume runs ShouLoadData as a first load,
 * which hands the reply to init. init wires the refresh listener, creates the adapter, and either
 * fills the list or shows a retry or not-registered notice. Tab clicks go through OnClick to
 * SetLanmu, which reloads through ShouLoadData for tab 0 or LoadData otherwise. Both loaders share
 * sort_type, page and myHoursubscribeModel.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.MyHoursubscribeAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.MyHoursubscribeModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.GradientProgressBar;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.orhanobut.logger.Logger;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 我的课时
 */
public class MyHoursubscribeActivity extends BaseActivity {
    private Context mcontext;
    /**
     * These fields are bound by the ViewBinder in onCreate and nulled in onDestroy. They may be
     * read only between those two points.
     */
    TextView myhours_failureretry_txt;
    RelativeLayout refresh_relat;
    TextView myhours_txt_0;
    TextView myhours_txt_1;
    TextView myhours_txt_2;
    View myhours_view_0;
    View myhours_view_1;
    View myhours_view_2;
    LinearLayout simulate_list_lin;
    ListView listView;
    PullToRefreshLayout refresh_view;
    TextView myhoursTxt3;
    View myhoursView3;
    TextView myhoursTxt4;
    View myhoursView4;
    TextView myhoursTxt5;
    View myhoursView5;
    /**
     * Created by init, so it stays null until the first tab-0 reply is handled; SetLanmu ignores
     * tab clicks while it is null.
     */
    private MyHoursubscribeAdapter myHoursubscribeAdapter;
    /**
     * Holds the last reply body from either loader and is also read by init and IntoSimulateList.
     * A non-200 reply or a failed call leaves the previous value in place.
     */
    private MyHoursubscribeModel myHoursubscribeModel;
    /**
     * The selected tab, 0 to 5. Tab 0 uses getShouMyOrder; the other tabs pass this value to
     * getMyOrder.
     */
    private int sort_type = 0;
    /**
     * The next page to request. It is reset to 1 on refresh. The loaders advance it only after a
     * page with items, while init advances it after the first load even when the list is empty.
     */
    private int page = 1;
    /**
     * The page size sent with every request.
     */
    private int rows = 20;
    /**
     * Cached from MyApplication.student. If that is null, LoadData sends the previous value, which
     * is 0 if no student was ever read.
     */
    private int student_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hoursubscribe);
        Util.setMiuiStatusBarDarkMode(this, true);
        ButterKnife.bind(this);
        // mcontext is the activity itself and is used for the adapter, toasts and inflation. No
        // data loads here because onResume runs next.
        mcontext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On tab 0 the first load re-runs on every resume, so init runs again and replaces the
        // adapter and listener. Other tabs only refresh. This relies on the adapter existing,
        // since only SetLanmu sets a nonzero sort_type, and SetLanmu returns early until init has
        // run.
        if (sort_type == 0) {
            ShouLoadData(true, true);
        } else {
            LoadData(true);
        }
    }

    /**
     * Builds the screen after the first tab-0 load. isLoaded true means the data arrived. When isLoaded is
     * false, option 0 shows a tappable retry message and option 1 shows the not-registered message
     * without a click action.
     */
    void init(boolean isLoaded, int option) {
        // init can run many times (on every tab-0 resume and every retry tap), so the listener is
        // set again and a new adapter replaces the old one each time.
        initSort();
        // Pull-down and load-more pick the loader by the tab selected at the moment of the
        // gesture. isFirst stays false, so they update the list instead of rerunning init.
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (sort_type == 0) {
                    ShouLoadData(true, false);
                } else {
                    LoadData(true);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (sort_type == 0) {
                    ShouLoadData(false, false);
                } else {
                    LoadData(false);
                }
            }
        });
        myHoursubscribeAdapter = new MyHoursubscribeAdapter(mcontext);
        if (isLoaded) {
            myhours_failureretry_txt.setVisibility(View.GONE);
            refresh_relat.setVisibility(View.VISIBLE);
            listView.setAdapter(myHoursubscribeAdapter);
            if (myHoursubscribeModel.getData().getList() != null && myHoursubscribeModel.getData().getList().size() > 0) {
                myHoursubscribeAdapter.addGroup(myHoursubscribeModel.getData().getList(), true, sort_type, myHoursubscribeModel.getData().getTips());
            }
            // ShouLoadData reset page to 1 before this reply, so this moves it to 2 whether or not
            // the list had items.
            page++;
        } else {
            if (option == 0) {
                myhours_failureretry_txt.setText("加载失败，点击重试。。。");
                myhours_failureretry_txt.setVisibility(View.VISIBLE);
                refresh_relat.setVisibility(View.GONE);
                myhours_failureretry_txt.setClickable(true);
                // The retry tap reruns the first load, which calls init again. The reload happens
                // only when Util.isFastClick returns true.
                myhours_failureretry_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Util.isFastClick()) {
                            ShouLoadData(true, true);
                        }
                    }
                });
            } else {
                myhours_failureretry_txt.setText("您还未报名或者订单尚未完成");
                myhours_failureretry_txt.setVisibility(View.VISIBLE);
                refresh_relat.setVisibility(View.GONE);
                myhours_failureretry_txt.setClickable(false);
            }
        }

        // Runs on both paths. After a non-200 reply or a failed call the model is not replaced, so
        // the rows come from the previous reply, or stay empty on the first run.
        IntoSimulateList();
    }

    /**
     * Bound by the ViewBinder to the back button and the six tab containers; myhours_lin_N selects
     * tab N.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.more_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.myhours_lin_0:
                SetLanmu(0);
                break;
            case R.id.myhours_lin_1:
                SetLanmu(1);
                break;
            case R.id.myhours_lin_2:
                SetLanmu(2);
                break;
            case R.id.myhours_lin_3:
                SetLanmu(3);
                break;
            case R.id.myhours_lin_4:
                SetLanmu(4);
                break;
            case R.id.myhours_lin_5:
                SetLanmu(5);
                break;
            default:
                break;
        }
    }

    /**
     * sort_type is set before initSort reads it and before the loaders capture it. The adapter is
     * cleared so the new tab's rows start empty. For example, a tap on tab 3 highlights
     * myhoursTxt3 and calls LoadData(true) with sort_type 3.
     */
    private void SetLanmu(int tab) {
        if (myHoursubscribeAdapter == null) return;
        sort_type = tab;
        initSort();
        myHoursubscribeAdapter.clearGroup();
        if (sort_type == 0) {
            ShouLoadData(true, false);
        } else {
            LoadData(true);
        }
    }

    /**
     * Resets all six tabs to the unselected colour with a hidden underline, then highlights only
     * the current one. A sort_type outside 0 to 5 leaves none highlighted.
     */
    private void initSort() {
        myhours_view_0.setVisibility(View.GONE);
        myhours_view_1.setVisibility(View.GONE);
        myhours_view_2.setVisibility(View.GONE);
        myhoursView3.setVisibility(View.GONE);
        myhoursView4.setVisibility(View.GONE);
        myhoursView5.setVisibility(View.GONE);
        myhours_txt_0.setTextColor(getResources().getColor(R.color.order_detailed_content));
        myhours_txt_1.setTextColor(getResources().getColor(R.color.order_detailed_content));
        myhours_txt_2.setTextColor(getResources().getColor(R.color.order_detailed_content));
        myhoursTxt3.setTextColor(getResources().getColor(R.color.order_detailed_content));
        myhoursTxt4.setTextColor(getResources().getColor(R.color.order_detailed_content));
        myhoursTxt5.setTextColor(getResources().getColor(R.color.order_detailed_content));
        switch (sort_type) {
            case 0:
                myhours_view_0.setVisibility(View.VISIBLE);
                myhours_txt_0.setTextColor(getResources().getColor(R.color.notice_details_bg));
                break;
            case 1:
                myhours_view_1.setVisibility(View.VISIBLE);
                myhours_txt_1.setTextColor(getResources().getColor(R.color.notice_details_bg));
                break;
            case 2:
                myhours_view_2.setVisibility(View.VISIBLE);
                myhours_txt_2.setTextColor(getResources().getColor(R.color.notice_details_bg));
                break;
            case 3:
                myhoursView3.setVisibility(View.VISIBLE);
                myhoursTxt3.setTextColor(getResources().getColor(R.color.notice_details_bg));
                break;
            case 4:
                myhoursView4.setVisibility(View.VISIBLE);
                myhoursTxt4.setTextColor(getResources().getColor(R.color.notice_details_bg));
                break;
            case 5:
                myhoursView5.setVisibility(View.VISIBLE);
                myhoursTxt5.setTextColor(getResources().getColor(R.color.notice_details_bg));
                break;
        }
    }

    /**
     * Loads tabs 1 to 5 through getMyOrder. A refresh passes true to addGroup and a load-more
     * passes false. refreshFinish and loadmoreFinish get 0 for a status-0 reply, except an empty
     * load-more, which gets 2. They get 1 after any error.
     */
    private void LoadData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        if (Util.CheckNetwork(mcontext)) {
            if (MyApplication.student != null) {
                student_id = MyApplication.student.getStudent_id();
            }
            Logger.e(student_id + "***" + sort_type);
            // Captures this request's tab so that a reply for a tab the user has since left is
            // dropped. For example, tapping tab 2 and then tab 3 quickly makes the tab-2 reply
            // compare request_sort 2 with sort_type 3 and return.
            final int request_sort = sort_type;
            com.solvero.exejia.api.Retrofit.getApiService().getMyOrder(student_id, sort_type, page, rows).enqueue(new Callback<MyHoursubscribeModel>() {
                @Override
                public void onResponse(Response<MyHoursubscribeModel> response, Retrofit retrofit) {
                    // refresh_view is null after onDestroy's unbind, so a late reply returns here
                    // without touching released views.
                    if (refresh_view == null || request_sort != sort_type) return;
                    if (response.code() == 200) {
                        myHoursubscribeModel = response.body();
                        if (myHoursubscribeModel.getStatus() == 0) {
                            if (isRefresh) {
                                if (myHoursubscribeModel.getData().getList() != null && myHoursubscribeModel.getData().getList().size() > 0) {
                                    myHoursubscribeAdapter.addGroup(myHoursubscribeModel.getData().getList(), true, sort_type, myHoursubscribeModel.getData().getTips());
                                    page++;
                                } else {
                                    // A pull-down that finds no items empties the list instead of
                                    // keeping rows from the earlier fetch.
                                    if (myHoursubscribeAdapter != null) myHoursubscribeAdapter.clearGroup();
                                    MyToast.showToast(mcontext, "暂无数据");
                                }
                                if (refresh_view != null) refresh_view.refreshFinish(0);
                            } else {
                                if (myHoursubscribeModel.getData().getList() != null && myHoursubscribeModel.getData().getList().size() > 0) {
                                    refresh_view.loadmoreFinish(0);
                                    myHoursubscribeAdapter.addGroup(myHoursubscribeModel.getData().getList(), false, sort_type, myHoursubscribeModel.getData().getTips());
                                    page++;
                                } else {
                                    refresh_view.loadmoreFinish(2);
                                    MyToast.showToast(mcontext, "没有更多数据了 ...");
                                }
                            }
                        } else {
                            if (isRefresh) {
                                refresh_view.refreshFinish(1);
                            } else {
                                refresh_view.loadmoreFinish(1);
                            }
                            MyToast.showToast(mcontext, myHoursubscribeModel.getMsg());
                        }
                    } else {
                        if (isRefresh) {
                            refresh_view.refreshFinish(1);
                        } else {
                            refresh_view.loadmoreFinish(1);
                        }
                        MyToast.showToast(mcontext, "数据加载失败！");
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Only the unbind check applies here. The pending gesture is finished with 1
                    // and the exception message is shown.
                    if (refresh_view == null) return;
                    if (isRefresh) {
                        refresh_view.refreshFinish(1);
                    } else {
                        refresh_view.loadmoreFinish(1);
                    }
                    MyToast.showToast(mcontext, throwable.getMessage());
                }
            });
        } else {
            // Without a connection no request is made, and the pending refresh or load-more is
            // finished with 1 at once.
            if (isRefresh) {
                refresh_view.refreshFinish(1);
            } else {
                refresh_view.loadmoreFinish(1);
            }
            MyToast.showToast(mcontext, "网络链接失败，请检查网络！");
        }
    }

    /**
     * Loads tab 0 through getShouMyOrder. With isFirst it shows a dialog, closes it before calling
     * init, and sends the result to init instead of the list. Data gives init(true, 0). The exact
     * not-registered message or a missing student gives init(false, 1). Any other status, a
     * non-200 reply, a failure or no network gives init(false, 0).
     */
    private void ShouLoadData(final boolean isRefresh, final boolean isFirst) {
        if (isFirst) showDialog("正在加载");
        if (isRefresh) {
            page = 1;
        }
        if (Util.CheckNetwork(mcontext)) {
            if (MyApplication.student != null) {
                com.solvero.exejia.api.Retrofit.getApiService().getShouMyOrder(MyApplication.student.getStudent_id(), page, rows).enqueue(new Callback<MyHoursubscribeModel>() {
                    @Override
                    public void onResponse(Response<MyHoursubscribeModel> response, Retrofit retrofit) {
                        // Replies that arrive after the user has left tab 0 are ignored, as are
                        // those that arrive after unbind.
                        if (refresh_view == null || sort_type != 0) return;
                        if (response.code() == 200) {
                            if (isFirst) closeDialog();
                            myHoursubscribeModel = response.body();
                            if (myHoursubscribeModel.getStatus() == 0) {
                                if (isFirst) {
                                    init(true, 0);
                                } else {
                                    if (isRefresh) {
                                        if (myHoursubscribeModel.getData().getList() != null && myHoursubscribeModel.getData().getList().size() > 0) {
                                            myHoursubscribeAdapter.addGroup(myHoursubscribeModel.getData().getList(), true, sort_type, myHoursubscribeModel.getData().getTips());
                                            page++;
                                        } else {
                                            MyToast.showToast(mcontext, "暂无数据");
                                        }
                                        if (refresh_view != null) refresh_view.refreshFinish(0);
                                    } else {
                                        if (myHoursubscribeModel.getData().getList() != null && myHoursubscribeModel.getData().getList().size() > 0) {
                                            refresh_view.loadmoreFinish(0);
                                            myHoursubscribeAdapter.addGroup(myHoursubscribeModel.getData().getList(), false, sort_type, myHoursubscribeModel.getData().getTips());
                                            page++;
                                        } else {
                                            refresh_view.loadmoreFinish(2);
                                            MyToast.showToast(mcontext, "没有更多数据了 ...");
                                        }
                                    }
                                }
                            } else {
                                if (isFirst) {
                                    // The check matches the exact server message, which is the
                                    // same text init shows for option 1. That case gets a
                                    // non-clickable notice instead of the retry prompt.
                                    if ("您还未报名或者订单尚未完成".equals(myHoursubscribeModel.getMsg())) {
                                        init(false, 1);
                                    } else {
                                        init(false, 0);
                                    }

                                } else if (isRefresh) {
                                    refresh_view.refreshFinish(1);
                                } else {
                                    refresh_view.loadmoreFinish(1);
                                }
                                // The server message is shown as a toast for every non-zero
                                // status, including on the first load.
                                MyToast.showToast(mcontext, myHoursubscribeModel.getMsg());
                            }
                        } else {
                            if (isFirst) {
                                closeDialog();
                                init(false, 0);
                            } else if (isRefresh) {
                                refresh_view.refreshFinish(1);
                            } else {
                                refresh_view.loadmoreFinish(1);
                            }
                            MyToast.showToast(mcontext, "数据加载失败！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (refresh_view == null) return;
                        if (isFirst) {
                            closeDialog();
                            init(false, 0);
                        } else if (isRefresh) {
                            refresh_view.refreshFinish(1);
                        } else {
                            refresh_view.loadmoreFinish(1);
                        }
                        MyToast.showToast(mcontext, throwable.getMessage());
                    }
                });
            } else {
                // With no logged-in student no request is sent. The first load shows the
                // not-registered notice, and later gestures just finish with 1, without a toast.
                if (isFirst) {
                    closeDialog();
                    init(false, 1);
                } else if (isRefresh) {
                    refresh_view.refreshFinish(1);
                } else {
                    refresh_view.loadmoreFinish(1);
                }
            }
        } else {
            if (isFirst) {
                closeDialog();
                init(false, 0);
            } else if (isRefresh) {
                refresh_view.refreshFinish(1);
            } else {
                refresh_view.loadmoreFinish(1);
            }
            MyToast.showToast(mcontext, "网络链接失败，请检查网络！");
        }
    }

    /**
     * 填充各科目课时进度列表
     */
    private void IntoSimulateList() {
        // Clears the old rows first so that repeated init calls do not duplicate them. Each row
        // shows the percent text, the subject name with a colon, and the total, used and remaining
        // hours. A percent above 50 draws the ring with style 2 and one name colour; 50 or less
        // uses style 1 and the other colour, so exactly 50 takes the second branch.
        simulate_list_lin.removeAllViews();
        if (myHoursubscribeModel != null && myHoursubscribeModel.getData() != null && myHoursubscribeModel.getData().getLessonHourList() != null) {
            for (int i = 0; i < myHoursubscribeModel.getData().getLessonHourList().size(); i++) {
                View view = LayoutInflater.from(mcontext).inflate(R.layout.simulate_list_item, null);
                LinearLayout simulate_lin = (LinearLayout) view.findViewById(R.id.simulate_lin);
                GradientProgressBar doughnutView = (GradientProgressBar) view.findViewById(R.id.simulate_doughnutView);
                TextView percentage_txt = (TextView) view.findViewById(R.id.simulate_percentage_txt);
                TextView kemu_name_txt = (TextView) view.findViewById(R.id.simulate_kemu_name);
                TextView kemu_num_txt = (TextView) view.findViewById(R.id.simulate_kemu_num);
                TextView learn_num_txt = (TextView) view.findViewById(R.id.simulate_learn_num);
                TextView remaining_num_txt = (TextView) view.findViewById(R.id.simulate_remaining_num);
                percentage_txt.setText(myHoursubscribeModel.getData().getLessonHourList().get(i).getPercentStr());
                kemu_name_txt.setText(myHoursubscribeModel.getData().getLessonHourList().get(i).getLesson_name() + "：");
                kemu_num_txt.setText(myHoursubscribeModel.getData().getLessonHourList().get(i).getAll_hour() + "");
                learn_num_txt.setText(myHoursubscribeModel.getData().getLessonHourList().get(i).getUsed_hour() + "");
                remaining_num_txt.setText(myHoursubscribeModel.getData().getLessonHourList().get(i).getRemind_hour() + "");
                if (myHoursubscribeModel.getData().getLessonHourList().get(i).getPercent() > 50) {
                    doughnutView.setPercent(myHoursubscribeModel.getData().getLessonHourList().get(i).getPercent(), 2);
                    kemu_name_txt.setTextColor(getResources().getColor(R.color.kemu_txt_xiao));
                } else {
                    doughnutView.setPercent(myHoursubscribeModel.getData().getLessonHourList().get(i).getPercent(), 1);
                    kemu_name_txt.setTextColor(getResources().getColor(R.color.monikaoshi_bg));
                }
                simulate_list_lin.addView(view);
            }
        }
    }

    /**
     * Back closes the screen with the same slide-out animation as the back button, and the event
     * is still passed to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls refresh_view, which every network callback checks before touching views.
        // The dialog is closed in case a first load is still pending.
        ButterKnife.unbind(this);
        closeDialog();
    }
}
