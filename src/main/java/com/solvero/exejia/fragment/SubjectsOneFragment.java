/*
 * Drives a subject-practice screen: a ListView whose header holds a banner gallery, a car-type
 * selector, fixed practice entries and a paged grid of practice modules, followed by a paged
 * article list for one of four categories. onActivityCreated binds the views, requests the first
 * article page, then requests the banner list and the mock-exam id count. onResume, each car-type
 * change and each swipe refresh request the per-car-type URL set. That reply is kept in
 * yuanbeiModelData for the fixed entries and written into the beans of yuanbeiList for the grid.
 * Practice entries and grid items all open through jumpYunbeiUrl, which needs a logged-in student
 * and a non-empty URL, while carType, classid and page are the shared state each request reads
 * when it is sent.
 */
package com.solvero.exejia.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.ChooseLoginActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.SwitchcityActivity;
import com.solvero.exejia.adapter.LilunAdapter;
import com.solvero.exejia.adapter.SubjectsOneFragmetAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.bean.LilunBean;
import com.solvero.exejia.model.AdvertisingModel;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.model.DiscoverListTypeModel;
import com.solvero.exejia.model.SimulationTestIdsModel;
import com.solvero.exejia.model.YuanbeiModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.SchoolHelper;
import com.solvero.exejia.util.SizeUtils;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MySubjectsAdsGallery2;
import com.solvero.exejia.widget.MyGridViewPager;
import com.solvero.exejia.widget.MySwipeRefreshLayout;
import com.solvero.exejia.widget.PullToRefreshNoDownLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.yhy.gvp.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Acts as the click listener for every header control bound in initView, so onClick dispatches on
 * the view id.
 */
