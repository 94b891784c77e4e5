/*
 * Drives the personal page. On each resume or un-hide it first paints the cached student from
 * MyApplication.student, then refreshes details, the myBaoxian and myYiwai rows and the
 * unread-message dot through asynchronous Retrofit calls. Those callbacks update the bound views
 * and the userInformation, myBaoxianModel, myYiwaiModel and service_phone fields. OnClick receives
 * every click routed by the view binder and, for most entries, opens a screen for a logged-in
 * student or the login screen otherwise; some entries first fetch a link and hand it to
 * JumpHelper. The isLoaded flag ties onResume, onHiddenChanged and onPause together so that a show
 * followed by a resume loads only once before the next pause.
 */
package com.solvero.exejia.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.BaoxianActivity;
import com.solvero.exejia.activity.ChangePasswordActivity;
import com.solvero.exejia.activity.ChooseLoginActivity;
import com.solvero.exejia.activity.MessageCenterActivity;
import com.solvero.exejia.activity.ModifyInformationActivity;
import com.solvero.exejia.activity.MyHoursubscribeActivity;
import com.solvero.exejia.activity.MyOpinionActivity;
import com.solvero.exejia.activity.MyPinglunActivity;
import com.solvero.exejia.activity.MyPurseActivity;
import com.solvero.exejia.activity.MyRecommendPersonActivity;
import com.solvero.exejia.activity.MySchoolApplyActivity;
import com.solvero.exejia.activity.MyShareActivity;
import com.solvero.exejia.activity.SettingActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.activity.YiwaiActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.GetShopAdress;
import com.solvero.exejia.model.MessageCenterModel;
import com.solvero.exejia.model.MyBaoxianModel;
import com.solvero.exejia.model.MyYiwaiModel;
import com.solvero.exejia.model.ShareDataModel;
import com.solvero.exejia.model.UserInformation;
import com.solvero.exejia.util.FileUtil;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.LogUtils;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.ScreenUtils;
import com.solvero.exejia.util.ShareHelper;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zwh.actionsheet.ActionSheet;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
* 描述: 我的Fragment
*/
public class PersonageFragment extends BaseFragment implements ActionSheet.ActionSheetListener {

    /**
     * Static, so the id copied from the student in onCreateView is shared by all instances of this
     * fragment and is not reset when no student is logged in.
     */
    private static String authxcid;
    private View view;
    /**
     * Host context stored in onAttach; OnClick casts it to Activity for transition animations, so
     * this fragment must be hosted by an Activity.
     */
    private Context mcontext;
    /**
     * The latest unread-message request. CheckForNewMessages replaces it on each load, and onPause
     * cancels whichever call it holds at that moment.
     */
    private Call<MessageCenterModel> messageCenterModelCall;
    /**
     * The package-private view fields below are assigned by PersonageFragment$$ViewBinder, so they
     * cannot become private; they are null before binding and after onDestroyView.
     */
    ImageView my_head_img;//头像
    TextView my_name_txt;//姓名
    TextView my_phone_txt;//手机号
    ImageView sexImageView;//性别
    TextView sex_txt;
    TextView my_purse_txt;//钱包
    TextView message_red;//消息中心红点
    TextView tvSign;

    // 我的分享
    RelativeLayout myShare;

    //驾校优选商家
    RelativeLayout myshop;

    TextView my_baoxian_txt;//是否投保
    RelativeLayout my_jiaxiaokefu_rel;//联系驾校客服
    RelativeLayout myBaoxian;
    RelativeLayout myYiwai;
    RelativeLayout my_myshare_rel;//我的分享

    RelativeLayout my_xclb_rel;//学车礼包

    /**
     * Set true only in onHiddenChanged after a load, so an onResume that follows without an
     * intervening onPause skips a second load. onPause sets it back to false, so the next resume
     * always loads.
     */
    private boolean isLoaded = false;

