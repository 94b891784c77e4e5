/*
 * Driving-school introduction screen with three tabs (introduction text, places and coaches) and
 * an evaluations list. onCreate attaches empty adapters, fills the introduction text and coach
 * gallery from the serialized Jlfc extra, then reports the click for gg_id. The clickGg response
 * supplies the name, the address, the places list and the phone number used by imPhone.
 * Evaluations are requested again on every onResume, so they refresh whenever the screen returns
 * to the foreground. Both requests read school and student ids from MyApplication.student, which
 * must be set before this activity opens.
 */
package com.solvero.exejia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.CoachAdapter;
import com.solvero.exejia.adapter.EvaluationAdapter;
import com.solvero.exejia.adapter.PlaceAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.model.StudyProcessModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.DrivingSchoolCarGallery;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Response;
import retrofit.Retrofit;

public class DrivingIntroducedActivity extends BaseActivity {
    DrivingSchoolCarGallery adgallery;
    TextView galleryTitleTxt;
    LinearLayout ovalLayout;
    TextView tvAddress;
    TextView tvDistance;
    TextView txtXuan1;
    TextView txtXia1;
    TextView txtXuan2;
    TextView txtXia2;
    TextView txtXuan3;
    TextView txtXia3;
    TextView tvContent;
    ListView listView;
    ListView listView2;
    TextView tvTucao;//我要吐槽
    ListView listView3;
    LinearLayout linPing;
    TextView tvCall;//联系客服
    ScrollView scrollView;
    TextView tvName;
    ImageView imPhone;
    private EvaluationAdapter evaluationAdapter;//评论数据适配器
    private CoachAdapter coachAdapter;//教练队伍数据适配器
    private PlaceAdapter placeAdapter;//联系学校数据适配器
    private Context context;
    /**
     * Latest get_schoolNewDetail response, replaced on each resume.
     */
    private DrivingdetailsModel detailsModel;

    /**
     * Read from the gg_id extra, 0 when absent, and sent with the click report.
     */
    private int gg_id;
    private SchoolZoneModel.DataBean JlfcModel;  //驾校实体信息

