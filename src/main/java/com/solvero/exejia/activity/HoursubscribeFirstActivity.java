/*
 * Fetches the logged-in student's lessons and shows them in numbered sections, one per distinct
 * kmSorting value. Each lesson row has two buttons: yiguoBtn records state 1 and zaixueBtn records
 * state 0. Each choice is kept twice: in param, as kmId to state, and in the row's view tag, where
 * kmId_0 means unanswered and kmId_1 means answered. Choosing zaixueBtn also sets every unanswered
 * row in higher kmSorting sections to 0. Once all rows are tagged _1, the submit button is
 * enabled, and pressing it sends paramString() to the server.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModels;
import com.solvero.exejia.model.ClassLessonModel;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class HoursubscribeFirstActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton more_back;
    private Button submitBtn;
    private LinearLayout listLay,nokemu;
    private RelativeLayout haskemu;
    private Context context;
    /**
     * Lessons grouped by kmSorting. As a LinkedHashMap, its keys follow the order in which each
     * kmSorting value first appears in the response, and that order sets the section numbers.
     */
    private Map<Integer,java.util.List<ClassLessonModel.DataBean>> map;
    /**
     * Chosen state per kmId: 1 from yiguoBtn, 0 from zaixueBtn or the cascade. A later choice for
     * the same kmId overwrites the earlier one, and HashMap iteration gives no fixed order.
     */
    private Map<Integer,Integer> param;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_first);
        Util.setMiuiStatusBarDarkMode(this, false);
        // Registers the activity with CloseMe; the back-key handler removes it again.
        CloseMe.getInstance().Add(this);
        context=this;
        // Both maps must exist before initLessonList, whose response callback fills them through
        // setData.
        map=new LinkedHashMap<>();
        param=new HashMap<>();
        InitialControl();
        initLessonList();

    }

    private void InitialControl() {
        more_back = (ImageButton) findViewById(R.id.more_back);
        more_back.setOnClickListener(this);
        submitBtn=(Button)findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);
        listLay=(LinearLayout)findViewById(R.id.listLay);
        nokemu=(LinearLayout)findViewById(R.id.nokemu);
        haskemu=(RelativeLayout)findViewById(R.id.haskemu);
    }
    /**
     * 设置数据
     * @param list
     */
    public void setData(List<ClassLessonModel.DataBean> list){
            // Clearing first keeps a repeated call from appending lessons to old groups.
            map.clear();
            if(list!=null&&list.size()>0) {
                // 按科目排序分组
                Iterator it= list.iterator();
                ClassLessonModel.DataBean dataBean;
                List<ClassLessonModel.DataBean> dataList;
                while (it.hasNext()) {
                    dataBean= (ClassLessonModel.DataBean) it.next();
                    // Groups by kmSorting: the first lesson with a new value creates its list, and
                    // later ones are appended to it.
                    dataList=map.get(dataBean.getKmSorting());
                    if(dataList==null){
                        dataList=new ArrayList<>();
                        map.put(dataBean.getKmSorting(),dataList);
                    }
                    dataList.add(dataBean);
                    Log.i("initLessonList",dataBean.toString());
                }
                // Old rows are removed only when there is new data; with an empty list the old
                // rows stay but are hidden with haskemu.
                listLay.removeAllViews();
                int i=0;
                for(Integer key:map.keySet()){
                    dataList=map.get(key);
                    View listview= LayoutInflater.from(context).inflate(R.layout.activity_yuyue_first_listlay, null);
                    TextView ord=(TextView)listview.findViewById(R.id.ord);
                    LinearLayout listRel=(LinearLayout)listview.findViewById(R.id.listRel);
                    // Sections are numbered from 1 in map key order, so keys 3 and 1 arriving in
                    // that order show as 1 and 2.
                    ord.setText(""+(++i));
                    if(dataList!=null&&dataList.size()>0){
                        it= dataList.iterator();
                        while (it.hasNext()) {
                            final ClassLessonModel.DataBean d= (ClassLessonModel.DataBean) it.next();
                            final View viewData= LayoutInflater.from(context).inflate(R.layout.activity_yuyue_first_list_item, null);
                            // The tag marks the row as unanswered, for example "7_0" for kmId 7.
                            // submitBtn() and initKemuBtnState() find rows through
                            // listLay.findViewWithTag using these tags.
                            viewData.setTag(d.getKmId()+"_0");
                            TextView kemu_name=(TextView)viewData.findViewById(R.id.kemu_name);
                            final Button yiguoBtn=(Button)viewData.findViewById(R.id.yiguoBtn);
                            final Button zaixueBtn=(Button)viewData.findViewById(R.id.zaixueBtn);
                            kemu_name.setText(d.getLessonName());
                            yiguoBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // yiguoBtn records 1 and marks only its own row answered;
                                    // unlike zaixueBtn, it does not cascade to other sections.
                                    param.put(d.getKmId(), 1);
                                    yiguoBtn.setBackgroundResource(R.drawable.yuyue_btn_select);
                                    yiguoBtn.setTextColor(getResources().getColor(R.color.course));
                                    zaixueBtn.setBackgroundResource(R.drawable.yuyue_btn);
                                    zaixueBtn.setTextColor(getResources().getColor(R.color.appoint_text));
                                    viewData.setTag(d.getKmId()+"_1");
                                    submitBtn();
                                }
                            });
                            zaixueBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // zaixueBtn records 0 and then cascades: a lesson with
                                    // kmSorting 2 sets unanswered rows in sections 3 and above to
                                    // 0, while sections 1 and 2 are left alone.
                                    param.put(d.getKmId(),0);
                                    yiguoBtn.setBackgroundResource(R.drawable.yuyue_btn);
                                    yiguoBtn.setTextColor(getResources().getColor(R.color.appoint_text));
                                    zaixueBtn.setBackgroundResource(R.drawable.yuyue_btn_select);
                                    zaixueBtn.setTextColor(getResources().getColor(R.color.course));
                                    viewData.setTag(d.getKmId() + "_1");
                                    // The cascade runs before submitBtn() so the rows it retags
                                    // are already counted when the enable check runs.
                                    initKemuBtnState(d.getKmSorting());
                                    submitBtn();
                                }
                            });
                            listRel.addView(viewData);
                        }
                    }
                    listLay.addView(listview);
                }
                nokemu.setVisibility(View.GONE);
                haskemu.setVisibility(View.VISIBLE);
            }else{
                nokemu.setVisibility(View.VISIBLE);
                haskemu.setVisibility(View.GONE);
            }
        Log.i("initLessonList","map.size:"+map.size());
    }
    /**
     * For rows with kmSorting above km that are still tagged _0, selects zaixueBtn and retags them
     * _1. Rows already answered keep their choice. Their kmIds are added to param with state 0,
     * so paramString() includes them.
     */
    private void initKemuBtnState( int km){
        if(map!=null&&map.size()>0) {
            List<ClassLessonModel.DataBean> dataList;
            Iterator it;
            for (Integer key : map.keySet()) {
                // Keys are compared by number, not by display position, so a later section with a
                // smaller kmSorting is skipped.
                if(key==null||key<=km){
                    continue;
                }
                dataList = map.get(key);
                it= dataList.iterator();
                while (it.hasNext()) {
                    ClassLessonModel.DataBean d = (ClassLessonModel.DataBean) it.next();
                    View view=  listLay.findViewWithTag(d.getKmId()+"_0");
                    if(view!=null){
                        Button zaixueBtn=(Button)view.findViewById(R.id.zaixueBtn);
                        if(zaixueBtn!=null) {
                            zaixueBtn.setBackgroundResource(R.drawable.yuyue_btn_select);
                            zaixueBtn.setTextColor(getResources().getColor(R.color.course));
                            view.setTag(d.getKmId() + "_1");
                            param.put(d.getKmId(), 0);
                        }
                    }
                }
            }
        }
    }
    /**
     * Counts all lessons (size) and the rows found under a kmId_1 tag (i), and enables submit only
     * when the two match. For example, sections of 2, 1 and 2 lessons give size 5, so all 5 rows
     * must be answered. Nothing here disables the button again.
     */
    private void submitBtn( ){
        if(map!=null&&map.size()>0) {
            int size=0;
            int i=0;
            for(Integer key:map.keySet()){
                // A null key is skipped for both counts, so its lessons are not required.
                if(key==null){
                    continue;
                }
                List<ClassLessonModel.DataBean>  dataList=map.get(key);
                size+=dataList==null?0:dataList.size();
                Iterator it= dataList.iterator();
                while (it.hasNext()) {
                    ClassLessonModel.DataBean d= (ClassLessonModel.DataBean) it.next();
                    View view=  listLay.findViewWithTag(d.getKmId()+"_1");
                    if(view!=null){i++;}
                }

            }

            if(size==i){
                submitBtn.setBackgroundResource(R.drawable.positive_yellow_btn);
                submitBtn.setEnabled(true);
            }
        }
    }
    public String paramString(){
        String str=null;
        if(param.size()>0){
            StringBuffer strBuffer=new StringBuffer();
            for(Integer key:param.keySet()){
                strBuffer.append("@");
                strBuffer.append(key);
                strBuffer.append("_");
                strBuffer.append(param.get(key));
            }
            str = strBuffer.toString().substring(1);
        }
        return str;
    }

    /**
     * 获取课程
     */
    private void initLessonList() {
        // The request is sent only when a network is available and a student is set; otherwise the
        // list stays empty and no message appears.
        if (Util.CheckNetwork(this)&&MyApplication.student!=null) {
            com.solvero.exejia.api.Retrofit.getApiService()
                    .getClassLessons(MyApplication.student.getStudent_id())
                    .enqueue(new Callback<ClassLessonModel>() {
                        @Override
                        public void onResponse(Response<ClassLessonModel> response, Retrofit retrofit) {
                            if(response.code()==200) {
                                if (response.body() != null) {
                                    Log.i("initLessonList",response.body().toString());
                                    ClassLessonModel models = response.body();
                                    // Here a status of int 0 means success and any other value
                                    // shows the server's msg; the submit response instead compares
                                    // its status with the string "0".
                                    if(models.getStatus()==0){
                                        setData(models.getData());
                                    }else{
                                        MyToast.showToast(context, response.body().getMsg());
                                    }
                                } else {
                                    MyToast.showToast(context, response.message());
                                }
                            }else{
                                MyToast.showToast(context, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            MyToast.showToast(context, "网络请求失败，请稍后重试");
                        }
                    });
        }
    }
    /**
     * 提交课程
     */
    private void setLessonSubmit() {
        if (Util.CheckNetwork(context)&&MyApplication.student!=null) {
            // A null or empty string means no choice has been made yet, so the request is skipped
            // and a toast asks the user to choose.
            final String str=paramString();
            if(str!=null&&!"".equals(str)) {
                Log.i("initLessonList", "str:" + str);
                com.solvero.exejia.api.Retrofit.getApiService()
                        .setLessonSubmit(str)
                        .enqueue(new Callback<BaseModels>() {
                            @Override
                            public void onResponse(Response<BaseModels> response, Retrofit retrofit) {
                                if (response.code() == 200) {
                                    if (response.body() != null) {
                                        if ("0".equals(response.body().getStatus())) {
                                            // Result code 200 tells the caller that the submission
                                            // succeeded before the activity closes.
                                            setResult(200);
                                            finish();
                                        } else {
                                            MyToast.showToast(context, response.body().getMsg());
                                        }
                                    } else {
                                        MyToast.showToast(context, response.message());
                                    }
                                } else {
                                    MyToast.showToast(context, response.message());
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                MyToast.showToast(context, "网络请求失败，请稍后重试");
                            }
                        });
            }else{
                Toast.makeText(context, "请选择科目状态", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-right exit animation instead of the default transition.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unregisters from CloseMe before finishing, then still passes the key on to the
            // superclass.
            CloseMe.getInstance().Remove(this);
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        if (null != v) {
            if (v == more_back) {
                //点击返回按钮
                finish();
            } else if(v==submitBtn){
                setLessonSubmit();
            }
        }
    }
}
