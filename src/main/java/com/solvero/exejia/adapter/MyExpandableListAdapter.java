/*
 * Feeds an ExpandableListView from a list of per-day schedule entries. Each entry is one group
 * row, and each item of that entry's getClassScheduleInfoList() is one child row under it. Counts,
 * items and views all index straight into datlist, which is the list reference handed to the
 * constructor and is read again on every call. getGroupView draws the day header with its arrow,
 * badge and remaining count, and getChildView draws one time slot. Both reuse recycled rows
 * through a holder stored as the view's tag.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.HoursubscribeModel;

import java.util.List;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    Context context;
    private LayoutInflater mInflater;
    /**
     * Every getter dereferences this list and each entry's schedule list without a null check, so
     * both must be non-null for as long as the adapter is attached.
     */
    private List<HoursubscribeModel.DataBean.ClassTypeInfoListBean.CoachListBean.CoachDateClassScheduleInfoListBean> datlist;

    public MyExpandableListAdapter(Context context, List<HoursubscribeModel.DataBean.ClassTypeInfoListBean.CoachListBean.CoachDateClassScheduleInfoListBean> datlist) {
        this.context = context;
        this.datlist = datlist;
        // Built once from the context and reused for every group and child row.
        mInflater = LayoutInflater.from(context);
    }


    public int getGroupCount() {
        return datlist.size();
    }


    /**
     * A group whose schedule list is empty reports zero children, and getGroupView uses that same
     * size to hide the arrow and the expanded area.
     */
    public int getChildrenCount(int groupPosition) {
        return datlist.get(groupPosition).getClassScheduleInfoList().size();
    }


    public Object getGroup(int groupPosition) {// 对应第几个属性的List集合

        return datlist.get(groupPosition);
    }


    public Object getChild(int groupPosition, int childPosition) {
        return datlist.get(groupPosition).getClassScheduleInfoList().get(childPosition);
    }


    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    /**
     * Ids are only the index inside the group, so child 0 of every group reports id 0.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    public boolean hasStableIds() {
        return true;
    }


    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        ViewHolderClassOne holder;
        // A row is inflated and its views are looked up only when no recycled view is offered, and
        // the holder rides along as the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolderClassOne();
            convertView = mInflater.inflate(R.layout.viewarrangement_item_one, null);

            holder.item_one_img = (ImageView) convertView.findViewById(R.id.item_one_img);
            holder.item_one_fangxiang = (ImageView) convertView.findViewById(R.id.item_one_fangxiang);
            holder.item_one_date = (TextView) convertView.findViewById(R.id.item_one_date);
            holder.item_one_shengyu = (TextView) convertView.findViewById(R.id.item_one_shengyu);
            holder.item_one_fuhao = (TextView) convertView.findViewById(R.id.item_one_fuhao);
            holder.item_one_rela = (RelativeLayout) convertView.findViewById(R.id.item_one_rela);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderClassOne) convertView.getTag();
        }
        // The arrow and item_one_rela appear only when the group has at least one child. Every
        // branch sets both visibilities explicitly, so a recycled row never keeps the state of the
        // group it showed before. Expanded shows the coachselect drawable with the area visible,
        // and collapsed shows coachselected with it gone.
        if (datlist.get(groupPosition).getClassScheduleInfoList().size() > 0) {
            holder.item_one_fangxiang.setVisibility(View.VISIBLE);
            if (isExpanded) {
                //展开
                holder.item_one_fangxiang.setBackgroundResource(R.drawable.coachselect);
                holder.item_one_rela.setVisibility(View.VISIBLE);
            } else {
                //折叠
                holder.item_one_fangxiang.setBackgroundResource(R.drawable.coachselected);
                holder.item_one_rela.setVisibility(View.GONE);
            }
        } else {
            holder.item_one_fangxiang.setVisibility(View.GONE);
            holder.item_one_rela.setVisibility(View.GONE);
        }

        // The style switches on strictly more than 5 children. For example, 6 slots give
        // coachdate2, a "+" sign and the itemone_txt_d colour, while exactly 5 slots, or none,
        // give coachdate1, "*" and itemone_txt_x.
        if (datlist.get(groupPosition).getClassScheduleInfoList().size() > 5) {
            holder.item_one_img.setBackgroundResource(R.drawable.coachdate2);
            holder.item_one_fuhao.setTextColor(context.getResources().getColor(R.color.itemone_txt_d));
            holder.item_one_fuhao.setText("+");
            holder.item_one_shengyu.setTextColor(context.getResources().getColor(R.color.itemone_txt_d));
        } else {
            holder.item_one_img.setBackgroundResource(R.drawable.coachdate1);
            holder.item_one_fuhao.setTextColor(context.getResources().getColor(R.color.itemone_txt_x));
            holder.item_one_fuhao.setText("*");
            holder.item_one_shengyu.setTextColor(context.getResources().getColor(R.color.itemone_txt_x));
        }
        // The remaining count comes from getNumberCount() after a fixed prefix, independent of how
        // many child rows exist.
        holder.item_one_shengyu.setText("剩余" + datlist.get(groupPosition).getNumberCount());
        holder.item_one_date.setText(datlist.get(groupPosition).getDateTime());
        return convertView;


    }


    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {


        // Child rows recycle the same way as group rows, with their own holder type stored as the
        // tag.
        ViewHolderClassTow holder;
        if (convertView == null) {
            holder = new ViewHolderClassTow();
            convertView = mInflater.inflate(R.layout.viewarrangement_item_tow, null);
            holder.item_tow_lin = (LinearLayout) convertView.findViewById(R.id.item_tow_lin);
            holder.item_tow_time = (TextView) convertView.findViewById(R.id.item_tow_time);
            holder.item_tow_num = (TextView) convertView.findViewById(R.id.item_tow_num);
            holder.item_tow_v = convertView.findViewById(R.id.item_tow_v);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderClassTow) convertView.getTag();
        }
        holder.item_tow_time.setText(datlist.get(groupPosition).getClassScheduleInfoList().get(childPosition).getSchedule_date_time());
        // The number field depends on getOrdinary_or_preexam(): 1 shows getRest_number() and 2
        // shows getPre_exam_number(). Any other value leaves item_tow_num with whatever text the
        // reused row last had.
        if (datlist.get(groupPosition).getClassScheduleInfoList().get(childPosition).getOrdinary_or_preexam() == 1) {
            holder.item_tow_num.setText(datlist.get(groupPosition).getClassScheduleInfoList().get(childPosition).getRest_number());
        }
        if (datlist.get(groupPosition).getClassScheduleInfoList().get(childPosition).getOrdinary_or_preexam() == 2) {
            holder.item_tow_num.setText(datlist.get(groupPosition).getClassScheduleInfoList().get(childPosition).getPre_exam_number());
        }
        // The marker view item_tow_v is shown only on the group's final child. For example, with 3
        // slots only childPosition 2 shows it, and this is worked out from the list size, not from
        // isLastChild.
        if (datlist.get(groupPosition).getClassScheduleInfoList().size() - 1 == childPosition) {
            holder.item_tow_v.setVisibility(View.VISIBLE);
        } else {
            holder.item_tow_v.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Returning true lets ExpandableListView deliver child click events for every slot.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the child-row views found once at inflation.
     */
    class ViewHolderClassTow {
        LinearLayout item_tow_lin;
        TextView item_tow_time;
        TextView item_tow_num;
        View item_tow_v;
    }

    /**
     * Holds the group-row views found once at inflation, including the arrow image and the
     * expandable area.
     */
    class ViewHolderClassOne {
        ImageView item_one_img;
        ImageView item_one_fangxiang;
        TextView item_one_date;
        TextView item_one_shengyu;
        TextView item_one_fuhao;
        RelativeLayout item_one_rela;

    }

}