public class SubjectsOneFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Each instance of the fragment has its own beans in this list. The copy at yuanbeiList
     * copies references only, so a URL set on a bean in getYuanbeiUrl stays on this instance's
     * bean.
     */
    private List<LilunBean> mList =new ArrayList<LilunBean>(){//标准宫格版块
        {
            add(new LilunBean(6, "jjtk", "精简500题", R.mipmap.llxx_jx500, null));
            add(new LilunBean(7, "kqmj", "考前密卷", R.mipmap.llxx_kqmj, null));
            add(new LilunBean(8, "fzks", "仿真考题", R.mipmap.llxx_fzkt, null));
            add(new LilunBean(9, "ksjl", "成绩单", R.mipmap.llxx_cjd, null));
            add(new LilunBean(10, "yct", "易错题", R.mipmap.llxx_yct, null));
            add(new LilunBean(11, "zyt", "争议题", R.mipmap.llxx_zyt, null));
            add(new LilunBean(12, "xst", "相似题", R.mipmap.llxx_xst, null));
        }
    };
    /**
     * The list the grid adapter shows. initChexing refills it with the mList beans, or replaces it
     * with a new three-bean list for "mtc". A URL reply writes into whichever list this field
     * holds when the reply arrives.
     */
    private List<LilunBean> yuanbeiList =new ArrayList<>(mList);
    private View contextView;
    private ListView recycler_listView;
    private MySwipeRefreshLayout swipeRefreshLayout;


    private TextView tv1, tv2, tv3, tv4;
    private ImageView tv_xc, tv_hc, tv_kc, tv_mtc;
    private LinearLayout tv_ctjj, tv_sjlx, tv_zjlx, tv_fzks, tv_cjjl,lay_sxlx;
    private RelativeLayout   lay_mnks,tv_yue_kao, tv_xgtk;
    private LinearLayout tv_kqmj;

    private LinearLayout ovalLayout;
    private MySubjectsAdsGallery2 gallery;

    /**
     * Article category sent by article_list. The default 9 matches the front-page tab, and onClick
     * sets 9 to 12 for the four tabs.
     */
    private int classid=9;

    private TextView txt_front_page,txt_jokes,txt_funny,txt_interesting;

    private List<DiscoverListTypeModel.DataBean> mDiscoverListType;
    private PullToRefreshNoDownLayout refreshView;
    /**
     * Next article page to request. It is reset to 1 on each refresh and advanced only after a
     * non-empty page arrives.
     */
    private int page=1;

    private SubjectsOneFragmetAdapter subjectsOneFragmetAdapter;
    private JumpHelper jumpHelper;
    private SchoolHelper schoolHelper;

    /**
     * Only tabChexing changes this, and it is always one of "xc", "hc", "kc" or "mtc". It selects
     * the highlighted icon, the grid contents and the URL request.
     */
    private String carType="xc";//车型选择
    private SharedPreferences preferences;//偏好设置

    /**
     * Last URL set accepted for the current car type, read by the fixed header entries in onClick.
     * It stays null until the first accepted reply, and is reset by a failed request for a car
     * type that never loaded.
     */
    private YuanbeiModel.DataBean yuanbeiModelData;
    /**
     * Car type whose URLs were last accepted, compared in onFailure to decide whether the old URLs
     * must be cleared.
     */
    private String loadedCarType;

    private TextView tv_vip;
    private LinearLayout tv_vip_lay;
    /**
     * Position id for the banner request: 17 when Util.vipLogin returns 1, otherwise 2. It is
     * protected, so a subclass can supply other positions.
     */
    protected int advertPositionId() {
        return Util.vipLogin(mContext)==1?17:2;
    }

    private Context mContext;
    private List<BannerModel.DataBean> adData;
    private List<AdvertisingModel.DataBean> adDatas;


    private RelativeLayout rlTuBiao;
    private RelativeLayout bannerRelativeLayout;

    /**
     * Maps the subject code to the digit used in module-click analytics: "kmy" gives 1, "kms"
     * gives 4, and any other code gives 0.
     */
    protected int getKemuType(){
        if("kmy".equals(yuanbeiKemu())){
            return 1;
        }else if("kms".equals(yuanbeiKemu())){
            return 4;
        }else{
            return 0;
        }
    }

    /**
     * Subject code sent with the URL request and read by getKemuType. Subclasses can override it.
     */
    protected String yuanbeiKemu(){
        return "kmy";
    }

    /**
     * Second analytics digit: xc 0, hc 1, kc 2, mtc 3. An unknown value also falls back to 0.
     */
    protected int carTypeInt(){
        if(carType.equals("xc")){
            return 0;
        }else if(carType.equals("hc")){
            return 1;
        }else if(carType.equals("kc")){
            return 2;
        }else if(carType.equals("mtc")){
            return 3;
        }else{
            return 0;
        }
    }



    /**
     * Refreshes the car-type selector and grid, then asynchronously fetches the module URLs for
     * the current subject, car type and saved school. Callers set carType first, because the
     * request and the stale-reply check both read it.
     */
    private void getYuanbeiUrl() {
        // Runs before the login check, so the icons and the grid match carType even when no
        // student is logged in and no request is sent.
        initChexing();
        if(MyApplication.student==null){
            return;
        }
        if(Util.CheckNetwork(mContext)) {
            // The school id is sent as text and defaults to "0" when none has been saved.
            String school_id = "" + preferences.getInt("school_id", 0);
            // Captured at send time. If the user switches type before the reply arrives, carType
            // no longer equals this value and the reply is ignored.
            final String requestCarType = carType;
            com.solvero.exejia.api.Retrofit.getApiService().getYuanbeiUrl(yuanbeiKemu(), carType, school_id).enqueue(new Callback<YuanbeiModel>() {
                @Override
                public void onResponse(Response<YuanbeiModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        YuanbeiModel yuanbeiModel = response.body();
                        // Logs the whole reply as JSON before any checks.
                        Log.i("yuanbei----", new Gson().toJson(yuanbeiModel));
                        // Only status 0 with data present replaces yuanbeiModelData. Any other
                        // reply keeps the previous data and URLs; a failure after a car-type
                        // switch clears them. Replies for an earlier car type are dropped.
                        if (requestCarType.equals(carType) && yuanbeiModel != null && yuanbeiModel.getStatus() == 0&&yuanbeiModel.getData()!=null) {
                            yuanbeiModelData = yuanbeiModel.getData();
                            loadedCarType = requestCarType;
                            if (yuanbeiModelData != null) {
                                // Only beans whose type matches a branch get a URL. For "mtc" the
                                // list holds just jjtk, fzks and ksjl, so only those three are
                                // filled. Adapter clicks read bean.getUrl() at click time, so
                                // filling the beans is enough.
                                for (LilunBean dataBean : yuanbeiList) {
                                    if (dataBean.getType().equals("jjtk")) {
                                        dataBean.setUrl(yuanbeiModelData.getJjtk ());
                                        continue;
                                    }
                                    if (dataBean.getType().equals("kqmj")) {
                                        dataBean.setUrl(yuanbeiModelData.getKqmj());
                                        continue;
                                    }
                                    if (dataBean.getType().equals("fzks")) {
                                        dataBean.setUrl(yuanbeiModelData.getFzks());
                                        continue;
                                    }
                                    if (dataBean.getType().equals("ksjl")) {
                                        dataBean.setUrl(yuanbeiModelData.getKsjl ());
                                        continue;
                                    }
                                    if (dataBean.getType().equals("yct")) {
                                        dataBean.setUrl(yuanbeiModelData.getYct ());
                                        continue;
                                    }
                                    if (dataBean.getType().equals("zyt")) {
                                        dataBean.setUrl(yuanbeiModelData.getZyt ());
                                        continue;
                                    }
                                    if (dataBean.getType().equals("xst")) {
                                        dataBean.setUrl(yuanbeiModelData.getXst());
                                        continue;
                                    }
                                    if (dataBean.getType().equals("bgbp")) {
                                        dataBean.setUrl(yuanbeiModelData.getBgbp ());
                                    }
                                }
                            }
                        }
                    }
                }

            // A failure for a car type whose URLs were never loaded clears the old type's URLs.
            @Override
            public void onFailure(Throwable t) {
                if (requestCarType.equals(carType) && !requestCarType.equals(loadedCarType)) {
                    yuanbeiModelData = null;
                    for (LilunBean dataBean : yuanbeiList) {
                        dataBean.setUrl(null);
                    }
                }
            }
        });
        }else {
            // Without a network nothing is requested, and the previous URLs and beans are left as
            // they are.
            MyToast.showToast(mContext,"网络未连接，请重试...");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the request callbacks and helpers, which use it instead of calling
        // getActivity() again.
        mContext = getActivity();
        contextView = inflater.inflate(R.layout.fragment_subject_one, container, false);
        schoolHelper = new SchoolHelper(getContext());
        return contextView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before any URL or id-count callback, since both read or write these "system"
        // preferences. initView comes before load because the banner callback touches header views
        // that initView binds.
        preferences = mContext.getSharedPreferences("system", Context.MODE_PRIVATE);
        initView();
        initData();
        load();
        totalNum();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("kmys", "onResume");
        // Fetches the URLs on every resume, so returning from the login page or another screen
        // picks up the current student and school.
        getYuanbeiUrl();
    }

    /**
     * 初始化控件和列表
     */
    private void initView() {
        swipeRefreshLayout = (MySwipeRefreshLayout) contextView.findViewById(R.id.swipeRefreshLayout);
        // A swipe refresh reloads the banner, the URL set and the first article page together.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
                getYuanbeiUrl();
                article_list(true);
            }
        });
        subjectsOneFragmetAdapter = new SubjectsOneFragmetAdapter(mContext);
        refreshView= (PullToRefreshNoDownLayout) contextView.findViewById(R.id.refresh_view);
        // Only load-more is handled here. Its pull-down callback is empty, because pull-down
        // refresh comes from swipeRefreshLayout.
        refreshView.setOnRefreshListener(new PullToRefreshNoDownLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshNoDownLayout refreshView) {
                article_list(false);
            }

            @Override
            public void onRefresh(PullToRefreshNoDownLayout refreshView) {
            }
        });
        recycler_listView = (ListView) contextView.findViewById(R.id.recycler_view);
        // Works out how far the list has scrolled, and enables swipe refresh only when the list is
        // at its very top. Without this, a pull-down in mid-list would trigger a refresh instead
        // of scrolling.
        recycler_listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;
            private int high=0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    // Remembers the height and top of the first visible child under its adapter
                    // position. The header is position 0.
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecod) {
                        itemRecod = new ItemRecod();
                    }
                    itemRecod.height = firstView.getHeight();
                    itemRecod.top = firstView.getTop();
                    recordSp.append(firstVisibleItem, itemRecod);
                    high=getScrollY();
                }
                // The high field keeps its previous value when there is no child, so the last
                // decision stands.
                if (high<=0){
                    swipeRefreshLayout.setEnableRefresh(true);
                }else{
                    swipeRefreshLayout.setEnableRefresh(false);
                }
            }
            // Adds up the recorded heights of every position above the first visible one, minus
            // that item's top. Example: positions 0 and 1 recorded at 300 and 200, with position 2
            // first at top -50, gives 500 - (-50) = 550. A position skipped by a fast fling counts
            // as 0.
            private int getScrollY() {
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    if (null != itemRecod) {
                        height += itemRecod.height;
                    }
                }
                ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                return height - itemRecod.top;
            }

            class ItemRecod {
                int height = 0;
                int top = 0;
            }
        });


        // The header is inflated separately and holds every control below, so they scroll with the
        // article list.
        View headerView = View.inflate(mContext, R.layout.fragment_subject_item, null);
        lay_sxlx=(LinearLayout)headerView.findViewById(R.id.lay_sxlx);
        lay_mnks=(RelativeLayout) headerView.findViewById(R.id.lay_mnks);

        tv_sjlx = (LinearLayout) headerView.findViewById(R.id.tv_sjlx);
        tv_zjlx = (LinearLayout) headerView.findViewById(R.id.tv_zjlx);
        tv_fzks = (LinearLayout) headerView.findViewById(R.id.tv_fzks);
        tv_cjjl = (LinearLayout) headerView.findViewById(R.id.tv_cjjl);
        tv_ctjj = (LinearLayout) headerView.findViewById(R.id.tv_ctjj);
        tv_vip=(TextView)headerView.findViewById(R.id.tv_vip);
        tv_vip_lay=(LinearLayout)headerView.findViewById(R.id.tv_vip_lay);

        tv_xgtk = (RelativeLayout) headerView.findViewById(R.id.tv_xgtk);
        tv_kqmj = (LinearLayout) headerView.findViewById(R.id.tv_kqmj);
        gridViewpager=(MyGridViewPager)headerView.findViewById(R.id.grid_viewpager);

        tv_xc=(ImageView)headerView.findViewById(R.id.tv_xc);
        tv_hc=(ImageView)headerView.findViewById(R.id.tv_hc);
        tv_kc=(ImageView)headerView.findViewById(R.id.tv_kc);
        tv_mtc=(ImageView)headerView.findViewById(R.id.tv_mtc);

        txt_front_page = (TextView) headerView.findViewById(R.id.txt_front_page);
        txt_jokes = (TextView) headerView.findViewById(R.id.txt_jokes);
        txt_funny = (TextView) headerView.findViewById(R.id.txt_funny);
        txt_interesting = (TextView) headerView.findViewById(R.id.txt_interesting);

        bannerRelativeLayout = (RelativeLayout) headerView.findViewById(R.id.rl_banner);
        gallery = (MySubjectsAdsGallery2) headerView.findViewById(R.id.adgallery);//广告栏
        ovalLayout = (LinearLayout)headerView. findViewById(R.id.ovalLayout);

        tv1 = (TextView) headerView.findViewById(R.id.tv1);
        tv2 = (TextView) headerView.findViewById(R.id.tv2);
        tv3 = (TextView) headerView.findViewById(R.id.tv3);
        tv4 = (TextView) headerView.findViewById(R.id.tv4);


        lay_sxlx.setOnClickListener(this);
        lay_mnks.setOnClickListener(this);

        tv_sjlx.setOnClickListener(this);
        tv_zjlx.setOnClickListener(this);
        tv_fzks.setOnClickListener(this);
        tv_cjjl.setOnClickListener(this);
        tv_ctjj.setOnClickListener(this);
        tv_vip.setOnClickListener(this);
        tv_vip_lay.setOnClickListener(this);
        tv_xgtk.setOnClickListener(this);
        tv_kqmj.setOnClickListener(this);


        // Initial grid binding. initChexing, called from getYuanbeiUrl on resume, replaces this
        // adapter and its listener.
        lilunAdapter =new LilunAdapter(getActivity(),R.layout.item_index_type,yuanbeiList);
        gridViewpager.setGVPAdapter(lilunAdapter);
        lilunAdapter.setOnItemClickListener(new OnItemClickListener<LilunBean>() {
            @Override
            public void onItemClick(View view, int position, LilunBean bean) {
                if(bean!=null){
                    jumpYunbeiUrl(bean.getId(),bean.getName(),bean.getUrl());//跳转
                }
            }
        });

        tv_xc.setOnClickListener(this);
        tv_hc.setOnClickListener(this);
        tv_kc.setOnClickListener(this);
        tv_mtc.setOnClickListener(this);

        txt_front_page.setOnClickListener(this);
        txt_jokes.setOnClickListener(this);
        txt_funny.setOnClickListener(this);
        txt_interesting.setOnClickListener(this);

        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        recycler_listView .addHeaderView(headerView);
        recycler_listView.setAdapter(subjectsOneFragmetAdapter);
        // Requests page 1 of the default category as soon as the views exist.
        article_list(true);//默认显示第一栏目
    }
    private LilunAdapter lilunAdapter;
    private MyGridViewPager gridViewpager;
    private void initData() {
        jumpHelper = new JumpHelper(mContext);
    }

    /**
     * Fetches the banner ads for advertPositionId and the user's area, and shows either the
     * gallery or a default image.
     */
    private void load() {
        if(Util.CheckNetwork(mContext)) {
            Integer student_id = null;
            Integer areaid_2 = null;
            if (MyApplication.student != null) {
                student_id = MyApplication.student.getStudent_id();
            }
            // When Util.vipLogin returns 1, the area comes from the logged-in student. Otherwise
            // it comes from the global city choice.
            if (Util.vipLogin(mContext) == 1) {
                areaid_2 = MyApplication.student.getAreaid_2();
            } else {
                areaid_2 = General.areaid_2;
            }
            com.solvero.exejia.api.Retrofit.getApiService().getBannerList(advertPositionId(), student_id, areaid_2, 0, 5).enqueue(new Callback<BannerModel>() {
                @Override
                public void onResponse(Response<BannerModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        BannerModel bannerModel = response.body();
                        if (bannerModel != null && bannerModel.getStatus() == 0) {
                            // A status-0 reply with at least one ad shows the gallery. Any other
                            // status, a non-200 reply or a failure leaves the banner as it was.
                            if (bannerModel.getData() != null && bannerModel.getData().size() > 0) {
                                // The previous list is emptied before the field is pointed at the
                                // new reply list.
                                if(adData!=null){
                                    adData.clear();
                                    adData =bannerModel.getData();
                                }else {
                                    adData =bannerModel.getData();
                                }

                                bannerRelativeLayout.setVisibility(View.VISIBLE);
                                // Drops the default-banner click handler that the empty branch may
                                // have set earlier.
                                bannerRelativeLayout.setOnClickListener(null);
                                gallery.setVisibility(View.VISIBLE);
                                ovalLayout.setVisibility(View.VISIBLE);
                                // Starts the gallery with these ads, the value 5000 and the dot
                                // drawables used for the indicator in ovalLayout.
                                gallery.start(mContext, adData, 5 * 1000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);
                                gallery.setMyOnItemClickListener(new MySubjectsAdsGallery2.MyOnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // The click is handled only when Util.isFastClick returns
                                        // true. Each handled click is recorded with module type 0,
                                        // even when the ad has no link.
                                        if(Util.isFastClick()) {
                                            //添加广告历史点击埋点
                                            schoolHelper.addAdModuleClick(0,adData.get(position).getId(),adData.get(position).getAdName(),adData.get(position).getPositionId());
                                            // An ad with a non-empty address is reported through
                                            // Util.getVisitAds and then opened, with its is_login
                                            // flag passed as a boolean. Without an address, a
                                            // no-link toast is shown.
                                            if (adData.get(position).getHtmlAddress() != null && !"".equals(adData.get(position).getHtmlAddress())) {
                                                Logger.e("" + adData.get(position).getId());
                                                Util.getVisitAds(adData.get(position).getId());
                                                jumpHelper.jumpUrl(adData.get(position).getHtmlAddress(),"",adData.get(position).getIs_login()==1?true:false,null);
                                            } else {
                                                MyToast.showToast(mContext, "暂无链接");
                                            }
                                        }
                                    }
                                });
                            }else{
                                // With an empty ad list, the banner area shows a default image
                                // whose click calls yuekeMain, but only when the host activity is
                                // a MainActivity.
                                bannerRelativeLayout.setVisibility(View.VISIBLE);
                                bannerRelativeLayout.setBackgroundResource(R.mipmap.lilun_banner_default);
                                bannerRelativeLayout.setOnClickListener(new View.OnClickListener(){

                                    @Override
                                    public void onClick(View v) {
                                        if(mContext!=null) {
                                            if (mContext instanceof MainActivity){
                                                ((MainActivity)mContext).yuekeMain();
                                            }
                                        }
                                    }
                                });
                                if(adData!=null){
                                    adData.clear();
                                }
                                gallery.setVisibility(View.GONE);
                                ovalLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }else {
            MyToast.showToast(mContext,"网络未连接，请重试...");
        }
    }

    /**
     * Shared gate for every practice module. Without a logged-in student it opens
     * ChooseLoginActivity. With an empty URL, such as one not yet loaded, it only asks the user to
     * refresh. Otherwise it records the click and opens the page.
     */
    private void jumpYunbeiUrl(int type,String name,String url) {
        if (MyApplication.student==null){
            MyToast.showToast(mContext,"请登录后操作...");
            startActivity(new Intent(mContext, ChooseLoginActivity.class));
            return;
        }
        if(TextUtils.isEmpty(url)){
            MyToast.showToast(mContext,"请刷新后重试...");
            return;
        }

        // The last argument joins two digits as text: subject "kmy" (1) with car type "hc" (1)
        // gives "11", so 11. The default 0 with "xc" 0 gives "00", so 0.
        schoolHelper.addAdModuleClick(3,type,name,Integer.parseInt(""+getKemuType()+carTypeInt()));//添加模块入口埋点
        Bundle bundle=new Bundle();
        bundle.putBoolean("isFormTiKu",true);
        // Passes true where the banner path passes its is_login flag. The isFormTiKu extra goes
        // with the page.
        jumpHelper.jumpUrl(url,name,true,bundle);//跳转

    }


    /**
     * Syncs the four car-type icons with carType, rebuilds yuanbeiList and resizes the grid. It
     * then installs a new adapter, because "mtc" swaps in a different list object.
     */
    private void initChexing() {
        if(carType.equals("xc")){
            tv_xc.setImageResource(R.drawable.xc_sel);
            tv_hc.setImageResource(R.drawable.hc);
            tv_kc.setImageResource(R.drawable.kc);
            tv_mtc.setImageResource(R.drawable.mtc);
        }else if (carType.equals("hc")){
            tv_xc.setImageResource(R.drawable.xc);
            tv_hc.setImageResource(R.drawable.hc_sel);
            tv_kc.setImageResource(R.drawable.kc);
            tv_mtc.setImageResource(R.drawable.mtc);
        }else if(carType.equals("kc")){
            tv_xc.setImageResource(R.drawable.xc);
            tv_hc.setImageResource(R.drawable.hc);
            tv_kc.setImageResource(R.drawable.kc_sel);
            tv_mtc.setImageResource(R.drawable.mtc);
        }else if(carType.equals("mtc")){
            tv_xc.setImageResource(R.drawable.xc);
            tv_hc.setImageResource(R.drawable.hc);
            tv_kc.setImageResource(R.drawable.kc);
            tv_mtc.setImageResource(R.drawable.mtc_sel);
        }
        // Refills the list with the shared mList beans, so they come back with whatever URLs they
        // last held until the next accepted reply.
        yuanbeiList.clear();
        yuanbeiList.addAll(mList);
        if(carType.equals("mtc")){
            // "mtc" gets three new beans with no URLs, so its grid entries stay empty until its
            // own reply fills them.
            yuanbeiList=new ArrayList<LilunBean>(){
                {
                    add(new LilunBean(6, "jjtk", "精简500题", R.mipmap.llxx_jx500, null));
                    add(new LilunBean(8, "fzks", "仿真考题", R.mipmap.llxx_fzkt, null));
                    add(new LilunBean(9, "ksjl", "成绩单", R.mipmap.llxx_cjd, null));
                }
            };
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)gridViewpager.getLayoutParams();
            layoutParams.weight=-1;
            // A 90dp height for the three-item "mtc" grid, against 160dp for the seven-item grid.
            layoutParams.height= SizeUtils.dp2px(mContext,90);
            gridViewpager.setLayoutParams(layoutParams);
        }else{
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)gridViewpager.getLayoutParams();
            layoutParams.weight=-1;
            layoutParams.height= SizeUtils.dp2px(mContext,160);
            gridViewpager.setLayoutParams(layoutParams);
        }
        // Needed on every call, because yuanbeiList may now be a different object from the one the
        // old adapter holds.
        lilunAdapter =new LilunAdapter(getActivity(),R.layout.item_index_type,yuanbeiList);
        gridViewpager.setGVPAdapter(lilunAdapter);
        lilunAdapter.setOnItemClickListener(new OnItemClickListener<LilunBean>() {
            @Override
            public void onItemClick(View view, int position, LilunBean bean) {
                if(bean!=null){
                    jumpYunbeiUrl(bean.getId(),bean.getName(),bean.getUrl());//跳转
                }
            }
        });
    }
    /**
     * Tapping the type already selected does nothing. Any other type updates carType before
     * getYuanbeiUrl, which both redraws the selector and requests that type's URLs.
     */
    private void tabChexing(int i) {
        switch (i) {
            case R.id.tv_xc:
                if(!carType.equals("xc")) {
                    carType = "xc";
                    getYuanbeiUrl();
                }
                break;
            case R.id.tv_hc:
                if(!carType.equals("hc")) {
                    carType = "hc";
                    getYuanbeiUrl();
                }
                break;
            case R.id.tv_kc:
                if(!carType.equals("kc")) {
                    carType = "kc";
                    getYuanbeiUrl();
                }
                break;
            case R.id.tv_mtc:
                if(!carType.equals("mtc")) {
                    carType = "mtc";
                    getYuanbeiUrl();
                }
                break;

        }
    }

    /**
     * Opens the appointment page for the user's city. When Util.vipLogin returns 1, the city comes
     * from the logged-in student. Otherwise it comes from the global choice, and if none is set
     * the city picker opens first.
     */
    private void jumpZxYuekao() {
        int areaid_2=0;
        if(Util.vipLogin(getContext())!=1){
            if (General.areaid_2 == 0) {
                Intent intent=new Intent(mContext, SwitchcityActivity.class);
                // Request code 10 is matched in onActivityResult, which retries this method once a
                // city comes back.
                startActivityForResult(intent, 10);
                return;
            }
            areaid_2=General.areaid_2;
        }else{
            areaid_2=MyApplication.student.getAreaid_2();
        }
        // The chosen area id is appended as the city query parameter.
        jumpHelper.jumpUrl(
                "https://wap.school.example/school_wap/gov122/index?channel=weixin&appid=YOUR_WECHAT_APP_ID&city="+areaid_2
                ,"",false,null);
    }

    /**
     * Header controls share one handler: practice entries go through jumpYunbeiUrl, car icons go
     * through tabChexing, and category tabs switch the article list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_sxlx://顺序练习
                // Before any accepted URL reply, yuanbeiModelData is null, so these entries pass
                // null and jumpYunbeiUrl shows the refresh toast.
                jumpYunbeiUrl(1,"顺序练习",yuanbeiModelData!=null?yuanbeiModelData.getSxlx ():null);
                break;
            case R.id.lay_mnks://模拟考试
                jumpYunbeiUrl(2,"模拟考试",yuanbeiModelData!=null?yuanbeiModelData.getExam():null);
                break;
            case R.id.tv_sjlx://随机练习
                jumpYunbeiUrl(3,"随机练习",yuanbeiModelData!=null?yuanbeiModelData.getSjlx():null);
                break;
            case R.id.tv_zjlx://章节练习
                jumpYunbeiUrl(4,"章节练习",yuanbeiModelData!=null?yuanbeiModelData.getZjlx():null);
                break;
            case R.id.tv_vip://vip
            case R.id.tv_vip_lay://vip
                jumpYunbeiUrl(5,"VIP权益",yuanbeiModelData==null?"0":yuanbeiModelData.getVip_index());
                break;
            case R.id.rl_tu_biao://图标
                jumpHelper.jumpUrl("https://image.school.example/xconline/upload/html5/html/tubiao.html","图标速记",false,null);
                break;
            case R.id.tv_fzks://我的收藏
                jumpYunbeiUrl(6,"我的收藏",yuanbeiModelData!=null?yuanbeiModelData.getWdsc():null);
                break;
            case R.id.tv_cjjl://成绩记录
                jumpYunbeiUrl(7,"成绩记录",yuanbeiModelData!=null?yuanbeiModelData.getKsjl():null);
                break;
            case R.id.tv_xgtk:
                jumpYunbeiUrl(0,"新规题库",yuanbeiModelData!=null?yuanbeiModelData.getXtlx():null);
                break;
            case R.id.tv_kqmj:
                jumpYunbeiUrl(8,"考前密卷",yuanbeiModelData!=null?yuanbeiModelData.getKqmj():null);
                break;
            case R.id.tv_ctjj:
                jumpYunbeiUrl(9,"错题集",yuanbeiModelData!=null?yuanbeiModelData.getCtj():null);
                break;
            // All four car icons share one path, and tabChexing tells them apart by id.
            case R.id.tv_xc:
            case R.id.tv_hc:
            case R.id.tv_kc:
            case R.id.tv_mtc:
                tabChexing(v.getId());
                break;
            case R.id.tv_yue_kao:
                jumpZxYuekao();
                break;
            // Each category tab sets its classid, enlarges and colours its own label, greys the
            // other three and shows only its own marker view, then reloads from page 1.
            case R.id.txt_front_page:

                classid=9;

                txt_front_page.setTextSize(16);

                txt_front_page.setTextColor(getResources().getColor(R.color.monikaoshi_bg));
                txt_jokes.setTextSize(14);
                txt_jokes.setTextColor(getResources().getColor(R.color.class_location_txt));
                txt_funny.setTextSize(14);
                txt_funny.setTextColor(getResources().getColor(R.color.class_location_txt));
                txt_interesting.setTextSize(14);
                txt_interesting.setTextColor(getResources().getColor(R.color.class_location_txt));

                // tv1 stays hidden for every tab, including this one.
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.GONE);
              article_list(true);
                break;

            case R.id.txt_jokes:
                classid=10;

                txt_front_page.setTextSize(14);
                txt_front_page.setTextColor(getResources().getColor(R.color.class_location_txt));
                txt_jokes.setTextSize(16);
                txt_jokes.setTextColor(getResources().getColor(R.color.monikaoshi_bg));
                txt_funny.setTextSize(14);
                txt_funny.setTextColor(getResources().getColor(R.color.class_location_txt));
                txt_interesting.setTextSize(14);
                txt_interesting.setTextColor(getResources().getColor(R.color.class_location_txt));

                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.GONE);

                article_list(true);
                break;

            case R.id.txt_funny:
                classid=11;

                txt_front_page.setTextSize(14);
                txt_front_page.setTextColor(getResources().getColor(R.color.class_location_txt));
                txt_jokes.setTextSize(14);
                txt_jokes.setTextColor(getResources().getColor(R.color.class_location_txt));
                txt_funny.setTextSize(16);
                txt_funny.setTextColor(getResources().getColor(R.color.monikaoshi_bg));
                txt_interesting.setTextSize(14);
                txt_interesting.setTextColor(getResources().getColor(R.color.class_location_txt));


                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.VISIBLE);
                tv4.setVisibility(View.GONE);

                article_list(true);
                break;

            case R.id.txt_interesting:
                classid=12;

                txt_front_page.setTextSize(14);
                txt_front_page.setTextColor(getResources().getColor(R.color.class_location_txt));
                txt_jokes.setTextSize(14);
                txt_jokes.setTextColor(getResources().getColor(R.color.class_location_txt));
                txt_funny.setTextSize(14);
                txt_funny.setTextColor(getResources().getColor(R.color.class_location_txt));
                txt_interesting.setTextSize(16);
                txt_interesting.setTextColor(getResources().getColor(R.color.monikaoshi_bg));


                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.VISIBLE);


                article_list(true);
                break;
        }
    }

    /**
     * Shows a single-button alert titled "school_id" with the given text. The button has no
     * listener, so tapping it just dismisses the dialog.
     */
    private void showNormalDialog(String msg){
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
        normalDialog.setTitle("school_id");
        normalDialog.setMessage(msg);
        normalDialog.setPositiveButton("确定", null);
        // 显示
        normalDialog.create().show();
    }


    /**
     * Loads one page of 20 articles for the current classid. isRefresh selects the swipe-refresh
     * path, which clears and reloads from page 1. Otherwise it is the load-more path, which
     * appends at the current page. Each path ends only its own progress indicator.
     */
    public void article_list(final boolean isRefresh) {
        // Cleared so a failed request leaves no earlier page in this field.
        mDiscoverListType = null;
        if(isRefresh){//刷新时page置一
            page=1;
        }
        // Without a network nothing is sent, and the active indicator is stopped at once as a
        // failure.
        if(Util.CheckNetwork(getActivity())) {
            Integer student_id=null;
            if(MyApplication.student!=null){
                student_id=MyApplication.student.getStudent_id();
            }
            // The page and page size are sent as strings, along with the student id when one is
            // logged in.
            com.solvero.exejia.api.Retrofit.getApiService().changeClassList(classid, ""+page, "20",student_id).enqueue(new Callback<DiscoverListTypeModel>() {
                @Override
                public void onResponse(Response<DiscoverListTypeModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        DiscoverListTypeModel body = response.body();
                        Log.i("response2", body==null?"null":new Gson().toJson(body));
                        // A null body or null data becomes an empty list, so the size checks below
                        // never meet null.
                        mDiscoverListType=body!=null?body.getData():null;
                        if (mDiscoverListType == null) {
                            mDiscoverListType = new ArrayList<>();
                        }
                        // Only status 0 counts as success. A 200 reply with another status, or
                        // with no body, takes the failure path.
                        if (body != null && body.getStatus() == 0) {
                            if(isRefresh){
                                subjectsOneFragmetAdapter.clearGroup(); //首先清空数据
                                swipeRefreshLayout.setRefreshing(false);//刷新控件转消失动画
                                // An empty first page leaves the list cleared and page at 1. A
                                // full page moves page to 2, so the next load-more asks for page
                                // 2.
                                if (mDiscoverListType.size()>0){
                                    subjectsOneFragmetAdapter.addGroup(mDiscoverListType,true);//刷新数据
                                    page++;
                                }
                            }else{
                                if (mDiscoverListType.size()>0){
                                    subjectsOneFragmetAdapter.addGroup(mDiscoverListType,false);//加载更多数据
                                    refreshView.loadmoreFinish(0);//加载成功
                                    page++;
                                }else{
                                    // An empty load-more page reports code 2 and leaves page
                                    // unchanged, so another load-more asks for the same page
                                    // again.
                                    refreshView.loadmoreFinish(2);//没有更多数据
                                }
                            }
                        }else{
                            if(isRefresh){
                                swipeRefreshLayout.setRefreshing(false);//错误刷新转走
                            }else{
                                // Code 1 reports a failed load-more, and page is not advanced.
                                refreshView.loadmoreFinish(1);//加载失败
                            }
                        }
                    }else{
                        if(isRefresh){
                            swipeRefreshLayout.setRefreshing(false);//错误刷新转走
                        }else{
                            refreshView.loadmoreFinish(1);//加载失败
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t){
                    if(isRefresh){
                        swipeRefreshLayout.setRefreshing(false);//错误刷新转走
                    }else{
                        refreshView.loadmoreFinish(1);//加载失败
                    }
                }
            });
        }else{
            if(isRefresh){
                swipeRefreshLayout.setRefreshing(false);//错误刷新转走
            }else{
                refreshView.loadmoreFinish(1);//加载失败
            }
        }
    }

    /**
     * Handles the city picker started by jumpZxYuekao. Only request 10 with result 100 is
     * accepted, and a cancelled picker leaves the saved city untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 100) {
            // The city id is trimmed and parsed as an integer. A non-numeric id throws, and an id
            // of 0 makes jumpZxYuekao open the picker again.
            General.areaid_2 = Integer.parseInt(data.getExtras()
                    .getString("cityid").trim());
            General.city = data.getExtras().getString("citynmae");
            jumpZxYuekao();
        }
    }

    //取模拟考试题目ID列表，并保存其数量
    private void totalNum(){
        Integer student_id=null;
        if(MyApplication.student!=null){
            student_id=MyApplication.student.getStudent_id();
        }
        // Asks for the mock-exam question ids and saves their count as "ke1_chapter_sum" in the
        // "system" preferences. A status-0 reply with a non-empty list replaces the count. Any
        // other reply or a failure keeps the earlier value.
        com.solvero.exejia.api.Retrofit.getApiService().getEIds(1, student_id, 1).enqueue(new Callback<SimulationTestIdsModel>() {
            @Override
            public void onResponse(Response<SimulationTestIdsModel> response, Retrofit retrofit) {
                if(response.code()==200){
                    Log.i("monikaoshi","response.code()=200");
                    SimulationTestIdsModel body=response.body();
                    Log.i("monikaoshi",body.toString());
                    if(body.getStatus()==0){
                        List<Integer> list=body.getData();
                        Log.i("monikaoshi","TestIdsModel.getStatus()=0------list:"+(list==null?"null":list.size()));
                        if(list!=null&&list.size()>0){
                            // Only the size is stored. For example, a reply of 100 ids stores 100.
                            preferences.edit().putInt("ke1_chapter_sum", list.size()).commit();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Public entry point that only re-reads the mock-exam id count. The banner, URLs and article
     * list are left unchanged.
     */
    public void refresh() {
        totalNum();
    }
}