    /**
     * Last share payload from either share request in OnClick; it is only written there.
     */
    private ShareDataModel shareDataModel;
    /**
     * Display settings for the head image, built once in onCreateView.
     */
    private DisplayImageOptions options;
    /**
     * Both models are replaced by every 200 response in initBaoxian, possibly with null, and
     * OnClick passes them unchanged to BaoxianActivity and YiwaiActivity; before any response they
     * are null.
     */
    private MyBaoxianModel myBaoxianModel;//投保信息
    private MyYiwaiModel myYiwaiModel;
    /**
     * Taken from the detail response in getUserInformation; until that succeeds it is still null
     * when the my_jiaxiaokefu_rel row dials it.
     */
    private String service_phone = null;
    /**
     * Last detail response that carried data; OnClick reads the getStudy_car_libao and
     * getOne_money_order links from it.
     */
    private UserInformation userInformation;

    /**
     * Created in onCreateView; opens the links returned by the order, shop, getStudy_car_libao and
     * getOne_money_order entries.
     */
    private JumpHelper jumpHelper;

    /**
     * Created in onCreateView with MyIUiListener as its result listener; onActivityResult forwards
     * results to it.
     */
    private ShareHelper shareHelper;

    /**
     * Keeps the context for later intents, toasts and dialogs. onAttach runs before onCreateView,
     * so mcontext is set before any click or load.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the view, binds it and prepares helpers; no data is loaded here, because loading
     * starts from onResume or onHiddenChanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_personage, container, false);
        // Binding must happen before any load or click touches the view fields; every later method
        // assumes they are set.
        ButterKnife.bind(this, view);
        shareHelper = new ShareHelper(getContext(), new MyIUiListener());
        // img_default is shown while loading, for a null or empty URI and when loading fails.
        // Results are cached in memory and on disk, and RoundedBitmapDisplayer(300) draws the
        // bitmap with a 300-pixel corner radius.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(300))
                .build();
        // With no student logged in, authxcid keeps whatever value an earlier instance stored.
        if (MyApplication.student != null) {
            authxcid = MyApplication.student.getAuthxcid();
        }

        jumpHelper = new JumpHelper(getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Loads the page on every resume unless isLoaded is still true from an onHiddenChanged load
     * since the last pause.
     */
    @Override
    public void onResume() {
        Log.i("onHiddenChanged", "onResume=" + String.valueOf(isLoaded));
        super.onResume();
        if (!isLoaded) {
            // The three loads are independent asynchronous requests, so their callbacks can update
            // the screen in any order.
            into();
            initBaoxian();
            CheckForNewMessages();
        }
    }

