/*
 * Shows the questions as cells numbered 1 to n and colors each cell as correct, wrong or not done.
 * addGroup loads the DataBean list. When exercise_type is 1 or 2 it also reloads answer records
 * from DBHelper.SelectDonein for the same subject, mode and chapter, and getView matches each
 * question's exercise_id against those records. For modes 3 and 5 the state comes from each
 * DataBean's own for_wrong value, and mode 4 paints every cell as wrong. clearGroup empties both
 * lists, so questions and records are replaced together.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.ProblemRecordModel;
import com.solvero.exejia.model.TestQuestionsModel;
import com.solvero.exejia.util.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用： 背题记数字适配器
 */

public class OrderQuestionsAdapter extends BaseAdapter {
    private Context context;
    private List<TestQuestionsModel.DataBean> qidList;
    private DBHelper mHelper;

    /**
     * km_type, exercise_type and chapter_type are fixed at construction and passed to the database
     * query; exercise_type also selects which coloring branch getView uses.
     */
    private int km_type;
    private int chapter_type;
    private int exercise_type;    // 练习方式
    /**
     * Filled only in modes 1 and 2; the other modes leave it empty and never read it.
     */
    ArrayList<ProblemRecordModel> problemRecordList;

    //包含章节的构造方法
    public OrderQuestionsAdapter(Context context,int km_type,int exercise_type,int chapter_type) {
        this.context = context;
        this.km_type = km_type;
        this.exercise_type=exercise_type;
        this.chapter_type=chapter_type;
        qidList = new ArrayList<TestQuestionsModel.DataBean>();
        mHelper = new DBHelper(context);
        problemRecordList=new ArrayList<>();
    }
    //不包含章节  的 构造方法
    public OrderQuestionsAdapter(Context context,int km_type,int exercise_type) {
        this.context = context;
        this.km_type = km_type;
        this.exercise_type=exercise_type;
        qidList = new ArrayList<TestQuestionsModel.DataBean>();
        mHelper = new DBHelper(context);
        problemRecordList=new ArrayList<>();
    }



    @Override
    public int getCount() {
        return qidList.size();
    }
    @Override
    public Object getItem(int position) {
        return qidList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponsViewHolder holder;
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            holder = new CouponsViewHolder();
            convertView = inflater.inflate(R.layout.order_questions_item, null);
            holder.questions_txt=(TextView)convertView.findViewById(R.id.questions_txt);

            convertView.setTag(holder);
        } else {
            holder = (CouponsViewHolder) convertView.getTag();
        }

        // Cells show one-based numbers, so position 0 shows "1".
        holder.questions_txt.setText(""+(position+1));
        // 0未做；1正确；2错误。
        if (exercise_type==1||exercise_type==2){
            int id=qidList.get(position).getExercise_id();
            boolean has=false;
            //按答题记录取值  1  正确  2 错误
            if (problemRecordList.size()>0){
                // Records are scanned in order until the first one with this exercise_id. Each
                // non-matching record seen before it applies the not-done style, and the match
                // then overwrites it; once has is true, later records change nothing. For example,
                // with records for ids 7 then 3 and a question with id 3, record 7 sets not done
                // and record 3 with for_wrong 2 sets wrong.
                for (int i=0;i<problemRecordList.size();i++){
                    if (!has){
                        if (id==problemRecordList.get(i).getExercise_id()){
                            if (problemRecordList.get(i).getFor_wrong()==1){
                                holder.questions_txt.setBackgroundResource(R.drawable.questions_dui);
                                holder.questions_txt.setTextColor(context.getResources().getColor(R.color.questions_dui_colo));
                            }else if (problemRecordList.get(i).getFor_wrong()==2){
                                holder.questions_txt.setBackgroundResource(R.drawable.questions_cuo);
                                holder.questions_txt.setTextColor(context.getResources().getColor(R.color.questions_cuo_colo));
                            }
                            has=true;
                        }else {
                            holder.questions_txt.setBackgroundResource(R.drawable.questions_meizuo);
                            holder.questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                        }
                    }
                }
            }else {
                holder.questions_txt.setBackgroundResource(R.drawable.questions_meizuo);
                holder.questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
            }
        }else if (exercise_type==3||exercise_type==5){
            // 0未做；1正确；2错误。 取值
            if (qidList.get(position).getFor_wrong()==1){
                holder.questions_txt.setBackgroundResource(R.drawable.questions_dui);
                holder.questions_txt.setTextColor(context.getResources().getColor(R.color.questions_dui_colo));
            }else if (qidList.get(position).getFor_wrong()==2){
                holder.questions_txt.setBackgroundResource(R.drawable.questions_cuo);
                holder.questions_txt.setTextColor(context.getResources().getColor(R.color.questions_cuo_colo));
            }else {
                holder.questions_txt.setBackgroundResource(R.drawable.questions_meizuo);
                holder.questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
            }
        }else if (exercise_type==4){   //全部按错误设置
            holder.questions_txt.setBackgroundResource(R.drawable.questions_cuo);
            holder.questions_txt.setTextColor(context.getResources().getColor(R.color.questions_cuo_colo));
        }



        return convertView;
    }


    //绑定数据
    public void addGroup(List<TestQuestionsModel.DataBean> questions, boolean clean) {
        if (clean) {
            clearGroup();
        }

        // In modes 1 and 2 the records are re-read on every call, even when clean is false, so
        // appended questions are colored against the current database state.
        if (exercise_type==1||exercise_type==2){
            problemRecordList=SelectDoneinfo()   ;
        }
        qidList.addAll(questions);
        notifyDataSetChanged();
    }
    //清空控件
    public void clearGroup() {
        if (exercise_type==1||exercise_type==2){
            problemRecordList.clear()   ;
        }
        qidList.clear();
        notifyDataSetChanged();
    }

    private class CouponsViewHolder {
        TextView questions_txt;
    }



    //查询答题数据
    public ArrayList<ProblemRecordModel>   SelectDoneinfo(){
        // Passes the adapter's three settings unchanged; after the two-argument constructor,
        // chapter_type is 0.
        return mHelper.SelectDonein(km_type,exercise_type, chapter_type);
    }
}
