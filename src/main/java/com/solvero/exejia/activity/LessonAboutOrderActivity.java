/*
 * Shows one lesson booking, passed in through the Intent extras, and lets the student confirm it.
 * onCreate binds the views and reads the extras; every onResume fills the text views from the
 * schedule and reloads a banner gallery. Confirming takes one of two paths. With type 1 it opens
 * PaymentActivity directly for an existing order. Otherwise it enqueues a vipInsertOrder request
 * and branches on the response status to a success screen, a payment screen, a hint dialog or a
 * toast. The value-added-services screen returns a flag that is kept in is_studentFreePay and sent
 * with the order request.
 */
package com.solvero.exejia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.model.BaseModels;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.model.HoursubscribeModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.SchoolHelper;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.SubjectsAdsGallery;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class LessonAboutOrderActivity extends BaseActivity {

    /**
     * These view fields are package-private so the ViewBinder in the same package can assign them
     * after ButterKnife.bind. They are nulled again in onDestroy.
     */
    TextView appointment_time_txt;
    TextView subject_txt;
    TextView coach_name_txt;
    TextView coach_phone_txt;
    TextView license_plate_number_txt;
    TextView value_added_services_txt;
    SubjectsAdsGallery gallery;
    /**
     * Passed to gallery.starts together with the focused and normal dot drawables.
     */
    LinearLayout ovalLayout;//当前页面下的小点的父类
    RelativeLayout rl_banner;
    TextView lastTip;


    private Context mcontext;
    /**
     * Read from the "keshi" extra. It is sent to the order request and forwarded under the same
     * key to every screen opened from here. When it is null, into() only refreshes the banner.
     */
    private HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean scheduleModel;
    private String dateTime;
    private int kemu_id;
    private int type;
    /**
     * Starts at 1 and is changed only by onActivityResult. It is sent as the last argument of
     * vipInsertOrder and also decides the is_services extra passed to the services screen.
     */
    private int is_studentFreePay = 1;
    /**
     * order_number and out_trade_no come from the Intent and are used only on the type 1 path,
     * where confirming goes straight to payment.
     */
    private String order_number;
    private String out_trade_no;

    /**
     * Shared by the status 30 dialog and popupDialog. Each of them replaces the reference before
     * showing, and the cancel listeners dismiss whichever dialog mDialog holds at click time.
     */
    private Dialog mDialog;

    private SchoolHelper schoolHelper;
    /**
     * Holds the latest banner list. The gallery click listener reads it when a click happens, so a
     * click position indexes the most recently loaded list.
     */
    private List<BannerModel.DataBean> infos;
    private JumpHelper jumpHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_about_order);

        // Registered with CloseMe here, and removed again on both back paths (more_back and the
        // back key) before finish.
        CloseMe.getInstance().Add(this);
        Util.setMiuiStatusBarDarkMode(this, true);
        // Binding must follow setContentView so the ids resolve in the inflated layout. It must
        // also come before lastTip is used below.
        ButterKnife.bind(this);
        mcontext = this;

        jumpHelper = new JumpHelper(this);
        schoolHelper = new SchoolHelper(this);
        Intent intent = getIntent();
        dateTime = intent.getStringExtra("dateTime");
        // kemu_id and type default to 0 when the extra is absent, so a missing type takes the
        // new-order path.
        kemu_id = intent.getIntExtra("kemu_id", 0);
        type = intent.getIntExtra("type", 0);
        order_number = intent.getStringExtra("order_number");
        out_trade_no = intent.getStringExtra("out_trade_no");
        scheduleModel = (HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean) intent.getSerializableExtra("keshi");

        // type 1 marks an existing order: the tip is hidden, the services screen is blocked and
        // confirm goes straight to payment.
        if(type == 1){
            lastTip.setVisibility(View.GONE);
        }else {
            lastTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the services or payment screens, so the
        // banner request is repeated each time.
        into();
    }

    private void into() {
        // The banner refresh happens before the schedule check, so it runs even when no schedule
        // was passed.
        refreshBannerList();
        if (scheduleModel == null) {
            return;
        }

        if (null != appointment_time_txt) {
            // Joins the date extra and the schedule's time with one space. For example, dateTime
            // "Mon" and a time of "09:00" give "Mon 09:00".
            appointment_time_txt.setText(dateTime + " " + scheduleModel.getSchedule_date_time());
        }
        if (null != subject_txt) {
            subject_txt.setText(scheduleModel.getLesson_name());
        }
        if (null != coach_name_txt) {
            coach_name_txt.setText(scheduleModel.getCoach_name());
        }
        if (null != coach_phone_txt) {
            coach_phone_txt.setText(scheduleModel.getCoach_tel());
        }
        if (null != license_plate_number_txt) {
            license_plate_number_txt.setText(scheduleModel.getCar_num());
        }
        if (null != value_added_services_txt) {
            // A fixed label rather than data from the schedule.
            value_added_services_txt.setText("约课支付领红包");
        }
    }

    public void OnClick(View v) {
        // The switch runs only when Util.isFastClick() returns true; otherwise the click is
        // ignored.
        if (Util.isFastClick()) {
            switch (v.getId()) {
                case R.id.more_back: //返回事件
                    // Same exit sequence as onKeyDown for the back key: leave CloseMe, finish,
                    // then slide out to the right.
                    CloseMe.getInstance().Remove(this);
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                case R.id.value_added_services_txt:
                    // For type 1 the services label does nothing. Otherwise the current free-pay
                    // choice is passed as is_services, and the answer comes back to
                    // onActivityResult under request code 0.
                    if (type != 1) {
                        Intent intent = new Intent(mcontext, ValueAddedServicesActivity.class);
                        if (is_studentFreePay == 1) {
                            intent.putExtra("is_services", true);
                        } else {
                            intent.putExtra("is_services", false);
                        }
                        startActivityForResult(intent, 0);
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                    break;
                case R.id.confirm_order_btn:
                    setButconfirmOncilk();
                    break;
            }

        }
    }

    //点击完成
    private void setButconfirmOncilk() {
        // An existing order needs no new request. A null msg means no toast is shown after opening
        // payment.
        if (type == 1) {
            jumpPaymentPage(order_number, out_trade_no, null);
        } else {
            // The progress dialog is shown before the checks, so each failing branch below and
            // both network callbacks call closeDialog.
            showDialog("正在提交数据...");
            //判断网络
            if (Util.CheckNetwork(mcontext)) {
                boolean info = true;
                // Without a logged-in student the request is skipped and a toast is shown instead.
                if (MyApplication.student == null) {
                    info = false;
                }
                if (info) {
                    //请求网络
                    retrofit.Call<ResponseBody> api = com.solvero.exejia.api.Retrofit.getApiService().vipInsertOrder(MyApplication.student.getStudent_id(), scheduleModel.getSchedule_course_id(), scheduleModel.getOrdinary_or_preexam(),
                            kemu_id, is_studentFreePay);
                    // The request sends the student id, the schedule course id, the schedule's
                    // ordinary_or_preexam value, kemu_id and is_studentFreePay. The result arrives
                    // asynchronously in onResponse or onFailure.
                    api.enqueue(new retrofit.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                            // The progress dialog is closed first, whatever the status turns out
                            // to be.
                            closeDialog();
                            if (response.code() == 200) {
                                try {
                                    // The body is read once into a string and parsed twice.
                                    // BaseModels supplies the status and msg for most branches,
                                    // while HoursModel supplies the order data and the status
                                    // checked for success.
                                    String json = response.body().string();
                                    BaseModels baseModels = new Gson().fromJson(json, BaseModels.class);
                                    HoursModel baseModel = new Gson().fromJson(json, HoursModel.class);
                                    // Status dispatch: "0" opens the success screen, "10" shows
                                    // the continue dialog, "20" goes to payment, "1" toasts the
                                    // message and "30" offers a jump to the student's bookings.
                                    // Any other status toasts both parsed messages.
                                    if ("0".equals(baseModel.getStatus())) {
                                        Intent intent = new Intent(mcontext, ReservationSuccessActivity.class);
                                        intent.putExtra("type", 4);
                                        // Missing order data falls back to empty strings, so the
                                        // success screen always receives both extras.
                                        if (baseModel.getData() != null && baseModel.getData().getOrder_sn() != null) {
                                            intent.putExtra("order_number", baseModel.getData().getOrder_sn());
                                        } else {
                                            intent.putExtra("order_number", "");
                                        }
                                        if (baseModel.getData() != null && baseModel.getData().getOut_trade_no() != null) {
                                            intent.putExtra("out_trade_no", baseModel.getData().getOut_trade_no());
                                        } else {
                                            intent.putExtra("out_trade_no", "");
                                        }
                                        intent.putExtra("yemian", 1);
                                        intent.putExtra("dateTime", dateTime);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("keshi", scheduleModel);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        // This screen finishes after a successful booking, so back
                                        // from the success screen does not return here.
                                        finish();
                                    } else if ("10".equals(baseModels.getStatus())) {
                                        popupDialog(baseModel);
                                    } else if ("20".equals(baseModels.getStatus())) {
                                        // Opens payment with the returned order numbers and then
                                        // toasts the server message, because msg is not null here.
                                        jumpPaymentPage(baseModel.getData().getOrder_sn(), baseModel.getData().getOut_trade_no(), baseModel.getMsg());
                                    } else if ("1".equals(baseModels.getStatus())) {
                                        MyToast.showToast(mcontext, baseModels.getMsg());
                                    } else if ("30".equals(baseModels.getStatus())) {
                                        //弹框
                                        mDialog = new Dialog(mcontext, R.style.my_dialog);
                                        View view = LayoutInflater.from(mcontext).inflate(
                                                R.layout.hoursubscribe_hint_dialog, null);
                                        TextView while_case = (TextView) view.findViewById(R.id.prompt_content_1);
                                        Button btn_back_wallet = (Button) view.findViewById(R.id.btn_back_wallet);
                                        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                                        while_case.setText(baseModels.getMsg());
                                        btn_cancel.setText("取消预约");
                                        btn_back_wallet.setText("去评论");
                                        // This later call decides the shown text: the HoursModel
                                        // msg replaces the BaseModels msg set above.
                                        while_case.setText(baseModel.getMsg());
                                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (mDialog != null) {
                                                    mDialog.dismiss();
                                                }
                                            }
                                        });

                                        // The confirm button is relabeled above and, behind the
                                        // fast-click gate, dismisses the dialog and opens
                                        // MyHoursubscribeActivity with isyueke set to true. This
                                        // screen stays open.
                                        view.findViewById(R.id.btn_back_wallet).setOnClickListener(
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (Util.isFastClick()) {
                                                            mDialog.dismiss();
                                                            Intent intent = new Intent(mcontext,MyHoursubscribeActivity.class);
                                                            intent.putExtra("isyueke",true);
                                                            mcontext.startActivity(intent);
                                                        }
                                                    }
                                                });
                                        mDialog.setContentView(view);
                                        mDialog.setCanceledOnTouchOutside(false);
                                        // The dialog is centered, raised by 20 pixels through y,
                                        // and given the full screen width in pixels with
                                        // wrap-content height.
                                        Window window = mDialog.getWindow();
                                        window.setGravity(Gravity.CENTER);
                                        mDialog.setCanceledOnTouchOutside(false);
                                        WindowManager.LayoutParams params = window.getAttributes();
                                        params.x = 0;
                                        params.y = -20;
                                        // 获取屏幕的宽度
                                        DisplayMetrics display = mcontext.getResources().getDisplayMetrics();
                                        int screenWidth = display.widthPixels;
                                        params.width = screenWidth;
                                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                        // 设置透明度的时候设置为9.0f
                                        params.alpha = 9.0f;
                                        view.measure(0, 0);
                                        mDialog.show();

                                    } else {
                                        // Both messages may be toasted one after the other,
                                        // because each non-null model shows its own msg.
                                        if (baseModel != null) {
                                            MyToast.showToast(mcontext, baseModel.getMsg());
                                        }
                                        if (baseModels != null) {
                                            MyToast.showToast(mcontext, baseModels.getMsg());
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    MyToast.showToast(mcontext, "操作失败，请稍后重试！");
                                }
                            } else {
                                MyToast.showToast(mcontext, "操作失败，请稍后重试！");
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            closeDialog();
                            // Transport failures show the throwable's own message.
                            MyToast.showToast(mcontext, t.getMessage());
                        }
                    });
                } else {
                    closeDialog();
                    MyToast.showToast(mcontext, "用户信息获取失败，请稍后重试！");
                }
            } else {
                closeDialog();
                MyToast.showToast(mcontext, "网络链接失败，请检查网络！");
            }
        }
    }

    /**
     * Builds the PaymentActivity intent with type 1, yemian 1, the date and the schedule. This
     * activity is not finished, so back from payment returns here.
     */
    private void jumpPaymentPage(String orderNumber, String out_trade_no, String msg) {
        Intent intent = new Intent(mcontext, PaymentActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("order_number", orderNumber);
        intent.putExtra("out_trade_no", out_trade_no);
        intent.putExtra("dateTime", dateTime);
        intent.putExtra("yemian", 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("keshi", scheduleModel);
        intent.putExtras(bundle);
        startActivity(intent);
        if (null != msg) {
            MyToast.showToast(mcontext, msg);
        }
    }

    /**
     * Shows the confirm dialog for status 10. Continue opens PaymentActivity with type 1 and the
     * order from the response. Cancel only closes the dialog.
     */
    private void popupDialog(final HoursModel baseModel) {
        //弹框
        mDialog = new Dialog(mcontext, R.style.my_dialog);
        View view = LayoutInflater.from(mcontext).inflate(
                R.layout.hoursubscribe_hint_dialog, null);
        TextView while_case = (TextView) view.findViewById(R.id.prompt_content_1);
        Button btn_back_wallet = (Button) view.findViewById(R.id.btn_back_wallet);
        // Reuses the hint layout with only the confirm button relabeled. btn_cancel keeps its
        // layout text and just dismisses the dialog.
        btn_back_wallet.setText("继续");
        while_case.setText(baseModel.getMsg());

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.btn_back_wallet).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Util.isFastClick()) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            // Carries the same extras as jumpPaymentPage but takes the order
                            // numbers from the status 10 response, and shows no toast.
                            Intent intent = new Intent(mcontext, PaymentActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("order_number", baseModel.getData().getOrder_sn());
                            intent.putExtra("out_trade_no", baseModel.getData().getOut_trade_no());
                            intent.putExtra("dateTime", dateTime);
                            intent.putExtra("yemian", 1);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("keshi", scheduleModel);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -20;
        // 获取屏幕的宽度
        DisplayMetrics display = mcontext.getResources().getDisplayMetrics();
        int screenWidth = display.widthPixels;
        params.width = screenWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置透明度的时候设置为9.0f
        params.alpha = 9.0f;
        view.measure(0, 0);
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes the flag, and requestCode is not checked. A missing is_services
        // extra defaults to true, which sets the flag to 1.
        if (resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("is_services", true)) {
                is_studentFreePay = 1;
            } else {
                is_studentFreePay = 0;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding runs the ViewBinder's unbind, which nulls the view fields.
        ButterKnife.unbind(this);
        closeDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super is skipped: the activity leaves CloseMe, finishes and slides out.
        // Other keys get the default handling.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            CloseMe.getInstance().Remove(this);
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 刷新约课下方的banner
     */
    private void refreshBannerList() {
        // Skipped entirely without network or a logged-in student. The request passes the fixed
        // values 31, 0 and 5 together with the student id and area id.
        if (Util.CheckNetwork(mcontext) && MyApplication.student != null) {
            retrofit.Call<BannerModel> api = com.solvero.exejia.api.Retrofit.getApiService().getBannerList(31, MyApplication.student.getStudent_id(), MyApplication.student.getAreaid_2(), 0, 5);
            api.enqueue(new retrofit.Callback<BannerModel>() {
                @Override
                public void onResponse(Response<BannerModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        BannerModel bannerModel = response.body();
                        if (bannerModel != null) {
                            // Only status 0 with a non-empty list starts the gallery and makes
                            // rl_banner visible. Any other outcome, including onFailure, leaves
                            // the banner as it was.
                            if (bannerModel.getStatus() == 0) {
                                if (bannerModel.getData() != null) {
                                    if (bannerModel.getData() != null && bannerModel.getData().size() > 0) {
                                        infos = bannerModel.getData();
                                        gallery.starts(mcontext, infos, 5000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);
                                        gallery.setMyOnItemClickListener(new SubjectsAdsGallery.MyOnItemClickListener() {
                                            @Override
                                            public void onItemClick(int postion) {
                                                //统计广告   的点击
                                                schoolHelper.addAdModuleClick(0, infos.get(postion).getId(), infos.get(postion).getAdName(), infos.get(postion)
                                                        .getPositionId());
                                                if (Util.isFastClick()) {
                                                    // Jumps only when the ad has a non-empty
                                                    // HtmlAddress. It records the visit first and asks
                                                    // for login when is_login equals 1.
                                                    if (infos.get(postion).getHtmlAddress() != null && !"".equals(infos.get(postion).getHtmlAddress())) {
                                                        Util.getVisitAds(infos.get(postion).getId());
                                                        jumpHelper.jumpUrl(infos.get(postion).getHtmlAddress(), "", (infos.get(postion).getIs_login() == 1) ? true : false, null);
                                                    }
                                                }
                                            }
                                        });
                                        rl_banner.setVisibility(View.VISIBLE);
                                    }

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
