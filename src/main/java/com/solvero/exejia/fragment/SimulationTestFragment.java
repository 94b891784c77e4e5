/*
 * Runs a home screen that shows a banner carousel, a paged grid of shortcut tiles and a paged list
 * of driving schools from the server, sorted by reputation (sort_type 3) or by distance (sort_type
 * 1). onCreateView calls initLoopView, which builds the list headers, registers pull-to-refresh
 * through into() and then calls LearngetAds; that method requests banners and calls SetLanmu,
 * which restyles the sort tabs and runs LoadData. LoadData picks between the chosen city, stored
 * coordinates and a fresh location fix (doGetData), and getScholeList sends the page request,
 * whose result goes to setShujvZhuangtai or SetZhuangtai. The fields page, sort_type, isFirst,
 * areaid_2 and city are shared with the asynchronous callbacks and are read when each request is
 * sent or answered. The city picker is opened with request code 10 and returns through
 * onActivityResult, which resets sorting to reputation and reloads from page one.
 */
package com.solvero.exejia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.ChooseLoginActivity;
import com.solvero.exejia.activity.ChooseSchoolActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.MessageCenterActivity;
import com.solvero.exejia.activity.MyShareActivity;
import com.solvero.exejia.activity.SchoolHistoryActivity;
import com.solvero.exejia.activity.StudyProcessActivity;
import com.solvero.exejia.activity.SwitchcityActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.adapter.IndexTypeAdapter;
import com.solvero.exejia.adapter.SimulationTestListAdapter;
import com.solvero.exejia.api.ApiService;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.AllUnreadNumModel;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.model.GetShopAdress;
import com.solvero.exejia.model.SchoolModel;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.LocationUtils;
import com.solvero.exejia.util.LogUtils;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.SQLiteDatabaseHelper;
import com.solvero.exejia.util.SchoolHelper;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MySubjectsAdsGallery2;
import com.solvero.exejia.widget.MyGridViewPager;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableListView;
import com.codingending.popuplayout.PopupLayout;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yhy.gvp.listener.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * One onClick serves the city bar, search box, message icon and badge, the retry text and both
 * sort tabs, telling them apart by identity or view id.
 */
