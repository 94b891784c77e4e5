/*
 * Builds a driving-school home screen from one server payload, plus separate banner,
 * floating-entry and unread-count requests. onCreateView inflates and binds the views and wires
 * the class, coach and venue adapters. onActivityCreated adds the refresh, scroll and banner
 * listeners and then calls getInfo(false). getInfo stores the response in the shared
 * schoolZoneModel, and setIntoData fills each section from it or swaps in the retry text. Most
 * click handlers read schoolZoneModel again, so they depend on a load having succeeded, and the
 * unread badge is refreshed on resume and whenever the fragment is shown again.
 */
package com.solvero.exejia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.BrowsePhotosActivity;
import com.solvero.exejia.activity.ChooseLoginActivity;
import com.solvero.exejia.activity.CoachDetailsActivity;
import com.solvero.exejia.activity.ContacUsActivity;
import com.solvero.exejia.activity.DrivingAssuredActivity;
import com.solvero.exejia.activity.DrivingAssuredsActivity;
import com.solvero.exejia.activity.DrivingClassNewListActivity;
import com.solvero.exejia.activity.DrivingIntroducedActivity;
import com.solvero.exejia.activity.DrivingSchoolNoticeActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.MessageCenterActivity;
import com.solvero.exejia.activity.MessageDetailsActivity;
import com.solvero.exejia.activity.MyShareActivity;
import com.solvero.exejia.activity.PinglunActivity;
import com.solvero.exejia.activity.RecruitmentActivity;
import com.solvero.exejia.activity.StudentFriverFunAcivity;
import com.solvero.exejia.activity.StudyProcessActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.adapter.ClassRecyclerTabAdapter;
import com.solvero.exejia.adapter.GridviewAdapter;
import com.solvero.exejia.adapter.IndexTypeAdapter;
import com.solvero.exejia.adapter.JlfcRecyclerAdapetr;
import com.solvero.exejia.adapter.PingjiaAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.AllUnreadNumModel;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.model.GetShopAdress;
import com.solvero.exejia.model.MessageYdModel;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.model.ShareDetailModel;
import com.solvero.exejia.util.ImageHelper;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.LogUtils;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.SPUtils;
import com.solvero.exejia.util.SchoolHelper;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyGridView;
import com.solvero.exejia.view.MyListView;
import com.solvero.exejia.view.MyScrollView;
import com.solvero.exejia.view.MySubjectsAdsGallery2;
import com.solvero.exejia.view.ScrollTextView;
import com.solvero.exejia.widget.MyGridViewPager;
import com.solvero.exejia.widget.recyclerview.interfaces.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.Serializable;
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

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 驾校 主页面
 */
public class DrivingSchoolZoneFragment extends BaseFragment {
    /**
     * Result code checked in onActivityResult; only the pair YUEKE_REQCODE plus this value
     * triggers the yueke refresh on MainActivity.
     */
    public static final int SETTING_KEMU_RESULT = 200;
    /**
     * Request code paired with SETTING_KEMU_RESULT in onActivityResult.
     */
    public static final int YUEKE_REQCODE = 10001;

    /**
     * Title bar: its white background alpha follows the scroll offset, and tapping it opens the
     * message center.
     */
    @Bind(R.id.linTitle)
    RelativeLayout linTitle;
    /**
     * Unread-message badge; CheckForNewMessages hides it first and shows it only for a positive
     * count.
     */
    @Bind(R.id.message_red)
    TextView message_red;
    /**
     * Banner carousel filled by refreshBannerList; item clicks index into infos with the
     * carousel's current index.
     */
    @Bind(R.id.gallery)
    MySubjectsAdsGallery2 gallery;
    /**
     * Opens MessageCenterActivity through the shared OnClick handler.
     */
    @Bind(R.id.message_center_btn)
    ImageButton messageCenterBtn;
    /**   控件   **/
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Outer scroll view; its offset drives the title alpha and decides whether pull-to-refresh is
     * enabled.
     */
    @Bind(R.id.zone_scrollView)
    MyScrollView zone_scrollView;
    /**
     * Shown only by setIntoData(false); while visible it is clickable and a tap retries
     * getInfo(false).
     */
    @Bind(R.id.zone_failure_txt)
    TextView zone_failure_txt;


    /**
     * Filled with the store address from schoolSchoolNew data in setIntoData.
     */
    @Bind(R.id.school_address)
    TextView school_address;
    /**
     * One of three detail tabs; doSelectJiaxiaoTab highlights the tapped one and shows
     * school_info, jlfcRecyclerView or changdi_gridview.
     */
    @Bind(R.id.txt_jxxq)
    TextView txt_jxxq;
    /**
     * Second detail tab; selecting it shows only the horizontal jlfc list.
     */
    @Bind(R.id.txt_jlfc)
    TextView txt_jlfc;
    /**
     * Third detail tab; selecting it shows only the venue photo grid.
     */
    @Bind(R.id.txt_cdhj)
    TextView txt_cdhj;


    /**
     * Feeds jlfcRecyclerView; its data is the jlfcList set in setIntoData.
     */
    private JlfcRecyclerAdapetr jlfcRecyclerAdapetr;
    /**
     * Feeds changdi_gridview with the image strings pulled from jxfcList.
     */
    private GridviewAdapter changdiGridviewAdapter;

    /**
     * Label is rewritten with the total count for the current review type; tapping opens all
     * reviews.
     */
    @Bind(R.id.txt_pinglun_all)
    TextView pinlun_btn_all;
    /**
     * Label carries the good-review count; tapping opens PinglunActivity with commentType 1.
     */
    @Bind(R.id.pinlun_btn_haoping)
    TextView pinlun_btn_haoping;
    /**
     * Label carries the mid-review count; tapping opens commentType 2.
     */
    @Bind(R.id.pinlun_btn_zhongping)
    TextView pinlun_btn_zhongping;
    /**
     * Label carries the bad-review count; tapping opens commentType 3.
     */
    @Bind(R.id.pinlun_btn_chaping)
    TextView pinlun_btn_chaping;

    /**
     * Paged module grid; its height is set from the item count in setIntoData and its page count
     * decides whether indicatorContainer shows.
     */
    @Bind(R.id.gvp)
    MyGridViewPager gridViewpager;
    /*门店*/
    @Bind(R.id.school_info)
    TextView school_info;
    /**
     * Horizontal coach list with 10-pixel spacing on every side of each item.
     */
    @Bind(R.id.jlfc_recyclerView)
    RecyclerView jlfcRecyclerView;
    /**
     * Venue photo grid; tapping a photo opens BrowsePhotosActivity at that index.
     */
    @Bind(R.id.changdi_gridview)
    MyGridView changdi_gridview;
    /*班型list*/
    @Bind(R.id.classRecyclerView)
    RecyclerView classRecyclerView;
    /**
     * Page indicator for gridViewpager, made visible only when the pager has more than one page.
     */
    @Bind(R.id.indicator_container)
    MagicIndicator indicatorContainer;
    /**
     * Given a default background when the banner request returns no items.
     */
    @Bind(R.id.rl_list)
    RelativeLayout rl_banner;
    /**
     * Header image, loaded only when the payload holds an http or https address.
     */
    @Bind(R.id.top_bg_iv)
    ImageView topBgIV;
    /**
     * Banner container, hidden together with gallery when no banner items come back.
     */
    @Bind(R.id.banner)
    LinearLayout banner;
    /**
     * Dot row passed to the carousel, which draws focused and normal dots in it.
     */
    @Bind(R.id.ovalLayout)
    LinearLayout ovalLayout;
    /**
     * Scrolling notice line; each tapped notice is reported and then opened by url, app_url or the
     * details screen.
     */
    @Bind(R.id.scrollTextView)
    ScrollTextView scrollTextView;
    /**
     * Not read or written anywhere in this class apart from its binding.
     */
    @Bind(R.id.title_im)
    LinearLayout title_im;

