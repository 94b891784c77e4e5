/*
 * Shows a driving school's detail page: it loads the school record for the school_id passed in the
 * intent, renders it into the bound views, and lets the user move between the class, comment and
 * introduction sections. onCreate binds the views, builds the helpers, adapters and scroll
 * listener through initView, then requests the detail. The response callback stores detailsModel
 * and isLoaded and calls init, which either fills the page or shows the retry button. Most click
 * handlers read detailsModel, so they depend on an earlier successful load. The scroll listener
 * and the tab clicks share tab, currentTopView, currentTopView1 and isClickToScroll to keep both
 * tab strips highlighted in step with the visible section.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ClassRecyclerTabAdapter;
import com.solvero.exejia.adapter.PingjiaAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.model.ShareDetailModel;
import com.solvero.exejia.util.FileUtil;
import com.solvero.exejia.util.ImageHelper;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.SchoolHelper;
import com.solvero.exejia.util.ScreenUtils;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyListView;
import com.solvero.exejia.widget.StarLinearLayout;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.watermark.androidwm.Watermark;
import com.watermark.androidwm.WatermarkBuilder;
import com.watermark.androidwm.bean.WatermarkImage;
import com.zwh.actionsheet.ActionSheet;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 驾校描述页面
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class SchoolDescribeActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

    /**
     * The outer scroller. Its scroll position drives the floating tab strip and the tab selection,
     * and scrollToView moves it to a section.
     */
    NestedScrollView school_scrollView;
    Button failure;//当网络连接超时
    LinearLayout  eight_quanyi;//八大优惠

    TextView school_name_top; // 驾校名称
    LinearLayout medals; // 学车无忧
    LinearLayout lin;  //控制是否隐藏数据
    LinearLayout school_ca;  //控制是否隐藏数据

    StarLinearLayout lin_star; //加载星星状态
    TextView school_score; // 内容的分数

    ImageView school_img; //图片

    TextView school_address; // 地址
    ImageView school_storeup;// 收藏

    LinearLayout lay_banxing; //班型是否隐藏
    /**
     * Inline tab strip. Once scrollY passes its bottom edge minus offset, the scroll listener
     * shows the floating copy instead.
     */
    LinearLayout lay_tab;
    TextView tab_pinglun; //评论
    TextView tab_banxing;//班型
    TextView tab_jianjie;//简介

    LinearLayout lay_float_top; //悬浮
    TextView tab_pinglun1; //评论
    TextView tab_banxing1;//班型
    TextView tab_jianjie1;//简介

    /**
     * Comment section container. Its top, minus offset, is the scroll position where the comment
     * tab takes over from the class tab.
     */
    LinearLayout lay_top;

    TextView pinlun_btn_all;// 评论
    TextView pinlun_btn_haoping;// 好评
    TextView pinlun_btn_zhongping;// 中评
    TextView pinlun_btn_chaping;// 差评
    MyListView pingjia_list; //评价列表
    /**
     * Class list. init hands it at most the first three classes.
     */
    RecyclerView classRecyclerView;
    private ClassRecyclerTabAdapter classRecyclerTabAdapter;

    private PingjiaAdapter pingjiaAdapter;//适配器

    private Context context;

    /**
     * True only after a response with HTTP 200 and status 0. init reads it to choose between
     * filling the page and showing the retry message.
     */
    private boolean isLoaded =false;
    /**
     * Body of the last HTTP 200 response, stored even when its status is non-zero. Many click
     * handlers call getData() on it without checks, so they assume a response with data.
     */
    private DrivingdetailsModel detailsModel;

    /**储存ID*/
    private int school_id;
    private ImageHelper imageHelper;
    private SchoolHelper schoolHelper;//驾校栏目辅助类
    private JumpHelper jumpHelper;
    TextView txt_frdb;//企业法人代表
    LinearLayout lay_detail; //详情
    TextView txt_yyzt;//营业状态
    TextView txt_xydm;//统一社会信用代码
    ImageView img_yyzz; //营业执照
    ImageView img_sqs; // 授权书
    TextView txt_car; //车辆
    TextView txt_coach; //教练
    TextView txt_banche; //班车
    TextView txt_changdi; //场地
    TextView txt_luxian; //路线
    TextView txt_moniji; // 模拟机
    ImageView banner_school;//广告详情

    /**
     * Consultation dialog from the latest class_sign_up_lin click. onDestroy dismisses it.
     */
    private Dialog infoDialog;
    /**
     * Set in onDestroy. The detail and favourite response callbacks return early when it is set,
     * so they do not touch views that unbind has nulled.
     */
    private boolean destroyed;
    /**
     * Raised while a scroll started by a tab click is running. During that time doSelectTopTab
     * ignores calls, so the sections the scroll passes through cannot take over the highlight.
     */
    private boolean isClickToScroll;
    /**
     * Pixel margin used in two places: when the scroll listener picks the tab and when
     * scrollToView picks the target position. In both, section tops are shifted up by this amount,
     * so a section is scrolled to that many pixels below the top of the scroller.
     */
    int offset = 90;
    /**
     * Index of the highlighted tab: 0 for classes, 1 for comments, 2 for the introduction.
     * scrollToView maps it back to a section view.
     */
    private int tab = 0;
    /**
     * These initializers run before binding and so store null. onCreate reassigns both to the
     * class tabs after ButterKnife.bind, because doSelectTopTab dereferences them.
     */
    private View  currentTopView = tab_banxing;
    private View  currentTopView1 = tab_banxing1;
    /**
     * Comment category. It is passed to the comment adapter and to PinglunActivity, and nothing in
     * this class changes it from 1.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // General.width is read in init to size the activity banner, so it has to be set before
        // any response arrives.
        General.width = getWindowManager().getDefaultDisplay().getWidth();
        General.height = getWindowManager().getDefaultDisplay().getHeight();
        setContentView(R.layout.activity_school_describe);
        // Binding has to come before initView and any other view access, because the view fields
        // are null until here.
        ButterKnife.bind(this);
        // Registers the activity with CloseMe. The back-key handler removes it again.
        CloseMe.getInstance().Add(this);
        context  = this;
        schoolHelper = new SchoolHelper(context);
        jumpHelper = new JumpHelper(context);
        imageHelper= new ImageHelper(context);

        currentTopView = tab_banxing;
        currentTopView1 = tab_banxing1;
        // Defaults to 0 when the caller passed no id, and the request is then sent for id 0.
        school_id = getIntent().getIntExtra("school_id",0);
        initView();
        // The request starts after initView, so the adapters and the loading state already exist
        // when the callback runs init.
        get_schoolNewDetail();


    }

    /**
     * Puts the page into its loading state: content hidden and the failure button showing the
     * loading text. It also sets up both adapters and the scroll listener, and runs once, from
     * onCreate.
     */
    private void initView(){
        school_ca.setVisibility(View.GONE);
        failure.setVisibility(View.VISIBLE);
        lin.setVisibility(View.GONE);
        failure.setText("正在加载，请稍后...");

        pingjiaAdapter = new PingjiaAdapter(this);
        pingjia_list.setAdapter(pingjiaAdapter);

        classRecyclerTabAdapter = new ClassRecyclerTabAdapter(this);
        classRecyclerTabAdapter.setOnClassItemClickListener(new ClassRecyclerTabAdapter.OnClassItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the full class list. init gives the adapter the first entries
                // of that same list, so each adapter position points to the matching class.
                DrivingdetailsModel.DataBean.ClassList detailsModelClass = detailsModel.getData().getClass_list().get(position);
                schoolHelper.showClassDetailDialog(detailsModel.getData().getIs_koubei_school(),detailsModelClass,detailsModel.getData().getMedals(),detailsModel.getData().getClassShare() ==1, detailsModel.getData().getActiveShare());
            }

            @Override
            public void onClickShare(View view, int position) {
                final DrivingdetailsModel.DataBean.ClassList classDetail = detailsModel.getData().getClass_list().get(position);
                // redPkg is true when classShare equals 1. That path requires a logged-in student
                // and a share id from the server before the share dialog can open. Otherwise the
                // dialog opens at once with no share id.
                final boolean redPkg = detailsModel.getData().getClassShare() ==1;
                if(redPkg && MyApplication.student==null){
                    Toast.makeText(context,"请登录后分享",Toast.LENGTH_SHORT).show();
                }else {
                    if(redPkg){
                        // The share dialog opens only from onSuccess, once the share id has
                        // arrived asynchronously.
                        schoolHelper.getShareClassDetailId(classDetail, new SchoolHelper.ShareClassDetailIdListener() {
                            @Override
                            public void onSuccess(ShareDetailModel shareDetailId) {
                                schoolHelper.showClassShareDialog(classDetail,redPkg,shareDetailId, null);
                            }
                        });
                    }else {
                        schoolHelper.showClassShareDialog(classDetail,redPkg,null, null);
                    }
                }
            }

            @Override
            public void onClickBaoming(View view, int position) {
                DrivingdetailsModel.DataBean.ClassList drivingClass = detailsModel.getData().getClass_list().get(position);
                // A deposit of zero or less goes to the sign-up dialog, which needs a logged-in
                // student. Any positive deposit opens the class detail dialog instead. Example:
                // deposit 0 with no student logged in shows a toast and starts the login flow
                // through BaseActivity.startActivityForLogin.
                if(drivingClass.getDeposit_int()<=0){
                    if(MyApplication.student==null){
                        Toast.makeText(context,"请登录后操作",Toast.LENGTH_SHORT).show();
                        if(context instanceof BaseActivity){
                            ((BaseActivity)context).startActivityForLogin(new Intent());
                        }
                    }else {
                        // In these callbacks, a successful submit and a close both close the
                        // helper's dialog. A failed submit and onShow leave it as it is.
                        schoolHelper.showClassBaomingDialog(2, 1, drivingClass, new SchoolHelper.ClassBaomingDialogListener() {
                            @Override
                            public void onSuccessSubmitOrder(DrivingdetailsModel.DataBean.ClassList drivingClass) {
                                schoolHelper.closeDialog();
                            }

                            @Override
                            public void onFailedSubmitOrder(DrivingdetailsModel.DataBean.ClassList drivingClass) {

                            }

                            @Override
                            public void onClose(View view, DrivingdetailsModel.DataBean.ClassList drivingClass) {
                                schoolHelper.closeDialog();
                            }

                            @Override
                            public void onShow(DrivingdetailsModel.DataBean.ClassList drivingClass) {

                            }
                        });
                    }

                }else{
                    schoolHelper.showClassDetailDialog(detailsModel.getData().getIs_koubei_school(),drivingClass,detailsModel.getData().getMedals(),detailsModel.getData().getClassShare() ==1, detailsModel.getData().getActiveShare());
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        classRecyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not take part in nested scrolling of its own.
        // The page is scrolled by the outer NestedScrollView as one piece.
        classRecyclerView.setNestedScrollingEnabled(false);
        classRecyclerView.setAdapter(classRecyclerTabAdapter);


        school_scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int lastScrollX, int lastScrollY) {
                // Example with offset 90: if lay_tab's top is 400 and its height 100, the floating
                // strip shows from scrollY 410. With lay_top at 1200 and lay_detail at 2000,
                // scrollY 1000 selects the class tab, 1110 to 1909 selects the comment tab, and
                // 1910 or more selects the introduction tab.
                if (scrollY >= lay_tab.getTop()+lay_tab.getHeight()-offset){
                    lay_float_top.setVisibility(View.VISIBLE);
                    if (scrollY < lay_top.getTop()-offset){
                        // doSelectTopTab returns early for the tab that is already selected, and
                        // ignores every call while isClickToScroll is set. Calling it on every
                        // scroll step therefore causes no redraw unless the section changes.
                        doSelectTopTab(R.id.tab_banxing_lay);
                    }else if (scrollY>=lay_top.getTop()-offset&&scrollY<lay_detail.getTop()-offset){
                        doSelectTopTab(R.id.tab_pinglun_lay);
                    }else if (scrollY>=lay_detail.getTop()-offset){
                        doSelectTopTab(R.id.tab_jianjie_lay);
                    }
                }else
                    lay_float_top.setVisibility(View.GONE);
            }
        });

    }
    @Override
    protected void onDestroy() {
        // Set first, so response callbacks still in flight return before touching the views that
        // unbind is about to null.
        destroyed = true;
        if(infoDialog!=null){
            infoDialog.dismiss();
        }
        // Nulls the bound fields. Runnables posted before this that run afterwards see null views.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**初始化界面**/
    private void init(){
        // Renders detailsModel into the page. Without isLoaded, or with a response that has no data,
        // it falls back to the retry message.
        if(isLoaded==false){
            school_ca.setVisibility(View.GONE);
            failure.setVisibility(View.VISIBLE);
            lin.setVisibility(View.GONE);
            failure.setText("数据加载失败，点击刷新...");
            failure.setClickable(true);
        }else{
            if(detailsModel.getData()!=null){
                failure.setVisibility(View.GONE);
                lin.setVisibility(View.VISIBLE);

                //隐藏层
                school_ca.setVisibility(View.VISIBLE);

                //是否收藏  0未收藏  1已收藏
                if(detailsModel.getData().getIs_storeup()==0){
                    school_storeup.setBackgroundResource(R.drawable.shouchang_a2);
                }else{
                    school_storeup.setBackgroundResource(R.drawable.shouchang_b);
                }

                //八大优惠
                if(detailsModel.getData().getClassShare()==1){
                    eight_quanyi.setVisibility(View.VISIBLE);
                    eight_quanyi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no student logged in, the tap opens the login chooser instead
                            // of the share page.
                            if (MyApplication.student==null){
                                Intent intent = new Intent(context, ChooseLoginActivity.class);
                                startActivity(intent);
                            }else {
                                jumpHelper.jumpUrl(detailsModel.getData().getShare_class_url(), "", true,null);
                            }
                        }
                    });
                }

                //顶部广告图
                imageHelper.displayImage(detailsModel.getData().getImage(), school_img, R.drawable.default_item);
                //活动图片
                if(detailsModel.getData().getSchoolBmActive()!=null&&!TextUtils.isEmpty(detailsModel.getData().getSchoolBmActive().getActive_AllimgUrl())){
                    imageHelper.displayImage(detailsModel.getData().getSchoolBmActive().getActive_AllimgUrl(), banner_school, R.drawable.default_item);
                    banner_school.setVisibility(View.VISIBLE);
                    // Sets the activity itself as the click listener, replacing the debounced one
                    // from binding. Both lead to the banner case in onClick.
                    banner_school.setOnClickListener(this);

                    // The banner is the screen width minus 30 dp, with a 75:16 width-to-height
                    // ratio. Example: a 1080 px screen where 30 dp is 90 px gives 990 px wide and
                    // 211 px high, because 990*16/75 = 211.2 is truncated by integer division.
                    ViewGroup.LayoutParams params = banner_school.getLayoutParams();
                    params.width = (General.width - Util.dp2px(context,30));
                    params.height = ((General.width - Util.dp2px(context,30)) * 16 )/ 75;

                    banner_school.setLayoutParams(params);
                }else {
                    banner_school.setVisibility(View.GONE);
                }
                //驾校名称
                school_name_top.setText(detailsModel.getData().getSchool_name());
                //星星1
                lin_star.setSatr(detailsModel.getData().getStar());
                //星星2
                school_score.setText(""+detailsModel.getData().getStar());

                //地址
                school_address.setText("门店地址："+detailsModel.getData().getSchool_address());
                //学车无忧
                schoolHelper.fillSchoolMedals(medals,detailsModel.getData().getMedals());

                //评论数据
                updatePingjiaNums(R.id.txt_jiaoxue);

                //班型列表
                if(detailsModel.getData().getClass_list()!=null && detailsModel.getData().getClass_list().size()>0){
                    lay_banxing.setVisibility(View.VISIBLE);

                    // subList returns a view onto at most the first three classes. The whole list
                    // is handed to the class-list screen from the txt_banxing_all click.
                    List<DrivingdetailsModel.DataBean.ClassList> listModels = detailsModel.getData().getClass_list().size()>3 ? detailsModel.getData().getClass_list().subList(0,3):detailsModel.getData().getClass_list();
                    classRecyclerTabAdapter.setData(detailsModel.getData().getIs_koubei_school(),detailsModel.getData().getClassShare(),listModels);
                 }else {
                    lay_banxing.setVisibility(View.GONE);
                }

                txt_frdb.setText(detailsModel.getData().getLegal_person());//法人代表
                txt_xydm.setText(detailsModel.getData().getUnified_social_credit_code());//统一社会信用代码
                if(!TextUtils.isEmpty(detailsModel.getData().getSchool_licence())){
                    // The licence image goes through the listener so that it can be watermarked
                    // once loaded.
                    imageHelper.displayImage(detailsModel.getData().getSchool_licence(),img_yyzz,null,new ImageHelper.ImageListener(){
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadFailed(String imageUri, View view) {
                            // A failed load hides the view instead of leaving an empty slot.
                            img_yyzz.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResourceReady(String imageUri, View view, Bitmap loadedImage) {
                            // The watermarked output bitmap is shown in the view and also captured
                            // for the preview dialog. The enlarged preview therefore carries the
                            // same tiled mark as the thumbnail.
                            WatermarkImage watermarkImage = new WatermarkImage(context, R.drawable.mark)
                                    .setImageAlpha(150)
                                    .setPositionX(0)
                                    .setPositionY(0)
                                    .setRotation(30)
                                    .setSize(0.2);
                            final Watermark mark = WatermarkBuilder
                                    .create(context, loadedImage)
                                    .setTileMode(true)
                                    .loadWatermarkImage(watermarkImage)
                                    .getWatermark();

                            img_yyzz.setVisibility(View.VISIBLE);
                            final Bitmap bitmap = mark.getOutputImage();
                            mark.setToImageView(img_yyzz);
                            img_yyzz.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    schoolHelper.showPreviewImageDialog(bitmap);
                                }
                            });
                        }
                    });
                }else{
                    img_yyzz.setVisibility(View.GONE);
                }

                // The authorization image goes through the same load, hide-on-failure, watermark
                // and preview steps as the licence image.
                if(!TextUtils.isEmpty(detailsModel.getData().getAuthorization_img())){
                    imageHelper.displayImage(detailsModel.getData().getAuthorization_img(),img_sqs,null,new ImageHelper.ImageListener(){
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadFailed(String imageUri, View view) {
                            img_sqs.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResourceReady(String imageUri, View view, Bitmap loadedImage) {
                            WatermarkImage watermarkImage = new WatermarkImage(context, R.drawable.mark)
                                    .setImageAlpha(150)
                                    .setPositionX(0)
                                    .setPositionY(0)
                                    .setRotation(30)
                                    .setSize(0.2);
                            final Watermark  mark = WatermarkBuilder
                                    .create(context, loadedImage)
                                    .setTileMode(true)
                                    .loadWatermarkImage(watermarkImage)
                                    .getWatermark();

                            img_sqs.setVisibility(View.VISIBLE);
                            final Bitmap bitmap = mark.getOutputImage();
                            mark.setToImageView(img_sqs);
                            img_sqs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    schoolHelper.showPreviewImageDialog(bitmap);
                                }
                            });

                        }
                    });
                }else{
                    img_sqs.setVisibility(View.GONE);
                }

                //判断车辆信息
                if(!TextUtils.isEmpty(detailsModel.getData().getCarTotalNum()) && !"0".equals(detailsModel.getData().getCarTotalNum())){
                    Drawable drawable= getResources().getDrawable(R.drawable.car);
                    txt_car.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,null);
                    txt_car.setText("车辆：" + detailsModel.getData().getCarTotalNum());
                    txt_car.setTextColor(getResources().getColor(R.color.tabed));
                    txt_car.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            schoolHelper.showSchoolCarsDialog(detailsModel.getData().getCarInfoCount());
                        }
                    });
                }else {
                    Drawable drawable= getResources().getDrawable(R.drawable.car_no);
                    txt_car.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,null);
                    txt_car.setText("车辆：0");
                    txt_car.setTextColor(getResources().getColor(R.color.lilun1_icon_text));
                }

                //判断教练信息
                if(detailsModel.getData().getCoachList()!=null && detailsModel.getData().getCoachList().size()>0){
                    Drawable drawable= getResources().getDrawable(R.drawable.coach);
                    txt_coach.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,null);
                    txt_coach.setText("教练：" + detailsModel.getData().getCoachList().size());
                    txt_coach.setTextColor(getResources().getColor(R.color.tabed));
                    txt_coach.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            schoolHelper.showCoachDetailDialog(detailsModel.getData().getCoachList());
                        }
                    });
                }else {
                    Drawable drawable= getResources().getDrawable(R.drawable.coach_no);
                    txt_coach.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,null);
                    txt_coach.setText("教练：0");
                    txt_coach.setTextColor(getResources().getColor(R.color.lilun1_icon_text));
                }
                //判断班车信息
                if(TextUtils.isEmpty(detailsModel.getData().getBus_content())){
                    Drawable drawable= getResources().getDrawable(R.drawable.bus_no);
                    txt_banche.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,null);
                    txt_banche.setTextColor(getResources().getColor(R.color.lilun1_icon_text));
                }else{
                    Drawable drawable= getResources().getDrawable(R.drawable.bus);
                    txt_banche.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,null);
                    txt_banche.setTextColor(getResources().getColor(R.color.tabed));
                    txt_banche.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            schoolHelper.showSchoolBancheDialog(detailsModel.getData().getBus_content());
                        }
                    });
                }
                //判断场地信息
                if(detailsModel.getData().getImgs()!=null && detailsModel.getData().getImgs().size()>0){
                    Drawable drawable= getResources().getDrawable(R.drawable.place);
                    txt_changdi.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,null);
                    txt_changdi.setTextColor(getResources().getColor(R.color.tabed));

                    txt_changdi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            schoolHelper.showImagePagerDialog(detailsModel.getData().getImgs());
                        }
                    });
                }else {
                    Drawable drawable= getResources().getDrawable(R.drawable.place_no);
                    txt_changdi.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,null);
                    txt_changdi.setTextColor(getResources().getColor(R.color.lilun1_icon_text));
                }

                // The reset to the top is posted, so it runs after the new content has been laid
                // out. The null check covers a runnable that runs after unbind has nulled the
                // field.
                school_scrollView.post(new Runnable() {
                    public void run() {
                        if (school_scrollView != null) {
                            school_scrollView.scrollTo(0, 0);
                        }
                    }
                });

            }else{
                school_ca.setVisibility(View.GONE);
                failure.setVisibility(View.VISIBLE);
                lin.setVisibility(View.GONE);
                // Same retry state as when isLoaded is false.
                failure.setText("数据加载失败，点击刷新...");
                // Clickable again here, because the failure click disabled the button when it
                // started the reload.
                failure.setClickable(true);
            }
        }
    }

    /** 评论数目赋值**/
    private void updatePingjiaNums(int flagId){
        // flagId picks the counters for the four filter labels and the comment list for the
        // adapter: txt_jiaoxue selects the teaching set, txt_jiaxiao the school set. Any other id,
        // or a response without data, changes nothing.
        if(detailsModel!=null && detailsModel.getData()!=null){
            switch(flagId){
                case R.id.txt_jiaoxue:
                    pinlun_btn_all.setText("全部("+detailsModel.getData().getTeach_total_comment()+")");
                    pinlun_btn_haoping.setText("好评("+detailsModel.getData().getTeach_good_comment()+")");
                    pinlun_btn_zhongping.setText("中评("+detailsModel.getData().getTeach_mid_comment()+")");
                    pinlun_btn_chaping.setText("差评("+detailsModel.getData().getTeach_bad_comment()+")");
                    pingjiaAdapter.add(detailsModel.getData().getSchool_name(),detailsModel.getData().getTeachComments(),type,true);
                    break;
                case R.id.txt_jiaxiao:
                    pinlun_btn_all.setText("全部("+detailsModel.getData().getSchool_total_comment()+")");
                    pinlun_btn_haoping.setText("好评("+detailsModel.getData().getSchool_good_comment()+")");
                    pinlun_btn_zhongping.setText("中评("+detailsModel.getData().getSchool_mid_comment()+")");
                    pinlun_btn_chaping.setText("差评("+detailsModel.getData().getSchool_bad_comment()+")");
                    pingjiaAdapter.add(detailsModel.getData().getSchool_name(), detailsModel.getData().getSchoolComments(),type, true);
                    break;
            }

        }
    }
    @Override
    public void onClick(View v) {
        // Handles clicks from the binder's listeners and from the listeners set in init, telling
        // them apart by view id.
        switch (v.getId()){
            case R.id.failure:
                // The button stays disabled until init re-enables it on another failure, so this
                // button starts only one reload at a time.
                failure.setClickable(false);
                failure.setText("正在加载，请稍后...");
                get_schoolNewDetail();
                break;

            case R.id.login_finish:
                finish();
                // Uses the same slide-out animation as the back key.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.customer_service://收藏
                get_ToreupSchool();
                break;

            case R.id.txt_luxian:
            case R.id.school_address_lay://地址
                // Reads the coordinates and address without null checks, so it expects a loaded
                // response with data.
                jumpAMap(detailsModel.getData().getLng(), detailsModel.getData().getLat(), detailsModel.getData().getSchool_address());
                break;
            case R.id.pinlun_btn_haoping://好评
                // commentType is 0 for all, 1 for good, 2 for middle and 3 for bad. It is sent
                // together with the current type.
                jumpPinglunPage(type,1);
                break;
            case R.id.pinlun_btn_zhongping://中评
                jumpPinglunPage(type,2);
                break;
            case R.id.pinlun_btn_chaping://差评
                jumpPinglunPage(type,3);
                break;
            case R.id.pinlun_btn_all:
            case R.id.txt_pinglun_all://全部
                jumpPinglunPage(type,0);
                break;

            case R.id.txt_banxing_all:
                // The list screen receives its data through static fields that are set just before
                // it starts. Both fields become null when nothing has loaded.
                DrivingClassNewListActivity.detailsModel = detailsModel == null ? null : detailsModel.getData();
                DrivingClassNewListActivity.isKoubei = detailsModel==null||detailsModel.getData()==null ? null:detailsModel.getData().getIs_koubei_school();
                startActivity(new Intent(SchoolDescribeActivity.this, DrivingClassNewListActivity.class));
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;

            //弹出客服  电话
            case R.id.class_sign_up_lin:
                // A new dialog is built on every click, and infoDialog keeps only the latest one,
                // for onDestroy.
                infoDialog = new Dialog(context, R.style.alert_dialog);
                View view = LayoutInflater.from(context).inflate(R.layout.alert_askandkefu_info, null);
                final TextView title = (TextView)view.findViewById(R.id.title);
                final TextView phone = (TextView)view.findViewById(R.id.phone);
                title.setText("报名咨询");
                view.findViewById(R.id.baoxianDialogGroup).setVisibility(View.GONE);
                view.findViewById(R.id.baoxianCallPhone).setVisibility(View.GONE);
                view.findViewById(R.id.phone).setVisibility(View.GONE);
                view.findViewById(R.id.callPhone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Calls the fixed number through Util.callPhone.
                        Util.callPhone("12345678901", context);

                    }
                });
                //保存二维码
                view.findViewById(R.id.alertCodeimage).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The action sheet's listener is this activity, so picking its single item
                        // reaches onActionButtonClick with index 0. Returning false leaves the
                        // long press unconsumed.
                        ActionSheet.createBuilder(context)
                                .setActionItemTitles("保存到相册")
                                .setCancelableOnTouchOutside(true)
                                .setCancelButtonTitle("取消")
                                .setListener(SchoolDescribeActivity.this).show();
                        return false;
                    }
                });


                view.findViewById(R.id.alert_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        infoDialog.dismiss();
                    }
                });

                infoDialog.setContentView(view);
                infoDialog.setCanceledOnTouchOutside(false);
                Window dialogWindow = infoDialog.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                infoDialog.setCanceledOnTouchOutside(false);
                // The window is sized to the full screen and shifted 20 px up from centered
                // gravity.
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.x = 0;
                lp.y = -20;
                lp.width = ScreenUtils.getScreenWidth(context);
                lp.height = ScreenUtils.getScreenHeight(context);
                lp.alpha = 9.0f;
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                infoDialog.show();

                break;

            case R.id.banner_school:
                // Jumps only when the response carried a non-empty activity content URL. Otherwise
                // the tap does nothing.
                if(detailsModel !=null && detailsModel.getData()!=null  && detailsModel.getData().getSchoolBmActive()!=null && !TextUtils.isEmpty(detailsModel.getData().getSchoolBmActive().getActive_context_url())){
                    jumpHelper.jumpUrl(detailsModel.getData().getSchoolBmActive().getActive_context_url(), "", false,null);
                }
                break;

            case R.id.tab_banxing_lay:
            case R.id.tab_banxing_lay1:
            case R.id.tab_jianjie_lay1:
            case R.id.tab_jianjie_lay:
            case R.id.tab_pinglun_lay:
            case R.id.tab_pinglun_lay1:
                // The tab is selected before scrolling because doSelectTopTab updates tab, which
                // scrollToView then reads to find the target section.
                doSelectTopTab(v.getId());
                scrollToView();
                break;


        }
    }

    /**
     * Opens the comment list for this school with the category and filter. It reads the school
     * name from detailsModel, so it needs a loaded response.
     */
    private void jumpPinglunPage(int type, int commentType){
        Intent intent = new Intent(context, PinglunActivity.class);
        intent.putExtra("schoolId", school_id);
        intent.putExtra("schoolName", detailsModel.getData().getSchool_name());
        intent.putExtra("type", type);
        intent.putExtra("commentType", commentType);
        startActivity(intent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    private void doSelectTopTab(int id){
        // During a click-started scroll this ignores the listener's calls. The click's own call
        // runs before the flag is raised, because scrollToView only raises it inside a posted
        // runnable.
        if(isClickToScroll){
            return;
        }
        // Header ids from either strip map to the same index and pair of views. Any other id
        // leaves index 0 and no view to highlight.
        int tabIndex = 0;
        TextView selectView = null;
        TextView selectView1 = null;
        switch (id){
            case R.id.tab_pinglun_lay:
            case R.id.tab_pinglun_lay1:
                tabIndex = 1;
                selectView = tab_pinglun;
                selectView1= tab_pinglun1;
                break;
            case R.id.tab_jianjie_lay:
            case R.id.tab_jianjie_lay1:
                tabIndex= 2;
                selectView = tab_jianjie;
                selectView1 = tab_jianjie1;
                break;
            case R.id.tab_banxing_lay:
            case R.id.tab_banxing_lay1:
                tabIndex= 0;
                selectView = tab_banxing;
                selectView1= tab_banxing1;
                break;
        }
        // When the tab is already selected there is nothing to recolor. This keeps repeated scroll
        // events from redrawing the headers.
        if(tab==tabIndex){
            return;
        }
        tab = tabIndex;

        Resources resource = getResources();
        int normalColor = resource.getColor(R.color.tongcheng_txt);
        int selectColor = getResources().getColor(R.color.tabed);

        ((TextView)currentTopView).setTextColor(normalColor);
        currentTopView.setBackgroundResource(0);

        ((TextView)currentTopView1).setTextColor(normalColor);
        currentTopView1.setBackgroundResource(0);

        if(selectView!=null){
            selectView.setTextColor(selectColor);
            selectView.setBackgroundResource(R.drawable.mian_xjx_tab2);
            currentTopView = selectView;
        }
        if(selectView1!=null){
            selectView1.setTextColor(selectColor);
            selectView1.setBackgroundResource(R.drawable.mian_xjx_tab2);
            currentTopView1 = selectView1;
        }
    }

    /**
     * 滑动到指点页  滑动到对应的position
     */
    private void scrollToView(){
        int top = 0;
        // Maps tab back to its section: 0 for the class list, 1 for comments, 2 for details.
        switch (tab){
            case 0:
                top = lay_banxing.getTop();
                break;
            case 1:
                top = lay_top.getTop();
                break;
            case 2:
                top= lay_detail.getTop();
                break;
        }

        // Leaves offset pixels above the section. A top smaller than offset is used as it is, so
        // the target never goes negative. Example: a lay_detail top of 2000 scrolls to 1910, while
        // a top of 50 stays 50.
        if(top>=offset) {
            top -= offset;
        }

        final int finalTop = top;

        school_scrollView.post(new Runnable(){
            @Override
            public void run(){
                // The flag is raised just before the jump. The delayed runnable clears it 200 ms
                // after it was posted, so scroll events from this jump cannot change the
                // highlighted tab.
                isClickToScroll = true;
                school_scrollView.scrollTo(0, finalTop);
            }
        });

        school_scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickToScroll = false;

            }
        },200);

    }

    /**收藏请求*/
    private void get_ToreupSchool(){
        //如果已经登录
        if(MyApplication.student!=null){
            // Without a logged-in student the request is not sent. The login chooser opens and a
            // toast asks the user to log in.
            if(Util.CheckNetwork(context)){
                com.solvero.exejia.api.Retrofit.getApiService().storeupSchool(school_id,MyApplication.student.getStudent_id()).enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                        if(destroyed) return;
                        if(response.code()==200){
                            BaseModel baseModel = response.body();
                            // Status 0 means success and switches the icon to the filled one. The
                            // server's message is shown as a toast in both cases.
                            if(baseModel.getStatus() == 0){
                                school_storeup.setBackgroundResource(R.drawable.shouchang_b);
                                Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
            }
        }else{
            Intent intent = new Intent(context,ChooseLoginActivity.class);
            startActivity(intent);
            Toast.makeText(context, "请先登录...", Toast.LENGTH_SHORT).show();
        }
    }

    /** 获取驾校界面*/
    private void get_schoolNewDetail(){
        // Sent as null when nobody is logged in, so the request carries no student id.
        Integer studentID = null; //未登录为null
        if(MyApplication.student!=null)
            studentID = MyApplication.student.getStudent_id();
        // Without a network connection nothing is sent, and the page goes straight to the retry
        // state.
        if(Util.CheckNetwork(context)){
            com.solvero.exejia.api.Retrofit.getApiService().get_schoolNewDetail(school_id, studentID).enqueue(new Callback<DrivingdetailsModel>() {
                @Override
                public void onResponse(Response<DrivingdetailsModel> response, Retrofit retrofit) {
                    // A response that arrives after onDestroy is dropped, because the views are
                    // already unbound.
                    if(destroyed) return;
                    // Success needs HTTP 200 and status 0. Every other path sets isLoaded false so
                    // init() shows the retry message.
                    if(response.code()==200){
                           detailsModel = response.body();
                           if(detailsModel.getStatus() == 0){
                           // isLoaded must be set before init(), which reads it.
                           isLoaded = true;
                           init();
                        }else{
                           init();
                           isLoaded = false;
                           Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                          isLoaded = false;
                          init();
                          Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                       // A failure after onDestroy is dropped in the same way.
                       if(destroyed) return;
                       isLoaded = false;
                       init();
                       Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            isLoaded = false;
            init();
            Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back removes the activity from CloseMe before finishing and plays the slide-out
        // animation. The key event is still passed on to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            CloseMe.getInstance().Remove(this);
            this.finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActionButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 is the only action item, "save to album". It saves the lianxikefu drawable to
        // the gallery and, only if that succeeds, asks whether to open another app's scanner.
        if(index==0){
            LayoutInflater.from(context).inflate(R.layout.alert_askandkefu_info, null);
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lianxikefu);
            if (FileUtil.saveImageToGallery(context, bmp)) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage("图片已保存到图库，是否打开微信扫一扫？");
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        // Starts that package's launcher activity, with the scanner shortcut
                        // extra, only when Util.checkPackInfo reports the package installed.
                        // Otherwise a toast says it is missing, and in both cases the dialog
                        // closes.
                        if(Util.checkPackInfo(context,"com.tencent.mm")){
                            Intent intent = new Intent();
                            ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setComponent(cmp);
                            context.startActivity(intent);


                        }else
                            ToastUtils.show(context, "你未安装微信");
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        }
    }

    /**
     * Closing the action sheet needs no handling.
     */
    @Override
    public void onDismiss(boolean isCancle) {

    }
}
