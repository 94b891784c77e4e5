/*
 * Shows one paged list for a single class taken from the DiscoverListModel passed in, in one of
 * two modes chosen by classid. When classid is -1 it is a new-car list with a banner header, a
 * filter header (model, brand, price, area) and an in-list ad feed; otherwise it is a plain
 * discover list fetched by class id. onCreate reads the arguments and starts the filter-options
 * request, onCreateView builds the views through into(), and into() starts the first
 * article_list(true). Every refresh, filter pick or load-more goes through article_list, which
 * shares the page counter and the filter fields with the request callbacks. Request failures all
 * end in SetZhuangtai.
 */
package com.solvero.exejia.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.adapter.DiscoverListAdapter;
import com.solvero.exejia.adapter.NewCarListAdapter;
import com.solvero.exejia.adapter.Selected3Adapter;
import com.solvero.exejia.adapter.Selected4Adapter;
import com.solvero.exejia.adapter.SelectedAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.AdvertisingModel;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.model.DiscoverListModel;
import com.solvero.exejia.model.DiscoverListTypeModel;
import com.solvero.exejia.model.GetNewsModel;
import com.solvero.exejia.model.StaffNewsModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.ScreenUtils;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyAdGallery;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.lidroid.xutils.util.LogUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 探索列表页
 * Use the {@link DisNewsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DisNewsFragment extends BaseFragment {
    /**
     * Keys of the arguments Bundle that newInstance writes and onCreate reads back.
     */
    private static final String ARG_MODEL = "model";
    private static final String ARG_POSITION = "position";
    private static final String ARG_AREAID = "areaid";

    /**
     * classid is set in onCreate from the chosen class entry; the value -1 puts the whole fragment
     * in new-car mode (banner and filter headers, getNewCar instead of changeClassList).
     */
    private int areaid_2 = 0,classid = 0;//市区域id 新车分类id
    /**
     * 1-based index of the next page to request. article_list resets it to 1 on refresh, and the
     * callbacks raise it only after a non-empty page, e.g. refresh asks page 1 then page becomes
     * 2, so the next load-more asks page 2.
     */
    private int page = 1;//请求的页数

    /**
     * Banner header; it is inflated only in new-car mode, and refreshBannerView removes and
     * re-adds it on every banner reply.
     */
    private View alleryview_header = null;
    View screening_header = null;//筛选头部

    // 传过来的参数
    private DiscoverListModel discoverModel;
    /**
     * Index into the model's class_list; it selects which class id this fragment lists.
     */
    private int position;

    private TextView disnews_loadfailed;//加载失败
    private PullToRefreshLayout refreshView;
    private ListView listView;

    private Context context;
    private View contextview;
    /**
     * Last page received in discover mode; article_list sets it to null before each request.
     */
    private List<DiscoverListTypeModel.DataBean> mDiscoverListType;
    /**
     * Holds only the most recent page from getNews; the accumulated rows live in mAdapter through
     * addGroup.
     */
    private List<GetNewsModel.DataBean> mCarList;

    private DiscoverListAdapter mWrappedAdapter;//探索
    private NewCarListAdapter mAdapter;//新车

    private RelativeLayout adgallery_lin,banner_title_rel;//广告
    private MyAdGallery gallery;
    private LinearLayout ovalLayout;//轮播点
    private TextView gallery_txt;//广告标题
    private List<AdvertisingModel.DataBean> infos;
    /**
     * bannerModel feeds the top carousel and is kept across requests, so a failed reload shows the
     * previous one again; bannerModel1 is the in-list ad data handed to mAdapter.setData.
     */
    private BannerModel bannerModel,bannerModel1;
    private JumpHelper jumpHelper;

    /**
     * One popup per filter. mPopupWindow is rebuilt on every open, while mPopupWindow3 and
     * mPopupWindow4 are built on first open and reused.
     */
    public PopupWindow mPopupWindow,mPopupWindow3,mPopupWindow4;//用于存放外面弹出的popupwindow
    /**
     * 1 for the model popup, 2 for the brand popup. onClickListener sets it before
     * showPopupWindow, and that popup's item and dismiss listeners read it to know which tab they
     * serve.
     */
    private int serialNumber=0;//车型/品牌点击的哪个
    /**
     * A null value means no filter; the value goes straight into the getNews query.
     */
    private String carModel,carBrand;//存放车型车品牌信息的
    /**
     * Ids from the chosen price and area entries, sent to getNews; null until a choice is made.
     */
    private Integer priceId = null;
    private Integer placeId = null;
    /**
     * Display labels kept so article_list and refreshBannerView can restore them onto the filter
     * tabs after the header is rebuilt.
     */
    private String carPrice,carPlace;

    private TextView tv_model,tv_brand,tv_price,tv_place;

    private int student_id;
    /**
     * Filter options from getoptions; null until that reply succeeds, and the tab click handler
     * refuses to open popups while it is null.
     */
    private StaffNewsModel staffNewsModel;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param position 分类位置
     * @param model 探索分类数据
     * @param areaid 区域id
     * @return A new instance of fragment DisNewsFragment.
     */
    public static DisNewsFragment newInstance(int position, DiscoverListModel model, int areaid) {
        // The model travels as a Serializable argument, so the fragment gets it back when the
        // system recreates it; onCreate relies on these arguments being present.
        DisNewsFragment fragment = new DisNewsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODEL,model);
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_AREAID,areaid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and position must be a valid index into class_list,
        // otherwise the get() below throws.
        position = getArguments().getInt(ARG_POSITION);
        areaid_2= General.areaid_2;
        jumpHelper = new JumpHelper(getActivity());
        discoverModel = (DiscoverListModel)getArguments().getSerializable(ARG_MODEL);
        classid = discoverModel.getData().getClass_list().get(position).getId();
        // The request is asynchronous, so the filter tabs only open their popups once the reply
        // has been stored.
        getoptions();//获取筛选条件数据列表
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = this.getContext();
        // Both lists are recreated with each new view, so nothing from an earlier view of this
        // fragment carries over.
        contextview = inflater.inflate(R.layout.disnewsfragment, container, false);
        mDiscoverListType = new ArrayList<>();//探索
        mCarList = new ArrayList<>();//新车
        // into() looks up views in contextview, so it must run after the inflate above.
        into();
        return contextview;
    }

    /**
     * Wires the retry label and pull-to-refresh, builds the headers for new-car mode, picks the
     * adapter by classid, and then starts the first refresh.
     */
    public void into(){

        disnews_loadfailed = (TextView) contextview.findViewById(R.id.disnews_loadfailed);
        disnews_loadfailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are blocked while reloading so repeated taps cannot start parallel
                // refreshes; SetZhuangtai makes the label clickable again if the reload fails.
                disnews_loadfailed.setClickable(false);//禁止用户操作
                disnews_loadfailed.setText("正在加载,请稍后");
                article_list(true);
            }
        });
        // Pull-down calls article_list(true), which restarts at page 1; pull-up calls
        // article_list(false), which asks for the current page value.
        refreshView = (PullToRefreshLayout) contextview.findViewById(R.id.refresh_view);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            /**上拉加载*/
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                article_list(false);
            }
            /**下拉刷新*/
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                article_list(true);
            }
        });


        listView = (ListView) contextview.findViewById(R.id.recycler_view);
        mWrappedAdapter = new DiscoverListAdapter(getActivity());
        mAdapter = new NewCarListAdapter(getActivity());

        //若是其它页面就不需要广告图标 (the new-car page, classid -1, is the one whose headers refreshBannerView rebuilds)
        if(classid == -1) {
            // 动态加载轮播图等listview头部信息
            alleryview_header = View.inflate(context, R.layout.disnews_adgallery_lin, null);
            // These fields are null when classid is not -1; refreshBannerView uses them and is
            // only reached in new-car mode.
            adgallery_lin = (RelativeLayout) alleryview_header.findViewById(R.id.adgallery_lin);
            banner_title_rel = (RelativeLayout) alleryview_header.findViewById(R.id.banner_title_rel);
            gallery = (MyAdGallery) alleryview_header.findViewById(R.id.adgallery);
            gallery_txt = (TextView) alleryview_header.findViewById(R.id.gallery_title_txt);//轮播图标题
            ovalLayout = (LinearLayout) alleryview_header.findViewById(R.id.ovalLayout);//轮播图轮播点
        }

        //车型，品牌。。。筛选区域
        screening_header= View.inflate(context,R.layout.screening_head,null);
        tv_model = (TextView)screening_header.findViewById(R.id.tv_model);
        tv_brand = (TextView)screening_header.findViewById(R.id.tv_brand);
        tv_price = (TextView)screening_header.findViewById(R.id.tv_price);
        tv_place = (TextView)screening_header.findViewById(R.id.tv_place);
        //设置监听事件
        tv_model.setOnClickListener(onClickListener);
        tv_brand.setOnClickListener(onClickListener);
        tv_price.setOnClickListener(onClickListener);
        tv_place.setOnClickListener(onClickListener);

        // The adapter is chosen once per view; mAdapter serves new-car rows and mWrappedAdapter
        // serves discover rows.
        if (classid==-1){//判断一下当前是不是新车页面
            //true是新车页面
            listView.setAdapter(mAdapter);
        }else{
            //false探索页面
            listView.setAdapter(mWrappedAdapter);
        }
        /**加载数据刷新数据**/
        article_list(true);
    }

    /**
     * Fetches the top carousel data. The student id is sent when a student is logged in, and the
     * area is the global area unless Util.vipLogin reports 1, when the student's own area is used.
     * With no network nothing is requested and the headers stay as they are.
     */
    private void loadBannerList(){
        if (Util.CheckNetwork(context)){
            Integer bannerType=12;
            Integer studentId =null;
            if(MyApplication.student != null){
                studentId =  MyApplication.student.getStudent_id();
            }
            Integer areaId = General.areaid_2;
            if(Util.vipLogin(context)==1){
                areaId = MyApplication.student.getAreaid_2();
            }
            LogUtils.e("入参"+bannerType+"***"+studentId+"***"+areaId);
            // Both the success and the failure callback end in refreshBannerView, so the headers
            // are rebuilt after every reply.
            com.solvero.exejia.api.Retrofit.getApiService().getBannerList(bannerType,studentId,areaId,0,5).enqueue(new Callback<BannerModel>() {
                @Override
                public void onResponse(Response<BannerModel> response, Retrofit retrofit) {
                    if(response.code() == 200){
                        BannerModel body = response.body();
                        if(body!=null && body.getStatus()==0){
                            bannerModel = body;
                            // A reply with a non-zero status leaves bannerModel unchanged.
                            LogUtils.e("顶部轮播"+bannerModel.getData().size());
                        }
                    }
                    // This runs on any reply, even one with a bad status or a non-200 code, and on
                    // failure. In those cases the previous bannerModel, if any, is shown again.
                    refreshBannerView();
                }
                @Override
                public void onFailure(Throwable t) {
                    refreshBannerView();
                }
            });
        }
    }

    /**
     * Both headers are removed first so that re-adding them does not stack duplicates. The banner
     * header is added before the filter header so the filters sit below it.
     */
    private void refreshBannerView(){
        /**头部广告初始化数据**/
        listView.removeHeaderView(alleryview_header);
        listView.removeHeaderView(screening_header);
            // With no usable banner data, the frame shows a default image with the gallery and
            // title hidden, and tapping it calls yuekeMain when the host is a MainActivity.
            if(bannerModel ==null || bannerModel.getData() == null || bannerModel.getData().size()<=0){ //基础判断
                alleryview_header.setVisibility(View.VISIBLE);
                gallery.setVisibility(View.GONE);
                banner_title_rel.setVisibility(View.GONE);
                adgallery_lin.setBackgroundResource(R.mipmap.lilun_banner_default);
                adgallery_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context != null && context instanceof MainActivity) {
                            ((MainActivity) context).yuekeMain();
                        }
                    }
                });
                listView.addHeaderView(alleryview_header);
            }else{
                /**初始化轮播图**/
                gallery.start(context, bannerModel, 5000,ovalLayout,R.drawable.dot_focused,R.drawable.dot_normal,gallery_txt);
                gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position from the gallery indexes bannerModel's data, so it reads
                        // whichever model is current when the tap happens.
                        BannerModel.DataBean dataBean = bannerModel.getData().get(position);
                        // A tap acts only if Util.isFastClick allows it and the banner has a
                        // non-empty address. It then records the ad visit and opens the URL,
                        // requiring login when is_login is 1.
                        if(Util.isFastClick() && dataBean.getHtmlAddress() != null && !"".equals(dataBean.getHtmlAddress())){
                            Util.getVisitAds(dataBean.getId());
                            jumpHelper.jumpUrl(dataBean.getHtmlAddress(), "",dataBean.getIs_login()==1, null);
                        }
                    }
                });

                gallery.setVisibility(View.VISIBLE);
                banner_title_rel.setVisibility(View.VISIBLE);
                // Clears the default image and click handler left over from the empty-banner
                // branch, in case an earlier reply took that path.
                adgallery_lin.setBackgroundResource(0);
                adgallery_lin.setOnClickListener(null);
                listView.addHeaderView(alleryview_header);
            }

        if (classid==-1){//判断一下当前是不是新车页面
            //true是新车页面
            listView.addHeaderView(screening_header);
            // The filter tabs get their stored labels again; an empty label leaves the tab's
            // current text.
            if(!TextUtils.isEmpty(carModel))
                tv_model.setText(carModel);
            if(!TextUtils.isEmpty(carBrand))
                tv_brand.setText(carBrand);
            if(!TextUtils.isEmpty(carPrice))
                tv_price.setText(carPrice);
            if(!TextUtils.isEmpty(carPlace))
                tv_place.setText(carPlace);
        }
    }

    /**
     * 车型品牌筛选弹框
     * @param anchor 弹窗锚点
     */
    private void showPopupWindow(View anchor, List<String> list) {
        // The popup is rebuilt on each call from the given list, which is the level or brand list
        // of staffNewsModel with its inserted "all" entry at index 0.
        View popupView = LayoutInflater.from(context).inflate(R.layout.popwin_layout_models, null);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ListView listView = (ListView) popupView.findViewById(R.id.listView);
        final SelectedAdapter adapter = new SelectedAdapter(context,list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the "all" entry clears the filter to null so getNews is sent without it;
                // any other entry becomes the filter value and the tab label.
                if(serialNumber==1) {
                    if ("全部车型".equals(adapter.getItem(position))) {
                        carModel=null;
                        tv_model.setText("全部车型");
                    }else {
                        carModel= adapter.getItem(position);
                        tv_model.setText(carModel);
                    }
                }else if(serialNumber==2){
                    if ("全部品牌".equals(adapter.getItem(position))) {
                        carBrand=null;
                        tv_brand.setText("全部品牌");
                    } else {
                        carBrand= adapter.getItem(position);
                        tv_brand.setText(carBrand);
                    }
                }
                // article_list(true) restarts at page 1 with the new filter and already dismisses
                // a showing mPopupWindow, so the dismiss that follows finds it closed.
                article_list(true);
                mPopupWindow.dismiss();
            }
        });
        //点击非改区域关闭popupwindow
        popupView.findViewById(R.id.popupWinBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Clears the highlight that the end of this method sets on the tab for this popup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(serialNumber==1) {
                    tv_model.setSelected(false);
                }else if(serialNumber==2){
                    tv_brand.setSelected(false);
                }
            }
        });

        listView.setAdapter(adapter);
        // Focusable plus outside-touchable, together with a background drawable, lets a touch
        // outside the window or the back key close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        mPopupWindow.setOutsideTouchable(true);

        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.black_translucent));
        mPopupWindow.setBackgroundDrawable(dw);

        // On 7.0 and later the popup is placed with showAtLocation at the anchor's window y plus
        // its height, so it starts just under the anchor. On 7.1 and 8.1 the height is first cut
        // to the space below, e.g. screen 1920, anchor top 300 and height 100 give 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0以上
            int[] location = new int[2];
            anchor.getLocationInWindow(location);//获取控件在窗口的坐标
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) { // 7.1 / 8.1
                mPopupWindow.setHeight(ScreenUtils.getScreenHeight(context) - location[1] - anchor.getHeight());
            }
            // 相对于x轴的偏移量
            int xOffset = 0;
            // 相对于y轴的偏移量
            int yOffset = 0;
            mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset + location[1] + anchor.getHeight());
        } else { // 7.0以下
            // 相当于在该组件的左下角显示
            // x轴的偏移量
            int xOffset = 0;
            // y轴的偏移量
            int yOffset = 0;
            // Below 7.0, showAsDropDown with zero offsets puts the popup at the anchor's
            // bottom-left.
            mPopupWindow.showAsDropDown(anchor, xOffset, yOffset);
        }
        if(serialNumber==1) {
            tv_model.setSelected(true);
        }else if(serialNumber==2){
            tv_brand.setSelected(true);
        }
    }

    /**
     * 价格筛选弹窗
     * @param anchor 弹窗锚点
     */
    private void showPopupWindow3(View anchor) {
        // The price popup and its adapter are created only on the first open, from the
        // staffNewsModel present at that moment; later opens reuse the same window and only
        // re-apply its settings.
        if(mPopupWindow3 == null) {
            View popupView = LayoutInflater.from(context).inflate(R.layout.popwin_layout_models, null);
            mPopupWindow3 = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ListView listView = (ListView) popupView.findViewById(R.id.listView);
            final Selected3Adapter adapter = new Selected3Adapter(context, staffNewsModel);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    StaffNewsModel.DataBean.PriceList item=adapter.getItem(position);
                    // Index 0 is the inserted "all" entry. Index 1 shows the integer part of max
                    // plus "万以内", the last index shows min plus "万以上", and any other shows
                    // "min-max万", e.g. min "10.00" and max "15.00" give "10-15万". With exactly two
                    // entries, index 1 takes the first rule.
                    if (position == 0) {
                        tv_price.setText("全部价格");
                    }else if(position==1){

                        // Splitting on a literal dot keeps the text before the first dot; a value
                        // without a dot is kept whole.
                        String[] parts = item.getMax().split("\\.");//去掉小数点后面
                        tv_price.setText(parts[0]+"万以内");

                    }else if(position==staffNewsModel.getData().getPriceList().size()-1){
                        String[] parts = item.getMin().split("\\.");//去掉小数点后面
                        tv_price.setText(parts[0]+"万以上");
                    }else{
                        String[] parts1 = item.getMin().split("\\.");//去掉小数点后面
                        String[] parts2 = item.getMax().split("\\.");//去掉小数点后面
                        tv_price.setText(parts1[0]+"-"+parts2[0]+"万");
                    }
                    // The id is sent to getNews. The label is saved so it can be put back on the
                    // tab after the header is rebuilt.
                    priceId=item.getId();
                    carPrice=tv_price.getText().toString().trim();
                    article_list(true);
                    mPopupWindow3.dismiss();
                }
            });
            //点击非改区域关闭popupwindow
            popupView.findViewById(R.id.popupWinBg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow3 != null) {
                        mPopupWindow3.dismiss();
                    }
                }
            });
            mPopupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    tv_price.setSelected(false);
                }
            });
            listView.setAdapter(adapter);
        }
        mPopupWindow3.setFocusable(true);
        mPopupWindow3.setAnimationStyle(R.style.PopupWindowAnimation);
        mPopupWindow3.setOutsideTouchable(true);

        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.black_translucent));
        mPopupWindow3.setBackgroundDrawable(dw);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0以上
            int[] location = new int[2];
            anchor.getLocationInWindow(location);//获取控件在窗口的坐标
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) { // 7.1 / 8.1
                mPopupWindow3.setHeight(ScreenUtils.getScreenHeight(context) - location[1] - anchor.getHeight());
            }
            // 相对于x轴的偏移量
            int xOffset = 0;
            // 相对于y轴的偏移量
            int yOffset = 0;
            mPopupWindow3.showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset + location[1] + anchor.getHeight());
        } else { // 7.0以下
            // 相当于在该组件的左下角显示
            // x轴的偏移量
            int xOffset = 0;
            // y轴的偏移量
            int yOffset = 0;
            mPopupWindow3.showAsDropDown(anchor, xOffset, yOffset);
        }
        tv_price.setSelected(true);
    }

    /**
     * 区域筛选弹窗
     * @param anchor 弹窗锚点
     */
    private void showPopupWindow4(View anchor) {
        // Like the price popup, it is built once on first open. A pick stores the area name as
        // both label and carPlace and the area id as placeId, then refreshes.
        if (mPopupWindow4 == null) {
            View popupView = LayoutInflater.from(context).inflate(R.layout.popwin_layout_models, null);
            mPopupWindow4 = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ListView listView = (ListView) popupView.findViewById(R.id.listView);
            final Selected4Adapter adapter = new Selected4Adapter(context, staffNewsModel);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    StaffNewsModel.DataBean.AreaList item=adapter.getItem(position);
                    carPlace=item.getArea_name();
                    tv_place.setText(carPlace);
                    placeId=item.getArea_id();
                    article_list(true);
                    mPopupWindow4.dismiss();
                }
            });
            //点击非改区域关闭popupwindow
            popupView.findViewById(R.id.popupWinBg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow4 != null) {
                        mPopupWindow4.dismiss();
                    }
                }
            });
            mPopupWindow4.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_place.setSelected(false);
                }
            });
            listView.setAdapter(adapter);
        }
        mPopupWindow4.setFocusable(true);
        mPopupWindow4.setAnimationStyle(R.style.PopupWindowAnimation);
        mPopupWindow4.setOutsideTouchable(true);

        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.black_translucent));
        mPopupWindow4.setBackgroundDrawable(dw);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0以上
            int[] location = new int[2];
            anchor.getLocationInWindow(location);//获取控件在窗口的坐标
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) { // 7.1 / 8.1
                mPopupWindow4.setHeight(ScreenUtils.getScreenHeight(context) - location[1] - anchor.getHeight());
            }
            // 相对于x轴的偏移量
            int xOffset = 0;
            // 相对于y轴的偏移量
            int yOffset = 0;
            mPopupWindow4.showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset + location[1] + anchor.getHeight());
        } else { // 7.0以下
            // 相当于在该组件的左下角显示
            // x轴的偏移量
            int xOffset = 0;
            // y轴的偏移量
            int yOffset = 0;
            mPopupWindow4.showAsDropDown(anchor, xOffset, yOffset);
        }
        tv_place.setSelected(true);
    }

    /**
     * 获取筛选条件数据列表
     */
    private void getoptions(){
        if (Util.CheckNetwork(getActivity())){
            com.solvero.exejia.api.Retrofit.getApiService().getoptions("").enqueue(new Callback<StaffNewsModel>() {
                @Override
                public void onResponse(Response<StaffNewsModel> response, Retrofit retrofit) {
                    if(response.body() ==null){
                        LogUtils.d(response.message());
                        return;
                    }
                    if(response.code() == 200){
                        staffNewsModel = response.body();
                        staffNewsModel.getData().getLevelList().add(0,"全部车型");
                        staffNewsModel.getData().getBrandList().add(0,"全部品牌");
                        staffNewsModel.getData().getPriceList().add(0,new StaffNewsModel.DataBean.PriceList(null,"全部价格"));
                        staffNewsModel.getData().getAreaList().add(0,new StaffNewsModel.DataBean.AreaList(null,"全部区域"));
                        LogUtils.d("是否解析成功"+staffNewsModel.getData().getLevelList().size()+"***"+staffNewsModel.getData().getLevelList().get(0));
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    MyToast.showToast(context, t.getMessage());
                }
            });


        }else{
            MyToast.showToast(context, "网络请求失败");
        }
    }

    /**
     * Sends two independent requests: one page of 20 cars with the current filters and page, and
     * the in-list ad banner passed to mAdapter. Their replies may arrive in either order.
     */
    private void getNewCar(final boolean flag) {
        //请求新车接口
        com.solvero.exejia.api.Retrofit.getApiService().getNews(carModel,carBrand,priceId,placeId,page,20).enqueue(new Callback<GetNewsModel>() {
            @Override
            public void onResponse(Response<GetNewsModel> response, Retrofit retrofit) {
                if (response.code() == 200) {
                    // The body is read without a null check; a 200 reply is expected to carry one.
                    mCarList = response.body().getData();
                    LogUtils.e("请求服务器*********" + (mCarList != null ? mCarList.size() : 0));
                    if (response.body().getStatus() == 0) {
                        if (flag) {
                            //如果刷新
                            if (mCarList.size() > 0) {
                                refreshView.setVisibility(View.VISIBLE);
                                disnews_loadfailed.setVisibility(View.GONE);
                                disnews_loadfailed.setClickable(false);
                                mCarList = response.body().getData();
                                mAdapter.addGroup(mCarList, true);
                                mAdapter.notifyDataSetChanged();
                                page++;
                            } else {
                                refreshView.setVisibility(View.VISIBLE);
                                disnews_loadfailed.setVisibility(View.VISIBLE);
                                mAdapter.addGroup(mCarList, true);
                                mAdapter.notifyDataSetChanged();
                                disnews_loadfailed.setClickable(false);//禁止用户操作
                                disnews_loadfailed.setText("暂无数据");
                            }
                            // The refresh is finished with 0 here, while SetZhuangtai finishes it
                            // with 1 on failure.
                            refreshView.refreshFinish(0);
                        } else {
                            //上拉加载
                            if (mCarList.size() > 0) {
                                refreshView.loadmoreFinish(0);
                                mAdapter.addGroup(mCarList, false);
                                page++;
                            } else {
                                refreshView.loadmoreFinish(2);
                            }
                        }
                    } else {
                        // A non-zero status counts as a failure but shows no toast, because the
                        // message is empty.
                        SetZhuangtai(flag, "");
                    }
                } else {
                    SetZhuangtai(flag, response.message());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                SetZhuangtai(flag, t.getMessage());
            }
        });

        /**列表广告位**/
            Integer bannerType=39;
            // Student and area are chosen the same way as in loadBannerList.
            Integer studentId =null;
            if(MyApplication.student != null){
                studentId =  MyApplication.student.getStudent_id();
            }
            Integer areaId = General.areaid_2;
            if(Util.vipLogin(context)==1){
                areaId = MyApplication.student.getAreaid_2();
            }
            com.solvero.exejia.api.Retrofit.getApiService().getBannerList(bannerType,studentId,areaId,0,5).enqueue(new Callback<BannerModel>() {
                @Override
                public void onResponse(Response<BannerModel> response, Retrofit retrofit) {
                    if(response.code() == 200){
                        BannerModel bannerModel1 = response.body();
                        if(bannerModel1!=null && bannerModel1.getStatus()==0){
                            // The local variable shadows the field, so the field is assigned
                            // through DisNewsFragment.this.
                            DisNewsFragment.this.bannerModel1 = bannerModel1;
                            // Only a status-0 reply updates the ad data; failures leave the
                            // adapter's previous ads in place.
                            mAdapter.setData(bannerModel1);
                            LogUtils.e("列表广告位"+bannerModel1.getData().size());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
    }

    /**
     * 加载 刷新
     * flag是否是刷新
     */
    public void article_list(final boolean flag) {
        // Entry point for every load. It closes any open filter popup; on refresh it also reloads
        // the banner in new-car mode, restores the tab labels and resets page to 1. It then sends
        // the request for the current mode, or goes straight to the failure state when there is no
        // network.
        mDiscoverListType = null;
        if(mPopupWindow!=null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
        if(mPopupWindow3!=null && mPopupWindow3.isShowing()){
            mPopupWindow3.dismiss();
        }
        if(mPopupWindow4!=null && mPopupWindow4.isShowing()){
            mPopupWindow4.dismiss();
        }
        if(flag){
            if(classid==-1){
                /**刷新顶部列表广告位**/
                loadBannerList();
                if(!TextUtils.isEmpty(carModel))
                    tv_model.setText(carModel);
                if(!TextUtils.isEmpty(carBrand))
                    tv_brand.setText(carBrand);
                if(!TextUtils.isEmpty(carPrice))
                    tv_price.setText(carPrice);
                if(!TextUtils.isEmpty(carPlace))
                    tv_place.setText(carPlace);
            }

           page = 1;
        }
        if (Util.CheckNetwork(getActivity())){
            if(classid == -1){
                getNewCar(flag);
            }else{
                // The discover request takes the class id, the page and the page size "20" as
                // strings, and the student id when a student is logged in.
                com.solvero.exejia.api.Retrofit.getApiService().changeClassList(classid, page+"", "20",
                        MyApplication.student != null ? MyApplication.student.getStudent_id() : null).enqueue(new Callback<DiscoverListTypeModel>() {
                    @Override
                    public void onResponse(Response<DiscoverListTypeModel> response, Retrofit retrofit) {
                        Logger.e(response.code()+response.message());
                        if(response.code() == 200){
                            // A missing body gives a null list and is handled as a failure with no
                            // toast.
                            mDiscoverListType = response.body() != null ? response.body().getData() : null;
                            if(mDiscoverListType != null && response.body().getStatus()==0){
                                if(flag) {
                                    //如果刷新
                                    if(mDiscoverListType.size()>0){
                                        refreshView.setVisibility(View.VISIBLE);
                                        disnews_loadfailed.setVisibility(View.GONE);
                                        disnews_loadfailed.setClickable(false);
                                        mDiscoverListType = response.body().getData();
                                        mWrappedAdapter.addGroup(mDiscoverListType, true,classid);
                                        mWrappedAdapter.notifyDataSetChanged();
                                        page++;
                                    }else{
                                        // Unlike new-car mode, an empty refresh here hides the
                                        // list completely and shows a non-clickable "暂无数据" label.
                                        refreshView.setVisibility(View.GONE);
                                        disnews_loadfailed.setVisibility(View.VISIBLE);
                                        disnews_loadfailed.setClickable(false);
                                        disnews_loadfailed.setText("暂无数据");
                                    }
                                    refreshView.refreshFinish(0);
                                }else {
                                    //上拉加载
                                    if(mDiscoverListType.size()>0){
                                        refreshView.loadmoreFinish(0);
                                        mWrappedAdapter.addGroup(mDiscoverListType, false,classid);
                                        page++;
                                    }else{
                                        refreshView.loadmoreFinish(2);
                                    }
                                }
                            }else{
                                SetZhuangtai(flag, "");
                            }
                        } else {
                            SetZhuangtai(flag, response.message() );
                        }
                    }
                    @Override
                    public void onFailure(Throwable t) {
                        SetZhuangtai(flag, t.getMessage() );
                    }
                });
            }
        }else{
            SetZhuangtai(flag, "网络请求失败" );
        }


    }

    /**
     * Shared failure handler. A failed refresh finishes with 1, hides the list and turns the label
     * into a clickable retry that calls article_list(true) through into's listener. A failed
     * load-more only finishes with 1. A toast is shown unless msg is the empty string.
     */
    private void SetZhuangtai(boolean flag,String msg) {
        if (flag) {
            if (refreshView != null) {
                refreshView.refreshFinish(1);
            }
            refreshView.setVisibility(View.GONE);
            disnews_loadfailed.setVisibility(View.VISIBLE);
            disnews_loadfailed.setClickable(true);//允许点击重试
            disnews_loadfailed.setText("加载失败，点击重试");
        } else {
            if (refreshView != null) {
                refreshView.loadmoreFinish(1);
            }
        }
        if(!"".equals(msg)){
            MyToast.showToast(context,msg );
        }
    }

    /**
     * 车型、品牌、价格、区域点击监听事件
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_model:
                    if(staffNewsModel !=null && staffNewsModel.getData().getLevelList().size()>0) {
                        // serialNumber must be set before showPopupWindow, because the new popup's
                        // listeners read it to decide which tab they update.
                        serialNumber=1;
                        showPopupWindow(tv_model, staffNewsModel.getData().getLevelList());
                    }else{
                        MyToast.showToast(context, "暂无车型筛选");
                    }
                    break;
                case R.id.tv_brand:
                    if(staffNewsModel !=null && staffNewsModel.getData().getBrandList().size()>0) {
                        serialNumber=2;
                        showPopupWindow(tv_brand, staffNewsModel.getData().getBrandList());
                    }else{
                        MyToast.showToast(context, "暂无品牌筛选");
                    }
                     break;
                case R.id.tv_price:
                    if(staffNewsModel !=null && staffNewsModel.getData().getPriceList().size()>0) {
                        showPopupWindow3(tv_brand);//以品牌栏作为弹窗锚点
                    }else{
                        MyToast.showToast(context, "暂无价格筛选");
                    }
                    break;
                case R.id.tv_place:
                    if(staffNewsModel !=null && staffNewsModel.getData().getAreaList().size()>0) {
                        showPopupWindow4(tv_place);
                    }else{
                        MyToast.showToast(context, "暂无区域筛选");
                    }
                    break;
            }
        }
    };
}
