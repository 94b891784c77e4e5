/*
 * Shows the user's share rewards with two tabs, sign-up records and a paged list of people who
 * viewed the share. onCreate binds the views, sets up both lists and calls the summary request.
 * Its response sets the tab type, fills the reward texts and first three sign-ups, then refreshes
 * the view list from page one. The view list pages through page, hasNext and sort_type, which all
 * requests share. Tapping a row fetches that person's view records for a dialog. Each network
 * callback first checks a bound field and returns if it is null. After onDestroy unbinds, the
 * views are gone, so late responses are dropped.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.MyBaoMingShareListAdapter;
import com.solvero.exejia.adapter.MyShareAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.model.ShareClassOrderModel;
import com.solvero.exejia.model.ShareLiulanModel;
import com.solvero.exejia.model.ShareLiulanRecordModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.SchoolHelper;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class MyShareActivity extends BaseActivity {

    @Bind(R.id.lay_tab)
    LinearLayout lay_tab;
    @Bind(R.id.jiaxiao_tab)
    TextView jiaxiao_tab;
    @Bind(R.id.platform_tab)
    TextView platform_tab;
    @Bind(R.id.lay_share_three)
    LinearLayout lay_share_three;
    @Bind(R.id.txt_guize)
    TextView txt_guize;//规则
    @Bind(R.id.share_top_money)
    TextView txt_top_money;
    @Bind(R.id.money)
    TextView txt_jiangli_money;//奖励金额
    @Bind(R.id.people)
    TextView txt_jiangli_people;//奖励人数
    @Bind(R.id.share_button)
    TextView share_button;//分享

    @Bind(R.id.lay_baoming)
    LinearLayout lay_baoming;//报名数据外层布局
    @Bind(R.id.btn_baoming_more)
    TextView btn_baoming_more;//报名更多
    @Bind(R.id.btn_baoming_nodata)
    TextView btn_baoming_nodata;//无数据
    @Bind(R.id.btn_viewtime)
    TextView btn_viewtime;//按查看时间排序
    @Bind(R.id.btn_viewnum)
    TextView btn_viewnum;//按查看次数排序

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.btn_more)
    TextView btn_more;//浏览列表加载更多

    /**
     * The two adapters back the view list (myShareAdapter, in recyclerView) and the sign-up list
     * (myShareBaomingAdapter, in baoming_recyclerView).
     */
    private MyBaoMingShareListAdapter myShareBaomingAdapter;
    private MyShareAdapter myShareAdapter;
    private RecyclerView baoming_recyclerView;
    private String ruleContent;
    private Context context;
    /**
     * page is the next page number to request, sent with rows as the page size of 10.
     */
    private int page = 1;
    private int rows = 10;

    /**
     * 0 sorts the view list by view time, 1 by view count. It is sent with each list request.
     */
    private int sort_type = 0;
    //刷新数据标识
    private boolean isRefrsh = false;
    //是否有下一页
    private boolean hasNext = true;

    private SchoolHelper schoolHelper;

    /**
     * ButterKnife.bind must come after setContentView and before the lists are configured. The
     * baoming list view has no bound field, so it is looked up by hand.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshare_renew);
        CloseMe.getInstance().Add(this);
        this.context = this;
        ButterKnife.bind(this);
        schoolHelper = new SchoolHelper(this);

        baoming_recyclerView = (RecyclerView) findViewById(R.id.baoming_recyclerView);
        myShareAdapter = new MyShareAdapter(this);
        // A row tap reads that row's item from the adapter and asks the server for that person's
        // view records.
        myShareAdapter.setOnItemClickListener(new MyShareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                ShareLiulanModel.DataBean bean = myShareAdapter.getByPosition(pos);
                //查看浏览记录
                myShareClassOrderNewThreeLiulanRecord(bean);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so this list scrolls together with the page around it and
        // not on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(myShareAdapter);

        myShareBaomingAdapter = new MyBaoMingShareListAdapter(this);
        LinearLayoutManager layoutbManager = new LinearLayoutManager(this);
        layoutbManager.setOrientation(LinearLayoutManager.VERTICAL);
        baoming_recyclerView.setLayoutManager(layoutbManager);
        baoming_recyclerView.setAdapter(myShareBaomingAdapter);

        // The first load starts here. Its response goes on to load the view list, so there is no
        // separate call for it.
        myShareClassOrderNewThree();

    }

    /**
     * 我的分享 - 分享学车
     */
    public void myShareClassOrderNewThree() {

        // Without a network the user only gets a toast, and no request is sent.
        if (Util.CheckNetwork(this)) {
            // The school id is sent only when Util.vipLogin returns 1. Any other status passes
            // null.
            Integer schoolId = Util.vipLogin(this) == 1 ? Integer.valueOf(MyApplication.student.getSchool_id()) : null;
            Call<ShareClassOrderModel> classOrder = com.solvero.exejia.api.Retrofit.getApiService().myShareClassOrderNewThree(1, schoolId);

            classOrder.enqueue(new Callback<ShareClassOrderModel>() {
                @Override
                public void onResponse(Response<ShareClassOrderModel> response, Retrofit retrofit) {
                    Log.i("ShareClassOrderModel", "==code=" + response.code() + "==body:" + new Gson().toJson(response.body()));

                    // share_button is null once onDestroy has unbound the views. So a reply that
                    // arrives after the screen closes is ignored, and the views are never touched.
                    if (response.code() == 200 && share_button != null) {
                        ShareClassOrderModel shareClassOrderModel = response.body();
                        if (shareClassOrderModel == null || shareClassOrderModel.getData() == null) {
                            return;
                        }
                        ShareClassOrderModel.DataBean dataBean = shareClassOrderModel.getData();
                        String topMoney = dataBean.getActiveShareMoney();
                        // Drops a trailing zero fraction for display, for example "30.00" becomes
                        // "30" and "30.0" becomes "30". A value such as "30.50" does not end in
                        // ".0" or ".00", so it is left as is.
                        if (!TextUtils.isEmpty(topMoney) && (topMoney.endsWith(".0") || topMoney.endsWith(".00"))) {
                            topMoney = topMoney.replace(".00", "").replace(".0", "");
                        }

                        // The share button is shown only when showClass is exactly 1. A null or
                        // any other value hides it.
                        if (dataBean.getShowClass() != null && dataBean.getShowClass() == 1) {
                            share_button.setVisibility(View.VISIBLE);
                        } else {
                            share_button.setVisibility(View.GONE);
                        }

                        // The server's type replaces the local one, including a value just set by
                        // a tab tap. initTab then colours the tabs, and the list refresh below is
                        // sent with this type.
                        type = dataBean.getType();//修正初始值
                        Log.i("type", "===" + type);
                        initTab();

                        //分享学车列表
                        myShareClassOrderNewThreeLiulan(true);

                        ruleContent = dataBean.getActiveShareRule();
                        txt_guize.setText(ruleContent);
                        txt_jiangli_money.setText(dataBean.getRewardMoney());
                        txt_jiangli_people.setText(dataBean.getPeopleNum());
                        txt_top_money.setText(topMoney);
                        if (dataBean.getList() != null && dataBean.getList().size() > 0) {
                            baoming_recyclerView.setVisibility(View.VISIBLE);
                            btn_baoming_nodata.setVisibility(View.GONE);
                            btn_baoming_more.setVisibility(View.GONE);
                            List list = new ArrayList<>();
                            // At most three sign-ups are shown here. With five entries, the first
                            // three are kept and the "more" button opens the full record screen.
                            if (dataBean.getList().size() > 3) {
                                btn_baoming_more.setVisibility(View.VISIBLE);
                                list.add(dataBean.getList().get(0));
                                list.add(dataBean.getList().get(1));
                                list.add(dataBean.getList().get(2));
                            } else {
                                list = dataBean.getList();
                            }

                            myShareBaomingAdapter.setData(true, list);
                        } else {
                            btn_baoming_more.setVisibility(View.GONE);
                            baoming_recyclerView.setVisibility(View.GONE);
                            btn_baoming_nodata.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                }
            });
        } else {
            MyToast.showToast(MyShareActivity.this, "网络未连接");
        }
    }

    /**
     * 我的分享 - 浏览列表
     */
    public void myShareClassOrderNewThreeLiulan(boolean isRefrsh) {
        // A refresh restarts at page 1, reopens paging and resets the adapter before the first
        // page is requested. The later "more" loads pass false, so new rows are added to the ones
        // already shown.
        this.isRefrsh = isRefrsh;
        if (this.isRefrsh) {
            page = 1;
            hasNext = true;
            btn_more.setText("查看更多详情");
            myShareAdapter.setData(true, null);
        }
        // hasNext was cleared by an earlier reply that reached the last page. Only a refresh can
        // set it again.
        if (!hasNext) {
            MyToast.showToast(MyShareActivity.this, "已经到底了！");
            return;
        }
        if (Util.CheckNetwork(this)) {
            // page is sent and then advanced, so a refresh sends 1 and the next "more" sends 2. It
            // advances when the request is issued and steps back if the request fails.
            Call<ShareLiulanModel> liulanCall = com.solvero.exejia.api.Retrofit.getApiService().myShareClassOrderNewThreeLiulan(page++, rows, sort_type, type);
            liulanCall.enqueue(new Callback<ShareLiulanModel>() {
                @Override
                public void onResponse(Response<ShareLiulanModel> response, Retrofit retrofit) {
                    Log.i("myShareClassOrder", "==liulan:code=" + response.code() + "==body:" + new Gson().toJson(response.body()));
                    if (btn_more == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        ShareLiulanModel liulanModel = response.body();
                        if (liulanModel == null) {
                            return;
                        }
                        if (liulanModel.getData() != null && liulanModel.getData().size() > 0) {
                            // An empty or missing page leaves the adapter unchanged.
                            myShareAdapter.setData(false, liulanModel.getData());
                        }
                        // Paging ends when the server's current page reaches its total. For
                        // example, currentPage 3 of totalPage 3 clears hasNext and changes the
                        // button text. With 2 of 3 it stays open.
                        if (liulanModel.getCurrentPage() >= liulanModel.getTotalPage()) {
                            hasNext = false;
                            btn_more.setText("已经到底了！");
                        } else {
                            hasNext = true;
                        }
                    } else {
                        Toast.makeText(MyShareActivity.this, "数据加载失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    // On a failed request page is stepped back, so the next "more" asks for the
                    // same page again.
                    page--;
                }
            });
        } else {
            MyToast.showToast(MyShareActivity.this, "网络未连接");
        }
    }

    /**
     * The tab type starts at 1, the school tab. It is sent with the list and record requests and
     * compared by doSelectTab and initTab.
     */
    private Integer type = 1;

    /**
     * 我的分享 - 浏览记录
     */
    public void myShareClassOrderNewThreeLiulanRecord(final ShareLiulanModel.DataBean bean) {
        if (Util.CheckNetwork(this)) {
            // The record request is keyed by the tapped row's student id and the current tab type.
            Call<ShareLiulanRecordModel> recordCall = com.solvero.exejia.api.Retrofit.getApiService().myShareClassOrderNewThreeLiulanRecord(bean.getBm_student_id(), type);
            recordCall.enqueue(new Callback<ShareLiulanRecordModel>() {
                @Override
                public void onResponse(Response<ShareLiulanRecordModel> response, Retrofit retrofit) {
                    Log.i("myShareClassOrder", "==liulan:code=" + response.code() + "==body:" + new Gson().toJson(response.body()));
                    // btn_more works here as the bound-views check, so no dialog is shown after
                    // the screen is destroyed.
                    if (btn_more == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        ShareLiulanRecordModel recordModel = response.body();
                        // The dialog is given the body even when it is null. The student name
                        // comes from the tapped row, not from the reply.
                        schoolHelper.showShareLiulanRecordDialog(bean.getBmStudent_name(), recordModel);
                    } else {
                        Toast.makeText(MyShareActivity.this, "数据加载失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    MyToast.showToast(context, "查询失败，请重试");
                }
            });
        } else {
            MyToast.showToast(MyShareActivity.this, "网络未连接");
        }
    }


    /**
     * A tap on the tab that is already selected returns without a request. Otherwise type is set
     * to 1 for the school tab or 0 for the platform tab, and the whole summary is reloaded.
     */
    private void doSelectTab(int id) {
        switch (id) {
            case R.id.jiaxiao_tab:
                if (type != null && type == 1) {
                    return;
                }
                type = 1;
                break;
            case R.id.platform_tab:
                if (type != null && type == 0) return;
                type = 0;
                break;
        }
        myShareClassOrderNewThree();//切换tab重新加载数据
    }

    /**
     * A null type leaves the tabs as they are. Type 1 highlights the school tab and hides the
     * three-column reward row. Type 0 highlights the platform tab and shows that row.
     */
    private void initTab() {
        if (type == null) {
            return;
        }

        if (type == 1) {//驾校
            jiaxiao_tab.setTextColor(getResources().getColor(R.color.orange_selected));
            platform_tab.setTextColor(getResources().getColor(R.color.orange));
            lay_share_three.setVisibility(View.GONE);
        } else if (type == 0) {//平台
            jiaxiao_tab.setTextColor(getResources().getColor(R.color.orange));
            platform_tab.setTextColor(getResources().getColor(R.color.orange_selected));
            lay_share_three.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The single click handler for all eight bound views, chosen by view id.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_baoming_more:
                startActivity(new Intent(this, BaoMingRecoderActivity.class));
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.btn_more:
                // Loads and adds the next page of the view list, and only while more pages are
                // known to exist.
                if (hasNext) {
                    myShareClassOrderNewThreeLiulan(false);
                }
                break;
            case R.id.btn_viewnum:
                // Choosing the sort already in use does nothing. Switching it recolours both sort
                // buttons and reloads the list from page 1 in the new order.
                if (sort_type != 1) {
                    sort_type = 1;
                    btn_viewtime.setTextColor(Color.parseColor("#999999"));
                    btn_viewnum.setTextColor(Color.parseColor("#333333"));
                    //分享学车列表
                    myShareClassOrderNewThreeLiulan(true);
                }
                break;
            case R.id.btn_viewtime:
                if (sort_type != 0) {
                    sort_type = 0;
                    btn_viewtime.setTextColor(Color.parseColor("#333333"));
                    btn_viewnum.setTextColor(Color.parseColor("#999999"));
                    //分享学车列表
                    myShareClassOrderNewThreeLiulan(true);
                }
                break;
            case R.id.share_button:
                // Status 0 gets a toast asking the user to sign up with a school first. Status 1
                // opens the class list.
                int vipLoginStatus = Util.vipLogin(this);
                if (vipLoginStatus == 0) {
                    ToastUtils.show(context, "您暂时未报名驾校，报名后可以进行邀请奖励！");
                } else if (vipLoginStatus == 1) {
                    // The class list screen takes its data from static fields, so they are all
                    // filled from the cached school data before it starts. classShare falls back
                    // to 0 when the permission object or its value is null.
                    SchoolZoneModel schoolZoneModel = MyApplication.schoolZoneModel;
                    DrivingClassNewListActivity.detailsModel = null;
                    DrivingClassNewListActivity.isKoubei = schoolZoneModel.getData().getSchoolNew().getIs_koubei_school();
                    DrivingClassNewListActivity.classList = schoolZoneModel.getData().getSchoolNew().getClass_list();
                    DrivingClassNewListActivity.medalsData = schoolZoneModel.getData().getSchoolNew().getMedals();
                    DrivingClassNewListActivity.shareBean = schoolZoneModel.getData().getActiveShare();
                    DrivingClassNewListActivity.classShare = schoolZoneModel.getData().getQuanxian() != null && schoolZoneModel.getData().getQuanxian().getClassShare() != null ? schoolZoneModel.getData().getQuanxian().getClassShare() : 0;

                    startActivity(new Intent(this, DrivingClassNewListActivity.class));
                }
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.more_back:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.jiaxiao_tab:
            case R.id.platform_tab:
                doSelectTab(v.getId());
                break;
        }
    }

    /**
     * The activity is taken off the CloseMe registry it joined in onCreate. Unbinding then nulls
     * the view fields that the pending callbacks check.
     */
    @Override
    protected void onDestroy() {
        CloseMe.getInstance().Remove(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
