/*
 * Shows share browse records in a RecyclerView, one dialog_share_liulan_item row per list entry
 * with visit count, school, class and time. The list is kept by reference, so callers that change
 * it must notify the adapter themselves.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.ShareLiulanRecordModel;

import java.util.List;

public class MyShareLiulanAdapter extends RecyclerView.Adapter<MyShareLiulanAdapter.ViewHolder> {
    private Context context;
    private List<ShareLiulanRecordModel.DataBean> list;

    public MyShareLiulanAdapter(Context context, List<ShareLiulanRecordModel.DataBean> list){
        this.context = context;
        this.list = list;
    }


    @Override
    public MyShareLiulanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_share_liulan_item, parent, false);
        return new MyShareLiulanAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyShareLiulanAdapter.ViewHolder holder, int position) {
        ShareLiulanRecordModel.DataBean dataBean = list.get(position);
        // A count of zero or below is shown as "-" instead of the number.
        holder.num.setText(dataBean.getVisit_num()<=0 ? "-" : (dataBean.getVisit_num()+""));
        holder.school_name.setText(dataBean.getSchool_name());
        holder.class_name.setText(dataBean.getClass_name());
        holder.time.setText(dataBean.getLiulanTime());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are shown.
        return list==null ? 0 : list.size();
    }


    /**
     * Looks up the four text views once per inflated row, so onBindViewHolder only sets their
     * text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView num, time, school_name, class_name;
        public ViewHolder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.num);
            time = itemView.findViewById(R.id.time);
            school_name = itemView.findViewById(R.id.school_name);
            class_name = itemView.findViewById(R.id.class_name);
        }
    }
}