    /**
     * Null until clickGg answers with HTTP 200 and a body that is read successfully. imPhone
     * checks it before dialing.
     */
    private StudyProcessModel processModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_introduced);
        ButterKnife.bind(this);

        Util.setMiuiStatusBarDarkMode(this, false);

        context = this;
        // Adapters are attached before any data arrives, so the lists start empty and fill in when
        // their setData calls run.
        placeAdapter = new PlaceAdapter(context);
        listView.setAdapter(placeAdapter);
        coachAdapter = new CoachAdapter(context);
        listView2.setAdapter(coachAdapter);
        evaluationAdapter = new EvaluationAdapter(context);
        listView3.setAdapter(evaluationAdapter);
        JlfcModel = (SchoolZoneModel.DataBean) getIntent().getSerializableExtra("Jlfc");
        gg_id = getIntent().getIntExtra("gg_id", 0);

        if (JlfcModel != null) {
            // A missing introduction block shows empty text instead of failing.
            tvContent.setText(JlfcModel.getJxjj() == null ? "" : JlfcModel.getJxjj().getContent());

            // The coach list and the gallery are set up only when the Jlfc list has entries.
            // Otherwise the coach tab stays empty and the gallery is never started.
            if (JlfcModel.getJlfcList() != null && JlfcModel.getJlfcList().size() > 0) {
                coachAdapter.setData(JlfcModel.getJlfcList());
                adgallery.start(context, JlfcModel, 5000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, galleryTitleTxt);
            }
        }

        // Runs once per creation, unlike getSchoolDetail, which onResume repeats.
        getClickGg();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also called on the first resume, so it runs right after onCreate as well.
        getSchoolDetail();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_back:
                finish();
                break;
            case R.id.imPhone:
                if (processModel != null && processModel.getStatus() == 0 && processModel.getData() != null && processModel.getData().size() > 0) {
                    // Dials the first entry's tel. The tap does nothing until a successful clickGg
                    // response with entries has been parsed.
                    Util.callPhone(processModel.getData().get(0).getTel(), context);
                }
                break;
            // The three tab cases follow one pattern. The chosen title gets the highlight color
            // and its txtXia marker is shown while the others revert. Exactly one of tvContent,
            // listView and listView2 becomes visible, and linPing is hidden in every case.
            case R.id.lin1:
                txtXuan1.setTextColor(getResources().getColor(R.color.monikaoshi_bg));
                txtXuan2.setTextColor(getResources().getColor(R.color.class_location_txt));
                txtXuan3.setTextColor(getResources().getColor(R.color.class_location_txt));
                txtXia1.setVisibility(View.VISIBLE);
                txtXia2.setVisibility(View.GONE);
                txtXia3.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                listView2.setVisibility(View.GONE);
                linPing.setVisibility(View.GONE);
                // The scroll to the top is posted with a short delay instead of done at once, so
                // it runs after the visibility changes have been laid out and the new panel starts
                // at its top.
                scrollView.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                }, 10);
                break;
            case R.id.lin2:
                txtXuan1.setTextColor(getResources().getColor(R.color.class_location_txt));
                txtXuan2.setTextColor(getResources().getColor(R.color.monikaoshi_bg));
                txtXuan3.setTextColor(getResources().getColor(R.color.class_location_txt));
                txtXia1.setVisibility(View.GONE);
                txtXia2.setVisibility(View.VISIBLE);
                txtXia3.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView2.setVisibility(View.GONE);
                linPing.setVisibility(View.GONE);
                scrollView.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                }, 10);
                break;
            case R.id.lin3:
                txtXuan1.setTextColor(getResources().getColor(R.color.class_location_txt));
                txtXuan2.setTextColor(getResources().getColor(R.color.class_location_txt));
                txtXuan3.setTextColor(getResources().getColor(R.color.monikaoshi_bg));
                txtXia1.setVisibility(View.GONE);
                txtXia2.setVisibility(View.GONE);
                txtXia3.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                listView2.setVisibility(View.VISIBLE);
                linPing.setVisibility(View.GONE);
                scrollView.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                }, 10);
                break;
            case R.id.tvCall:
                // context is this activity, so the cast only serves to reach
                // overridePendingTransition.
                startActivity(new Intent(context, MyOpinionActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
        }
    }

    /**
     * 学校点击统计
     */
    private void getClickGg() {
        // The loading dialog is shown before the network check, so every branch below, including
        // the offline one, has to close it.
        showDialog("正在加载");
        if (Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().clickGg(MyApplication.student.getSchool_id(), gg_id, MyApplication.student.getStudent_id()).enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    closeDialog();
                    if (response.code() == 200) {
                        try {
                            // body().string() can throw IOException, caught below, which leaves
                            // processModel unchanged and shows nothing to the user.
                            String jsonData = response.body().string();

                            // processModel is assigned before the status check, so a nonzero
                            // status still replaces it. imPhone then ignores it because it
                            // requires status 0.
                            processModel = new Gson().fromJson(jsonData, StudyProcessModel.class);
                            if (processModel.getStatus() == 0) {

                                // Name and address come from the first entry, and the full list
                                // goes to the places adapter. An empty list keeps the defaults.
                                if (processModel.getData() != null && processModel.getData().size() > 0) {
                                    tvName.setText(processModel.getData().get(0).getName());
                                    tvAddress.setText(processModel.getData().get(0).getAddress());

                                    placeAdapter.setData(processModel.getData());
                                }
                            } else {
                                Toast.makeText(context, processModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        MyToast.showToast(context, "服务器访问失败");
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    MyToast.showToast(context, "网络访问失败");
                }
            });
        } else {
            closeDialog();
            MyToast.showToast(context, "网络未连接");
        }

    }

    /**
     * 请求教练队伍评论数据
     */
    private void getSchoolDetail() {
        // With no network this request is skipped silently: unlike getClickGg it shows no dialog
        // and no toast.
        if (Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().get_schoolNewDetail(MyApplication.student.getSchool_id(), MyApplication.student.getStudent_id()).enqueue(new retrofit.Callback<DrivingdetailsModel>() {
                @Override
                public void onResponse(Response<DrivingdetailsModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        detailsModel = response.body();
                        // Status 0 replaces the evaluation list with the response's evaluate_list.
                        // No other view on the page is touched by this request.
                        if (detailsModel.getStatus() == 0) {
                            evaluationAdapter.setData(detailsModel.getData().getEvaluate_list());
                        } else {
                            Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Failures show the throwable's own message instead of a fixed text.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

}