    /*评论*/
    @Bind(R.id.pingjia_list)
    MyListView pingjia_list;
    @Bind(R.id.lay_pinglun_tags)
    LinearLayout lay_pinglun_tags;
    /**
     * Hidden together with lay_pinglun_tags when there is no comment map to show.
     */
    @Bind(R.id.pinglun_home)
    LinearLayout pinglun_home;

    LinearLayout lay_detail;

    //悬浮入口
    @Bind(R.id.fab)
    ImageView fab;


    /**
     * Selected review tab: 0 for the school tab and 1 for the teaching tab. It starts at 1 and is
     * passed to PinglunActivity as the "type" extra.
     */
    private int type = 1;//0为驾校  1为教学

    //广告
    private List<BannerModel.DataBean> infos;
    /**
     * Floating-entry items from getFloatInfo; only the first entry is ever used.
     */
    private List<BannerModel.DataBean> mFloatdata;
    /**
     * Image of the first floating entry; the fab click needs it to be non-null.
     */
    private String floatImage;
    /**
     * Link of the first floating entry, opened when the fab is tapped.
     */
    private String floatHtml;

    /**
     * Set in onAttach, so it is available before onCreateView builds the adapters with it.
     */
    private Context mcontext;
    private JumpHelper jumpHelper;
    private SchoolHelper schoolHelper;
    private ImageHelper imageHelper;
    RelativeLayout banxing_lay;

    /**
     * Latest successful or failed payload. It is set on every HTTP 200 even when its status is
     * non-zero and is read by most click handlers.
     */
    private SchoolZoneModel schoolZoneModel;
    private ClassRecyclerTabAdapter classRecyclerTabAdapter;
    private IndexTypeAdapter indexTypeAdapter;
    private PingjiaAdapter pingjiaAdapter;

    public DrivingSchoolZoneFragment() {
        // Required empty public constructor
    }

    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View view;

    /**
     * Keeps the attaching context; when it is a MainActivity, module clicks and onActivityResult
     * call into it directly.
     */
    @Override
    public void onAttach(Context mcontext) {
        super.onAttach(mcontext);
        this.mcontext = mcontext;
    }

    /**
     * Builds the view tree and wires adapters and item listeners. Data arrives later, through
     * getInfo from onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_drivingschoolzone, container, false);
        // Binding must come before any use of the @Bind fields below, such as pingjia_list and
        // jlfcRecyclerView.
        ButterKnife.bind(this, view);
        jumpHelper = new JumpHelper(getActivity());
        schoolHelper = new SchoolHelper(getContext());
        imageHelper = new ImageHelper(getContext());
        // Review list adapter; updatePingjiaNums hands it the comment list for the selected type.
        pingjiaAdapter = new PingjiaAdapter(mcontext);
        pingjia_list.setAdapter(pingjiaAdapter);
        classRecyclerTabAdapter = new ClassRecyclerTabAdapter(getActivity());
        // Class cards show at most the first three entries of class_list, so a position 0 to 2
        // here picks the same entry from the full list.
        classRecyclerTabAdapter.setOnClassItemClickListener(new ClassRecyclerTabAdapter.OnClassItemClickListener() {
            @Override
            public void onItemClick(View view,final int position) {
                // Sharing counts as allowed only when quanxian and its classShare are both present
                // and classShare equals 1; any other value, null included, means false.
                boolean classShare = schoolZoneModel.getData().getQuanxian() != null && schoolZoneModel.getData().getQuanxian().getClassShare() != null && schoolZoneModel.getData().getQuanxian().getClassShare() == 1;
                schoolHelper.showClassDetailDialog(
                        schoolZoneModel.getData().getSchoolNew().getIs_koubei_school(),
                        schoolZoneModel.getData().getSchoolNew().getClass_list().get(position),
                        schoolZoneModel.getData().getSchoolNew().getMedals(),
                        classShare, schoolZoneModel.getData().getActiveShare());
            }

            @Override
            public void onClickShare(View view, int position) {
                // The tapped class is captured as final because the async share callback below
                // reads it.
                final DrivingdetailsModel.DataBean.ClassList classDetail = schoolZoneModel.getData().getSchoolNew().getClass_list().get(position);
                boolean classShare = schoolZoneModel.getData().getQuanxian() != null && schoolZoneModel.getData().getQuanxian().getClassShare() != null && schoolZoneModel.getData().getQuanxian().getClassShare() == 1;
                // When sharing is allowed, a login is required, so a logged-out user only gets a
                // toast.
                if (classShare && MyApplication.student == null) {
                    Toast.makeText(getActivity(), "请登录后分享", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (classShare) {
                    // The class detail dialog receives true here, paired with the share detail
                    // fetched next.
                    final boolean redPkg = true;
                    // The share detail id is fetched first, and the share dialog opens only in
                    // onSuccess, so a failed fetch shows nothing.
                    schoolHelper.getShareClassDetailId(classDetail, new SchoolHelper.ShareClassDetailIdListener() {
                        @Override
                        public void onSuccess(ShareDetailModel shareDetail) {
                            schoolHelper.showClassShareDialog(classDetail, redPkg, shareDetail, null);
                        }
                    });
                } else {
                    // Without share permission the dialog opens at once with classShare false and
                    // no share detail.
                    schoolHelper.showClassShareDialog(classDetail, classShare, null, null);
                }
            }

            @Override
            public void onClickBaoming(View view, int position) {

            }
        });
        // Tapping a coach opens CoachDetailsActivity with the whole list and the tapped index.
        jlfcRecyclerAdapetr = new JlfcRecyclerAdapetr(mcontext);
        jlfcRecyclerAdapetr.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Guards against a click before data is loaded or with an empty coach list.
                if (schoolZoneModel != null && schoolZoneModel.getData() != null && schoolZoneModel.getData().getJlfcList() != null && schoolZoneModel.getData().getJlfcList().size() > 0) {
                    Intent intent = new Intent(mcontext, CoachDetailsActivity.class);
                    intent.putExtra("position", position);
                    // The full list goes along with the position so the detail screen can start at
                    // the tapped coach.
                    intent.putExtra("jldatas", (Serializable) schoolZoneModel.getData().getJlfcList());
                    startActivity(intent);
                    // The slide-in-from-right transition is used by every screen this fragment
                    // opens.
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Horizontal layout for the coach strip.
        LinearLayoutManager manager = new LinearLayoutManager(mcontext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        jlfcRecyclerView.setLayoutManager(manager);
        // Nested scrolling is turned off so vertical drags go to the outer scroll view and the
        // refresh layout.
        jlfcRecyclerView.setNestedScrollingEnabled(false);
        jlfcRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // The offsets are in pixels. Each item gets 10 on every side, so two neighbours end up
            // 20 apart.
            public int space = 10;

            //动态设置item之间的间隔
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = space;
                outRect.right = space;
                outRect.bottom = space;
                outRect.top = space;
            }
        });
        jlfcRecyclerView.setAdapter(jlfcRecyclerAdapetr);

        // The grid items come only from setImgs after a successful load, so the click below always
        // finds schoolZoneModel set.
        changdiGridviewAdapter = new GridviewAdapter(mcontext);
        changdi_gridview.setAdapter(changdiGridviewAdapter);
        changdi_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the tapped index and the full jxfcList so BrowsePhotosActivity can page
                // through every venue photo.
                Intent intent = new Intent(mcontext, BrowsePhotosActivity.class);
                intent.putExtra("position", i);
                intent.putExtra("jxdatas", (Serializable) schoolZoneModel.getData().getJxfcList());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Installs the refresh, scroll and banner listeners on the bound views, then starts the first
     * load with the blocking dialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //下拉刷新事件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh calls getInfo with is_dd true, which skips the loading dialog
                // and stops the spinner at once.
                getInfo(true);
            }
        });
        // Pull-to-refresh is enabled only while the scroll offset is under 100 pixels, so a
        // downward drag deep in the page scrolls the content instead of refreshing.
        zone_scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // The MOVE and UP branches apply the same threshold, so the state is rechecked
                    // both during and at the end of a drag.
                    case MotionEvent.ACTION_MOVE: {
                        if (zone_scrollView.getScrollY() < 100) {
                            swipeRefreshLayout.setEnabled(true);
                        } else {
                            swipeRefreshLayout.setEnabled(false);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (zone_scrollView.getScrollY() < 100) {
                            swipeRefreshLayout.setEnabled(true);
                        } else {
                            swipeRefreshLayout.setEnabled(false);
                        }
                        break;
                    }
                }
                // Returning false leaves the event to the scroll view, which still scrolls
                // normally.
                return false;
            }
        });

        // Only onScrollChanged acts; it fades the title bar in as the page scrolls.
        zone_scrollView.setMyScrollListener(new MyScrollView.OnMyScrollListener() {
            @Override
            public void onScroll(MyScrollView view, int y) {

            }

            @Override
            public void onScrollStateChanged(MyScrollView view, int scrollState) {

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                Log.i("getAlphaFloat", "====000===l:" + l + "==t:" + t + "==oldL:" + oldl + "===oldt:" + oldt);
                // The color is set again on each scroll before the alpha, so the title always
                // fades a white background.
                linTitle.setBackgroundColor(getResources().getColor(R.color.white));
                // The alpha is clamped by getAlphaFloat: t=120 gives alpha 120, a partly white
                // bar, and t=400 gives 255, fully opaque.
                linTitle.getBackground().setAlpha(getAlphaFloat(t));
            }

            @Override
            public void onScrollToBottom() {

            }

            @Override
            public void onScrollToTop() {

            }
        });

        // Banner clicks record the click, report the visit and then open the banner's link.
        gallery.setMyOnItemClickListener(new MySubjectsAdsGallery2.MyOnItemClickListener() {
            @Override
            public void onItemClick(final int curIndex) {
                // Nothing happens unless Util.isFastClick returns true.
                if (Util.isFastClick()) {
                    // infos is only filled after a banner response while a student was logged in,
                    // and it is emptied when a later response has no items.
                    if (infos != null && infos.size() != 0) {
                        final BannerModel.DataBean bean = infos.get(curIndex);
                        // A first argument of 0 marks a banner click; the module grid passes 1.
                        schoolHelper.addAdModuleClick(0, bean.getId(), bean.getAdName(), bean.getPositionId());
                        // Banners without an htmlAddress are counted but open nothing.
                        if (infos.get(curIndex).getHtmlAddress() != null && !"".equals(infos.get(curIndex).getHtmlAddress())) {
                            // The visit report is fire-and-forget; its response is only logged and
                            // the jump below does not wait for it.
                            com.solvero.exejia.api.Retrofit.getApiService().visitADs(MyApplication.student.getStudent_id(), String.valueOf(infos.get(curIndex).getId())).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                                    try {
                                        Logger.e(curIndex + "");
                                        Logger.e(infos.get(curIndex).getAdName() + infos.get(curIndex).getId());
                                        Logger.e(response.body().string());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    Logger.e("onFailure");
                                }
                            });
                            // A non-blank share_url, checked after trimming, adds a share bundle
                            // with the banner's title, description and image.
                            if (infos.get(curIndex).getShare_url() != null && !"".equals(infos.get(curIndex).getShare_url().trim())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("share_url", infos.get(curIndex).getShare_url());
                                bundle.putString("share_title", infos.get(curIndex).getAdName());
                                bundle.putString("share_subtitle", infos.get(curIndex).getAdDescription());
                                bundle.putString("share_img", infos.get(curIndex).getImage());
                                // is_login equal to 1 becomes the login-required flag for
                                // jumpHelper; any other value means false.
                                jumpHelper.jumpUrl(infos.get(curIndex).getHtmlAddress(),"", infos.get(curIndex).getIs_login() == 1 ? true : false, bundle);
                            } else {
                                jumpHelper.jumpUrl(infos.get(curIndex).getHtmlAddress(),"", infos.get(curIndex).getIs_login() == 1 ? true : false, null);
                            }
                        }
                    } else {
                        // Reached when the banner list is null or empty, for example after
                        // refreshBannerList cleared it.
                        Logger.e("驾校暂未配置广告");
                        MyToast.showToast(mcontext, "驾校暂未配置广告");
                    }
                }
            }
        });
        // Hands the refresh layout to the module pager.
        gridViewpager.setNestedpParent(swipeRefreshLayout);
        // First load shows the blocking "loading" dialog, because is_dd is false.
        getInfo(false);
    }


    /**
     * Maps a scroll offset to an alpha in the 0 to 255 range by capping at 255: y=80 gives 80,
     * y=900 gives 255. Values of y up to 255 are returned unchanged.
     */
    public int getAlphaFloat(int y) {
        int res = 0;
        if (y <= 255) {
            res = y;
        } else {
            res = 255;
        }
        Log.i("getAlphaFloat", "===y:" + y + "====res:" + res);
        return res;
    }