    /**
     * Clearing isLoaded makes the next onResume reload, so returning from any screen opened by
     * OnClick refreshes the page.
     */
    @Override
    public void onPause() {
        super.onPause();
        isLoaded = false;
        Log.i("onHiddenChanged", "onPause=" + String.valueOf(isLoaded));
        // Copying the field into a final local lets the Runnable capture it, and it cancels the
        // call that was current at pause time even if a later load replaces the field before the
        // thread runs.
        final Call<MessageCenterModel> pendingCall = messageCenterModelCall;
        // The cancel runs on a new thread instead of the main thread; a null call, as before any
        // message request has been made, is skipped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (pendingCall != null) {
                    pendingCall.cancel();
                }
            }
        }).start();

    }

    /**
     * Reloads whenever the fragment is shown again by a show/hide transaction; hiding does
     * nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("onHiddenChanged:", hidden + "");
        if (!hidden) {
            into();
            initBaoxian();
            CheckForNewMessages();
            // Marking the page loaded stops an onResume that follows before any pause from loading
            // it a second time.
            isLoaded = true;
        }
    }

    //进入页面
    private void into() {
        // Paints the cached student at once, then requests fresh details whose callback paints the
        // header again; the second paint picks up the image and sex written back onto the student.
        initUserInfo();//刷新一下用户信息==为了刷新头像
        if (MyApplication.student != null) {
            getUserInformation();//刷新一下用户信息
        } else {
            // With no student, an empty URI makes ImageLoader show the showImageForEmptyUri
            // drawable, img_default, replacing the previous user's head image; initUserInfo alone
            // never clears it.
            ImageLoader.getInstance().displayImage("", my_head_img, options);
        }

        // The my_myshare_rel row is made visible on every load, whatever the login state.
        my_myshare_rel.setVisibility(View.VISIBLE);
    }


    //获取用户详情（//刷新一下用户信息）
    private void getUserInformation() {
        // Starts at 0 so that a missing student and a non-positive id both stop at the check below
        // without sending a request.
        int student_id = 0;
        if (MyApplication.student != null) {
            student_id = MyApplication.student.getStudent_id();
        }
        if (student_id <= 0) {
            return;
        }
        // The request runs asynchronously, so its callback updates fields and views whenever the
        // response arrives, possibly after the fragment has been paused.
        com.solvero.exejia.api.Retrofit.getApiService().getMyDetail(student_id).enqueue(new Callback<UserInformation>() {
            @Override
            public void onResponse(Response<UserInformation> response, Retrofit retrofit) {
                // Responses other than 200 and bodies without data are ignored, leaving the values
                // already on screen; failures are ignored too.
                if (response.code() == 200) {
                    if (response.body() != null && response.body().getData() != null) {
                        userInformation = response.body();
                        UserInformation.DataBean data = response.body().getData();
                        // The fresh image and sex are written back onto the shared student because
                        // initUserInfo reads them from there, not from the response.
                        if (MyApplication.student != null) {
                            MyApplication.student.setStudent_image_new(data.getImage());
                            MyApplication.student.setStudent_sex(data.getStudent_sex());
                        }
                        //学车礼包为空则隐藏
                        if (!TextUtils.isEmpty(userInformation.getStudy_car_libao())) {
                            my_xclb_rel.setVisibility(View.VISIBLE);
                        } else {
                            my_xclb_rel.setVisibility(View.GONE);
                        }
                        // Stored before the repaint, so the my_jiaxiaokefu_rel row dials the
                        // number from this response.
                        service_phone = data.getService_phone();
                        initUserInfo();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });

    }

    private void initUserInfo() {
        // Defaults for the logged-out state: no image, a login prompt as the name and an empty
        // phone.
        String image = null;
        String true_name = "请登录";
        String s_phone = "";
        Integer sex = null;
        if (MyApplication.student != null) {
            image = MyApplication.student.getStudent_image_new();
            true_name = MyApplication.student.getTrue_name();
            s_phone = MyApplication.student.getStudent_phone();
            sex = MyApplication.student.getStudent_sex();
            // The my_jiaxiaokefu_rel row is only ever made visible in this class, so once shown it
            // stays shown until the view is recreated.
            if (Util.vipLogin(getContext()) == 1) {
                my_jiaxiaokefu_rel.setVisibility(View.VISIBLE);
            }

        }
        // A null or empty image leaves whatever the head view already shows.
        if (image != null && !"".equals(image)) {
            ImageLoader.getInstance().displayImage(image, my_head_img, options);
        }
        my_name_txt.setText(true_name);//姓名
        my_phone_txt.setText(s_phone);//手机号
        // Resets to no icon and a '-' first, so only sex 1 or 2 shows an icon. For example, 1
        // shows sex_man with the male text, 2 shows sex_woman with the female text, and null or
        // another value such as 0 keeps the '-'.
        sexImageView.setVisibility(View.GONE);
        sex_txt.setText("性别：-");
        if (sex != null) {
            if (sex == 1) {
                sexImageView.setVisibility(View.VISIBLE);
                sexImageView.setImageResource(R.mipmap.sex_man);//性别 男
                sex_txt.setText("性别：男");
            } else if (sex == 2) {
                sexImageView.setVisibility(View.VISIBLE);
                sexImageView.setImageResource(R.mipmap.sex_woman);//性别 女
                sex_txt.setText("性别：女");
            } else {
                sex_txt.setText("性别：-");
            }
        }
    }

    //#region 点击事件
    public void OnClick(View view) {
        // Dispatches every click wired by the view binder by view id; clicks for which
        // Util.isFastClick returns false are dropped before the switch.
        if (!Util.isFastClick()) {//判断是否是快速点击
            return;
        }
        Intent intent;
        // Most cases follow one rule: with a logged-in student, open the feature screen; otherwise
        // open ChooseLoginActivity. The cases that skip the login check are noted where they
        // appear.
        switch (view.getId()) {
            case R.id.msg_lay:// 消息中心
                if (MyApplication.student != null) {
                    intent = new Intent(mcontext, MessageCenterActivity.class);
                    // The overridePendingTransition call right after startActivity sets the
                    // animation for this screen switch; it is an Activity method, which is why
                    // mcontext is cast.
                    startActivity(intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.message_center_rel:
            // Both settings ids open SettingActivity without a login check.
            case R.id.message_center_btn:// 设置
                intent = new Intent(this.mcontext, SettingActivity.class);
                startActivity(intent);
                ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;

            case R.id.my_head_img://头像
            // The head image and the edit link share this branch.
            case R.id.edit_info://修改用户信息
                if (MyApplication.student != null) {
                    intent = new Intent(mcontext, ModifyInformationActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Same as the head-image branch, except that the login screen is started through
            // mcontext.
            case R.id.my_name_txt://姓名
                if (MyApplication.student != null) {
                    intent = new Intent(mcontext, ModifyInformationActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    mcontext.startActivity(intent);
                }
                break;
            //点击意见反馈
            case R.id.my_opinion_rel:
                if (MyApplication.student != null) {
                    intent = new Intent(mcontext, MyOpinionActivity.class);
                    startActivity(intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    startActivity(intent);
                }


                break;
            //我的签到点击
            case R.id.my_mysign_rel:
                if (MyApplication.student != null) {
                    intent = new Intent(mcontext, MySchoolApplyActivity.class);
                    mcontext.startActivity(intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    startActivity(intent);
                }

                break;

            //点击我的钱包
            case R.id.my_purse_rel:
                if (MyApplication.student != null) {
                    intent = new Intent(mcontext, MyPurseActivity.class);
                    mcontext.startActivity(intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    startActivity(intent);
                }

                break;
            //我的约课
            case R.id.my_yueke_rel:
                if (MyApplication.student != null) {
                    intent = new Intent(mcontext, MyHoursubscribeActivity.class);
                    mcontext.startActivity(intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    startActivity(intent);
                }
                break;


            //我的预约单
            case R.id.my_order://获取 我的订单 链接地址
                // No screen is opened directly here: getOrderAddress fetches the link, and
                // JumpHelper opens it when the server status allows.
                if (MyApplication.student != null) {
                    getOrderAddress();
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    mcontext.startActivity(intent);
                }
                break;

            //我的保险
            case R.id.my_baoxian:
                // No login check here: the screen receives myBaoxianModel as initBaoxian last
                // stored it, which may be null; the my_yiwai case below does the same with
                // myYiwaiModel.
                intent = new Intent(mcontext, BaoxianActivity.class);
                intent.putExtra("baoxian", myBaoxianModel);
                startActivity(intent);
                ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            //我的意外险
            case R.id.my_yiwai:
                intent = new Intent(mcontext, YiwaiActivity.class);
                intent.putExtra("yiwai", myYiwaiModel);
                startActivity(intent);
                ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            //设置修改密码
            case R.id.my_change_pwd:
                if (MyApplication.student != null) {
                    intent = new Intent(mcontext, ChangePasswordActivity.class);
                    startActivity(intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    startActivity(intent);
                }
                break;


            //点击联系驾校客服
            case R.id.my_jiaxiaokefu_rel:
                // Util.callPhone receives service_phone as it is, which is null until
                // getUserInformation has succeeded.
                Util.callPhone(service_phone, mcontext, "联系驾校客服", service_phone, false, "呼叫");
                break;
            //点击问答客服
            case R.id.my_kefu_rel:
                // Builds a full-screen dialog from alert_askandkefu_info on each click, with
                // jiamengDialogGroup and callPhone hidden.
                final Dialog infoDialog = new Dialog(mcontext, R.style.alert_dialog);
                final View exitDialogView = LayoutInflater.from(mcontext)
                        .inflate(R.layout.alert_askandkefu_info, null);
                View jiamengDialog = exitDialogView
                        .findViewById(R.id.jiamengDialogGroup);
                jiamengDialog.setVisibility(View.GONE);
                View callPhone = exitDialogView
                        .findViewById(R.id.callPhone);
                callPhone.setVisibility(View.GONE);


                //--点击拨打电话
                View baoxianCallPhone = exitDialogView
                        .findViewById(R.id.baoxianCallPhone);
                // baoxianCallPhone dials a fixed number through Util.callPhone.
                baoxianCallPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Util.callPhone("13800000000", mcontext);
                    }
                });

                //--长按二维码保存到相册
                View alertCodeimage = exitDialogView
                        .findViewById(R.id.alertCodeimage);
                // A long press opens an action sheet whose listener is this fragment, so the
                // choice arrives in onActionButtonClick; returning false leaves the event
                // unconsumed.
                alertCodeimage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ActionSheet.createBuilder(mcontext)
                                .setActionItemTitles(new String[]{"保存到相册"}).setCancelableOnTouchOutside(true)
                                .setCancelButtonTitle("取消")
                                .setListener(PersonageFragment.this)
                                .show();
                        return false;
                    }
                });

                View alert_close = exitDialogView
                        .findViewById(R.id.alert_close);

                alert_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        infoDialog.dismiss();
                    }
                });
                infoDialog.setContentView(exitDialogView);
                // Touches outside do not close the dialog; the close button's listener dismisses
                // it.
                infoDialog.setCanceledOnTouchOutside(false);
                final Window dialogWindow = infoDialog.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                infoDialog.setCanceledOnTouchOutside(false);
                // Changes the attribute object the window returns: offsets x 0 and y -20 under
                // CENTER gravity, and the screen's full width and height from ScreenUtils.
                final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.x = 0;
                lp.y = -20;
                lp.width = ScreenUtils.getScreenWidth(mcontext);
                lp.height = ScreenUtils.getScreenHeight(mcontext);
                lp.alpha = 9.0F;
                exitDialogView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                infoDialog.show();

                break;

            //点击我的评论
            case R.id.my_mypinglun_rel:
                if (MyApplication.student != null) {
                    intent = new Intent(mcontext, MyPinglunActivity.class);
                    startActivity(intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.my_shop:// 点击 双钻推荐商户

                if (MyApplication.student != null) {
                    // Type 1 requests the shop address from getShopAdress; getOrderAddress uses
                    // type 2 with the same response handling.
                    com.solvero.exejia.api.Retrofit.getApiService().getShopAdress(1).enqueue(
                            new Callback<GetShopAdress>() {
                                @Override
                                public void onResponse(Response<GetShopAdress> response, Retrofit retrofit) {
                                    GetShopAdress adress = response.body();
                                    if (adress == null) {
                                        return;
                                    }
                                    // Status "0" opens the returned link with an isshop flag in
                                    // the extras; any other status shows the server's msg.
                                    if (adress.getStatus().equals("0")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isshop", true);
                                        jumpHelper.jumpUrl(response.body().getData(), "", false, bundle);
                                    } else {
                                        MyToast.showToast(getActivity(), adress.getMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    Logger.e("onFailure");
                                }
                            }
                    );
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    mcontext.startActivity(intent);
                }
                break;

            case R.id.my_share_rel:
                if (MyApplication.student == null) {
                    // Logged out: the share payload is requested with an empty id. It is shown
                    // only with status 0 and image, title, subtitle and url all present; a missing
                    // body or another status toasts the HTTP message, and missing fields do
                    // nothing.
                    com.solvero.exejia.api.Retrofit.getApiService().getStudentShare("").
                            enqueue(new Callback<ShareDataModel>() {
                                @Override
                                public void onResponse(Response<ShareDataModel> response, Retrofit retrofit) {
                                    Logger.e(response.code() + "***" + response.message());
                                    if (response.body() != null && response.body().getStatus() == 0) {
                                        shareDataModel = response.body();

                                        if (shareDataModel.getData() == null) {
                                            return;
                                        }

                                        ShareDataModel.DataBean data = shareDataModel.getData();
                                        if (data.getImage() == null || data.getTitle() == null
                                                || data.getSubtitle() == null || data.getUrl() == null) {
                                            return;
                                        }
                                        shareHelper.showShareDialog(shareDataModel);
                                    } else {
                                        MyToast.showToast(mcontext, response.message());
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                }
                            });
                } else {
                    // Logged in: the payload for the student's school_id is shown for any non-null
                    // body, without checking its status or fields.
                    com.solvero.exejia.api.Retrofit.getApiService().getShareData(MyApplication.student.getSchool_id()).
                            enqueue(new Callback<ShareDataModel>() {
                                @Override
                                public void onResponse(Response<ShareDataModel> response, Retrofit retrofit) {
                                    Logger.e(response.code() + "***" + response.message());
                                    if (response.body() != null) {
                                        shareDataModel = response.body();
                                        shareHelper.showShareDialog(shareDataModel);
                                    } else {
                                        MyToast.showToast(mcontext, response.message());
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    Logger.e("onFailure");
                                }
                            });
                }


                break;

            case R.id.my_myshare_rel:
                if (MyApplication.student != null) {
                    intent = new Intent(mcontext, MyShareActivity.class);
                    startActivity(intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.my_xclb_rel:
                if (MyApplication.student != null) {
                    // A loaded detail with an empty getStudy_car_libao link shows an error toast
                    // and stops.
                    if (userInformation != null && TextUtils.isEmpty(userInformation.getStudy_car_libao())) {
                        ToastUtils.show(mcontext, "访问失败...");
                        return;
                    }
                    Log.i("getStudy_car_libao", userInformation.getStudy_car_libao());
                    jumpHelper.jumpUrl(userInformation.getStudy_car_libao(), "", true, null);
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.my_tj_person_rel:
                if (MyApplication.student != null) {
                    intent = new Intent(mcontext, MyRecommendPersonActivity.class);
                    mcontext.startActivity(intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    startActivity(intent);
                }

                break;

            //跳转驾校预约单
            case R.id.my_with_driving:
                if (MyApplication.student != null) {
                    getUrl();
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    mcontext.startActivity(intent);
                }
                break;

            //体验课订单
            case R.id.my_tykdd:
                if (MyApplication.student != null) {
                    // Three outcomes: a loaded detail with an empty getOne_money_order link shows
                    // an error toast, a non-empty link is opened, and no detail yet shows a
                    // no-content toast.
                    if (userInformation != null && TextUtils.isEmpty(userInformation.getOne_money_order())) {
                        ToastUtils.show(mcontext, "访问失败...");
                        return;
                    }
                    if (userInformation != null) {
                        jumpHelper.jumpUrl(userInformation.getOne_money_order(), "", true, null);
                    } else {
                        MyToast.showToast(getActivity(), "暂无体验课内容");
                    }
                } else {
                    intent = new Intent(mcontext, ChooseLoginActivity.class);
                    startActivity(intent);
                }
                break;

        }

    }

    //获取预约单地址
    private void getUrl() {
        // Requests the link for order_type 2 and opens it in WebViewActivity when status is "0".
        // Other statuses do nothing, read or JSON errors are only logged, and a missing network
        // shows a toast.
        if (Util.CheckNetwork(mcontext)) {
            int order_type = 2;//驾校预约单对应order_type 2
            com.solvero.exejia.api.Retrofit.getApiService().getUrl(order_type).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    if (response.body() != null) {
                        try {
                            String responseString = response.body().string();
                            LogUtils.d("getUrl" + responseString);
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                String status = jsonObject.optString("status");
                                // optString returns an empty string for a missing key, so a status
                                // "0" reply without data opens WebViewActivity with an empty url.
                                String url = jsonObject.optString("data");
                                if ("0".equals(status)) {
                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.d("解析失败");
                        }

                    } else {
                        LogUtils.d(response.body());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    ToastUtils.show(mcontext, "服务器访问失败...");
                }
            });
        } else {
            ToastUtils.show(mcontext, "网络未连接，请重试...");
        }
    }

    //获取我的订单地址
    private void getOrderAddress() {
        // Same flow as the my_shop case but with type 2; a null body is ignored.
        com.solvero.exejia.api.Retrofit.getApiService().getShopAdress(2).enqueue(new Callback<GetShopAdress>() {
            @Override
            public void onResponse(Response<GetShopAdress> response, Retrofit retrofit) {
                GetShopAdress adress = response.body();
                if (adress == null) {
                    return;
                }
                if (adress.getStatus().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isshop", true);
                    jumpHelper.jumpUrl(response.body().getData(), "", false, bundle);
                } else {
                    MyToast.showToast(mcontext, adress.getMsg());

                }
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.e("onFailure");
            }
        });
    }

    //获取新消息
    private void CheckForNewMessages() {
        // Current time in whole seconds, cut to int; for example, 1,700,000,000,123 ms becomes
        // 1,700,000,000.
        int send_time = (int) (System.currentTimeMillis() / 1000);
        if (Util.CheckNetwork(mcontext)) {
            if (MyApplication.student != null) {
                // Stored so that onPause can cancel this request.
                messageCenterModelCall = com.solvero.exejia.api.Retrofit.getApiService().indexList(MyApplication.student.getStudent_id(), send_time);
                messageCenterModelCall.enqueue(new Callback<MessageCenterModel>() {
                    @Override
                    public void onResponse(Response<MessageCenterModel> response, Retrofit retrofit) {
                        // The dot is hidden before checking, so any response, including an error
                        // code, clears it. The null checks cover callbacks that land after
                        // onDestroyView has unbound the views.
                        if (message_red != null) {
                            message_red.setVisibility(View.GONE);
                        }
                        if (response.code() == 200) {
                            MessageCenterModel messageCenterModel = response.body();
                            if (messageCenterModel != null && messageCenterModel.getStatus() == 0 && messageCenterModel.getData() != null) {
                                // Shows the dot as soon as one category has a positive
                                // classTypeNum and stops scanning; for example, counts 0, 3, 1
                                // show it at the second item.
                                for (int i = 0; i < messageCenterModel.getData().size(); i++) {
                                    int unread = messageCenterModel.getData().get(i).getClassTypeNum();
                                    if (unread > 0) {
                                        if (message_red != null) {
                                            message_red.setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    }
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
    }

    //#endregion

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields; callbacks still in flight then find nulls, which some
        // of them test for.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result on to ShareHelper after the default handling.
        super.onActivityResult(requestCode, resultCode, data);
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    //获取保险信息
    private void initBaoxian() {

        // Both requests need a network and a logged-in student; without either, nothing is
        // requested and the rows keep their current state.
        if (!Util.CheckNetwork(getActivity())) {
            return;
        }
        // -1 marks a missing student, so only a missing student or a negative id stops at the
        // check below.
        int student_id = -1;
        if (MyApplication.student != null) {
            student_id = MyApplication.student.getStudent_id();
        }
        if (student_id <= -1) {
            return;
        }
        com.solvero.exejia.api.Retrofit.getApiService().getMyPolicy(student_id).
                enqueue(new Callback<MyBaoxianModel>() {
                    @Override
                    public void onResponse(Response<MyBaoxianModel> response, Retrofit retrofit) {
                        if (response.code() == 200) {
                            myBaoxianModel = response.body();

                            // Status drives the myBaoxian row. Status 0 shows it with the insured
                            // text when data has a policy, or the not-insured text otherwise;
                            // status 2 hides it; any other status or a null body shows it as not
                            // insured.
                            if (myBaoxianModel != null && myBaoxianModel.getStatus() == 0) {
                                myBaoxian.setVisibility(View.VISIBLE);
                                if (myBaoxianModel.getData() != null) {
                                    if (myBaoxianModel.getData().getPolicy() != null) {
                                        my_baoxian_txt.setText("已投保");
                                    } else {
                                        my_baoxian_txt.setText("未投保");
                                    }
                                } else {
                                    my_baoxian_txt.setText("未投保");
                                }
                            } else {
                                if (myBaoxianModel != null && myBaoxianModel.getStatus() == 2) {
                                    myBaoxian.setVisibility(View.GONE);
                                } else {
                                    myBaoxian.setVisibility(View.VISIBLE);
                                    my_baoxian_txt.setText("未投保");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Logger.e("onFailure");
                    }
                });

        //意外保险
        com.solvero.exejia.api.Retrofit.getApiService().getMyAccidentPolicy(student_id)
                .
                        enqueue(new Callback<MyYiwaiModel>() {
                            @Override
                            public void onResponse(Response<MyYiwaiModel> response, Retrofit retrofit) {
                                if (response.code() == 200) {
                                    myYiwaiModel = response.body();
                                    // The myYiwai row is shown only for status 0 with data; status
                                    // 0 without data, any other status or a null body hides it.
                                    if (myYiwaiModel != null && myYiwaiModel.getStatus() == 0) {
                                        if (myYiwaiModel.getData() != null && myYiwai != null) {
                                            myYiwai.setVisibility(View.VISIBLE);
                                        } else if (myYiwai != null) {
                                            myYiwai.setVisibility(View.GONE);
                                        }

                                    } else {
                                        myYiwai.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                Logger.e("onFailure");
                            }
                        });
    }

    /**
     * Closing the action sheet needs no handling.
     */
    @Override
    public void onDismiss(boolean isCancel) {

    }

    /**
     * Receives the choice from the action sheet opened by a long press in the my_kefu_rel dialog.
     */
    @Override
    public void onActionButtonClick(ActionSheet actionSheet, int buttonIndex) {
        // Index 0 is the only item, the save-to-album entry.
        if (buttonIndex == 0) {
            final View exitDialogView = LayoutInflater.from(mcontext)
                    .inflate(R.layout.alert_askandkefu_info, null);
            // The saved image is the bundled lianxikefu drawable, not the view in the dialog; when
            // FileUtil reports failure, nothing is shown.
            Bitmap qrCodeImage = BitmapFactory.decodeResource(getResources(), R.drawable.lianxikefu);
            if (FileUtil.saveImageToGallery(mcontext, qrCodeImage)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                builder.setMessage("图片已保存到图库，是否打开微信扫一扫？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Util.checkPackInfo tests that the target package is installed before its
                        // launcher activity is started explicitly. NEW_TASK and CLEAR_TOP start it
                        // in its own task and bring an existing launcher screen to the top.
                        if (Util.checkPackInfo(mcontext, "com.tencent.mm")) {
                            Intent intent = new Intent();
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                            intent.setAction("android.intent.action.VIEW");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setComponent(cmp);
                            mcontext.startActivity(intent);
                        } else {
                            ToastUtils.show(mcontext, "你未安装微信");
                        }
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * 自定义IUiListener
     */
    class MyIUiListener implements IUiListener {
        /**
         * Receives the share outcome from ShareHelper. Each case shows a toast, and a completed
         * share is also reported to the server for a logged-in student.
         */
        @Override
        public void onComplete(Object result) {
            MyToast.showToast(getContext(), "分享成功");
            // 数据上报
            if (MyApplication.student != null) {
                // The report's response body is only logged, and a failed report is ignored.
                com.solvero.exejia.api.Retrofit.getApiService().doShareTask(MyApplication.student.getStudent_id())
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                                try {
                                    if (response.body() != null) {
                                        Logger.e(response.body().string());
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        });
            }
        }

        @Override
        public void onError(UiError uiError) {
            MyToast.showToast(getContext(), "分享异常");
        }

        @Override
        public void onCancel() {
            MyToast.showToast(getContext(), "已取消分享");
        }
    }
}
