/*
 * Shows the coach's evaluation for one booking. The coach name and phone come from the
 * "bookingDetails" extra. The evaluation text is then fetched asynchronously with the student id
 * and the booking's order number. into() must run before the request, because the callback writes
 * into coach_content_txt, which into() looks up. Each failure path ends in a toast.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CommentdetailsModel;
import com.solvero.exejia.model.MyHoursubscribeModel;
import com.solvero.exejia.util.Util;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 我的时约 点击评论
 */
public class CoachcommentsActivity extends BaseActivity {

    /**
     * The activity itself, kept so the toasts inside the async callbacks have a context.
     */
    private Context context;

    private MyHoursubscribeModel.DataBean.ListBean bookingDetailsModel;//预约详情

    private TextView coach_coachname_txt;//教练名字
    private TextView coach_coachcalls_txt;//教练电话
    private TextView coach_content_txt;//评论信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coachcomments);

        context = CoachcommentsActivity.this;

        findViewById(R.id.but_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The extra is required, because into() reads its fields without a null check.
        bookingDetailsModel = (MyHoursubscribeModel.DataBean.ListBean) getIntent().getSerializableExtra("bookingDetails");

        // The views are looked up before the request starts so the response callback has a target.
        into();
        gainStudReadScheduleEvaluate();//获取评论


    }

    /**
     * 初始化
     */
    private void into() {
        coach_coachname_txt = (TextView) findViewById(R.id.coach_coachname_txt);
        coach_coachcalls_txt = (TextView) findViewById(R.id.coach_coachcalls_txt);
        coach_content_txt = (TextView) findViewById(R.id.coach_content_txt);

        coach_coachname_txt.setText(bookingDetailsModel.getCoach_name());
        coach_coachcalls_txt.setText(bookingDetailsModel.getCoach_phone());
    }


    /**
     *  预约教练 获取评论信息
     */
    private void gainStudReadScheduleEvaluate() {
        // With no network, no request is made and only a toast is shown.
        if (Util.CheckNetwork(context)) {
            // MyApplication.student is dereferenced directly here, so a logged-in student must be
            // set before this screen opens.
            Call<CommentdetailsModel> call = com.solvero.exejia.api.Retrofit.getApiService().readScheduleEvaluate(MyApplication.student.getStudent_id(), bookingDetailsModel.getOrder_sn());
            call.enqueue(new retrofit.Callback<CommentdetailsModel>() {
                @Override
                public void onResponse(Response<CommentdetailsModel> response, Retrofit retrofit) {
                    // Success needs both HTTP 200 and an app status of 0; any other status shows
                    // the server's msg.
                    if (response.code() == 200) {
                        CommentdetailsModel model = response.body();
                        if (model.getStatus() == 0) {
                            // When the data or the coach evaluation is missing, the content stays
                            // empty and no message appears.
                            if (model.getData() != null && model.getData().getCoachEvaluate() != null) {
                                coach_content_txt.setText(model.getData().getCoachEvaluate().getDescription());
                            }
                        } else {
                            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "操作失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Transport errors such as a timeout show the exception message.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }
}
