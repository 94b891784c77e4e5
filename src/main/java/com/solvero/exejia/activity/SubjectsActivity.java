/*
 * Shows the list of practice categories for one subject, fetched from the server by subject type,
 * and opens a practice screen for the tapped category. onCreate reads the subject and exam types
 * from the launching intent, shows a loading dialog, binds the views in into() and then starts the
 * request in ExerciseIds(). The request callback fills mDatas and attaches the adapter, or turns
 * subjects_txtnot into a tap-to-retry message. mDatas is shared by the callback, which fills it,
 * and the item click handler, which reads it by list position.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.SubjectsListAdapter;
import com.solvero.exejia.model.OrderPracticeIdsModel;
import com.solvero.exejia.model.OrderPracticeTypeModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 专项练习
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class SubjectsActivity extends BaseActivity {


    private TextView subjects_title;

    private SubjectsListAdapter msubjectsListAdapter;

    private ListView subjects_list;

    private Context context;

    private TextView subjects_txtnot;

    /**
     * Defaults to 0 when the intent has no "km_type" extra; it picks the title and is sent as the
     * request parameter.
     */
    private int km_type;//科目类型

    private int exam_type;//考试类型

    private OrderPracticeTypeModel typeModel;

    private OrderPracticeIdsModel model;
    private ArrayList<OrderPracticeIdsModel.DataBean> list;
    /**
     * Rows behind the adapter, so a ListView position indexes this list directly.
     */
    private ArrayList<OrderPracticeTypeModel.DataBean> mDatas;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects);

        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);//整个页面产生滑动效果
        mBackLayout.setScrollThresHold(0.2f);//滑动距离到达0.2f时页面滑动结束
        context=this;
        Intent intent=getIntent();
        km_type=intent.getIntExtra("km_type",0);
        exam_type=intent.getIntExtra("exam_type",0);

        // Both lists must exist before the request is made, because the callback appends to
        // mDatas.
        list=new ArrayList<>();
        mDatas=new ArrayList<>();


        showDialog("正在加载...");
        // Views must be bound before the request starts, since the callbacks write to
        // subjects_txtnot and subjects_list.
        into();
        ExerciseIds();
    }




    public void into() {
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        subjects_title=(TextView)findViewById(R.id.subjects_title);
        // Only types 1 and 4 set a title; any other value keeps the layout's default text.
        if(km_type==1){
            subjects_title.setText("专项练习-科目一");
        }else  if(km_type==4){
            subjects_title.setText("专项练习-科目四");
        }
        subjects_list=(ListView)findViewById(R.id.subjects_list);
        // Stays hidden until a non-empty category list arrives, so only the status text shows
        // meanwhile.
        subjects_list.setVisibility(View.GONE);
        subjects_txtnot=(TextView)findViewById(R.id.subjects_txtnot);
        subjects_txtnot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Making the text unclickable blocks repeated retries while a request is running;
                // each failure path in ExerciseIds makes it clickable again.
                if (Util.isFastClick()) {
                    subjects_txtnot.setClickable(false);
                    ExerciseIds();
                }

            }
        });
        subjects_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (Util.isFastClick()) {
                    ArrayList<Integer> list_ids = new ArrayList<Integer>();

                    // The ids are copied into an ArrayList<Integer> because
                    // putIntegerArrayListExtra only accepts that type.
                    for (int i = 0; i < mDatas.get(position).getCeIds().size(); i++) {
                        list_ids.add(mDatas.get(position).getCeIds().get(i));
                    }

                    Intent mIntent = new Intent(context, OrderpracticeActivity.class);
                    mIntent.putExtra("km_type", km_type);
                    mIntent.putExtra("exam_type", exam_type);
                    mIntent.putIntegerArrayListExtra("list_ids", list_ids);
                    mIntent.putExtra("chapter", mDatas.get(position).getExercise_chapter());

                    startActivity(mIntent);

                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
            }
        });



    }

    // 菜单、返回键响应
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen with the same slide-out animation as the back
        // view.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }

    //专项练习的id查询
    private void  ExerciseIds(){

        if(Util.CheckNetwork(context)){
            com.solvero.exejia.api.Retrofit.getApiService()
                    .getClazz(km_type)
                    .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    try {
                        // The dialog is closed before any branch, so it is dismissed on success,
                        // on an empty body and on a parse error alike.
                        closeDialog();

                        if(response.body()==null){
                            subjects_txtnot.setText("数据加载失败\n点击重试");
                            subjects_txtnot.setClickable(true);
                            return;
                        }
                        // Reading the body can throw IOException, which the catch below turns into
                        // the retry message.
                        typeModel= new Gson().fromJson(response.body().string(), OrderPracticeTypeModel.class);


                        // A status of "0" counts as success; any other status shows the server's
                        // message and the retry text.
                        if("0".equals(typeModel.getStatus())){
                            if(typeModel.getData()==null||typeModel.getData().size()==0){
                                subjects_txtnot.setText("数据加载失败\n点击重试");
                                subjects_txtnot.setClickable(true);
                            }else {
                                subjects_list.setVisibility(View.VISIBLE);

                                // Results are appended and a new adapter is built over mDatas;
                                // retry is only offered after a failure, when mDatas was never
                                // filled.
                                mDatas.addAll(typeModel.getData());
                                msubjectsListAdapter=new SubjectsListAdapter(context,mDatas);
                                subjects_list.setAdapter(msubjectsListAdapter);
                            }
                        }else{
                            MyToast.showToast(context,typeModel.getMsg());
                            subjects_txtnot.setText("数据加载失败\n点击重试");
                            subjects_txtnot.setClickable(true);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        subjects_txtnot.setText("数据加载失败\n点击重试");
                        subjects_txtnot.setClickable(true);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    MyToast.showToast(context,"网络请求失败");
                    subjects_txtnot.setText("数据加载失败\n点击重试");
                    subjects_txtnot.setClickable(true);

                }
            });

        }else{
            // With no network no request is sent; the dialog shown in onCreate is closed and the
            // retry state set at once.
            closeDialog();
            subjects_txtnot.setText("数据加载失败\n点击重试");
            subjects_txtnot.setClickable(true);
            MyToast.showToast(context,"网络请求失败");
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here keeps it from outliving the activity if the screen is left
        // before the request ends.
        closeDialog();
    }



}
