/*
 * Declares a RecyclerView adapter over schools whose item count flattens each school and its
 * classes into one list. getItemCount gives one position per school plus one per class.
 * MyGroupViewHolder caches the views of a school header row, and MyChildViewHolder caches those of
 * a class row.
 */
package com.solvero.exejia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SchoolModel;
import com.solvero.exejia.widget.StarLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LearnDriveRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes, 0 for a school row and 1 for a class row.
     */
    public static int SHCOOL_TYPE = 0;
    public static int CLASS_TYPE = 1;
    List<SchoolModel.DataBean> mItemLists = new ArrayList<>();
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    // 驾校数加上所有驾校的班型数
    @Override
    public int getItemCount() {
        // For example, two schools with 3 and 0 classes give 2 + 3 = 5 positions; the total is
        // recomputed on every call by walking each school's class list.
        int schoolcount = mItemLists.size();
        int classCount = 0;
        for (SchoolModel.DataBean dataBean : mItemLists) {
            classCount += dataBean.getSchool_class_list().size();
        }
        return schoolcount + classCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The base implementation returns 0 for every position, which equals SHCOOL_TYPE.
        return super.getItemViewType(position);
    }

    /**
     * Holds the views of the school section, using the same ids as the school row in
     * learn_drive_item.
     */
    public static class MyGroupViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayoutSchool;
        TextView txtSchoolName;
        ImageView imgHeader;
        StarLinearLayout starLin;
        TextView txtSchoolLocation;

        public MyGroupViewHolder(View view) {
            super(view);
            relativeLayoutSchool = view.findViewById(R.id.rel_school);
            txtSchoolName = view.findViewById(R.id.school_name);
            imgHeader = view.findViewById(R.id.list_item_header_img);
            starLin = view.findViewById(R.id.lin_star);
            txtSchoolLocation = view.findViewById(R.id.txt_school_location);
        }
    }

    /**
     * Holds the views of a class row, using the same ids as learn_drive_list_item_class.
     */
    public static class MyChildViewHolder extends RecyclerView.ViewHolder {
        TextView txtClassType_1;
        TextView txtClassName;
        TextView txtDescribe;
        TextView txtClassType_2;
        TextView txtClassTypePrice_2;
        TextView txtClassMarketPrice_2;

        public MyChildViewHolder(View v) {
            super(v);
            txtClassName = (TextView) v.findViewById(R.id.txt_class_name);
            txtDescribe = (TextView) v.findViewById(R.id.txt_describe);
            txtClassType_2 = (TextView) v.findViewById(R.id.txt_class_type_2);
            txtClassTypePrice_2 = (TextView) v.findViewById(R.id.txt_class_type_price_2);
            txtClassMarketPrice_2 = (TextView) v.findViewById(R.id.txt_market_price);
        }
    }
}
