/*
 * Shows the student's own evaluation for one booking. The coach avatar, name, phone and lesson
 * time come from the "bookingDetails" extra, and the evaluation is fetched from the server. It
 * uses the same readScheduleEvaluate request as the coach-comment screen but reads the evaluate
 * part of the response. The response fills the comment text and the star rating. into() builds the
 * image options and looks up every view before the request starts, so the callback can write to
 * them.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CommentdetailsModel;
import com.solvero.exejia.model.MyHoursubscribeModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.StarLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 我的时约-点击按钮
 */
public class CommentdetailsActivity extends BaseActivity {
    private Context context;


    private TextView myhours_coachname_txt;//教练名字
    private TextView myhours_coachcalls_txt;//教练电话
    private TextView myhours_time_txt;//自学时间
    private StarLinearLayout lin_star;//评级
    private TextView myhours_content_txt;//评论内容

    private ImageView myhours_img;//教练头像


    private MyHoursubscribeModel.DataBean.ListBean bookingDetailsModel;//预约详情


    /**
     * Display settings for the coach avatar, built in into() before the first displayImage call.
     */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentdetails);
        context = CommentdetailsActivity.this;

        findViewById(R.id.but_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bookingDetailsModel = (MyHoursubscribeModel.DataBean.ListBean) getIntent().getSerializableExtra("bookingDetails");

        into();
        gainStudReadScheduleEvaluate();//获取评论

    }

    /**
     * 初始化
     */
    private void into() {
        // default_item is shown while loading, for an empty URI and on failure; images are cached
        // in memory and on disk, and a corner radius of 0 gives square corners.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(0))
                .build();

        myhours_img = (ImageView) findViewById(R.id.myhours_img);



        myhours_coachname_txt = (TextView) findViewById(R.id.myhours_coachname_txt);
        myhours_coachcalls_txt = (TextView) findViewById(R.id.myhours_coachcalls_txt);
        myhours_time_txt = (TextView) findViewById(R.id.myhours_time_txt);
        lin_star = (StarLinearLayout) findViewById(R.id.lin_star);
        myhours_content_txt = (TextView) findViewById(R.id.myhours_content_txt);

        // The avatar load is skipped when the extra or the image view is missing.
        if (bookingDetailsModel != null && myhours_img != null) {
            ImageLoader.getInstance().displayImage(bookingDetailsModel.getCoach_image(), myhours_img, options);
        }

        myhours_coachname_txt.setText(bookingDetailsModel.getCoach_name());
        myhours_coachcalls_txt.setText(bookingDetailsModel.getCoach_phone());
        // The lesson time string is shown as given by the booking model.
        myhours_time_txt.setText(bookingDetailsModel.getLesson_time());
    }


    /**
     * 评论信息
     */
    private void gainStudReadScheduleEvaluate() {
        if (Util.CheckNetwork(context)) {
            // With no logged-in student, the request is skipped without any message.
            if (MyApplication.student != null) {
                Call<CommentdetailsModel> call = com.solvero.exejia.api.Retrofit.getApiService().readScheduleEvaluate(MyApplication.student.getStudent_id(), bookingDetailsModel.getOrder_sn());
                call.enqueue(new retrofit.Callback<CommentdetailsModel>() {
                    @Override
                    public void onResponse(Response<CommentdetailsModel> response, Retrofit retrofit) {
                        if (response.code() == 200) {
                            CommentdetailsModel model = response.body();
                            // Status 0 means the evaluation exists; its description and score fill
                            // the text and the star row.
                            if (model.getStatus() == 0) {


                                myhours_content_txt.setText(model.getData().getEvaluate().getDescription());
                                // The numeric score is handed to the star layout, which draws the
                                // rating.
                                lin_star.setSatr(model.getData().getEvaluate().getEvaluate_score());
                            } else {
                                // A nonzero status shows the server-provided message.
                                Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "操作失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // The offline case shows a toast and makes no request.
            Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }
}
