/*
 * Shows one class order passed in through the intent and lets the student either file a complaint
 * about its coach or, when opened with isLook set, view and withdraw an existing one. onCreate
 * fills the order fields from the intent's data bean. In viewing mode it also locks the text box
 * and loads the stored complaint text from the server. onClick dials the coach, or sends the
 * submit or cancel request, and each request runs behind a network check and a progress dialog.
 * The student id comes from MyApplication.student, so that must be non-null before this screen
 * opens.
 */
package com.solvero.exejia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.ComplainModel;
import com.solvero.exejia.model.MyClassOrderModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.CircularImage;
import com.solvero.exejia.widget.StarLinearLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lidroid.xutils.BitmapUtils;
import com.squareup.okhttp.ResponseBody;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ComplaintsActivity extends BaseActivity {
    @Bind(R.id.txt_order_num)
    TextView txtOrderNum;
    @Bind(R.id.txt_order_state)
    TextView txtOrderState;
    @Bind(R.id.fragment_my_image_user)
    CircularImage fragmentMyImageUser;
    @Bind(R.id.txt_coach_name)
    TextView txtCoachName;
    @Bind(R.id.lin_star)
    StarLinearLayout linStar;
    @Bind(R.id.txt_coach_phone)
    TextView txtCoachPhone;
    @Bind(R.id.img_phone)
    ImageView imgPhone;
    @Bind(R.id.txt_appoint_time)
    TextView txtAppointTime;
    @Bind(R.id.txt_price)
    TextView txtPrice;
    @Bind(R.id.txt_hour_count)
    TextView txtHourCount;
    @Bind(R.id.edit_text)
    EditText editText;
    @Bind(R.id.btn_com)
    Button btnCom;
    Context context;
    /**
     * The order passed as the intent extra "data"; onCreate dereferences it at once, so the extra
     * must be present.
     */
    MyClassOrderModel.DataBean data;

    ProgressDialog dialog;

    /**
     * True when the screen shows an existing complaint that can be cancelled, false when it
     * collects a new one; it is read once from the intent and never changed afterwards.
     */
    boolean isLook;

    ImageButton mGoBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        General.initSystemBar(this,R.color.kong);
        // Binding must come before any use of the annotated fields below; unbinding in onDestroy
        // nulls them again.
        ButterKnife.bind(this);

        mGoBack = (ImageButton) findViewById(R.id.complaints_go_back);
        mGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplaintsActivity.this.finish();
            }
        });
        context=this;
        data=(MyClassOrderModel.DataBean)this.getIntent().getSerializableExtra("data");

        isLook=this.getIntent().getBooleanExtra("isLook",false);


        // Created once and reused by both the submit request and the cancel request.
        dialog=Util.getDialog(context,"投诉中，请等待");

        txtOrderNum.setText("订单编号："+data.getOrder_sn());

        txtCoachName.setText(data.getCoach_name());

        txtCoachPhone.setText(data.getCoach_phone());

        txtAppointTime.setText(data.getOrder_time());

        // The score is cast to int before it reaches the star row; for a fractional score such as
        // 4.8 this drops the fraction and shows 4.
        linStar.setSatr((int)data.getCoach_score());

        txtPrice.setText("￥"+data.getMoney());

        txtHourCount.setText(data.getHour_count()+"小时");

        BitmapUtils bitmapUtils=new BitmapUtils(context);
        bitmapUtils.display(fragmentMyImageUser,data.getCoach_image_new());

        // Viewing mode: the button turns into cancel, and the text box is locked so that it only
        // displays the saved complaint.
        if(isLook)
        {
            btnCom.setText("取消投诉");
            editText.setEnabled(false);

            com.solvero.exejia.api.Retrofit.getApiService().getComplainStudent(data.getOrder_sn(), MyApplication.student.getStudent_id()).enqueue(new Callback<ComplainModel>() {
                @Override
                public void onResponse(Response<ComplainModel> response, Retrofit retrofit) {
                    // The response can arrive after onDestroy has unbound the views and set
                    // editText to null; returning here avoids touching a destroyed screen.
                    if (editText == null) return;
                    if (response.code()==200)
                    {
                        // Status 0 puts the stored description in the box; any other status shows
                        // the server's message there instead.
                        if(response.body().getStatus()==0)
                        {
                            editText.setText(response.body().getData().getDescription());
                        }else{
                            editText.setText(response.body().getMsg());
                        }
                    }else{
                        Toast.makeText(context,"请求网络失败",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(context,"请求网络失败",Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            btnCom.setText("提交");
        }
    }

    /**
     * Handles both bound clicks, and each one first logs an analytics event under the key
     * General.N4 before acting.
     */
    @OnClick({R.id.img_phone, R.id.btn_com})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_phone:

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("联系教练", "联系教练"); //参数为label,value
                MobclickAgent.onEvent(context, General.N4, map);
                // Dials the number carried in the order bean, which is the same number shown in
                // txtCoachPhone.
                Util.callPhone(data.getCoach_phone(),context);

                break;
            case R.id.btn_com:

                HashMap<String, String> map_com = new HashMap<String, String>();
                map_com.put("提交投诉", "联系教练"); //参数为label,value
                MobclickAgent.onEvent(context, General.N4, map_com);
                // The button's meaning follows isLook: it submits a new complaint when false and
                // withdraws the existing one when true.
                if(!isLook)
                {
                    String content=editText.getText().toString();

                    // Only an exactly empty string is rejected; text made only of spaces passes
                    // and is sent.
                    if("".equals(content))
                    {
                        Toast.makeText(this,"投诉内容不能为空",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (Util.CheckNetwork(context))
                    {
                        dialog.show();
                        // Sends the order number, the school, coach and student ids, and the typed
                        // text; the last argument is always 0 here.
                        com.solvero.exejia.api.Retrofit.getApiService().subComplain(data.getOrder_sn(),data.getSchool_id(),data.getCoach_id(),MyApplication.student.getStudent_id(),content,0).enqueue(new Callback<BaseModel>() {
                            @Override
                            public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                                // Both callbacks dismiss the dialog first, so it does not stay up
                                // after the reply whatever the outcome.
                                dialog.dismiss();
                                if (response.code()==200)
                                {
                                    Toast.makeText(ComplaintsActivity.this,response.body().getMsg(),Toast.LENGTH_SHORT).show();

                                    // The screen closes only on status 0; on any other status the
                                    // server's message is shown and the student can edit and
                                    // resend.
                                    if(response.body().getStatus()==0)
                                        finish();

                                }else{
                                    Toast.makeText(ComplaintsActivity.this,"网络连接失败",Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                dialog.dismiss();
                                Toast.makeText(ComplaintsActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        Toast.makeText(this,"网络未连接",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    if (Util.CheckNetwork(context))
                    {
                        dialog.show();

                        // The cancel reply is read as a raw body and parsed by hand, and only its
                        // "msg" field is used.
                        com.solvero.exejia.api.Retrofit.getApiService().cancleComplain(data.getOrder_sn()).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {

                                dialog.dismiss();
                                if(response.code()==200)
                                {
                                    String body;
                                    try {
                                        // string() reads the body stream and can fail with
                                        // IOException; that case shows an error and leaves the
                                        // screen open.
                                        body = response.body().string();
                                    } catch (IOException e) {
                                        Toast.makeText(context,"网络访问失败",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Expects a JSON object with a string msg field; the screen
                                    // then closes whatever the reply's status is, unlike the
                                    // submit path.
                                    JsonElement je = new JsonParser().parse(body);
                                    JsonPrimitive jp_msg = je.getAsJsonObject().getAsJsonPrimitive(
                                            "msg");
                                    String msg = jp_msg.getAsString();

                                    Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                                    finish();
                                }else{
                                    Toast.makeText(context,"网络访问失败",Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                dialog.dismiss();
                                Toast.makeText(context,"网络访问失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        Toast.makeText(this,"网络未连接",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home finishes the screen, but the item still goes on to the base handler, whose return
        // value is passed back.
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls every bound field, which is why the
        // complaint-loading callback checks editText first.
        ButterKnife.unbind(this);
    }
}