public class SimulationTestFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Captured in onAttach and used for preferences, dialogs and toasts; it is cast to Activity
     * for slide transitions and to MainActivity for the theory tile, so the host must be that
     * activity for those paths.
     */
    private Context context;

    /**
     * Holds the school rows; refresh calls clearGroup then addGroup, while load-more only appends
     * with addGroup.
     */
    private SimulationTestListAdapter TestListAdapter;
    /**
     * 每页条数
     */
    private final int rows = 10;
    private final int high = 0;
    /**
     * 轮播图集合
     */
    private List<BannerModel.DataBean> infos;

    /**
     * 所在城市显示
     */
    private TextView choice_city;
    /**
     * 城市下拉按钮
     */
    private ImageView choice_img;

    private ImageView message_img;
    /**
     * 消息红点
     */
    private TextView message_red;
    /**
     * 所在城市，更改界面
     */
    private LinearLayout choice_lin;
    /**
     * 搜索的跳转界面
     */
    private RelativeLayout search_erl;


    private RelativeLayout message_lin;
    private TextView loadfailed;
    private PullableListView listView;
    private FrameLayout loadthesuccess;
    /**
     * 是否已加载轮播数据
     */
    private boolean is_lun = false;

    /**
     * 模拟考试顶部复合布局，
     */
    private LinearLayout simulat_top_lin;

    private PopupLayout popupLayout;

    /**
     * 浮动层高度
     *
     */
    private LinearLayout simulat_lin;
    /**
     * Natural height of the shortcut area in the first list header, measured before layout; it
     * feeds si_height and the header-height check in setShujvZhuangtai.
     */
    private int simulat_lin_h;
    private LinearLayout lin_top;
    /**
     * Natural height of the sort-tab bar in the second list header.
     */
    private int lin_top_h;
    private TextView floatTxtKoubei, floatTxtFujin;

    private SharedPreferences preferences;
    private SharedPreferences infoPreferences;

    /**
     * Combined header height plus 18dp, recomputed in initGongge once tiles are known.
     */
    private int si_height;

    MagicIndicator indicatorContainer;
    MyGridViewPager gridViewpager;

    IndexTypeAdapter indexTypeAdapter;


    /**
     * 默认排列方式，口碑排序
     */
   private int sort_type = 3;
    /**
     * Next page number to request. A refresh sets it back to 1 and a non-empty first page sets it
     * to 2; each non-empty load-more adds one, so a refresh followed by two successful load-mores
     * leaves it at 4.
     */
    private int page = 1;

    /**
     * Declared here; nothing in this class assigns them.
     */
    double clat, clng;
    /**
     * sqlite数据库操作
     */
    private SQLiteDatabase mDatabase;
    /**
     * Used to record banner and tile clicks through addAdModuleClick before navigation.
     */
    private SchoolHelper schoolHelper;
    private SQLiteDatabaseHelper sqLiteDatabaseHelper;
    private String city;
    private String province;
    /**
     * City id sent with banner and school requests; 0 means no city is known, which getScholeList
     * sends as a null city and jumpZXYK treats as a reason to open the city picker.
     */
    private int areaid_2 = 0;
    /**
     * Set true once the picker returns a city id; LoadData then uses stored coordinates instead of
     * asking for location permission.
     */
    private boolean isChooseCity = false;
    private String chooseCity = "";
    private int chooseCityID = 0;
    /**
     * True on a fresh load; getScholeList uses it to switch once from reputation to nearby sorting
     * when the first reputation page is empty, clearing it so the switch cannot repeat.
     */
    private boolean isFirst = false;
    private View contextView;
    /**
     * True after onCreateView so the first onHiddenChanged only clears it; later show events then
     * refresh messages and banners.
     */
    private boolean isLoaded = true;

    //广告显示布局
    private RelativeLayout rl_banner;
    private MySubjectsAdsGallery2 gallery;
    /**
     * 广告指示圆点
     */
    private LinearLayout ovalLayout;
    private PullToRefreshLayout refreshView;

    /**
     * 同城数据
     */
    private TextView tongcheng_sum, tongcheng_pj;

    /**
     * Overwritten in LearngetAds from the isHomeLoop flag; when false, LoadData requests the list
     * with zero coordinates and only the city id.
     */
    private boolean isFromFirstLaunch = true;

    //跳转helper类
    private JumpHelper jumpHelper;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        contextView = inflater.inflate(R.layout.fragment_simulation_test, container, false);

        jumpHelper=new JumpHelper(context);
        schoolHelper = new SchoolHelper(context);
        // Two preference files: system holds location, city and coordinates, while sysinfo holds
        // the isHomeLoop flag.
        preferences = context.getSharedPreferences("system", Context.MODE_PRIVATE);
        infoPreferences = context.getSharedPreferences("sysinfo", Context.MODE_PRIVATE);
        sqLiteDatabaseHelper = new SQLiteDatabaseHelper(getContext());
        popupLayout = PopupLayout.init(context, R.layout.popup_locationtip_layout);

        // initLoopView reads preferences, helpers and popupLayout set above and starts the first
        // load, so it must run after them.
        initLoopView();
        isLoaded = true;
        Log.i("school_new_list", "==onCreateView=====isLoaded:"+isLoaded);
        // The unread count is fetched once at creation; onHiddenChanged fetches it again when the
        // fragment reappears.
        CheckForNewMessages();
        return contextView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs only after the first hide/show change has cleared isLoaded, so the load already
        // done at creation is not repeated at once.
        if (!isLoaded && !hidden) {//再次显示时刷新消息和轮播
            CheckForNewMessages();
            queryBannerList();
        }

        if (isLoaded) {
            isLoaded = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * 获取未读消息的个数
     */
    private void CheckForNewMessages() {
        // Skips the request when offline or when no student is logged in, leaving the badge in its
        // current state.
        if (Util.CheckNetwork(context) && MyApplication.student != null) {
            com.solvero.exejia.api.Retrofit.getApiService().getAllUnreadMessage(MyApplication.student.getStudent_id()).enqueue(new Callback<AllUnreadNumModel>() {
                @Override
                public void onResponse(Response<AllUnreadNumModel> response, retrofit.Retrofit retrofit) {
                    // The badge is hidden before the status is checked, so a non-200 reply, a
                    // non-zero status or a count of zero or null leaves it hidden.
                    if (message_red != null) {
                        message_red.setVisibility(View.GONE);
                    }
                    if (response.code() == 200) {
                        AllUnreadNumModel model = response.body();
                        if (model.getStatus() == 0) {
                            Integer allUnreadNum = model.getData();
                            if (allUnreadNum != null && allUnreadNum > 0) {
                                int msg_count = allUnreadNum;
                                if (message_red != null) {
                                    message_red.setVisibility(View.VISIBLE);
                                    // Counts above 99 are capped as text: 7 shows "7", 150 shows
                                    // "99+".
                                    message_red.setText(msg_count > 99 ? "99+" : msg_count + "");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                }
            });
        }
    }

    /**
     * 初始化控件
     */
    private void initLoopView() {

        simulat_top_lin = (LinearLayout) contextView.findViewById(R.id.simulat_top_lin);

        // UNSPECIFIED specs let the view report its natural size before it is laid out; this
        // measured size is not stored.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        simulat_top_lin.measure(w, h);


        choice_lin = (LinearLayout)contextView.findViewById(R.id.choice_lin);
        choice_city = (TextView)contextView.findViewById(R.id.choice_city);
        choice_img = (ImageView)contextView.findViewById(R.id.choice_img);
        message_img = (ImageView)contextView.findViewById(R.id.message_img);
        message_lin = (RelativeLayout)contextView.findViewById(R.id.message_lin);
        message_red = (TextView)contextView.findViewById(R.id.message_red);
        search_erl = (RelativeLayout)contextView.findViewById(R.id.search_erl);
        loadfailed = (TextView)contextView.findViewById(R.id.loadfailed);

        province = preferences.getString("province", "");
        city = preferences.getString("city", "");
        // An empty stored city shows the location-failed text; otherwise the database is opened
        // for a single city-id lookup and closed again.
        if (city.equals("")) {
            choice_city.setText("定位失败");
        } else {
            choice_city.setText(city);
            mDatabase = sqLiteDatabaseHelper.openDatabase();
            SQLiteDatabaseHelper.queryCityId(mDatabase, city);
            mDatabase.close();
        }
        General.city = city;//存储到公共内存中
        // The city id is read from the shared General value right after the lookup above.
        areaid_2 = General.areaid_2;

        choice_lin.setOnClickListener(this);
        message_lin.setOnClickListener(this);
        message_img.setOnClickListener(this);
        message_red.setOnClickListener(this);
        search_erl.setOnClickListener(this);
        loadfailed.setOnClickListener(this);

        loadthesuccess = (FrameLayout) contextView.findViewById(R.id.loadthesuccess);
        refreshView = (PullToRefreshLayout) contextView.findViewById(R.id.refresh_view);

        TestListAdapter=new SimulationTestListAdapter(context);
        listView =(PullableListView) contextView.findViewById(R.id.recycler_view);
        View headerView = View.inflate(context, R.layout.simulation_listview_header, null);
        // The tile pager, banner and city summary live in a list header so they scroll away with
        // the school rows.
        gridViewpager = (MyGridViewPager) headerView.findViewById(R.id.grid_viewpager);
        gridViewpager.setNestedpParent(refreshView); // 用于和refreshView同时设置 监听事件
        indicatorContainer = (MagicIndicator) headerView.findViewById(R.id.indicator_container);

        simulat_lin = (LinearLayout) headerView.findViewById(R.id.simulat_lin);

        int w1 = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h1 = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measured before any tiles are set, so this first height reflects the empty pager;
        // initGongge measures again later.
        simulat_lin.measure(w1, h1);
        simulat_lin_h=simulat_lin.getMeasuredHeight();
        //轮播广告
        rl_banner=(RelativeLayout)headerView.findViewById(R.id.rl_banner);
        gallery = (MySubjectsAdsGallery2) headerView.findViewById(R.id.adgallery);
        ovalLayout=(LinearLayout)headerView.findViewById(R.id.ovalLayout);

        tongcheng_sum = (TextView) headerView.findViewById(R.id.tongcheng_sum);
        tongcheng_pj = (TextView) headerView.findViewById(R.id.tongcheng_pj);

        // Header order matters: the banner and tile header sits at list position 0 and the
        // sort-tab bar at position 1, which setShujvZhuangtai scrolls to with setSelection(1).
        listView.addHeaderView(headerView);
        View view = View.inflate(context, R.layout.simulation_listview_floating, null);
        lin_top =(LinearLayout) view.findViewById(R.id.lin_top);
        int w11 = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h11 = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        lin_top.measure(w11, h11);
        lin_top_h=lin_top.getMeasuredHeight();

        // Example: with lin_top_h 120 px, simulat_lin_h 300 px and 18dp equal to 54 px at density
        // 3, si_height is 474.
        si_height=lin_top_h+simulat_lin_h+ Util.dip2px(context, 18);


        floatTxtKoubei = (TextView) view.findViewById(R.id.txt_koubei);
        floatTxtFujin = (TextView) view.findViewById(R.id.txt_fujin);
        // Both tabs route to onClick, which reaches them through the view-id switch.
        floatTxtKoubei.setOnClickListener(this);
        floatTxtFujin.setOnClickListener(this);
        
        listView.addHeaderView(view);
        listView.setAdapter(TestListAdapter);

        //广告轮播点击事件
        gallery.setMyOnItemClickListener(new MySubjectsAdsGallery2.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks are ignored until banners have arrived and infos holds at least one item.
                if (infos != null && infos.size() > 0) {
                    final BannerModel.DataBean bannerModel=infos.get(position);
                    // The click is recorded with type 0 for banners (tiles use 2) before any
                    // navigation or dialog.
                    schoolHelper.addAdModuleClick(0,bannerModel.getId(),bannerModel.getAdName(),bannerModel.getPositionId());
                    Log.i("Deey", "=======address:" + infos.get(position).getHtmlAddress());

                    // An address exactly equal to "jiayou" first asks for confirmation; any other
                    // non-empty address goes straight to jumpUrl, flagged as needing login when
                    // getIs_login() is 1.
                    if (infos.get(position).getHtmlAddress() != null && !"".equals(infos.get(position).getHtmlAddress())) {
                        if (infos.get(position).getHtmlAddress().equals("jiayou")) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setMessage("即将跳转到微信中继续操作，如需继续请点击确定");
                            dialog.setTitle("温馨提示");
                            dialog.setPositiveButton("确定", (dialog13, which) -> {
                                jumpHelper.jumpUrl(infos.get(position).getHtmlAddress(),"",infos.get(position).getIs_login() == 1,null);
                                dialog13.dismiss();
                            });
                            dialog.setNegativeButton("取消", (dialog14, which) -> dialog14.dismiss());
                            dialog.create().show();
                        } else {
                            jumpHelper.jumpUrl(infos.get(position).getHtmlAddress(),"",infos.get(position).getIs_login() == 1,null);
                        }
                    } else {
                        // A banner with a null or empty address only shows a toast.
                        Toast.makeText(context, "暂无链接", Toast.LENGTH_LONG).show();

                    }

                }
            }
        });
        // into() registers the refresh listener before LearngetAds(true) starts the first banner
        // and list load with isFirst set.
        into();
        LearngetAds(true);
    }

    /**
     * Called from setShujvZhuangtai with getData3() on every refresh; a null or empty list leaves
     * the pager, adapter and indicator as they were.
     */
    public void initGongge( List<SchoolZoneModel.DataBean.GgListBean> ggBeanList) {

        if (ggBeanList != null && ggBeanList.size() > 0) {
            // Two rows of height (170dp) when the tiles exceed one row's column count, else one
            // row (85dp); with 4 columns, 6 tiles give 170 and 3 tiles give 85.
            int gridHeight = ggBeanList.size() > gridViewpager.getNumColumns() ? 170 : 85;
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
          // Remeasures the shortcut area and rebuilds si_height so it reflects the newly loaded
          // tiles.
          simulat_lin.measure(w, h);
            simulat_lin_h=simulat_lin.getMeasuredHeight();
            si_height=lin_top_h+simulat_lin_h+ Util.dip2px(context, 18);
            LinearLayout.LayoutParams params = new   LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dp2px(context, gridHeight));
            // Adds a 15dp top margin above the pager.
            params.setMargins( 0,Util.dp2px(context, 15),0,0);
            gridViewpager.setLayoutParams(params);

            // A new adapter with a new click listener replaces the previous one on each refresh.
            indexTypeAdapter = new IndexTypeAdapter(0, getActivity(), R.layout.item_index_type, ggBeanList);
            gridViewpager.setGVPAdapter(indexTypeAdapter);
            indexTypeAdapter.setOnItemClickListener(new OnItemClickListener<SchoolZoneModel.DataBean.GgListBean>() {
                @Override
                public void onItemClick(View view, int position, SchoolZoneModel.DataBean.GgListBean ggListBean) {
                    // Records the tile click with type 2 before checking whether the tile has a
                    // usable type or url.
                    schoolHelper.addAdModuleClick(2,ggListBean.getModule_id(),ggListBean.getModule_name(),null);
                    // Tiles with a null type or an empty url stop here after the click record.
                    if (ggListBean.getType() == null) return;
                    String addressurl = ggListBean.getUrl();
                    if (addressurl == null || "".equals(addressurl)) return;
                    int type = ggListBean.getType();//0为本地跳转
                    // Only the matching copy is lowercased; the http branch passes getUrl() as
                    // received.
                    String url = addressurl.toLowerCase();
                    // Type 0 maps a keyword to a screen or page inside the app; keywords not
                    // listed here do nothing.
                    if (type == 0) {
                        if ("xjx".equals(url)) {//学驾校
                            startActivity(new Intent(context, ChooseSchoolActivity.class));
                            ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        } else if ("xclc".equals(url)) {//流程
                            jumpHelper.jumpUrl("https://image.drivingschool.example/xconline/upload/html5/html/xuzhi.html","",false,null);
                        } else if ("yuekao".equals(url)) {//约考
                            jumpZXYK();
                        } else if ("lilun".equals(url)) {//理论学习
                            ((MainActivity) context).current = 2;
                            // Sets the host MainActivity's current field to 2 and passes that
                            // value to jump.
                            jump(((MainActivity) context).current,0);
                        } else if ("jfsc".equals(url)) {//积分商城
                jumpJFSC();
                        } else if ("peijia".equals(url)) {//申请陪驾
                            // Accompanied-driving requires a logged-in student; getUrl fetches the
                            // target page before opening it.
                            if (MyApplication.student != null) {
                                getUrl();
                            } else {
                                startActivity(new Intent(context, ChooseLoginActivity.class));
                            }
                        } else if ("rmxc".equals(url)) {
                            jumpHelper.jumpUrl("https://siteapp.news18a.com/m/price/index/index/exueejia/","",false,null);
                        } else if ("xclx".equals(url)) {//学车流程
                            Intent intent;
                            // Skips navigation when the fragment is no longer attached to an
                            // activity.
                            if (getActivity() != null) {
                                intent = new Intent(getActivity(), StudyProcessActivity.class);
                                intent.putExtra("gg_id",6);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            }
                        } else if ("fwbz".equals(url)) {//服务保障
                            SetIntent(WebViewActivity.class, "https://image.drivingschool.example/xconline/upload/html5/html/fuwu.html");
                        } else if ("bmlc".equals(url)) {//报名流程
                            jumpHelper.jumpUrl("https://image.drivingschool.example/xconline/upload/html5/html/baoming.html","",false,null);
                        } else if ("wdfx".equals(url)) {//我的分享
                            // My-shares requires login; anonymous users are sent to the login
                            // chooser.
                            if (MyApplication.student != null) {
                                Intent intent = new Intent(context, MyShareActivity.class);
                                startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            } else {
                                startActivity(new Intent(context, ChooseLoginActivity.class));
                            }
                        }
                    } else {
                        Log.i("Deey", "=======url:" + url);
                        // Non-zero types: a url starting with "jiayou" asks for confirmation and
                        // then launches the release build of a mini program through the WeChat
                        // open SDK; http or https urls go to jumpUrl; any other url is ignored.
                        if ("jiayou".equals(url) || url.startsWith("jiayou")) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setMessage("即将跳转到微信中继续操作，如需继续请点击确定");
                            dialog.setTitle("温馨提示");
                            dialog.setPositiveButton("确定", (dialog13, which) -> {
                              IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");//第二个参数是appid
                               WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                             req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                               api.sendReq(req);
                                dialog13.dismiss();
                            });
                            dialog.setNegativeButton("取消", (dialog14, which) -> dialog14.dismiss());
                            dialog.create().show();


                        }
                        else if(url.startsWith("http://") || url.startsWith("https://")){
                            // Passes the module name as the page title and needs login when
                            // getIs_login() is 1.
                            jumpHelper.jumpUrl(ggListBean.getUrl(),ggListBean.getModule_name(),ggListBean.getIs_login() == 1,null);
                        }
                    }

                }
            });

            // The page indicator is shown only when the tiles need more than one page.
            if (gridViewpager.getPageCount() > 1) {
                indicatorContainer.setVisibility(View.VISIBLE);
                //加载指示器
                final CommonNavigator commonLinearNavigator = new CommonNavigator(context);

                commonLinearNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return gridViewpager.getPageCount();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        // Builds each title view with the fragment's own context field rather than
                        // the context argument.
                        CommonPagerTitleView titleView = new CommonPagerTitleView(SimulationTestFragment.this.context);
                        // load custom layout
                        View customLayout = View.inflate(SimulationTestFragment.this.context, R.layout.single_image_layout, null);
                        final ImageView iv_image = (ImageView) customLayout.findViewById(R.id.iv_image);
                        iv_image.setImageResource(R.drawable.junindex);
                        titleView.setContentView(customLayout);
                        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                            @Override
                            public void onSelected(int index, int totalCount) {

                                // The selected page shows one image and every other page the
                                // default image, giving a dot-style indicator.
                                iv_image.setImageResource(R.drawable.jindex);

                            }

                            @Override
                            public void onDeselected(int index, int totalCount) {

                                iv_image.setImageResource(R.drawable.junindex);

                            }

                            @Override
                            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {


                            }

                            @Override
                            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {


                            }
                        });
                        return titleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        // No indicator line is drawn; the title images alone mark the current
                        // page.
                        return null;
                    }
                });
                indicatorContainer.setNavigator(commonLinearNavigator);
                // Binding keeps the indicator in step with swipes on the tile pager.
                ViewPagerHelper.bind(indicatorContainer, gridViewpager);
            } else {
                indicatorContainer.setVisibility(View.GONE);
            }


        }


    }

    /**
     * Requires a logged-in student; without a city id it opens the picker with request code 10 so
     * onActivityResult can store the city, otherwise it opens the booking page with areaid_2
     * appended as the city parameter.
     */
    public void jumpZXYK() {
        if (MyApplication.student != null) {
            if (areaid_2 == 0) {
                startActivityForResult(new Intent(context, SwitchcityActivity.class), 10);
            } else {
                SetIntent(WebViewActivity.class, "https://api.drivingschool.example/school_wap/gov122/index?channel=wap&appid=wap123&city=" + areaid_2);
            }
        } else {
            startActivity(new Intent(context, ChooseLoginActivity.class));
        }
    }

    /**
     * Requires a logged-in student; it asks the server for the shop address and opens it with an
     * isshop flag in the bundle, toasting on a null body or a non-"0" status and only logging
     * network failures.
     */
    public void jumpJFSC() {
        if (MyApplication.student != null) {

            com.solvero.exejia.api.Retrofit.getApiService().getShopAdress(1).enqueue(new Callback<GetShopAdress>() {
                @Override
                public void onResponse(Response<GetShopAdress> response, retrofit.Retrofit retrofit) {
                    GetShopAdress body = response.body();
                    if (body == null) {
                        MyToast.showToast(getActivity(), "请求失败，请稍后重试 ...");
                        return;
                    }
                    // The status is compared as the string "0" here, unlike the integer statuses
                    // of the other responses.
                    if (body.getStatus().equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isshop",true);
                        jumpHelper.jumpUrl(response.body().getData(),"",false,bundle);
                    } else {
                        MyToast.showToast(getActivity(), body.getMsg());
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Logger.e("onFailure");
                }
            });
        } else {
            startActivity(new Intent(context, ChooseLoginActivity.class));
        }
    }


    /**
     * 设置下拉刷新和上拉加载监听
     */
    public void into() {
        // A pull-down refresh sets isFirst, resets to page 1 and reloads banners and list through
        // LearngetAds; a pull-up load-more clears isFirst and requests the current page without
        // resetting it.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isFirst = true;
                page=1;
                LearngetAds(true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isFirst = false;
                LoadData(false);
            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Opens the city picker with request code 10, passing the shared city name; the choice
        // comes back through onActivityResult.
        if (v == choice_lin) {//地区选择
            intent = new Intent(context, SwitchcityActivity.class);
            intent.putExtra("city", General.city);
            startActivityForResult(intent, 10);
            ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        } else if (v == search_erl) {//搜索
            intent = new Intent(context, SchoolHistoryActivity.class);
            // Passes this fragment's own city field, which can differ from General.city until a
            // city is chosen or located.
            intent.putExtra("city", city);
            startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);


        } else if (v == message_lin || v == message_img || v == message_red) {//通知消息
            // The message center needs a logged-in student; otherwise a toast is shown and the
            // login chooser opens.
            if (MyApplication.student != null) {
                context.startActivity(new Intent(context,MessageCenterActivity.class));
            } else {
                Toast.makeText(context, "请先登录...", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(context, ChooseLoginActivity.class));
            }
            ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        } else if (v == loadfailed) {
            // The retry text stays unclickable until a successful banner reply hides it and makes
            // it clickable again.
            loadfailed.setText("正在加载，请稍等...");
            loadfailed.setClickable(false);
            LearngetAds(true);
        } else {
            // The page resets only when the sort changes. Tapping the tab that is already active
            // returns without reloading.
            switch (v.getId()) {
                case R.id.txt_koubei://口碑

                    if (sort_type == 3) {
                        return;
                    } else {
                        page=1;
                        SetLanmu(3);
                    }
                    break;

                case R.id.txt_fujin://附近
                    if (sort_type == 1) {
                        return;
                    } else {
                        page=1;
                        SetLanmu(1);
                    }
                    break;
            }

        }
    }

    /**
     * 切换排序方式并重新加载
     */
    private void SetLanmu(int i) {
        // Stores the new sort, restyles both tabs and reloads with isRefresh true, which also
        // resets page to 1.
        sort_type=i;
        initSort();
        LoadData(true);

    }

    /**
     * 外部调用时显示定位提示
     */
    public void outsideLoadData(){
        // Shows the location tip popup at the top; onGetLocation dismisses it. The flag set here
        // is overwritten by the next LearngetAds call.
        popupLayout.show(PopupLayout.POSITION_TOP);
        isFromFirstLaunch=true;
    }

    /**
     * 跳转到网页界面
     * @param cls
     * @param url
     */
    private void SetIntent(Class<?> cls, String url) {
        // The target page receives its address in the url extra; the intent uses getActivity()
        // while the transition uses the context field.
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("url", url);
        startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }


    /**
     * 初始化重置导航栏样式状态
     */
    private void initSort() {

        //地址显示条，口碑的设置
        floatTxtKoubei.setTextColor(getResources().getColor(R.color.tongcheng_txt));
        // Both tabs are reset to the plain colour with no background before one is highlighted, so
        // a sort_type other than 1 or 3 leaves neither highlighted.
        floatTxtKoubei.setBackgroundResource(0);
        floatTxtFujin.setTextColor(getResources().getColor(R.color.tongcheng_txt));
        floatTxtFujin.setBackgroundResource(0);
        switch (sort_type) {
            case 1://附近排序
                floatTxtFujin.setBackgroundResource(R.drawable.mian_xjx_tab);
                floatTxtFujin.setTextColor(getResources().getColor(R.color.lilun_title));
                break;
            case 3://口碑排序

                floatTxtKoubei.setBackgroundResource(R.drawable.mian_xjx_tab);

                floatTxtKoubei.setTextColor(getResources().getColor(R.color.lilun_title));
                break;
        }
    }


    /**
     * 加载驾校列表数据
     *
     * @param isRefresh 是否为刷新

     */
    private void LoadData(  boolean isRefresh) {
        // Coordinates are stored as strings; a missing value becomes 0, and a stored "31.5"
        // becomes 31.5f.
        String loadlat = preferences.getString("lat", null);
        String loadlng = preferences.getString("lng", null);
        Float lat = loadlat == null ? 0 : Float.parseFloat(loadlat);
        Float lng = loadlng == null ? 0 : Float.parseFloat(loadlng);
        // A refresh always restarts from page 1; load-more keeps the page left by the previous
        // successful load.
        if (isRefresh) {
            page = 1;
        }
        if (Util.CheckNetwork(context)) {
            // With isFromFirstLaunch false the list is requested with zero coordinates; with it
            // true, a chosen city uses the stored coordinates, and otherwise location permission
            // decides between doGetData and a dialog.
            if (isFromFirstLaunch){
                if (isChooseCity){
                    getScholeList(lat, lng, isRefresh);

                }else {
                    List<String> permissionList = new ArrayList<>();
                    permissionList.add("android.permission.ACCESS_COARSE_LOCATION");
                    permissionList.add("android.permission.ACCESS_FINE_LOCATION");
                    // Both coarse and fine location must be granted for the location path to start
                    // without the dialog.
                    if (XXPermissions.isGranted(context, permissionList)) {
                        doGetData(isRefresh);
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        // The dialog cannot be dismissed by tapping outside, so the user must
                        // choose: cancel opens the city picker, confirm still goes on to
                        // doGetData.
                        dialog.setCancelable(false);
                        dialog.setTitle("提示");
                        dialog.setMessage("首页驾校数据获取需要访问定位权限，是否允许访问当前位置？");
                        dialog.setNegativeButton("取消", (dialog1, which) -> {//直接前往切换城市界面
                            Intent intent = new Intent(context, SwitchcityActivity.class);
                            startActivityForResult(intent, 10);
                            ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        });

                        dialog.setPositiveButton("确定", (dialog12, which) -> {
                            doGetData(isRefresh);
                            dialog12.dismiss();
                        });
                        dialog.show();
                    }
                }
                
            }else {
                // No coordinates are sent; the server gets the sort, page and city id only.
                getScholeList(0, 0, isRefresh);

            }
        } else {
            // Offline, the spinner finishes with the failure state and the message is toasted,
            // with no request sent.
            SetZhuangtai(isRefresh, "网络链接失败 ...");
        }

    }

    /**
     * Registers callbacks on the LocationUtils singleton: the address callback saves the place and
     * city id, and the location callback saves coordinates and requests the school list.
     */
    private void doGetData(boolean isRefresh) {
        LocationUtils.getInstance(context).
                setAddressCallback(new LocationUtils.AddressCallback() {
                    @Override
                    public void onGetAddress(Address address) {
                        String country = address.getCountryName();
                        String province = address.getAdminArea();
                        String city = address.getLocality();
                        String county = address.getSubLocality();
                        String street = address.getFeatureName();
                        // place joins city, district and street with no separator.
                        String place = city + county + street;
                        // locate_failure is reset to 0 and every address part is written with
                        // commit, which saves synchronously.
                        preferences.edit().putInt("locate_failure", 0).
                                putString("Address", country).
                                putString("province", province).
                                putString("city", city).
                                putString("district", county).
                                putString("street", street).
                                putString("place", place).commit();
                        // Only the label update is posted to the UI thread; the rest of this
                        // callback runs on the thread that delivers it.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                choice_city.setText(city);
                            }
                        });

                        // Qualified because the local city variable shadows the field.
                        SimulationTestFragment.this.city = city;
                        mDatabase = sqLiteDatabaseHelper.openDatabase();
                        SQLiteDatabaseHelper.queryCityId(mDatabase, SimulationTestFragment.this.city);
                        mDatabase.close();

                        // The city id is read from General after the lookup for the located city.
                        areaid_2 = General.areaid_2;
                    }

                    @Override
                    public void onGetLocation(double latitude, double longitude) {
                        preferences.edit().putString("lat", "" + latitude).
                                putString("lng", "" + longitude).commit();
                        // Hides the location tip shown by outsideLoadData.
                        popupLayout.dismiss();
                        // The list is requested when both coordinates are non-zero or a city id is
                        // known; with latitude 0, longitude 0 and areaid_2 0 the city picker opens
                        // instead.
                        if ((latitude != 0 && longitude != 0) || areaid_2 != 0) {
                            getScholeList((float) latitude, (float) longitude, isRefresh);
                        } else {
                            Intent intent = new Intent(context, SwitchcityActivity.class);
                            startActivityForResult(intent, 10);
                            ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        }
                    }
                });
    }

    private void getScholeList(float lat, float lng, boolean isRefresh) {
        ApiService apiService = com.solvero.exejia.api.Retrofit.getApiService();
        // A city id of 0 is sent as null rather than 0.
        Integer cityId = areaid_2 == 0 ? null : areaid_2;
        // page, rows and sort_type are read now, so a change made after this call affects only the
        // next request.
        Call<SchoolModel> schoolCall = apiService.school_new_list(page, rows, sort_type, lat, lng, cityId, null);
        schoolCall.enqueue(new Callback<SchoolModel>() {
            @Override
            public void onResponse(Response<SchoolModel> response, retrofit.Retrofit retrofit) {
                Log.i("school_new_list", "==" + response.code());
                if (response.code() == 200) {
                    SchoolModel model = response.body();
                    if (model.getStatus() == 0) {
                        Log.i("school_new_list", "==isFirst:" + isFirst + "==sort_type:" + sort_type+"===size:"+
                                (model.getData()==null?0:model.getData().size()));
                        //口碑排序无数据时改用附近排序
                        if (isFirst&&sort_type == 3&&(model.getData()==null||model.getData().size()<=0)) {
                            Log.i("school_new_list", "=========koubei is null");
                            // Clearing isFirst before SetLanmu(1) makes the switch happen once: a
                            // first load whose reputation page is empty reloads page 1 sorted by
                            // distance, and an empty distance page is then shown as is.
                            isFirst = false;
                            page=1;
                            SetLanmu(1);
                            return;
                        }
                        // Handles a status-0 reply, refresh or load-more according to isRefresh.
                        setShujvZhuangtai(isRefresh, response);
                    } else {
                        // A non-zero status shows the server's message and ends the spinner with
                        // the failure code.
                        SetZhuangtai(isRefresh, response.body().getMsg());
                    }
                } else {
                    SetZhuangtai(isRefresh, "请求失败，请稍后重试 ...");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                SetZhuangtai(isRefresh, "加载失败，请稍后重试 ...");
            }
        });
    }


    /**
     * Full reload entry used by initLoopView, pull-to-refresh and the retry text: it stores
     * isFirst, reads isHomeLoop, refreshes the city label, requests banners and reloads the list
     * with the current sort.
     */
    public void  LearngetAds(boolean isFirst) {

        this.isFirst = isFirst;
        int locate_failure = preferences.getInt("locate_failure", 0);

        if (locate_failure == 0) {
            Log.i("lat", preferences.getString("lat", "0"));
            float lat = Float.parseFloat(preferences.getString("lat", "0"));
            float lng = Float.parseFloat(preferences.getString("lng", "0"));
        }
        // A missing isHomeLoop flag counts as false, which sends the list request without
        // coordinates.
        isFromFirstLaunch=infoPreferences.getBoolean("isHomeLoop",false);

        if (city.equals("")) {
            choice_city.setText("定位失败");
        } else {
            choice_city.setText(city);

        }

        // The banner and list requests are sent one after the other without waiting, so their
        // replies can arrive in either order.
        queryBannerList();

SetLanmu(sort_type);

    }

    private void queryBannerList() {
        // Anonymous users send a null student id.
        Integer student_id = MyApplication.student != null ? MyApplication.student.getStudent_id() : null;

        if (Util.CheckNetwork(context)) {
            Log.i("queryBannerList", "areaid_2:" + areaid_2);
            // Sends the student id and the current city id; the other literal arguments are passed
            // as they stand.
            com.solvero.exejia.api.Retrofit.getApiService().getBannerList(1, student_id, areaid_2, 0, 5).
                    enqueue(new Callback<BannerModel>() {
                        @Override
                        public void onResponse(Response<BannerModel> response, retrofit.Retrofit retrofit) {

                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    if (response.body().getStatus() == 0) {
                                        BannerModel model = response.body();
                                        Log.i("queryBannerList", new Gson().toJson(model));

                                        // A status-0 reply hides the retry text, makes it
                                        // clickable again and shows the content frame.
                                        is_lun = true;
                                        loadfailed.setVisibility(View.GONE);
                                        loadfailed.setClickable(true);
                                        loadthesuccess.setVisibility(View.VISIBLE);
                                        //放轮播
                                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                                            // The previous banner list is emptied before the new
                                            // one is assigned.
                                            if (infos != null) {
                                                infos.clear();
                                            }

                                            infos = model.getData();
                                            gallery.setVisibility(View.VISIBLE);
                                            gallery.setClickable(true);
                                            // Starts the carousel with a 5000 ms interval, drawing
                                            // focused and normal dots inside ovalLayout.
                                            gallery.start(context, infos, 5000, ovalLayout,
                                                    R.drawable.dot_focused, R.drawable.dot_normal);

                                        } else {
                                            if (infos != null) {
                                                infos.clear();
                                            }
                                            // With no banners the gallery is hidden and infos is
                                            // emptied, so banner clicks do nothing.
                                            gallery.setVisibility(View.GONE);
                                        }
                                        // Ends the refresh spinner with success code 0;
                                        // setShujvZhuangtai also finishes it when the list reply
                                        // arrives.
                                        refreshView.refreshFinish(0);

                                    } else {
                                        // Every other outcome, including an offline device, goes
                                        // to setKongjian with a message.
                                        setKongjian("");
                                    }
                                } else {
                                    setKongjian("数据加载失败 ...");
                                }
                            } else {
                                setKongjian("数据加载失败 ...");
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            setKongjian("服务器访问失败 ...");
                        }
                    });
        } else {
            setKongjian("网络请求失败 ...");
        }
    }

    /**
     * 处理驾校列表返回数据
     *
     * @param isRefresh
     * @param responce
     */
    private void setShujvZhuangtai(boolean isRefresh, Response<SchoolModel> responce) {
        // On refresh the adapter is cleared and refilled, page becomes 2 when rows arrive, and the
        // tiles are rebuilt; on load-more rows are appended and page advances by one.
        final SchoolModel model = responce.body();
        List<SchoolModel.DataBean> list=model.getData();
        if (isRefresh) {
            TestListAdapter.clearGroup();
            if (list != null && list.size() > 0) {
                TestListAdapter.addGroup(list, true);
                page=2;
                // When neither header height could be measured, the list is scrolled to position
                // 1, the sort-tab header, after the pending layout runs.
                if ((simulat_lin_h+lin_top_h)<=0){//头部高度未测量到时，定位到第一个条目
                    
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(1);
                        }
                    });

                }
            }
            else {  
                // An empty first page leaves the list cleared and shows the server's message.
                Logger.e(responce.body().getMsg());
                Toast.makeText(context, responce.body().getMsg(), Toast.LENGTH_LONG).show();
            }

            // Tiles are rebuilt on every refresh, even when the school list is empty.
            initGongge(model.getData3());

            refreshView.refreshFinish(0);
        } else {

            if (responce.body().getData() != null && responce.body().getData().size() > 0) {
                // Load-more finishes with code 0 when rows arrive; code 2 is used only for an
                // empty load-more page, and code 1 for failures in SetZhuangtai.
                refreshView.loadmoreFinish(0);
                 TestListAdapter.addGroup(list, false);
                page++;
            } else {
                refreshView.loadmoreFinish(2);
                Toast.makeText(context, "没有更多数据了 ...", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * 结束刷新或加载，并提示失败信息
     *
     * @param isRefresh
     * @param message
     */
    private void SetZhuangtai(boolean isRefresh, String message) {
        // Finishes whichever spinner the request started, using failure code 1, then toasts the
        // message.
        if (isRefresh) {
            refreshView.refreshFinish(1);
        } else {
            refreshView.loadmoreFinish(1);
        }
        MyToast.showToast(context, message);
    }

    /**
     * 获取陪驾链接并跳转
     */
    private void getUrl() {
        // Fetches the accompanied-driving page address as raw JSON; only status "0" opens the data
        // value in WebViewActivity, other statuses do nothing.
        if (Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().getUrl(1).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
                    // A null body is logged and ignored.
                    if (response.body() == null) {
                        LogUtils.d(response.body());
                        return;
                    }
                    try {
                        // The body can be read only once, so it is copied to a string before
                        // parsing.
                        String body = response.body().string();
                        LogUtils.d("getUrl" + body);
                        try {
                            JSONObject object = new JSONObject(body);
                            // optString returns an empty string for a missing key, so a reply
                            // without status never opens a page.
                            String status = object.optString("status");
                            String data = object.optString("data");

                            if ("0".equals(status)) {
                                SetIntent(WebViewActivity.class, data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.d("解析失败");
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.show(context, "服务器访问失败...");
                }
            });
        } else {
            ToastUtils.show(context, "网络未连接，请重试...");
        }
    }

    /**
     * 切换城市返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("testonActivityResult",resultCode+"****"+requestCode);
        // Only resultCode 100 is handled and requestCode is not checked, so every launch made with
        // request code 10 arrives here.
        if (resultCode == 100) {
            Log.e("testonActivityResult","====1111");
            // An empty cityid leaves the city unchanged; a non-numeric one makes parseInt throw
            // NumberFormatException.
            if (!"".equals(data.getExtras().getString("cityid"))){
                Log.e("testonActivityResult","====2222");
                isChooseCity=true;
                chooseCityID = Integer.parseInt(data.getExtras().getString("cityid").trim());
                this.areaid_2= Integer.parseInt(data.getExtras().getString("cityid").trim());
                General.areaid_2 = areaid_2;
                // The integer city id is stored as a float under areaid_2.
                preferences.edit().putFloat("areaid_2",areaid_2).commit();
                // The city name is read from the extra key "citynmae" as spelled.
                this.chooseCity = data.getExtras().getString("citynmae");
                city = data.getExtras().getString("citynmae");
                preferences.edit().putString("city", chooseCity).commit();

                General.city = chooseCity;
                choice_city.setText(General.city);

                Logger.e(areaid_2+"***"+city);

                //重新请求数据
                isFirst = true;
                // Sort is reset to reputation and isFirst set, so an empty first reputation page
                // for the new city falls back to distance again.
                sort_type=3;
                page=1;
                SetLanmu(sort_type);
            }
        }
    }

    private void setKongjian(String message) {
    }
}