    /**
     * Single handler for all listed ids; it branches on the view id.
     */
    @OnClick({R.id.school_address_lay,
            R.id.message_center_btn, R.id.msg, R.id.pinlun_btn_all, R.id.pinlun_btn_haoping, R.id.pinlun_btn_zhongping,
            R.id.pinlun_btn_chaping, R.id.linTitle, R.id.txt_jxxq, R.id.txt_jlfc, R.id.txt_cdhj,
            R.id.zone_failure_txt, R.id.txt_jiaxiao, R.id.txt_jiaoxue, R.id.banxing_more_txt, R.id.jxtz_more, R.id.txt_pinglun_all,
            R.id.fab, R.id.message_red
    })
    public void OnClick(View v) {
        // The nested checks send msg to the outer else, fab to the middle else and txt_pinglun_all
        // to the inner else. Every other id goes through the if-chain.
        int id = v.getId();
        if (id != R.id.msg) {
            if (id != R.id.fab) {
                if (id != R.id.txt_pinglun_all) {
                    // Retry after a failed load, with the blocking dialog again.
                    if (id == R.id.zone_failure_txt) {                        //加载失败
                        getInfo(false);
                    } else if (id == R.id.txt_jxxq || id == R.id.txt_jlfc || id == R.id.txt_cdhj) {                        // 驾校详情
                        doSelectJiaxiaoTab(v.getId());
                    } else if (id == R.id.txt_jiaxiao || id == R.id.txt_jiaoxue) {                        // 驾校服务评价
                        doSelectPingjiaTab(v.getId());
                    } else if (id == R.id.pinlun_btn_all) {             //全部
                        jumpPinglunPage(type, 0);
                    } else if (id == R.id.pinlun_btn_haoping) {         //好评
                        jumpPinglunPage(type, 1);
                    } else if (id == R.id.pinlun_btn_zhongping) {       //中评
                        jumpPinglunPage(type, 2);
                    } else if (id == R.id.pinlun_btn_chaping) {     //差评
                        jumpPinglunPage(type, 3);
                    } else if (id == R.id.school_address_lay) {       //地址
                        // Without loaded school data the map opens with 0.0 and 0.0 and a null
                        // name.
                        double lat = 0.0;
                        double lng = 0.0;
                        String name = null;
                        if (schoolZoneModel != null && schoolZoneModel.getData() != null && schoolZoneModel.getData().getSchoolNew() != null) {
                            lat = schoolZoneModel.getData().getSchoolNew().getLat();
                            lng = schoolZoneModel.getData().getSchoolNew().getLng();
                            name = schoolZoneModel.getData().getSchoolNew().getSchool_address();
                        }
                        SchoolHelper.jumpAMap(mcontext, lat, lng, name);
                    } else if (id == R.id.linTitle || id == R.id.msg || id == R.id.message_center_btn || id == R.id.message_red) {                  //消息
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                                    R.anim.base_slide_remain);
                        }

                    } else if (id == R.id.banxing_more_txt) {               //班型全部btn
                        // Data reaches DrivingClassNewListActivity through its static fields,
                        // which are set before the start. detailsModel is cleared so the list
                        // screen uses these values.
                        DrivingClassNewListActivity.detailsModel = null;
                        DrivingClassNewListActivity.isKoubei = schoolZoneModel.getData().getSchoolNew().getIs_koubei_school();
                        DrivingClassNewListActivity.classList = schoolZoneModel.getData().getSchoolNew().getClass_list();
                        DrivingClassNewListActivity.medalsData = schoolZoneModel.getData().getSchoolNew().getMedals();
                        DrivingClassNewListActivity.shareBean = schoolZoneModel.getData().getActiveShare();
                        // A missing quanxian or classShare is passed as 0.
                        DrivingClassNewListActivity.classShare = schoolZoneModel.getData().getQuanxian() != null && schoolZoneModel.getData().getQuanxian().getClassShare() != null ? schoolZoneModel.getData().getQuanxian().getClassShare() : 0;
                        Intent intent = new Intent(getActivity(), DrivingClassNewListActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                                R.anim.base_slide_remain);
                    } else if (id == R.id.jxtz_more) {                     //教学通知
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), DrivingSchoolNoticeActivity.class);
                            // DrivingSchoolNoticeActivity gets pagetable 3.
                            intent.putExtra("pagetable", 3);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                                    R.anim.base_slide_remain);
                        }
                    }
                } else {                //跳转到评论列表
                    // Opens every review, commentType 0, for the currently selected tab type.
                    jumpPinglunPage(type, 0);
                }
            } else {
                //点击悬浮入口
                if (mFloatdata != null && floatImage != null && floatHtml != null) {
                    // Same share-bundle rule as the banner: a trimmed, non-empty share_url adds
                    // title, description and image.
                    if (mFloatdata.get(0).getShare_url() != null && !"".equals(mFloatdata.get(0).getShare_url().trim())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("share_url", mFloatdata.get(0).getShare_url());
                        bundle.putString("share_title", mFloatdata.get(0).getAdName());
                        bundle.putString("share_subtitle", mFloatdata.get(0).getAdDescription());
                        bundle.putString("share_img", mFloatdata.get(0).getImage());
                        jumpHelper.jumpUrl(floatHtml,"", mFloatdata.get(0).getIs_login() == 1 ? true : false, bundle);
                    } else {
                        jumpHelper.jumpUrl(floatHtml,"", mFloatdata.get(0).getIs_login() == 1 ? true : false, null);
                    }
                }
            }
        } else {
            // The msg view opens the message center, guarded against a detached fragment.
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);
            }
        }
    }

    /**
     * Resets all three tabs to gray with no background, then highlights the requested one and
     * shows only its content view. An unknown id leaves every tab gray and the content views
     * unchanged.
     */
    private void doSelectJiaxiaoTab(int resourceId) {
        // Both colors are read from resources on each call.
        int gray = getResources().getColor(R.color.tongcheng_txt);
        int tabed = getResources().getColor(R.color.tabed);
        txt_jxxq.setTextColor(gray);
        txt_jxxq.setBackgroundResource(0);
        txt_jlfc.setTextColor(gray);
        txt_jlfc.setBackgroundResource(0);
        txt_cdhj.setTextColor(gray);
        txt_cdhj.setBackgroundResource(0);

        switch (resourceId) {
            case R.id.txt_jxxq:
                txt_jxxq.setBackgroundResource(R.drawable.mian_xjx_tab);
                txt_jxxq.setTextColor(tabed);
                school_info.setVisibility(View.VISIBLE);
                jlfcRecyclerView.setVisibility(View.GONE);
                changdi_gridview.setVisibility(View.GONE);
                break;

            case R.id.txt_jlfc:
                txt_jlfc.setBackgroundResource(R.drawable.mian_xjx_tab);
                txt_jlfc.setTextColor(tabed);
                school_info.setVisibility(View.GONE);
                jlfcRecyclerView.setVisibility(View.VISIBLE);
                changdi_gridview.setVisibility(View.GONE);
                break;

            case R.id.txt_cdhj:
                txt_cdhj.setBackgroundResource(R.drawable.mian_xjx_tab);
                txt_cdhj.setTextColor(tabed);
                school_info.setVisibility(View.GONE);
                jlfcRecyclerView.setVisibility(View.GONE);
                changdi_gridview.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Bind(R.id.txt_jiaxiao)
    TextView txt_jiaxiao;
    @Bind(R.id.txt_jiaoxue)
    TextView txt_jiaoxue;

    //驾校服务评价 tab  驾校、教学切换
    private void doSelectPingjiaTab(int id) {
        // Tapping the tab that is already selected does nothing. Because type starts at 1, the
        // teaching tab is treated as selected before any tap.
        if (id == R.id.txt_jiaoxue && type == 1) return;
        if (id == R.id.txt_jiaxiao && type == 0) return;
        // Both tabs are reset first, so exactly one ends up highlighted.
        int gray = getResources().getColor(R.color.tongcheng_txt);
        int tabed = getResources().getColor(R.color.tabed);
        txt_jiaoxue.setTextColor(gray);
        txt_jiaoxue.setBackgroundResource(0);
        txt_jiaxiao.setTextColor(gray);
        txt_jiaxiao.setBackgroundResource(0);
        switch (id) {
            case R.id.txt_jiaoxue:
                type = 1;
                txt_jiaoxue.setBackgroundResource(R.drawable.mian_xjx_tab);
                txt_jiaoxue.setTextColor(tabed);
                break;
            case R.id.txt_jiaxiao:
                type = 0;
                txt_jiaxiao.setBackgroundResource(R.drawable.mian_xjx_tab);
                txt_jiaxiao.setTextColor(tabed);
                break;
        }
        // Relabels the counts and reloads the list for the new type.
        updatePingjiaNums();
    }

    /**
     * Does nothing when no student is logged in. Without a comment map both review sections are
     * hidden; otherwise they are shown and filled for the current type.
     */
    private void updatePingjiaNums() {
        if (MyApplication.student == null) {
            return;
        }
        if (schoolZoneModel == null ||
                schoolZoneModel.getData() == null ||
                schoolZoneModel.getData().getCommentMap() == null) {
            lay_pinglun_tags.setVisibility(View.GONE);
            pinglun_home.setVisibility(View.GONE);
            return;
        } else {
            lay_pinglun_tags.setVisibility(View.VISIBLE);
            pinglun_home.setVisibility(View.VISIBLE);
        }
        SchoolZoneModel.DataBean.CommentMap commentMap = schoolZoneModel.getData().getCommentMap();
        // type 0 uses the school_* counts and school comments, type 1 the teach_* ones; any other
        // value leaves the labels untouched.
        switch (type) {
            //评论
            case 0: {
                // Labels read like "全部(12)": the category name followed by the server count in
                // parentheses.
                pinlun_btn_all.setText("全部(" + commentMap.getSchool_total_comment() + ")");
                pinlun_btn_haoping.setText("好评(" + commentMap.getSchool_good_comment() + ")");
                pinlun_btn_zhongping.setText("中评(" + commentMap.getSchool_mid_comment() + ")");
                pinlun_btn_chaping.setText("差评(" + commentMap.getSchool_bad_comment() + ")");
                // Hands the adapter the student's school name, the comment list, the type and
                // true.
                pingjiaAdapter.add(MyApplication.student.getSchool_name(), commentMap.getSchoolComments(), type, true);
                break;
            }
            case 1: {
                pinlun_btn_all.setText("全部(" + commentMap.getTeach_total_comment() + ")");
                pinlun_btn_haoping.setText("好评(" + commentMap.getTeach_good_comment() + ")");
                pinlun_btn_zhongping.setText("中评(" + commentMap.getTeach_mid_comment() + ")");
                pinlun_btn_chaping.setText("差评(" + commentMap.getTeach_bad_comment() + ")");
                pingjiaAdapter.add(MyApplication.student.getSchool_name(), commentMap.getTeachComments(), type, true);
                break;
            }
        }
    }

    /**
     * Opens PinglunActivity for the logged-in student's school, or does nothing when logged out.
     * yuekeType is the tab type and commentType runs 0 to 3 for all, good, mid and bad.
     */
    private void jumpPinglunPage(int yuekeType, int commentType) {
        if (MyApplication.student == null) return;
        Intent intent = new Intent(mcontext, PinglunActivity.class);
        intent.putExtra("schoolId", MyApplication.student.getSchool_id());
        intent.putExtra("schoolName", MyApplication.student.getSchool_name());
        intent.putExtra("type", yuekeType);
        intent.putExtra("commentType", commentType);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);
    }


    /**
     * Unbinding clears the ButterKnife view fields once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * 获取驾校主页数据
     */
    private void getInfo(final boolean is_dd) {
        // is_dd true means a pull-to-refresh: no dialog, and the spinner is stopped at once
        // instead of after the response. On failure in that mode the current content stays on
        // screen.
        if (!is_dd) {
            showDialog("正在加载");
        } else if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The banner and floating-entry requests run on their own and do not wait for the main
        // payload.
        refreshBannerList();
        getFloatInfo();
        // The main payload needs both a network connection and a logged-in student; each missing
        // piece gets its own toast.
        if (Util.CheckNetwork(mcontext)) {
            if (MyApplication.student != null) {
                com.solvero.exejia.api.Retrofit.getApiService().getInfo(MyApplication.student.getSchool_id(), MyApplication.student.getStudent_id()).enqueue(new Callback<SchoolZoneModel>() {
                    @Override
                    public void onResponse(Response<SchoolZoneModel> response, Retrofit arg1) {
                        // The same is_dd choice is repeated when the response arrives: close the
                        // dialog, or stop the spinner if the view still exists.
                        if (!is_dd) {
                            closeDialog();
                        } else {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        if (response.code() == 200) {
                            // The body is stored even when its status is non-zero, so the click
                            // handlers may later read a payload that failed.
                            schoolZoneModel = response.body();
                            // An app-wide copy is also kept on MyApplication.
                            MyApplication.schoolZoneModel = schoolZoneModel;
                            // Status 0 means success and fills the page; any other status shows
                            // the server message.
                            if (response.body().getStatus() == 0) {
                                setIntoData(true);
                            } else {
                                MyToast.showToast(mcontext, response.body().getMsg());
                                // Only an initial or retry load falls back to the failure view; a
                                // failed refresh keeps what is already shown.
                                if (!is_dd) {
                                    setIntoData(false);
                                }
                            }
                        } else {
                            // A non-200 HTTP code is treated like a failed status.
                            if (!is_dd) {
                                setIntoData(false);
                            }
                            MyToast.showToast(mcontext, "服务器访问失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        // On transport failure an initial load shows the retry view, while a
                        // refresh only stops the spinner.
                        if (!is_dd) {
                            closeDialog();
                            setIntoData(false);
                        } else {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        MyToast.showToast(mcontext, "网络访问失败");
                    }
                });
            } else {
                // Without a student no request is sent; an initial load shows the retry view.
                if (!is_dd) {
                    closeDialog();
                    setIntoData(false);
                }
                MyToast.showToast(mcontext, "加载失败");
            }
        } else {
            // Offline: an initial load shows the retry view, while a refresh only stops its
            // spinner.
            if (!is_dd) {
                closeDialog();
                setIntoData(false);
            } else {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
            MyToast.showToast(mcontext, "网络未连接");
        }
    }


    /**
     * Loads the floating entry with the same banner call as refreshBannerList, but with 13 as the
     * first argument. fab is shown only when at least one item comes back.
     */
    private void getFloatInfo() {
        if (MyApplication.student != null) {
            if (Util.CheckNetwork(mcontext)) {
                // The call passes the student id and areaid_2, with 0 and 5 as the last two
                // arguments.
                com.solvero.exejia.api.Retrofit.getApiService().getBannerList(13, MyApplication.student.getStudent_id(), MyApplication.student.getAreaid_2(), 0, 5).enqueue(new Callback<BannerModel>() {
                    @Override
                    public void onResponse(Response<BannerModel> response, Retrofit retrofit) {
                        // fab is null once the view has been unbound, so a late response is
                        // dropped.
                        if (fab == null) {
                            return;
                        }
                        if (response.code() == 200) {
                            BannerModel bannerModel = response.body();
                            if (null != bannerModel && bannerModel.getStatus() == 0) {
                                // Only the first item supplies the image and link; the whole list
                                // is still kept for its share fields.
                                if (bannerModel.getData() != null && bannerModel.getData() != null && bannerModel.getData().size() > 0) {
                                    mFloatdata = bannerModel.getData();
                                    fab.setVisibility(View.VISIBLE);
                                    floatImage = mFloatdata.get(0).getImage();
                                    imageHelper.displayImage(floatImage, fab, null);
                                    floatHtml = mFloatdata.get(0).getHtmlAddress();
                                    Logger.e(floatImage + "***" + floatHtml);
                                } else {
                                    // Each non-success path, whether an empty list, a bad status
                                    // or a non-200 code, hides the entry.
                                    fab.setVisibility(View.GONE);
                                }
                            } else {
                                fab.setVisibility(View.GONE);
                            }
                        } else {
                            fab.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Logger.e("onFailure");
                        if (fab != null) fab.setVisibility(View.GONE);
                    }
                });
            } else {
                // Offline hides the entry and shows a toast, independent of getInfo's own network
                // toast.
                fab.setVisibility(View.GONE);
                MyToast.showToast(mcontext, "暂无网络");
            }
        } else {
            // Logged out hides the entry without a request.
            fab.setVisibility(View.GONE);
        }
    }


    /**
     * Updates the unread badge; it is called from onResume and onHiddenChanged and needs a network
     * and a logged-in student.
     */
    private void CheckForNewMessages() {
        if (Util.CheckNetwork(mcontext) && MyApplication.student != null) {
            com.solvero.exejia.api.Retrofit.getApiService().getAllUnreadMessage(MyApplication.student.getStudent_id()).enqueue(new Callback<AllUnreadNumModel>() {
                @Override
                public void onResponse(Response<AllUnreadNumModel> response, Retrofit retrofit) {
                    // The badge is hidden first so that any response that is not a positive count
                    // clears a stale number.
                    if (message_red != null) message_red.setVisibility(View.GONE);
                    if (response.code() == 200) {
                        AllUnreadNumModel info = response.body();
                        if (info.getStatus() == 0) {
                            Integer unreadCount = info.getData();
                            if (unreadCount != null && unreadCount > 0 && message_red != null) {
                                message_red.setVisibility(View.VISIBLE);
                                // Counts above 99 are capped: 120 shows "99+", while 7 shows "7".
                                message_red.setText(unreadCount > 99 ? "99+" : "" + unreadCount);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }
    }

    /**
     * true fills every section from schoolZoneModel and shows the content; false hides the refresh
     * layout and shows the retry text. Both paths end by scrolling back to the top.
     */
    private void setIntoData(boolean isGetData) {
        if (isGetData) {
            //缓存约课设置
            if (schoolZoneModel.getData().getQuanxian() != null) {
                // Caches the yueke setting in preferences under "student_set_yueke" for other
                // screens.
                SPUtils.put(getActivity(), "student_set_yueke", schoolZoneModel.getData().getQuanxian().getStudent_set_yueke());
            }

            // Re-enables and shows the content, which a previous failure may have hidden.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
            if (zone_failure_txt != null) {
                zone_failure_txt.setVisibility(View.GONE);
                zone_failure_txt.setClickable(false);
            }
            String image = schoolZoneModel.getData().getAppTitleImg();
            // Only addresses starting with http, in any case, are loaded; anything else keeps the
            // current header image.
            if (image != null && image.length() > 0 && image.toLowerCase().startsWith("http")) {
                imageHelper.displayImage(image, topBgIV, R.drawable.default_top);
            }
            List<SchoolZoneModel.DataBean.GgListBean> list = schoolZoneModel.getData().getGgList();
            if (list != null && list.size() > 0) {
                int height;
                // The pager gets two rows when the items outnumber one row's columns: with 4
                // columns, 6 items give 170 dp and 3 items give 85 dp.
                if (list.size() > gridViewpager.getNumColumns()) {
                    height = 170;
                } else {
                    height = 85;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(getActivity(), height));
                // 15 dp top margin above the module grid.
                params.setMargins(0, Util.dp2px(getActivity(), 15), 0, 0);
                gridViewpager.setLayoutParams(params);
                // A new adapter is built on each successful load, so its click listener is set
                // again every time.
                indexTypeAdapter = new IndexTypeAdapter(0, getActivity(), R.layout.item_index_type, list);
                gridViewpager.setGVPAdapter(indexTypeAdapter);
                indexTypeAdapter.setOnItemClickListener(new com.yhy.gvp.listener.OnItemClickListener<SchoolZoneModel.DataBean.GgListBean>() {
                    @Override
                    public void onItemClick(View view, int position, final SchoolZoneModel.DataBean.GgListBean moduleItem) {
                        // Each module click is recorded with 1 as the first argument before any
                        // checks.
                        schoolHelper.addAdModuleClick(1, moduleItem.getModule_id(), moduleItem.getModule_name(), null);
                        // Modules with no type or an empty url are ignored.
                        if (moduleItem.getType() == null) {
                            return;
                        }
                        final String content = moduleItem.getUrl();
                        if (content == null || "".equals(content)) {
                            return;
                        }
                        // This local type shadows the review-tab field type inside the listener.
                        int type = moduleItem.getType();
                        // The url is lowercased only for keyword matching; the http branch below
                        // still opens the original getUrl value.
                        String url = content.toLowerCase();
                        // Type 0 names a built-in screen by keyword; unknown keywords fall through
                        // with no action.
                        if (type == 0) {
                            //原生页面
                            if ("yueke".equals(url)) {
                                // The yueke keyword works only when the host context is a
                                // MainActivity.
                                if (mcontext != null && mcontext instanceof MainActivity) {
                                    ((MainActivity) mcontext).yuekeMain();
                                }
                            } else if ("yuekao".equals(url)) {

                                // Opens a fixed web page with the student's areaid_2 appended as
                                // the city parameter.
                                jumpHelper.jumpUrl("https://weixin.driving-school.example/school_wap/gov122/index?channel=weixin&appid=YOUR_WX_APP_ID&city=" + MyApplication.student.getAreaid_2(),"", false, null);
                            } else if ("lilun".equals(url)) {
                                ((MainActivity) mcontext).current = 2;
                                // The lilun keyword sets current to 2 on MainActivity and then
                                // calls jump with it.
                                jump(((MainActivity) mcontext).current, 0);
                            } else if ("peijia".equals(url)) {
                                // The peijia keyword fetches a web address first and opens it only
                                // if the reply has status "0".
                                getUrl();
                            } else if ("rmxc".equals(url)) {
                                jumpHelper.jumpUrl("https://siteapp.news18a.com/m/price/index/index/exueejia/","", false, null);
                            } else if ("jfsc".equals(url)) {
                                // The shop address is fetched on demand. A status of "0", compared
                                // as a string, opens the returned data as a url with isshop true;
                                // any other status shows the server message.
                                com.solvero.exejia.api.Retrofit.getApiService().getShopAdress(1).enqueue(new Callback<GetShopAdress>() {
                                    @Override
                                    public void onResponse(Response<GetShopAdress> response, Retrofit retrofit) {
                                        GetShopAdress getShopAdress = response.body();
                                        if (getShopAdress == null) {
                                            return;
                                        }
                                        if (getShopAdress.getStatus().equals("0")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("isshop", true);
                                            jumpHelper.jumpUrl(response.body().getData(),"", false, bundle);
                                        } else {
                                            MyToast.showToast(getActivity(), getShopAdress.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        Logger.e("onFailure");
                                    }
                                });
                            } else if ("xclx".equals(url)) {
                                if (getActivity() != null) {
                                    Intent intent = new Intent(getActivity(), StudyProcessActivity.class);
                                    intent.putExtra("gg_id", 6);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                                            R.anim.base_slide_remain);
                                }
                            } else if ("jxjj".equals(url)) {
                                // Hands the entire data object to DrivingIntroducedActivity under
                                // the "Jlfc" key.
                                Intent intent = new Intent(getActivity(), DrivingIntroducedActivity.class);
                                intent.putExtra("gg_id", 6);
                                intent.putExtra("Jlfc", schoolZoneModel.getData());
                                startActivity(intent);
                            } else if ("lxwm".equals(url)) {
                                if (getActivity() != null) {
                                    Intent intent = new Intent(getActivity(), ContacUsActivity.class);
                                    intent.putExtra("gg_id", 9);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                                            R.anim.base_slide_remain);
                                }
                            } else if ("xclc".equals(url)) {
                                jumpHelper.jumpUrl("https://image.driving-school.example/xconline/upload/html5/html/xuzhi.html","", false, null);
                            } else if ("rczp".equals(url)) {
                                if (getActivity() != null) {
                                    Intent intent = new Intent(getActivity(), RecruitmentActivity.class);
                                    intent.putExtra("type", 0);
                                    intent.putExtra("gg_id", 7);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                                            R.anim.base_slide_remain);
                                }
                            } else if ("jxxw".equals(url)) {
                                if (getActivity() != null) {
                                    Intent intent = new Intent(getActivity(), StudentFriverFunAcivity.class);
                                    intent.putExtra("who", 2);
                                    intent.putExtra("gg_id", 12);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                                            R.anim.base_slide_remain);
                                }
                            } else if ("jkbg".equals(url)) {
                                // The jkbg keyword checks the student's order before choosing a
                                // screen; see getMyMeal.
                                getMyMeal();
                            } else if ("wdfx".equals(url)) {
                                // Logged-out users are sent to the login chooser instead of the
                                // share list.
                                if (MyApplication.student != null) {
                                    Intent intent = new Intent(mcontext, MyShareActivity.class);
                                    startActivity(intent);
                                    ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in,
                                            R.anim.base_slide_remain);
                                } else {
                                    startActivity(new Intent(mcontext, ChooseLoginActivity.class));
                                }
                            }
                        } else {
                            Log.i("url", "=====" + url);
                            // Any url starting with "jiayou" launches the configured release mini
                            // program through the WeChat OpenSDK instead of a page.
                            if ("jiayou".equals(url) || url.startsWith("jiayou")) {
                                IWXAPI api = WXAPIFactory.createWXAPI(mcontext, "YOUR_WX_OPEN_APP_ID");
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
                                api.sendReq(req);
                            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                                // Other types open only http or https urls, titled with the module
                                // name and using the is_login flag.
                                jumpHelper.jumpUrl(moduleItem.getUrl(), moduleItem.getModule_name(), moduleItem.getIs_login() == 1 ? true : false, null);
                            }
                        }
                    }
                });

                // With a single page the indicator would add nothing, so it is hidden.
                if (gridViewpager.getPageCount() > 1) {
                    indicatorContainer.setVisibility(View.VISIBLE);
                    CommonNavigator commonNavigator = new CommonNavigator(mcontext);
                    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            return gridViewpager.getPageCount();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            // Each page gets a custom title view holding one image that toggles
                            // between the selected and unselected drawables.
                            CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mcontext);
                            View customLayout = View.inflate(mcontext, R.layout.single_image_layout, null);
                            final ImageView imageView = (ImageView) customLayout.findViewById(R.id.iv_image);
                            imageView.setImageResource(R.drawable.junindex);
                            commonPagerTitleView.setContentView(customLayout);
                            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                                @Override
                                public void onSelected(int index, int totalCount) {
                                    imageView.setImageResource(R.drawable.jindex);
                                }

                                @Override
                                public void onDeselected(int index, int totalCount) {

                                    imageView.setImageResource(R.drawable.junindex);
                                }

                                @Override
                                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                                }

                                @Override
                                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                                }
                            });
                            return commonPagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            // Returning null means no sliding indicator is drawn; only the
                            // per-page images mark the current page.
                            return null;
                        }
                    });
                    indicatorContainer.setNavigator(commonNavigator);
                    // Keeps the indicator's selection in step with the pager's page changes.
                    ViewPagerHelper.bind(indicatorContainer, gridViewpager);
                } else {
                    indicatorContainer.setVisibility(View.GONE);
                }
            }
            // The notice ticker is filled only when jxtzList2 has entries.
            if (schoolZoneModel.getData() != null && schoolZoneModel.getData().getJxtzList2() != null && schoolZoneModel.getData().getJxtzList2().size() > 0) {
                scrollTextView.setList(schoolZoneModel.getData().getJxtzList2());
                scrollTextView.setOnScrollTextViewLisener(new ScrollTextView.OnScrollTextViewLisener() {
                    @Override
                    public void onClick(View view, int position, SchoolZoneModel.DataBean.JxtzList info) {
                        Log.i("==ScrollTextView", "position:" + position + "==content:" + info.getTitle());
                        // Reports the opened notice with idtype 1 before navigating.
                        GetNewsDetails(info.getId(), 1);
                        // Link choice follows a fixed order: url first, then app_url, and only
                        // when both are empty the details screen with the notice serialized in a
                        // bundle.
                        if (info.getUrl() != null && !"".equals(info.getUrl())) {
                            jumpHelper.jumpUrl(info.getUrl(),"", false, null);
                        } else if (info.getApp_url() != null && !"".equals(info.getApp_url())) {
                            jumpHelper.jumpUrl(info.getApp_url(),"", false, null);
                        } else {
                            Intent intent = new Intent(mcontext, MessageDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("JxtzBean", info);
                            intent.putExtras(bundle);
                            mcontext.startActivity(intent);
                        }

                    }
                });
            }
            // The class section is shown only when schoolNew exists.
            if (schoolZoneModel != null && schoolZoneModel.getData() != null && schoolZoneModel.getData().getSchoolNew() != null) {
                banxing_lay.setVisibility(View.VISIBLE);
                // classShare stays null when quanxian is missing; the adapter receives it as is.
                Integer classShare = schoolZoneModel.getData().getQuanxian() == null ? null : schoolZoneModel.getData().getQuanxian().getClassShare();
                List<DrivingdetailsModel.DataBean.ClassList> classList = schoolZoneModel.getData().getSchoolNew().getClass_list();
                if (classList != null) {
                    // At most three classes are shown: 5 classes give subList(0, 3) and 2 give
                    // subList(0, 2). The card click listener relies on this prefix to index the
                    // full list.
                    List<DrivingdetailsModel.DataBean.ClassList> data = classList.subList(0, classList.size() <= 3 ? classList.size() : 3);
                    classRecyclerTabAdapter.setData(schoolZoneModel.getData().getSchoolNew().getIs_koubei_school(), classShare, data);
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    classRecyclerView.setLayoutManager(manager);
                    classRecyclerView.setNestedScrollingEnabled(false);
                    classRecyclerView.setAdapter(classRecyclerTabAdapter);
                }
                // The address is prefixed with a fixed label.
                school_address.setText("门店地址：" + schoolZoneModel.getData().getSchoolNew().getSchool_address());
            } else {
                banxing_lay.setVisibility(View.GONE);
            }
            //评论数
            updatePingjiaNums();

            //jxjj
            if (schoolZoneModel.getData() != null && schoolZoneModel.getData().getJxjj() != null) {
                // Intro text for the first detail tab.
                school_info.setText(schoolZoneModel.getData().getJxjj().getContent());
            }
            if (schoolZoneModel.getData() != null && schoolZoneModel.getData().getJlfcList() != null) {
                // Coach data for the horizontal strip.
                jlfcRecyclerAdapetr.setData(schoolZoneModel.getData().getJlfcList());
            }
            if (schoolZoneModel.getData() != null && schoolZoneModel.getData().getJxfcList() != null) {
                // Only the image field of each venue entry is passed on to the grid.
                List<String> strings = new ArrayList<>();
                for (SchoolZoneModel.DataBean.JxfcListBean bean : schoolZoneModel.getData().getJxfcList()) {
                    strings.add(bean.getImage());
                }
                changdiGridviewAdapter.setImgs(strings);
            }
            // The ticker is started even when no notices were set above.
            scrollTextView.startScroll();
        } else {
            // Failure path: the content is hidden and the retry text becomes visible and
            // clickable.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setEnabled(false);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
            if (zone_failure_txt != null) {
                zone_failure_txt.setVisibility(View.VISIBLE);
                zone_failure_txt.setClickable(true);
            }
        }

        //延迟滚动回顶部
        zone_scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms later, after the content has been laid out, so the page always
                // starts at the top on both the success and the failure path.
                zone_scrollView.scrollTo(0, 0);
            }
        }, 100);
    }


    /**
     * 刷新广告轮播图
     */
    private void refreshBannerList() {
        // Refreshes the carousel only for a logged-in student; a failed request is ignored and
        // leaves the current banners in place.
        if (MyApplication.student != null) {
            com.solvero.exejia.api.Retrofit.getApiService().getBannerList(9, MyApplication.student.getStudent_id(), MyApplication.student.getAreaid_2(), 0, 5).enqueue(new Callback<BannerModel>() {
                @Override
                public void onResponse(Response<BannerModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        BannerModel bannerModel = response.body();
                        if (null != bannerModel && bannerModel.getStatus() == 0) {
                            if (bannerModel.getData() != null && bannerModel.getData() != null && bannerModel.getData().size() > 0) {
                                infos = bannerModel.getData();
                                gallery.setVisibility(View.VISIBLE);
                                banner.setVisibility(View.VISIBLE);
                                gallery.setClickable(true);
                                // Starts the carousel with a 5000 ms interval, drawing its dots in
                                // ovalLayout.
                                gallery.starts(mcontext, infos, 5000, ovalLayout,
                                        R.drawable.dot_focused, R.drawable.dot_normal);
                            } else {
                                // An empty result clears the existing list, so a later banner
                                // click shows the "no ads" toast instead of indexing stale items.
                                if (infos != null) {
                                    Logger.e("clear");
                                    infos.clear();
                                }
                                rl_banner.setBackgroundResource(R.drawable.default_item);
                                banner.setVisibility(View.GONE);
                                gallery.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        }

    }


    /**
     * Rechecks unread messages every time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        CheckForNewMessages();
    }

    /**
     * Under show/hide navigation onResume does not run again, so the badge is also refreshed
     * whenever the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            CheckForNewMessages();
        }
    }

    /**
     * Sends the notice id and idtype for the logged-in student. The response code is read and
     * otherwise ignored, and failures are silent.
     */
    private void GetNewsDetails(int id, int idtype) {
        if (Util.CheckNetwork(mcontext) && MyApplication.student != null) {
            com.solvero.exejia.api.Retrofit.getApiService().info(MyApplication.student.getStudent_id(), id, idtype).enqueue(new Callback<MessageYdModel>() {
                @Override
                public void onResponse(Response<MessageYdModel> paramResponse, Retrofit retrofit) {
                    paramResponse.code();
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        }
    }
    /**
     * 配车 url 请求
     */

    private void getUrl() {
        // Reads the raw body as JSON; a status of "0" opens WebViewActivity with the data field as
        // its url. optString yields an empty string for a missing key, so a missing status opens
        // nothing.
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.exejia.api.Retrofit.getApiService().getUrl(1).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit arg) {
                    // A null body ends the call without a message to the user.
                    if (response.body() == null) {
                        LogUtils.d(response.body());
                        return;
                    }
                    try {
                        // The body can only be read once, so it is read into a string before
                        // parsing.
                        String body = response.body().string();
                        LogUtils.d("getUrl" + body);
                        //进行解析
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String status = jsonObject.optString("status");
                            String url = jsonObject.optString("data");
                            LogUtils.d("加载的URL" + url);
                            if ("0".equals(status)) {
                                SetIntent(WebViewActivity.class, url);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, leaving the user on the current
                            // screen.
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.d("解析失败");
                    }
                }

                @Override
                public void onFailure(Throwable arg0) {
                    ToastUtils.show(mcontext, "服务器访问失败...");
                }
            });
        } else {
            ToastUtils.show(mcontext, "网络未连接，请重试...");
        }

    }

    /**
     * 查询保障订单并跳转到对应页面
     */
    private void getMyMeal() {
        // Checks the student's order and opens a screen based on order_state. It needs a logged-in
        // student, because getStudent_id is called directly.
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.exejia.api.Retrofit.getApiService().getMyMeal(MyApplication.student.getStudent_id()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit arg) {
                    if (response.body() == null) {
                        LogUtils.e(String.valueOf(response.body()));
                        return;
                    }
                    try {
                        String body = response.body().string();
                        LogUtils.d("getMyMeal" + body);
                        //进行解析
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String status = jsonObject.optString("status");
                            // data is optional; optJSONObject returns null when the key is missing
                            // or not an object.
                            JSONObject data = jsonObject.optJSONObject("data");
                            if ("0".equals(status)) {
                                // Without an order object the assurance screen opens with
                                // order_state -1.
                                if (data != null && data.length() > 0 && data.optJSONObject("order") != null) {
                                    // The order is copied by serializing and parsing again, and
                                    // its fields are read from the copy.
                                    JSONObject order = new JSONObject(data.toString()).optJSONObject("order");
                                    JSONObject object = new JSONObject(order.toString());
                                    // optInt returns 0 when order_state is missing, which selects
                                    // the unpaid branch below.
                                    int order_state = object.optInt("order_state");
                                    String order_sn = object.optString("order_sn");
                                    String user_name = object.optString("user_name");
                                    String user_phone = object.optString("user_phone");
                                    String user_idcard = object.optString("user_idcard");
                                    String money = object.optString("money");
                                    String share_url = object.optString("share_url");
                                    String game_url = object.optString("game_url");//小游戏地址
                                    LogUtils.e("获取到的订单状态" + order_state);
                                    // State 0 opens DrivingAssuredActivity with the order fields
                                    // and the payment configuration values taken from data.
                                    if (order_state == 0) {                  //待支付,跳到 支付页面
                                        Intent intent = new Intent(mcontext, DrivingAssuredActivity.class);
                                        intent.putExtra("order_state", order_state);
                                        intent.putExtra("name", user_name);
                                        intent.putExtra("phone", user_phone);
                                        intent.putExtra("number", user_idcard);
                                        intent.putExtra("order_sn", order_sn);
                                        intent.putExtra("money", money);
                                        intent.putExtra("shareUrl", share_url);
                                        intent.putExtra("dl_ali_notify", data.optString("dl_ali_notify"));//阿里支付通知地址
                                        intent.putExtra("dl_ali_partner", data.optString("dl_ali_partner"));//阿里支付合作者
                                        intent.putExtra("dl_ali_seller", data.optString("dl_ali_seller"));//阿里支付卖家
                                        intent.putExtra("dl_ali_rsa_private", data.optString("dl_ali_rsa_private"));//阿里支付私钥
                                        intent.putExtra("dl_wx_notify", data.optString("dl_wx_notify"));//微信支付通知地址
                                        intent.putExtra("dl_wx_partnerId", data.optString("dl_wx_partnerId"));//微信支付合作者ID
                                        intent.putExtra("dl_wx_appId", data.optString("dl_wx_appId"));//微信支付APP ID
                                        intent.putExtra("dl_wx_paySignKey", data.optString("dl_wx_paySignKey"));//微信支付签名密钥
                                        mcontext.startActivity(intent);
                                    } else if (order_state == 2 || order_state == 3) {
                                        Intent intent = new Intent(mcontext, DrivingAssuredsActivity.class);
                                        intent.putExtra("order_state", order_state);
                                        intent.putExtra("order_sn", order_sn);
                                        intent.putExtra("game_url", game_url);
                                        // Policy details are attached only when the order holds a
                                        // non-empty policy object.
                                        JSONObject policy = order.optJSONObject("policy");
                                        if (policy != null && policy.length() > 0) {
                                            String full_name = policy.optString("full_name");
                                            String insurance_number = policy.optString("insurance_number");
                                            // Start and end days are joined with a dash into one
                                            // string.
                                            String safeguard_time = policy.optString("safeguard_start_day") + "—" + policy.optString("safeguard_end_day");
                                            intent.putExtra("full_name", full_name);               //保险公司
                                            intent.putExtra("safeguard", safeguard_time);        //时间
                                            intent.putExtra("insurance_number", insurance_number); //保单
                                        }
                                        mcontext.startActivity(intent);
                                    }

                                } else {
                                    Intent intent = new Intent(mcontext, DrivingAssuredActivity.class);
                                    intent.putExtra("order_state", -1);
                                    mcontext.startActivity(intent);
                                }
                            } else {
                                // A non-zero status shows the server's msg text.
                                MyToast.showToast(mcontext, jsonObject.optString("msg"));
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
                public void onFailure(Throwable arg0) {
                    MyToast.showToast(mcontext, "服务器访问失败...");
                }
            });
        } else {
            MyToast.showToast(mcontext, "网络未连接，请重试...");
        }
    }

    /**
     * Opens toClass with a "url" extra. The transition goes through mcontext cast to Activity, so
     * it assumes the fragment is attached to an Activity.
     */
    private void SetIntent(Class<?> toClass, String url) {
        Intent intent = new Intent(getActivity(), toClass);
        intent.putExtra("url", url);
        startActivity(intent);
        ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);
    }

    /**
     * Unbinds again and closes any loading dialog still open when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        closeDialog();
    }

    /**
     * After the yueke screen reports SETTING_KEMU_RESULT, the cached temp-page flag is reset and
     * MainActivity is asked to refresh its yueke view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resets the status bar to light mode on every result, whatever the request code.
        Util.setMiuiStatusBarDarkMode(getActivity(), false);
        if (requestCode == YUEKE_REQCODE && resultCode == SETTING_KEMU_RESULT) {
            if (schoolZoneModel != null && schoolZoneModel.getData() != null && schoolZoneModel.getData().getQuanxian() != null) {
                // Sets load_temp_page to 0 on the cached model.
                schoolZoneModel.getData().getQuanxian().setLoad_temp_page(0);
            }
            if (mcontext instanceof MainActivity) {
                ((MainActivity) mcontext).yueke();
            }
        }
    }
}
