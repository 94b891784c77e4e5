/*
 * Lets a user book a test drive at a dealer. onCreate reads the dealer and its cars from the
 * launching intent, shows the dealer name and address, sets the allowed date window and pre-fills
 * name and phone from the logged-in user. Taps arrive through onViewClicked: the model row opens a
 * bottom picker dialog that sets tvModel and car_id, and the time row opens a wheel picker that
 * accepts only future hours from 9 to 17 and writes tvTime. The confirm button validates the form
 * in order before yuyueTestDriver posts it. A returned status of "0" hands result code 1001 to the
 * caller and closes the screen.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.GetNewsModel;
import com.solvero.exejia.model.LoginModel;
import com.solvero.exejia.model.Pickers;
import com.solvero.exejia.util.DateUtils;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.PickerScrollView;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 4S试驾页面
 */
public class TestDriveActivity extends BaseActivity {


    /**
     * The widget fields are assigned by the view binder's bind and cleared by its unbind; this
     * class does no view lookups for them.
     */
    TextView messageCenterBack;
    TextView tvModel;
    LinearLayout linCarModel;
    EditText edtName;
    EditText edtPhone;
    TextView tvTime;
    LinearLayout linDriveTime;
    TextView tvDealer;
    TextView tvAddress;
    CheckBox checkbox;
    TextView tvInsuranceRules;
    TextView tvOk;
    private Context context;
    private TimePickerView pvCustomTime;
    private Calendar selectedDate;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Dealer record from the intent extra; its id is sent as the dealer id, and its car list feeds
     * carPickers.
     */
    private GetNewsModel.DataBean mCarList;
    private String carModel;
    private String txtName;
    private String txtPhone;
    private String txtTime;
    private LoginModel.DataBean loginModel;
    private ArrayList<Pickers> carPickers;
    private Dialog chooseDialog;
    private PickerScrollView pickerscrlllview;
    /**
     * Show id of the last wheel item the user stopped on, written by pickerListener.
     */
    private String id;
    /**
     * Id of the chosen car model; it stays null until the dialog's confirm button sees a non-empty
     * selected id, and is sent as it stands with the booking.
     */
    private Integer car_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_drive);
        // Must follow setContentView so the binder can find the views; every widget field is null
        // before this line.
        ButterKnife.bind(this);
        context = TestDriveActivity.this;
        carPickers = new ArrayList<Pickers>();

        //intent数据
        mCarList = (GetNewsModel.DataBean) getIntent().getSerializableExtra("mCarList");
        // The caller must supply a serialized "mCarList" extra. Each car becomes one picker entry
        // (display name plus id). An empty car list leaves carPickers empty, so tapping the
        // model row only shows a toast.
        for (int i = 0; i < mCarList.getCarList().size(); i++) {
            carPickers.add(new Pickers(mCarList.getCarList().get(i).getName(), mCarList.getCarList().get(i).getId()));
        }
        tvDealer.setText(mCarList.getShort_name());
        tvAddress.setText(mCarList.getAddress());

        // selectedDate is the wheel's initial position; startDate and endDate bound what the wheel
        // can reach.
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        startDate.set(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDay(), DateUtils.getHour(), DateUtils.getMinute());
        endDate = Calendar.getInstance();
        // Only year, month and day are set, so endDate keeps the time of day it got from
        // getInstance, and the upper bound is that day at the current clock time.
        endDate.set(DateUtils.getYear(DateUtils.getAfterDay(30)), DateUtils.getMonth(DateUtils.getAfterDay(30)), DateUtils.getDay(DateUtils.getAfterDay(30)));

        // MyApplication.student holds the logged-in user or null; with null, or with an empty name
        // or phone, that field stays blank for manual entry.
        loginModel = MyApplication.student;
        if (MyApplication.student != null) {
            if (!TextUtils.isEmpty(loginModel.getTrue_name())) {
                edtName.setText(loginModel.getTrue_name());
            }
            if (!TextUtils.isEmpty(loginModel.getStudent_phone())) {
                edtPhone.setText(loginModel.getStudent_phone());
            }

        }

    }

    /**
     * 监听器
     */
    PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

        // Called when the wheel settles on an item; it only records the item's show id, while the
        // dialog's confirm button reads the selection back from the view.
        @Override
        public void onSelect(Pickers pickers) {
            id = pickers.getShowId();
            LogUtils.e("滚动选择器选中事件" + id);
        }
    };

    /**
     * One handler for the five views the binder wires, switched on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_center_back:
                finish();
                break;
            case R.id.linCarModel:
                // An empty list means the intent supplied no cars, so the dialog is never built
                // for an empty wheel.
                if (carPickers.size() > 0) {
                    ChooseDialog();
                } else {
                    MyToast.showToast(context, "暂无车型选择");
                }
                break;
            case R.id.linDriveTime:
                getTime();
                break;
            case R.id.tvOk:
                // Checks run in order and stop at the first failure, so each tap reports one
                // problem by toast. The phone must be 11 characters: a 1, one character from the
                // bracket class, then nine digits. For example, 13812345678 passes and the
                // ten-digit 1381234567 fails.
                carModel = tvModel.getText().toString().trim();
                txtName = edtName.getText().toString().trim();
                txtPhone = edtPhone.getText().toString().trim();
                txtTime = tvTime.getText().toString().trim();
                // The model and time checks compare against placeholder texts, so they hold only
                // while the layout's initial text for tvModel and tvTime is exactly these strings.
                if ("请选择意向车型".equals(carModel)) {
                    MyToast.showToast(context, "请选择意向车型");
                } else if (TextUtils.isEmpty(txtName)) {
                    MyToast.showToast(context, "请填写您的姓名");
                } else if (TextUtils.isEmpty(txtPhone)) {
                    MyToast.showToast(context, "请填写您的联系电话");
                } else if (!txtPhone.matches("^1[3|4|5|7|8|9][0-9]\\d{8}$"))
                    MyToast.showToast(context, "请输入正确的手机号");
                else if ("请选择您的试驾时间".equals(txtTime)) {
                    MyToast.showToast(context, "请选择您的试驾时间");
                } else if (!checkbox.isChecked()) {
                    MyToast.showToast(context, "请阅读个人信息保护申明");
                } else {
                    yuyueTestDriver();
                }
                break;
            case R.id.tv_insurance_rules:
                //个人保护信息
                Intent intent = new Intent(context, NewCarWebActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * The dialog is built once and reused. setData and the default selection run only on the first
     * open, so later edits to carPickers don't reach the picker.
     */
    private void ChooseDialog() {
        //获取屏幕高度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int height2 = height / 2;
        if (chooseDialog == null) {
            chooseDialog = new Dialog(context, R.style.my_dialog);
            View dialog_view = LayoutInflater.from(context).inflate(R.layout.dialog_select_model, null);
            pickerscrlllview = (PickerScrollView) dialog_view.findViewById(R.id.chooseView);
            // Loads the cars into the wheel, then picks a default position by list size: one car
            // selects index 0, two select 1, three select 2, and four or more select 3.
            pickerscrlllview.setData(carPickers);
            //默认显示位置
            if (carPickers.size() > 3) {
                pickerscrlllview.setSelected(3);
            } else if (carPickers.size() == 3) {
                pickerscrlllview.setSelected(2);
            } else if (carPickers.size() == 2) {
                pickerscrlllview.setSelected(1);
            } else if (carPickers.size() == 1) {
                pickerscrlllview.setSelected(0);
            }
            pickerscrlllview.setOnSelectListener(pickerListener);

            dialog_view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chooseDialog != null) {
                        chooseDialog.dismiss();
                    }
                }
            });
            dialog_view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no selected id, car_id keeps its earlier value, null on first use, but
                    // tvModel still gets the selected name, so the form can pass validation
                    // without a car id.
                    if (pickerscrlllview.getSelected_id() != null && !"".equals(pickerscrlllview.getSelected_id())) {
                        car_id = Integer.parseInt(pickerscrlllview.getSelected_id().trim());
                        LogUtils.e("选择的id" + car_id);
                    }
                    tvModel.setText(pickerscrlllview.getSelected());
                    if (chooseDialog != null) {
                        chooseDialog.dismiss();
                    }
                }
            });
            chooseDialog.setContentView(dialog_view);
            chooseDialog.setCanceledOnTouchOutside(false);
            Window chooseWindow = chooseDialog.getWindow();
            chooseWindow.setGravity(Gravity.BOTTOM);
            // This later call overrides the false set above, so a tap outside the dialog closes
            // it.
            chooseDialog.setCanceledOnTouchOutside(true);

            // 设置布局参数
            WindowManager.LayoutParams lp = chooseWindow.getAttributes();

            lp.x = 0;
            lp.y = -20;
            // Full screen width and content height, with the gravity above keeping the dialog at
            // the bottom.
            lp.width = getResources().getDisplayMetrics().widthPixels;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.alpha = 9.0f;
            dialog_view.measure(0, 0);
        }
        // Runs on every open; later taps reshow the same dialog with its previous selection.
        chooseDialog.show();
    }

    /**
     * Each tap builds a new picker and stores it in pvCustomTime. The select listener and both
     * buttons refer to that field, so they act on the latest picker.
     */
    private void getTime() {
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A time at or before now is rejected with a toast, and the picker stays open for
                // another pick.
                if (System.currentTimeMillis() >= date.getTime()) {
                    MyToast.showToast(context, "选择时间不能小于当前时间");
                } else if (DateUtils.getHour(date) < 9 || DateUtils.getHour(date) > 17) {
                    MyToast.showToast(context, "试驾时间范围09:00-17:00");

                } else {
                    try {
                        String str = DateUtils.dateToString(date, "yyyy-MM-dd HH");
                        tvTime.setText(str + "时");
                        //关闭弹框
                        pvCustomTime.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        })
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_start_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current value to onTimeSelect
                                // above, which decides whether the picker closes.
                                pvCustomTime.returnData();

                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentSize(18)//滚轮文字大小
                .setType(new boolean[]{true, true, true, true, false, false})// 只显示年月日时
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)//设置两横线上下间隔
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();
        pvCustomTime.show();
    }


    /**
     * 4S试驾预约
     */
    private void yuyueTestDriver() {

        // Without a network connection nothing is sent, and only a toast appears.
        if (Util.CheckNetwork(context)) {
            Callback<ResponseBody> callback = new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // A null body is only logged; the user sees nothing and the form stays open.
                    if (response.body() == null) {
                        LogUtils.e(String.valueOf(response.body()));
                    } else {
                        try {
                            String result = response.body().string();
                            LogUtils.d("yuyueTestDriver" + result);
                            try {
                                JSONObject object = new JSONObject(result);
                                String status = object.optString("status");
                                String msg = object.optString("msg");
                                // Status "0" means success: the caller receives result code 1001
                                // with an empty intent, and this screen closes. Any other status
                                // shows the server's msg.
                                if ("0".equals(status)) {
                                    Intent intent = new Intent();
                                    setResult(1001, intent);
                                    finish();
                                } else {
                                    MyToast.showToast(context, msg);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or an unreadable body is only printed to the log,
                                // leaving the form as it was.
                                e.printStackTrace();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.d("解析失败");
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    MyToast.showToast(context, "服务器访问失败...");
                }
            };

            // The dealer id is parsed from mCarList.getId(), and the fields are read again from
            // the views at send time. The time goes out in its displayed form, date and hour
            // followed by 时, and car_id may be null.
            com.solvero.exejia.api.Retrofit.getApiService().yuyueTestDriver(Integer.valueOf(mCarList.getId()),
                    edtName.getText().toString().trim(),
                    edtPhone.getText().toString().trim(),
                    tvTime.getText().toString().trim(), car_id).enqueue(callback);
        } else {
            MyToast.showToast(context, "网络未连接，请重试...");
        }
    }
}
