/*
 * Builds a screen that lists driving schools from a paged server query, with an advert carousel on
 * top, an optional promoted class card and a pop-up filter panel. onCreateView reads the saved
 * location from preferences and looks up a numeric city code in the local area database, then asks
 * for adverts. A successful advert reply starts the build chain into, initLoopView, initSort and
 * LoadData(true), which creates the widgets and loads page one. Sort buttons, filter choices,
 * pull-to-refresh and load-more all write shared fields (sort_type, page, areaid_2, areaid_3,
 * class_type, driving_rank) that LoadData sends with each request.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ExpandedGroupsExpandableExampleAdapter;
import com.solvero.exejia.adapter.GridViewAreaTypeAdapter;
import com.solvero.exejia.adapter.GridViewClassTypeAdapter;
import com.solvero.exejia.adapter.GridViewSchoolTypeAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.dao.DBOpenHelper;
import com.solvero.exejia.model.AdvertisingModel;
import com.solvero.exejia.model.SchoolModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.CycleViewPager;
import com.solvero.exejia.view.MyGridView;
import com.solvero.exejia.view.ViewFactory;
import com.solvero.exejia.widget.MySwipeRefreshLayout;
import com.solvero.exejia.widget.OnChildScrollListener;
import com.solvero.exejia.widget.OnGroupScrollListener;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableRecyclerView;
import com.solvero.exejia.widget.SideGroupLayout;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SimulationTestFragment extends BaseFragment implements View.OnClickListener, OnChildScrollListener, OnGroupScrollListener {

    Context context;
    LinearLayout mLinearLayout0, mLinearLayout1, mLinearLayout2, mLinearLayout3, mLinearLayout4;
    /**
     * Bundle key under which onCreateView looks up saved expandable-list state; when it is found,
     * into skips expanding all groups.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "LearnDrivesFragment";
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    SideGroupLayout mLearnDriverHeader;
    private ExpandedGroupsExpandableExampleAdapter mExpandedGroupsExpandableExampleAdapter;
    View mViewSort0, mViewSort1, mViewSort2, mViewSort3, mViewSort4;
    MySwipeRefreshLayout swipeRefreshLayout;
    PopupWindow mWindow;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * State read from the bundle in onCreateView, or null on a fresh start; into only tests it for
     * null.
     */
    Parcelable eimSavedState;
    View contextView;
    View PopuView;
    PullToRefreshLayout refreshView;
    PullableRecyclerView recyclerView;
    private CycleViewPager cycleViewPager;// 顶部广告栏
    List<AdvertisingModel.DataBean> infos;
    /**
     * Becomes true once an advert reply with status 0 has built the screen; until then, each
     * load-more also asks for adverts again.
     */
    boolean is_lun = false;
    /**
     * is_Popup is set the first time the filter pop-up opens and is_confirm when its confirm
     * button is pressed; together they decide whether reopening resets the grid highlights.
     */
    Boolean is_Popup = false, is_confirm = false;
    /**
     * Carousel pages built in into, with one extra copy of the last advert at the front and one of
     * the first advert at the end.
     */
    private List<ImageView> views = new ArrayList<>();
    /**
     * Sort code sent to the server: lin_0 to lin_3 set 1 to 4, and initSort shows the matching
     * indicator view_0 to view_3; 4 is the starting sort.
     */
    int sort_type = 4;
    boolean isRefreshLoad = true;
    /**
     * Area names for the filter grid, with index 0 holding the no-limit entry; it stays null when
     * no city is stored, and then the area grid gets no adapter.
     */
    String[] AreasTYpe;
    /**
     * Display labels for the two fixed filter grids; Schoolkey and Classkey below hold the value
     * sent for the same index, where index 0 sends an empty string, meaning no filter.
     */
    String[] SchoolType = {"不限", "C1", "C2"};
    String[] ClassType = {"不限", "普通班", "先学后付"};
    String[] Schoolkey = {"", "1", "2"};
    String[] Classkey = {"", "1", "2"};
    /**
     * page is the next page number to request and rows is the page size, so page 1 asks for the
     * first 5 schools.
     */
    int page = 1;
    int rows = 5;
    private DBOpenHelper mHelper;
    private SQLiteDatabase mDatabase;
    /**
     * Numeric city code taken from the area database in onCreateView; it stays 0 when no province
     * or city is stored or no row matches.
     */
    int areaid_2 = 0; //地区
    String class_type = "";//班型
    /**
     * Holds either an empty string, an area code or, when no code is found, the area name chosen
     * in the filter grid.
     */
    String areaid_3 = "";//地区
    String driving_rank = "";//驾照
    TextView txt_baoming, txt_market_price, school_name, class_type_txt, data1_label1, data1_label2, data1_label3;
    LinearLayout learnd_lin_01, learnd_lin_02, learnd_lin_03, learnd_lin_04, data1_lin;
    ImageView learnd_img_01, learnd_img_02, learnd_img_03, learnd_img_04, list_item_header_img;
    TextView learnd_txt_01, learnd_txt_02, learnd_txt_04, learnd_txt_03, txt_class_type_price_2;
    RelativeLayout txt_class_type_price, rel_school;
    LinearLayout simulat_top_lin, lin_top;

    MyGridView gridView_area_type, gridView_school_type, gridView_class_type;
    /**
     * Promoted class from the latest refresh reply; Zhongbang and the click listeners it sets read
     * this field.
     */
    SchoolModel.Data1Bean Data1mode;

    JumpHelper jumpHelper;
    SharedPreferences preferences;
    DisplayImageOptions options;
    /**
     * Stored as floats in preferences and widened to double; both equal to 0 means no stored
     * location, and LoadData then uses the request without coordinates.
     */
    double lat, lng;
    String province, city, district, street;
    GridViewAreaTypeAdapter AreaTypeAdapter;
    GridViewSchoolTypeAdapter SchoolTypeAdapter;
    GridViewClassTypeAdapter ClassTypeAdapter;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Reads location and area data and starts the advert request, returning the inflated layout
     * before any widget is wired; the rest of the screen is set up only when the advert reply
     * arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // Lets the window lay out beyond the screen's decor bounds, so content can draw under the
        // system bars.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        context = getContext();

        // Display settings used by Zhongbang when it loads the promoted school's image.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_item)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_item)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory() //设置下载的图片是否缓存在内存中
                .cacheOnDisc()   //设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(0))  //是否设置为圆角 弧度为多少
                .build();                        //创建配置过得DisplayImageOption对象

        jumpHelper = new JumpHelper(context);

        // The location fields default to 0 and empty strings when nothing has been stored, which
        // turns off the city lookup below and the coordinate request in LoadData.
        preferences = context.getSharedPreferences("system", Context.MODE_PRIVATE);
        lat = preferences.getFloat("lat", 0);
        lng = preferences.getFloat("lng", 0);
        province = preferences.getString("province", "");
        city = preferences.getString("city", "");
        district = preferences.getString("district", "");
        street = preferences.getString("street", "");
        contextView = inflater.inflate(R.layout.fragment_simulation_test, container, false);
        eimSavedState = savedInstanceState != null ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        // Local area table with province, city, area, citycode and areacode columns, as the
        // queries in this class use them; the helper is closed in onDestroyView.
        mHelper = new DBOpenHelper(context, "area.db", null, 2);
            /*打开数据库并创建*/
        mDatabase = mHelper.getWritableDatabase();

        // The city code lookup runs only when both province and city are stored, since the query
        // filters on both.
        if (!"".equals(province) && !"".equals(city)) {
            String[] Areaid_2s = {""};
            Cursor c = mDatabase.rawQuery("select distinct citycode from area where province = ? and city = ?", new String[]{province, city});
            // When several distinct codes match, the loop keeps the last row's code; with no rows
            // the slot keeps its empty string and areaid_2 stays 0.
            while (c.moveToNext()) {
                Areaid_2s[0] = c.getString(0);
            }
            c.close();
            if (!"".equals(Areaid_2s[0])) {
                // The citycode column must hold a decimal integer string, because parseInt throws
                // NumberFormatException on anything else.
                areaid_2 = Integer.parseInt(Areaid_2s[0]);
            }
        }

        LearngetAds();
        return contextView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        isRefreshLoad = true;
        page = 1;
        switch (v.getId()) {
            case R.id.lin_0:
                sort_type = 1;
                MobclickAgent.onEvent(context, General.N1c1);
                break;
            case R.id.lin_1:
                sort_type = 2;
                MobclickAgent.onEvent(context, General.N1c2);
                break;
            case R.id.lin_2:
                sort_type = 3;
                MobclickAgent.onEvent(context, General.N1c3);
                break;
            case R.id.lin_3:
                sort_type = 4;
                MobclickAgent.onEvent(context, General.N1c4);
                break;
            case R.id.learnd_lin_01:
                Intent mIntent_1 = new Intent(getActivity(),WebViewActivity.class);
                // Each link opens a web page whose address is built from the student's upload
                // prefix plus a fixed path, so MyApplication.student must be set before these
                // views are clicked.
                mIntent_1.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/baoming.html");
                startActivity(mIntent_1);
                break;
            case R.id.learnd_lin_02:
                Intent mIntent_2 = new Intent(getActivity(),WebViewActivity.class);
                mIntent_2.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/xuzhi.html");
                startActivity(mIntent_2);
                break;
            case R.id.learnd_lin_03:
                Intent mIntent_3 = new Intent(getActivity(),WebViewActivity.class);
                mIntent_3.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/fuwu.html");
                startActivity(mIntent_3);
                break;
            case R.id.learnd_lin_04:
                Intent mIntent_4 = new Intent(getActivity(),WebViewActivity.class);
                mIntent_4.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/queen.html");
                startActivity(mIntent_4);
                break;
            default:
                break;
        }
        initSort();
        LoadData(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Closing the helper here is why the advert callback checks getView before touching the
        // database.
        mHelper.close();
        super.onDestroyView();
    }

    /**
     * Wires the refresh views, the carousel, the promoted card, the four link tiles and the
     * expandable list. It must run before LoadData, which uses swipeRefreshLayout, refreshView and
     * the list adapter created here.
     */
    public void into() {
        swipeRefreshLayout = (MySwipeRefreshLayout) contextView.findViewById(R.id.swipeRefreshLayout);
        // A swipe reloads from page 1; the pull layout's own onRefresh below does nothing, so only
        // the swipe layout refreshes and the pull layout only loads more.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadData(true);
            }
        });
        refreshView = (PullToRefreshLayout) contextView.findViewById(R.id.refresh_view);
        recyclerView = (PullableRecyclerView) contextView.findViewById(R.id.recycler_view);
        // This fragment answers isChildScroll and isGroupScroll for the list and the header below,
        // so the two can decide between them who takes a scroll.
        recyclerView.setOnChildScrollListener(this);
        mLayoutManager = new LinearLayoutManager(getContext());

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                LoadData(false);
                if(!is_lun) {
                    LearngetAds();
                }
            }
        });

        mLearnDriverHeader = (SideGroupLayout) contextView.findViewById(R.id.hoverlayout);
        mLearnDriverHeader.setOnGroupScrollListener(this);

        // Looked up through the activity's fragment manager, so the activity layout must hold a
        // fragment with this id.
        cycleViewPager = (CycleViewPager) getActivity().getFragmentManager().findFragmentById(
                R.id.fragment_cycle_viewpager);

        // With adverts A, B and C the page list becomes C, A, B, C, A; an empty advert list builds
        // no pages and leaves the carousel unset.
        if (infos.size() > 0) {
        views.add(ViewFactory.getImageView(context, infos.get(infos.size() - 1).getImage()));             // 将最后一个ImageView添加进来  ，这样就可以无缝轮播了
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(context, infos.get(i).getImage()));
        }
        views.add(ViewFactory.getImageView(context, infos.get(0).getImage()));             // 将第一个ImageView添加进来  ，这样就可以无缝轮播了

        // 在加载数据前设置是否循环
        cycleViewPager.setCycle(true);
        // 设置数据
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        // 设置轮播
        cycleViewPager.setWheel(true);
        // 设置轮播时间
        cycleViewPager.setTime(5000);
        // 设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
        }

        //专业回馈推广教练
        data1_lin = (LinearLayout) contextView.findViewById(R.id.data1_lin);
        // The promoted card starts hidden; LoadData shows it through Zhongbang only when a refresh
        // reply carries a usable class.
        data1_lin.setVisibility(View.GONE);
        list_item_header_img = (ImageView) contextView.findViewById(R.id.list_item_header_img);
        school_name = (TextView) contextView.findViewById(R.id.school_name);
        class_type_txt = (TextView) contextView.findViewById(R.id.class_type);
        txt_class_type_price_2 = (TextView) contextView.findViewById(R.id.txt_class_type_price_2);
        txt_market_price = (TextView) contextView.findViewById(R.id.txt_market_price);
        txt_class_type_price = (RelativeLayout) contextView.findViewById(R.id.txt_class_type_price);
        rel_school = (RelativeLayout) contextView.findViewById(R.id.rel_school);
        data1_label1 = (TextView) contextView.findViewById(R.id.data1_label1);
        data1_label2 = (TextView) contextView.findViewById(R.id.data1_label2);
        data1_label3 = (TextView) contextView.findViewById(R.id.data1_label3);
        txt_baoming = (TextView) contextView.findViewById(R.id.txt_baoming);
        //驾考导航
        learnd_lin_01 = (LinearLayout) contextView.findViewById(R.id.learnd_lin_01);
        learnd_img_01 = (ImageView) contextView.findViewById(R.id.learnd_img_01);
        learnd_txt_01 = (TextView) contextView.findViewById(R.id.learnd_txt_01);

        learnd_lin_02 = (LinearLayout) contextView.findViewById(R.id.learnd_lin_02);
        learnd_img_02 = (ImageView) contextView.findViewById(R.id.learnd_img_02);
        learnd_txt_02 = (TextView) contextView.findViewById(R.id.learnd_txt_02);

        learnd_lin_03 = (LinearLayout) contextView.findViewById(R.id.learnd_lin_03);
        learnd_img_03 = (ImageView) contextView.findViewById(R.id.learnd_img_03);
        learnd_txt_03 = (TextView) contextView.findViewById(R.id.learnd_txt_03);

        learnd_lin_04 = (LinearLayout) contextView.findViewById(R.id.learnd_lin_04);
        learnd_img_04 = (ImageView) contextView.findViewById(R.id.learnd_img_04);
        learnd_txt_04 = (TextView) contextView.findViewById(R.id.learnd_txt_04);

        learnd_lin_01.setOnClickListener(this);
        learnd_lin_02.setOnClickListener(this);
        learnd_lin_03.setOnClickListener(this);
        learnd_lin_04.setOnClickListener(this);

        // expandable item manager
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);

        // adapter
        final ExpandedGroupsExpandableExampleAdapter myItemAdapter = new ExpandedGroupsExpandableExampleAdapter(context, mRecyclerViewExpandableItemManager);
        mExpandedGroupsExpandableExampleAdapter = myItemAdapter;
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(myItemAdapter);       // wrap for expanding
        // Groups are expanded only on a fresh start; with a saved bundle present they are left as
        // the manager sets them.
        if (eimSavedState == null) {
            // 展开全部项
            mRecyclerViewExpandableItemManager.expandAll();
        }
        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        // Change animations are turned off, so items that are only updated do not play a change
        // animation.
        animator.setSupportsChangeAnimations(false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));
        mRecyclerViewExpandableItemManager.attachRecyclerView(recyclerView);
    }


    /**
     * Builds the filter pop-up and its three grids, sizes it to fill the screen below the tab bar
     * and wires the five sort and filter tabs. It must run before initSort, which uses the
     * mViewSort fields assigned at the end.
     */
    private void initLoopView() {
        // The area list is filled only for a stored city; showArea must run before the area grid
        // is built below, since that grid reads AreasTYpe.
        if (!"".equals(city) && city != null) {
            showArea();
        }

        simulat_top_lin = (LinearLayout) contextView.findViewById(R.id.simulat_top_lin);
        lin_top = (LinearLayout) contextView.findViewById(R.id.lin_top);

        //计算控件的宽高
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        lin_top.measure(w, h);
        simulat_top_lin.measure(w, h);
        int lin_top_h = lin_top.getMeasuredHeight();
        // Keeps two thirds of the bar's height, so a 300 px bar counts as 300 minus 100, which is
        // 200 px.
        int simulat_top_lin_h = simulat_top_lin.getMeasuredHeight() - (simulat_top_lin.getMeasuredHeight() / 3);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // With a 1920 px screen, a 150 px lin_top and that 200 px share, the pop-up is 1920 minus
        // 150 minus 200, which is 1570 px tall.
        int height = metrics.heightPixels - lin_top_h - simulat_top_lin_h;
        PopuView = LayoutInflater.from(context).inflate(R.layout.popupwindow_screening, null);
        gridView_school_type = (MyGridView) PopuView.findViewById(R.id.gridView_school_type);
        SchoolTypeAdapter = new GridViewSchoolTypeAdapter(context, SchoolType);
        gridView_school_type.setAdapter(SchoolTypeAdapter);
        gridView_school_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the chosen key and the highlight change here; the list reloads when the
                // confirm or clear button is pressed.
                driving_rank = Schoolkey[position];
                SchoolTypeAdapter.SetText(position);
            }
        });
        gridView_class_type = (MyGridView) PopuView.findViewById(R.id.gridView_class_type);
        ClassTypeAdapter = new GridViewClassTypeAdapter(context, ClassType);
        gridView_class_type.setAdapter(ClassTypeAdapter);
        gridView_class_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                class_type = Classkey[position];
                ClassTypeAdapter.SetText(position);
            }
        });
        gridView_area_type = (MyGridView) PopuView.findViewById(R.id.gridView_area_type);
        if(AreasTYpe != null && AreasTYpe.length > 0) {
            AreaTypeAdapter = new GridViewAreaTypeAdapter(context, AreasTYpe);
            gridView_area_type.setAdapter(AreaTypeAdapter);
            gridView_area_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the no-limit entry and clears the area filter.
                    if (position == 0) {
                        areaid_3 = "";//地区
                    } else {
                        // The area name is set first as a fallback, in case no area code is found
                        // for this province, city and area.
                        areaid_3 = AreasTYpe[position];
                        String[] Areaid_3s = {""};
                        Cursor c = mDatabase.rawQuery("select distinct areacode from area where province = ? and city = ? and area = ?", new String[]{province, city, AreasTYpe[position]});
                        while (c.moveToNext()) {
                            Areaid_3s[0] = c.getString(0);
                        }
                        c.close();
                        if (!"".equals(Areaid_3s[0])) {
                            // Sending the code through parseInt drops leading zeros, so a stored
                            // "007" is sent as "7"; a code that is not numeric throws.
                            areaid_3 = "" + Integer.parseInt(Areaid_3s[0]);
                        }

                    }
                    AreaTypeAdapter.SetText(position);
                }
            });
        }

        // Clear resets all three filter keys and highlights and reloads page one, but leaves the
        // pop-up open.
        PopuView.findViewById(R.id.gridView_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaid_3 = "";
                driving_rank = "";//驾照
                class_type = "";//班型

                SchoolTypeAdapter.SetText(0);
                ClassTypeAdapter.SetText(0);
                if(AreaTypeAdapter != null){
                    AreaTypeAdapter.SetText(0);
                }
                LoadData(true);
            }
        });
        PopuView.findViewById(R.id.gridView_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadData(true);
                // Once confirm has been pressed, reopening the pop-up keeps the current grid
                // highlights instead of resetting them.
                is_confirm = true;
                mWindow.dismiss();
                LoadData(true);
            }
        });

        // The height worked out above sets the pop-up's size, and it is shown under the filter
        // tab.
        mWindow = new PopupWindow(PopuView,
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        //获取焦点,点击外部消失
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setBackgroundDrawable(new BitmapDrawable());

        mLinearLayout0 = (LinearLayout) contextView.findViewById(R.id.lin_0);
        mLinearLayout0.setOnClickListener(this);

        mLinearLayout1 = (LinearLayout) contextView.findViewById(R.id.lin_1);
        mLinearLayout1.setOnClickListener(this);

        mLinearLayout2 = (LinearLayout) contextView.findViewById(R.id.lin_2);
        mLinearLayout2.setOnClickListener(this);

        mLinearLayout3 = (LinearLayout) contextView.findViewById(R.id.lin_3);
        mLinearLayout3.setOnClickListener(this);

        mLinearLayout4 = (LinearLayout) contextView.findViewById(R.id.lin_4);

        // The filter tab has its own listener, not the fragment's onClick, so opening the pop-up
        // changes neither sort_type nor page.
        mLinearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, General.N1c5);
                mViewSort4.setVisibility(View.VISIBLE);

                // Each tap toggles the pop-up: a second tap while it shows closes it.
                if (mWindow.isShowing()) {
                    mWindow.dismiss();

                } else {
                    mWindow.showAsDropDown(mLinearLayout4);
                    // Highlights go back to index 0 only on later openings while confirm has never
                    // been pressed; the first opening leaves them as built.
                    if (is_Popup && !is_confirm) {
                        SchoolTypeAdapter.SetText(0);
                        ClassTypeAdapter.SetText(0);
                        if(AreaTypeAdapter != null){
                            AreaTypeAdapter.SetText(0);
                        }
                    }
                    is_Popup = true;
                }

            }
        });

        mViewSort0 = contextView.findViewById(R.id.view_0);
        mViewSort1 = contextView.findViewById(R.id.view_1);
        mViewSort2 = contextView.findViewById(R.id.view_2);
        mViewSort3 = contextView.findViewById(R.id.view_3);
        mViewSort4 = contextView.findViewById(R.id.view_4);
        // The filter tab's indicator starts hidden and is shown on each tap of that tab; initSort
        // hides it again on any sort change.
        mViewSort4.setVisibility(View.GONE);
    }

    /**
     * Shows only the indicator under the active sort tab; a sort_type other than 1 to 4 leaves
     * every indicator as it is.
     */
    void initSort() {
        switch (sort_type) {

            case 1:
                mViewSort0.setVisibility(View.VISIBLE);
                mViewSort1.setVisibility(View.GONE);
                mViewSort2.setVisibility(View.GONE);
                mViewSort3.setVisibility(View.GONE);
                mViewSort4.setVisibility(View.GONE);
                break;
            case 2:
                mViewSort0.setVisibility(View.GONE);
                mViewSort1.setVisibility(View.VISIBLE);
                mViewSort2.setVisibility(View.GONE);
                mViewSort3.setVisibility(View.GONE);
                mViewSort4.setVisibility(View.GONE);
                break;
            case 3:
                mViewSort0.setVisibility(View.GONE);
                mViewSort1.setVisibility(View.GONE);
                mViewSort2.setVisibility(View.VISIBLE);
                mViewSort3.setVisibility(View.GONE);
                mViewSort4.setVisibility(View.GONE);
                break;
            case 4:
                mViewSort0.setVisibility(View.GONE);
                mViewSort1.setVisibility(View.GONE);
                mViewSort2.setVisibility(View.GONE);
                mViewSort3.setVisibility(View.VISIBLE);
                mViewSort4.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Requests one page of schools with the current sort and filters. A refresh clears the list
     * and starts again from page 1, while load-more appends the next page. When there is no
     * network the method returns without calling either finish method.
     */
    void LoadData(final boolean isRefresh) {
        if (Util.CheckNetwork(context)) {
            if (isRefresh) {
                page = 1;
            }
            // With no stored location the overload without coordinates is used; otherwise the
            // second branch adds lat and lng as decimal strings.
            if (lat == 0 && lng == 0) {
                com.solvero.exejia.api.Retrofit.getApiService().school_listing(page + "", rows + "", sort_type + "", areaid_2, class_type, areaid_3, driving_rank).enqueue(new Callback<SchoolModel>() {
                    @Override
                    public void onResponse(Response<SchoolModel> response, Retrofit retrofit) {
                        if (response.code() == 200) {
                            // HTTP 200 is not enough on its own: the body's status must also be 0
                            // before any data is used.
                            if (response.body().getStatus() == 0) {
                                List<SchoolModel.DataBean> mItemLists = response.body().getData();
                                if (isRefresh) {
                                    Data1mode = response.body().getData1();
                                    // The promoted card is shown only when the reply has a class
                                    // with a non-zero id and a non-empty name; every other case
                                    // hides it.
                                    if (Data1mode != null) {
                                        if (Data1mode.getClass_id() != 0 && Data1mode.getClass_name() != null) {
                                            if (!"".equals(Data1mode.getClass_name())) {
                                                Zhongbang();
                                            } else {
                                                data1_lin.setVisibility(View.GONE);
                                            }
                                        } else {
                                            data1_lin.setVisibility(View.GONE);
                                        }
                                    } else {
                                        data1_lin.setVisibility(View.GONE);
                                    }
                                    // A refresh clears the list before adding the new rows, so an
                                    // empty first page leaves an empty list and page stays at 1.
                                    mExpandedGroupsExpandableExampleAdapter.clearGroup();
                                    if (mItemLists.size() > 0) {
                                        mExpandedGroupsExpandableExampleAdapter.addGroup(mItemLists, true);
                                        // After the first page, page becomes 2 for the next
                                        // load-more; each later non-empty page adds one, so pages
                                        // 1, 2 and 3 lead to page 4.
                                        page = 2;
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    // The pull layout is told 0 when rows were added and 2 when
                                    // the page came back empty; page does not move on an empty
                                    // page.
                                    if (response.body().getData().size() > 0) {
                                        refreshView.loadmoreFinish(0);
                                        mExpandedGroupsExpandableExampleAdapter.addGroup(mItemLists, false);
                                        page++;
                                    } else {
                                        refreshView.loadmoreFinish(2);
                                    }
                                }
                            } else {
                                // A reply with a non-zero status, like a non-200 code below, only
                                // stops the spinner on refresh or reports 1 to the pull layout on
                                // load-more.
                                if (isRefresh) {
                                    swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    refreshView.loadmoreFinish(1);
                                }
                            }
                        } else {
                            if (isRefresh) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                refreshView.loadmoreFinish(1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (isRefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            refreshView.loadmoreFinish(1);
                        }
                        // On failure the throwable's own message is shown; the coordinate branch
                        // below shows a fixed text instead.
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                com.solvero.exejia.api.Retrofit.getApiService().school_listing(page + "", rows + "", sort_type + "", lat + "", lng + "", areaid_2, class_type, areaid_3, driving_rank).enqueue(new Callback<SchoolModel>() {
                    @Override
                    public void onResponse(Response<SchoolModel> response, Retrofit retrofit) {
                        if (response.code() == 200) {
                            if (response.body().getStatus() == 0) {
                                List<SchoolModel.DataBean> mItemLists = response.body().getData();
                                if (isRefresh) {
                                    Data1mode = response.body().getData1();
                                    if (Data1mode != null) {
                                        if (Data1mode.getClass_id() != 0 && Data1mode.getClass_name() != null) {
                                            if (!"".equals(Data1mode.getClass_name())) {
                                                Zhongbang();
                                            } else {
                                                data1_lin.setVisibility(View.GONE);
                                            }
                                        } else {
                                            data1_lin.setVisibility(View.GONE);
                                        }
                                    } else {
                                        data1_lin.setVisibility(View.GONE);
                                    }
                                    mExpandedGroupsExpandableExampleAdapter.clearGroup();
                                    if (mItemLists.size() > 0) {
                                        mExpandedGroupsExpandableExampleAdapter.addGroup(mItemLists, true);
                                        page = 2;
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    if (response.body().getData().size() > 0) {
                                        refreshView.loadmoreFinish(0);
                                        mExpandedGroupsExpandableExampleAdapter.addGroup(mItemLists, false);
                                        page++;
                                    } else {
                                        refreshView.loadmoreFinish(2);
                                    }

                                }
                            } else {

                                if (isRefresh) {
                                    swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    refreshView.loadmoreFinish(1);
                                }
                            }
                        } else {

                            if (isRefresh) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                refreshView.loadmoreFinish(1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (isRefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            refreshView.loadmoreFinish(1);
                        }
                        Toast.makeText(context, "服务器连接失败", Toast.LENGTH_SHORT).show();

                    }
                });
            }

        }
    }

    /**
     * Asks the server for adverts of type 1. A reply with status 0 builds the whole screen and
     * loads the first page; other replies leave the screen unwired and, for non-200 codes, show a
     * toast.
     */
    public void LearngetAds() {
        if (Util.CheckNetwork(context)) {

            com.solvero.exejia.api.Retrofit.getApiService().getAds(1).enqueue(new Callback<AdvertisingModel>() {
                @Override
                public void onResponse(Response<AdvertisingModel> response, Retrofit retrofit) {
                    if (getView() == null) {
                        return; // the view and its area database are gone (onDestroyView)
                    }
                    if (response.code() == 200) {
                        AdvertisingModel admodel = response.body();
                        // The advert list is kept even when status is not 0, but only the status 0
                        // path uses it to build the carousel.
                        infos = admodel.getData();
                        if (admodel.getStatus() == 0) {

                            is_lun = true;
                            // The order matters: into creates the list and refresh views,
                            // initLoopView the sort indicators, initSort sets them and LoadData
                            // then uses all of them.
                            into();
                            initLoopView();
                            initSort();
                            LoadData(true);
                        }
                    } else {
                        Toast.makeText(context, "数据加载失败 ...", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(context, "服务器访问失败 ...", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, "网络请求失败 ...", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens an advert's link when its page is tapped, or shows a toast when the advert has no
     * address.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(AdvertisingModel.DataBean info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                // The first carousel page is the copy of the last advert, so view position 1 is
                // infos[0]; subtracting 1 maps a tapped page back to its advert.
                position = position - 1;
                if (infos.get(position).getHtml_address() != null && !"".equals(infos.get(position).getHtml_address())) {
                    jumpHelper.jumpUrl(infos.get(position).getHtml_address(), "", false, null);
                } else {
                    Toast.makeText(context, "暂无链接", Toast.LENGTH_LONG).show();
                }

            }
        }
    };

    @Override
    public boolean isGroupScroll() {
        return recyclerView != null && recyclerView.isChildScrollToTop();
    }

    @Override
    public boolean isChildScroll() {
        return mLearnDriverHeader != null && mLearnDriverHeader.isScrollToEnd();
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY) {

        if (scrollY == 0) {
            swipeRefreshLayout.setEnableRefresh(true);
        } else {

            swipeRefreshLayout.setEnableRefresh(false);
        }
    }

    //专业回馈推广教练  填充
    private void Zhongbang() {
        // Fills the promoted card from Data1mode and makes it visible; LoadData calls it only
        // after checking that the class id and name are usable.
        data1_lin.setVisibility(View.VISIBLE);
        String url = Data1mode.getSchool_image();
        ImageLoader.getInstance().displayImage(url, list_item_header_img, options);
        school_name.setText(Data1mode.getSchool_name());
        class_type_txt.setText(Data1mode.getClass_name());
        txt_class_type_price_2.setText("￥" + Data1mode.getSale_price());
        txt_market_price.setText("市场价￥" + Data1mode.getMarket_price());
        // Each of the three labels is shown only when its text is non-null and non-empty, so a
        // class with one label shows one tag.
        if (Data1mode.getLabel1() != null && !"".equals(Data1mode.getLabel1())) {
            data1_label1.setVisibility(View.VISIBLE);
            data1_label1.setText(Data1mode.getLabel1());
        } else {
            data1_label1.setVisibility(View.GONE);
        }
        if (Data1mode.getLabel2() != null && !"".equals(Data1mode.getLabel2())) {
            data1_label2.setVisibility(View.VISIBLE);
            data1_label2.setText(Data1mode.getLabel2());
        } else {
            data1_label2.setVisibility(View.GONE);
        }
        if (Data1mode.getLabel3() != null && !"".equals(Data1mode.getLabel3())) {
            data1_label3.setVisibility(View.VISIBLE);
            data1_label3.setText(Data1mode.getLabel3());
        } else {
            data1_label3.setVisibility(View.GONE);
        }

        // The listeners read the Data1mode field when clicked, so each opens the class page for
        // the promoted class from the latest refresh, with is_str set to 3.
        txt_baoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClassDescribeActivity.class);
                Bundle bundle = new Bundle();//创建Bundle对象
                bundle.putSerializable("is_str", 3);
                bundle.putSerializable("Data1mode", Data1mode);
                intent.putExtras(bundle);//将Bundle添加到Intent中
                context.startActivity(intent);

            }
        });
        rel_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClassDescribeActivity.class);
                Bundle bundle = new Bundle();//创建Bundle对象
                bundle.putSerializable("is_str", 3);
                bundle.putSerializable("Data1mode", Data1mode);
                intent.putExtras(bundle);//将Bundle添加到Intent中
                context.startActivity(intent);

            }
        });

    }

    /**
     * Fills AreasTYpe from the area rows for the stored city, after a leading no-limit entry; it
     * matches on city alone, not on province.
     */
    private void showArea() {
        ArrayList<String> mAreas = new ArrayList<>();
        Cursor cursor = mDatabase.rawQuery("select area from area where city = ?", new String[]{city});
        while (cursor.moveToNext()) {
            mAreas.add(cursor.getString(0));
        }
        cursor.close();
        // The array is one longer than the row count, so three areas give four entries: the
        // no-limit entry, then the three names in query order.
        AreasTYpe = new String[mAreas.size() + 1];
        AreasTYpe[0] = new String("不限");
        for (int i = 0; i < mAreas.size(); i++) {
            AreasTYpe[i + 1] = new String(mAreas.get(i));
        }
    }
}
