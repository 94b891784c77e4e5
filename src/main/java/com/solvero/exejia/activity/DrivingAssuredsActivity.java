/*
 * Shows a coverage order's details from the launch extras and serves as a hub that opens practice,
 * exam and game screens for subject one or subject four. onCreate reads the extras, fills the
 * header, and picks a pending or active layout by whether full_name was passed. It then starts a
 * config request; ButterKnife must bind the views before any of that runs. onViewClicked is the
 * target of every bound click and branches on view id, consulting type (which subject), isShow
 * (whether the coverage section is expanded) and isTrue (set once in onCreate). The policy lookup
 * goes through a Retrofit callback, and sharing goes through the WeChat SDK from a bottom dialog.
 */
package com.solvero.exejia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.MyBaoxianModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.lidroid.xutils.util.LogUtils;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * The annotation lets ParallaxHelper supply the swipe-back layout that onCreate fetches and tunes.
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class DrivingAssuredsActivity extends BaseActivity {

    /**
     * These package-private fields are written by the generated ViewBinder during
     * ButterKnife.bind, so they are null before that call and again after unbind.
     */
    TextView messageCenterBack;
    TextView tvProject;
    LinearLayout btnProblem;
    LinearLayout btnCourse;
    LinearLayout btnConquer;
    LinearLayout btnAssault;
    LinearLayout btnGame;
    LinearLayout btnBaopei;
    TextView tvOrderno;
    TextView tvChengbao;
    TextView tvName;
    TextView tvBaozhangdu;
    TextView tvDate;
    TextView tvLipei;
    TextView tvJilu;
    ImageView imOrderState;
    View view1;
    LinearLayout btnXinxi;
    View view2;
    LinearLayout btnLipei;
    LinearLayout btnBuguobaopei;
    ScrollView scrollView;
    ImageView imRight;

    /**
     * Selects the subject for the practice buttons: 0 sends km_type 1 and any other value sends
     * km_type 4. tv_project toggles it between 0 and 1.
     */
    private int type = 0;
    /**
     * true while the coverage section is expanded; it starts true, so the first btnBaopei tap
     * collapses the section.
     */
    private boolean isShow = true;
    private Context context;
    private MyBaoxianModel myBaoxianModel;
    /**
     * Stays 0 when no student is logged in at creation, and that 0 is then sent in the policy
     * request and the game URL.
     */
    private int student_id;
    private String order_sn;
    private Dialog dialog;
    private IWXAPI iwxApi;
    /**
     * Set only when the full_name extra is present; it decides whether expanding the section
     * restores the four policy rows.
     */
    private boolean isTrue = false;
    private int order_state;
    private String game_url;
    private String full_name;
    private String safeguard;
    private String insurance_number;
    ImageButton shareBaoming;
    private String share_url;
    private String share_title;
    private String share_subtitle;
    private String share_img;
    /**
     * Edge length in pixels of the square share thumbnail; the logo is scaled to 150x150 whatever
     * its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_assureds);
        // Binding has to come right after setContentView and before any field use below, or every
        // view field is still null.
        ButterKnife.bind(this);
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);//设置可滑动边缘
        parallaxBackLayout.setScrollThresHold(0.2f);//设置拖动多少被关闭
        context = this;
        // Every value comes from the launching Intent; a missing String extra is null and
        // order_state defaults to 0.
        order_state = getIntent().getIntExtra("order_state", 0);
        order_sn = getIntent().getStringExtra("order_sn");
        game_url = getIntent().getStringExtra("game_url");
        full_name = getIntent().getStringExtra("full_name");
        safeguard = getIntent().getStringExtra("safeguard");
        insurance_number = getIntent().getStringExtra("insurance_number");
        // A null extra leaves the text empty rather than throwing, so these lines run the same way
        // in the pending case.
        tvName.setText(full_name);
        tvDate.setText(safeguard);

        // The same id string is given to createWXAPI and registerApp; the share buttons' sendReq
        // calls go through this registered instance.
        iwxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        iwxApi.registerApp("YOUR_WX_APP_ID");

        // student_id is read only once here, so a login that happens while this screen is open
        // does not change it.
        if (MyApplication.student != null) {
            student_id = MyApplication.student.getStudent_id();
        }

        // A missing full_name marks the pending state. The policy rows stay hidden, tvOrderno
        // shows the note that coverage starts 24 hours after payment, tvChengbao shows a 12-month
        // term, and isTrue stays false.
        if (getIntent().getStringExtra("full_name") == null) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            btnXinxi.setVisibility(View.GONE);
            btnLipei.setVisibility(View.GONE);
            tvOrderno.setText("生效时间:支付成功24小时后");
            tvChengbao.setText("保障期限:12个月");
            imOrderState.setImageResource(R.drawable.daishenx);
        } else {
            // When full_name is present, the order line comes from insurance_number with a NO.
            // prefix, e.g. 12345 shows as NO.12345. tvChengbao keeps its layout text in this
            // branch.
            isTrue = true;
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            btnXinxi.setVisibility(View.VISIBLE);
            btnLipei.setVisibility(View.VISIBLE);
            tvOrderno.setText("NO." + insurance_number);
            imOrderState.setImageResource(R.drawable.passchapter);
        }
        // Share data is taken only when share_url exists. Otherwise the share button keeps its
        // layout visibility and all four share fields stay null.
        if (getIntent().getStringExtra("share_url") != null) {
            share_url = getIntent().getStringExtra("share_url");
            share_title = getIntent().getStringExtra("share_title");
            share_subtitle = getIntent().getStringExtra("share_subtitle");
            share_img = getIntent().getStringExtra("share_img");
            shareBaoming.setVisibility(View.VISIBLE);
        }
        // Runs on every creation, including a recreation, because nothing here checks
        // savedInstanceState.
        getMealConfig();
    }


    /**
     * Single handler for every bound click, chosen by view id. Views bound without a listener,
     * such as btnLipei, never reach it.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_center_back:
                finish();
                break;
            case R.id.share_baoming:
                showShareDialog();
                break;
            // Flips between the two subjects; each button below reads type at the moment it is
            // tapped, not when the screen opened.
            case R.id.tv_project:
                if (type == 0) {
                    type = 1;
                    tvProject.setText("科目四");
                } else {
                    type = 0;
                    tvProject.setText("科目一");
                }
                break;
            // The practice buttons differ only in target activity and extras. km_type is 1 or 4
            // from type, and exam_type is 4 here, 1 for btnCourse, 5 for btnConquer and 3 for
            // btnAssault. mType is 2 here, 1 for btnCourse and btnConquer, and absent for
            // btnAssault.
            case R.id.btnProblem:
                if (type == 0) {//科一
                    Intent intent = new Intent(context, OrderpracticeActivity.class);
                    intent.putExtra("km_type", 1);
                    intent.putExtra("exam_type", 4);
                    intent.putExtra("mType", 2);
                    startActivity(intent);
                } else {//科四
                    Intent intent = new Intent(context, OrderpracticeActivity.class);
                    intent.putExtra("km_type", 4);
                    intent.putExtra("exam_type", 4);
                    intent.putExtra("mType", 2);
                    startActivity(intent);
                }
                break;
            case R.id.btnCourse:
                if (type == 0) {
                    Intent intent1 = new Intent(context, SimulatepracticeActivity.class);
                    intent1.putExtra("km_type", 1);
                    intent1.putExtra("exam_type", 1);
                    intent1.putExtra("mType", 1);
                    startActivity(intent1);
                    // Only btnCourse overrides the transition, sliding the new screen in from the
                    // right while this one stays in place.
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else {
                    Intent intent1 = new Intent(context, SimulatepracticeActivity.class);
                    intent1.putExtra("km_type", 4);
                    intent1.putExtra("exam_type", 1);
                    intent1.putExtra("mType", 1);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
                break;
            case R.id.btnConquer:
                if (type == 0) {
                    Intent intent2 = new Intent(context, OrderpracticeActivity.class);
                    intent2.putExtra("km_type", 1);
                    intent2.putExtra("exam_type", 5);
                    intent2.putExtra("mType", 1);
                    startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(context, OrderpracticeActivity.class);
                    intent2.putExtra("km_type", 4);
                    intent2.putExtra("exam_type", 5);
                    intent2.putExtra("mType", 1);
                    startActivity(intent2);
                }
                break;
            case R.id.btnAssault:
                if (type == 0) {
                    Intent intent3 = new Intent(context, OrderpracticeActivity.class);
                    intent3.putExtra("km_type", 1);
                    intent3.putExtra("exam_type", 3);
                    startActivity(intent3);
                } else {
                    Intent intent3 = new Intent(context, OrderpracticeActivity.class);
                    intent3.putExtra("km_type", 4);
                    intent3.putExtra("exam_type", 3);
                    startActivity(intent3);
                }
                break;
            // Builds the URL by appending a query string to game_url. For example, game_url G with
            // student_id 7 and type 0 gives G?student_id=7&km_type=1&plateform=android.
            case R.id.btnGame:
                if (type == 0) {
                    Intent intent4 = new Intent(context, WebViewActivity.class);
                    intent4.putExtra("url", game_url + "?student_id=" + student_id + "&km_type=1&plateform=android");
                    intent4.putExtra("km_type", 1);
                    intent4.putExtra("title", "游戏闯关");
                    startActivity(intent4);

                } else {
                    Intent intent4 = new Intent(context, WebViewActivity.class);
                    intent4.putExtra("url", game_url + "?student_id=" + student_id + "&km_type=4&plateform=android");
                    intent4.putExtra("km_type", 4);
                    intent4.putExtra("title", "游戏闯关");
                    startActivity(intent4);
                }
                break;
            // Toggles the coverage section. Collapsing hides btnBuguobaopei and all four policy
            // rows. Expanding shows btnBuguobaopei but restores the rows only when isTrue, so the
            // pending state never shows them. imRight swaps its arrow image each time.
            case R.id.btnBaopei:
                if (isShow) {
                    isShow = false;
                    btnBuguobaopei.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    btnXinxi.setVisibility(View.GONE);
                    btnLipei.setVisibility(View.GONE);
                    imRight.setImageResource(R.drawable.passright);
                } else {
                    isShow = true;
                    btnBuguobaopei.setVisibility(View.VISIBLE);
                    if (isTrue) {
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        btnXinxi.setVisibility(View.VISIBLE);
                        btnLipei.setVisibility(View.VISIBLE);
                    }
                    imRight.setImageResource(R.drawable.xiaarr);
                    // The scroll is posted 300 ms later so the newly visible rows can be laid out
                    // before fullScroll scrolls to the bottom of the content.
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 300);
                }

                break;
            // Only tvLipei opens the policy, through the asynchronous request in initBaoxian.
            case R.id.tv_lipei:
                initBaoxian();
                break;
        }
    }


    /**
     * Requests the meal config for the student's area and school. With no logged-in student, or a
     * vipLogin value other than 0 or 1, the request goes out with areaid -1 and a null school.
     * Without a network it shows a toast and sends nothing.
     */
    private void getMealConfig() {
        if (Util.CheckNetwork(context)) {
            Integer school = null;
            int areaid = -1;
            if (Util.vipLogin(context) == 0) {
                if (MyApplication.student != null) {
                    areaid = MyApplication.student.getAreaid_2();
                    school = MyApplication.student.getSchool_id();
                }
            } else if (Util.vipLogin(context) == 1) {
                if (MyApplication.student != null) {
                    areaid = MyApplication.student.getAreaid_2();
                    school = MyApplication.student.getSchool_id();
                }
            }
            com.solvero.exejia.api.Retrofit.getApiService().getMealConfig(areaid, school)
                    .enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // A null body is logged with the status code and returns without telling the
                    // user.
                    if (response.body() == null) {
                        LogUtils.e("getMealConfig" + response.code());
                        return;
                    }
                    try {
                        // string() reads the whole body at once; a failed read lands in the
                        // IOException branch, which only logs.
                        String result = response.body().string();
                        LogUtils.d("getMealConfig" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.optString("status");
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            // Status "0" means success; any other status shows the server's msg
                            // field as a toast.
                            if ("0".equals(status)) {
                                dataObject.optString("original_price");//原价
                                dataObject.optString("discount_price");//折扣价
                                dataObject.optString("single_claim_money");//单补
                                dataObject.optString("restudy_claim_money");//重学补
                            } else {
                                MyToast.showToast(context, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.d("解析失败");
                    }
                }

                // A transport failure only shows a toast, and no retry is made.
                @Override
                public void onFailure(Throwable t) {
                    MyToast.showToast(context, "服务器访问失败...");
                }
            });
        } else {
            MyToast.showToast(context, "网络未连接，请重试...");
        }
    }


    /**
     * Fetches the policy for student_id and opens BaoxianActivity with it. Without a network,
     * or on a non-200 code, it ends with no message.
     */
    private void initBaoxian() {
        if (Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().getMyPolicy(student_id)
                    .enqueue(new retrofit.Callback<MyBaoxianModel>() {
                @Override
                public void onResponse(Response<MyBaoxianModel> response, Retrofit retrofit) {
                    // Only status 200 goes on. A null body at 200 shows a retry toast. Otherwise
                    // the model goes out as an Intent extra, which putExtra accepts because
                    // MyBaoxianModel is Serializable or Parcelable.
                    if (response.code() == 200) {
                        // The result is also kept in the field, replacing any earlier one.
                        myBaoxianModel = response.body();
                        if (myBaoxianModel == null) {
                            MyToast.showToast(context, "网络请求失败，请稍后再试");
                            return;
                        }
                        Intent intent = new Intent(context, BaoxianActivity.class);
                        intent.putExtra("baoxian", myBaoxianModel);
                        startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport failure is only logged, so the user sees nothing.
                    Logger.e("onFailure");
                }
            });
        }
    }


    /**
     * Builds a new bottom sheet on every call and stores it in dialog, replacing the earlier
     * reference.
     */
    private void showShareDialog() {
        dialog = new Dialog(context, R.style.BottomDialog);
        View dialogCont = LayoutInflater.from(context).inflate(R.layout.dialog_share_baoming, null);
        dialog.setContentView(dialogCont);
        // Reading the params works because setContentView has already attached the view with
        // layout params. The sheet is then sized to the full screen width and 180 dp high.
        ViewGroup.LayoutParams layoutParams = dialogCont.getLayoutParams();
        int w_width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.width = w_width;
        layoutParams.height = Util.dp2px(context, 180);
        dialogCont.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        // Set after show, yet it still applies to later taps outside the sheet, and such a cancel
        // runs the listener set at the end.
        dialog.setCanceledOnTouchOutside(true);
        dialogCont.findViewById(R.id.share_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both share buttons run the same steps and differ only in req.scene.
                // WXSceneSession here sends to a single chat; the second button uses
                // WXSceneTimeline.
                if (!iwxApi.isWXAppInstalled()) {
                    MyToast.showToast(context, "您还未安装微信客户端");
                    return;
                }
                //初始化 WXWebpageObject 对象
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = share_url;
                Logger.e(webpageObject.webpageUrl);
                //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                msg.title = share_title;
                msg.description = share_subtitle;

                // share_url is saved under weixinfenxiang before sending, and commit writes
                // synchronously on the UI thread. A cancel of the dialog clears that file again.
                getSharedPreferences("weixinfenxiang", MODE_PRIVATE).edit()
                        .putString("share_url", share_url).commit();

                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.exueejia_logo);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                // Only the scaled copy is sent, so the full-size decoded logo is recycled right
                // after scaling.
                thumb.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                //构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");//transaction字段用于唯一标识一个请求
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                //调用api接口发送数据到微信
                iwxApi.sendReq(req);
            }
        });

        // Same steps as the button above, apart from the scene.
        dialogCont.findViewById(R.id.share_weixin_pengyou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!iwxApi.isWXAppInstalled()) {
                    MyToast.showToast(context, "您还未安装微信客户端");
                    return;
                }
                //初始化 WXWebpageObject 对象
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = share_url;
                Logger.e(webpageObject.webpageUrl);
                //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                msg.title = share_title;
                msg.description = share_subtitle;

                getSharedPreferences("weixinfenxiang", MODE_PRIVATE).edit()
                        .putString("share_url", share_url).commit();

                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.exueejia_logo);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                thumb.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                //构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");//transaction字段用于唯一标识一个请求
                req.message = msg;
                // WXSceneTimeline is the only difference from the first share button.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                //调用api接口发送数据到微信
                iwxApi.sendReq(req);
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A cancel by back press or outside tap clears every key in the weixinfenxiang
                // preferences, not just share_url.
                getSharedPreferences("weixinfenxiang", MODE_PRIVATE).edit().clear().commit();
            }
        });
    }

    /**
     * Appends the current time in milliseconds to type, e.g. webpage at 123 ms gives webpage123,
     * so two sends in the same millisecond get the same transaction id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
