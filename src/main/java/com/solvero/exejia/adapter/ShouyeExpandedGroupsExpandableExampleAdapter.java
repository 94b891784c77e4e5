/*
 * Backs an expandable RecyclerView list in which each group is a school from SchoolModel.DataBean
 * and its children are at most two of that school's classes. Callers fill or reset the list
 * through addGroup and clearGroup, which change mItemLists and then report the changed range to
 * the expandable item manager, which calls the bind methods. Group rows show the school's image,
 * name, star score, address and distance, and child rows show a class's name, selling point and
 * prices. Each click logs an analytics event with MobclickAgent and then opens a detail activity,
 * passing the clicked data as Serializable extras.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.ClassDescribeActivity;
import com.solvero.exejia.activity.SchoolDescribeActivity;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.SchoolModel;
import com.solvero.exejia.widget.StarLinearLayout;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 考车学驾下拉
 */
public class ShouyeExpandedGroupsExpandableExampleAdapter
    extends AbstractExpandableItemAdapter<ShouyeExpandedGroupsExpandableExampleAdapter.MyGroupViewHolder, ShouyeExpandedGroupsExpandableExampleAdapter.MyChildViewHolder> {

    /**
     * Used both to log analytics events and to start the detail activities from the click
     * listeners.
     */
    Context context;
    private RecyclerViewExpandableItemManager mExpandableItemManager;
     /**
      * Backing list for all group and child lookups, indexed by group position; addGroup and
      * clearGroup change it, and each change is reported to mExpandableItemManager.
      */
     List<SchoolModel.DataBean> mItemLists;
    /**
     * Built once and shared by every header image load: the default drawable stands in while
     * loading, for an empty URL and on failure, results are cached in memory and on disk, and
     * images fade in over 300 ms.
     */
    DisplayImageOptions options;

    public ShouyeExpandedGroupsExpandableExampleAdapter(Context context,RecyclerViewExpandableItemManager expandableItemManager) {
        mExpandableItemManager = expandableItemManager;

        mItemLists = new ArrayList<>();
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)

                .displayer(new FadeInBitmapDisplayer(300)) // 淡入
                .build();

        // Group ids come from school_id and child ids from class_id, so RecyclerView can match
        // rows to items by id across inserts and removals.
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return mItemLists.size();
    }


    @Override
    public int getChildCount(int groupPosition) {
        // Caps the shown classes at two per school, for example 5 classes give 2 children, 1 gives
        // 1 and an empty list gives 0.
        return mItemLists.get(groupPosition).getSchool_class_list().size()>1?2:mItemLists.get(groupPosition).getSchool_class_list().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mItemLists.get(groupPosition).getSchool_id();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mItemLists.get(groupPosition).getSchool_class_list().get(childPosition).getClass_id();
    }

    @Override
    public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Group rows are inflated without attaching to the parent, so the RecyclerView adds them
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.learn_drive_item, parent, false);
        return new MyGroupViewHolder(v);
    }

    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shou_learn_drive_list_item_class, parent, false);
        return new MyChildViewHolder(v);
    }
    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, int groupPosition, int viewType) {
            // expanded state flag
            holder.setExpandStateFlags(ExpandableItemConstants.STATE_FLAG_IS_EXPANDED);
            // Tags the header image with its group position as each group is bound.
            holder.imgHeader.setTag(groupPosition);;
            String url = mItemLists.get(groupPosition).getSchool_image();
            ImageLoader.getInstance().displayImage(url, holder.imgHeader, options);
            // The listener holds the DataBean bound now, so a click opens this school even if the
            // list changes afterwards.
            holder.schoolView.setOnClickListener(new OnSchoolClick(mItemLists.get(groupPosition)));
            holder.txtSchoolName.setText(mItemLists.get(groupPosition).getSchool_name());
            // The int cast drops any fractional part of the score, for example 4.7 becomes 4
            // stars.
            holder.starLin.setSatr((int) mItemLists.get(groupPosition).getSchool_score());
            holder.txtSchoolLocation.setText(mItemLists.get(groupPosition).getSchool_address());
            holder.txtDistance.setText(mItemLists.get(groupPosition).getDistance());
    }

    @Override
    public boolean onHookGroupCollapse(int groupPosition, boolean fromUser) {
        // Returning false here turns down collapse requests in this library, which fits the group
        // holders being marked expanded on every bind.
        return false;
    }

    @Override
    public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, int viewType) {

        //学车
            if (mItemLists.get(groupPosition).getSchool_class_list().size()<2){
                SchoolModel.DataBean.SchoolClassListBean schoolClass = mItemLists.get(groupPosition).getSchool_class_list().get(childPosition);
                // In this branch the license layout and the sign-up text open the class detail,
                // while the second branch wires the whole row instead.
                holder.license_lay.setOnClickListener(new OnClassClickListener(mItemLists.get(groupPosition),schoolClass));
                holder.txt_baoming.setOnClickListener(new OnClassClickListener(mItemLists.get(groupPosition),schoolClass));
                holder.learnd_view.setVisibility(View.VISIBLE);
                holder.learnd_lin.setVisibility(View.VISIBLE);
                holder.learnd_lin.setOnClickListener(new OnSchoolClick(mItemLists.get(groupPosition)));

                holder.txtClassName.setText(schoolClass.getClass_name());
                holder.txtClassName.setText(schoolClass.getClass_name());
                holder.txtDescribe.setText(schoolClass.getSelling_point());


                // These views are set visible again here because a recycled holder may have had
                // them hidden by a type-2 class in the other branch.
                holder.txtClassType_2.setVisibility(View.VISIBLE);
                holder.txtClassTypePrice_2.setVisibility(View.VISIBLE);
                holder.txtClassMarketPrice_2.setVisibility(View.VISIBLE);
                holder.txtClassType_2.setText("首付"+schoolClass.getDeposit()+"元");
                holder.txtClassTypePrice_2.setText(schoolClass.getSale_price()+"元");
                holder.txtClassMarketPrice_2.setText("门店价"+schoolClass.getMarket_price()+"元");
                // OR-ing the strike-through flag into the current flags keeps the other paint
                // flags, and binding the same holder again does no harm.
                holder.txtClassMarketPrice_2.getPaint().setFlags(holder.txtClassMarketPrice_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else if (mItemLists.get(groupPosition).getSchool_class_list().size()>=2){
                SchoolModel.DataBean.SchoolClassListBean schoolClass = mItemLists.get(groupPosition).getSchool_class_list().get(childPosition);
                holder.txt_baoming.setOnClickListener(new OnClassClickListener(mItemLists.get(groupPosition),schoolClass));
                holder.classView.setOnClickListener(new OnClassClickListener(mItemLists.get(groupPosition),schoolClass));
                // With two or more classes only two children are shown, so position 1 is the last
                // row and only it shows the school link row.
                if (childPosition==1){
                    holder.learnd_view.setVisibility(View.VISIBLE);
                    holder.learnd_lin.setVisibility(View.VISIBLE);
                }else {
                    // Hidden explicitly because a recycled holder may have shown the link row for
                    // an earlier position 1.
                    holder.learnd_view.setVisibility(View.GONE);
                    holder.learnd_lin.setVisibility(View.GONE);
                }
                holder.learnd_lin.setOnClickListener(new OnSchoolClick(mItemLists.get(groupPosition)));

                holder.txtClassName.setText(schoolClass.getClass_name());
                holder.txtClassName.setText(schoolClass.getClass_name());
                holder.txtDescribe.setText(schoolClass.getSelling_point());
                // Type 1 shows the deposit, sale price and struck-through market price, and type 2
                // hides all three. For any other type these views keep the visibility the recycled
                // holder last had.
                if (schoolClass.getClass_type()==1){
                    holder.txtClassType_2.setVisibility(View.VISIBLE);
                    holder.txtClassTypePrice_2.setVisibility(View.VISIBLE);
                    holder.txtClassMarketPrice_2.setVisibility(View.VISIBLE);
                    holder.txtClassType_2.setText("首付"+schoolClass.getDeposit()+"元");
                    holder.txtClassTypePrice_2.setText(schoolClass.getSale_price()+"元");
                    holder.txtClassMarketPrice_2.setText("门店价"+schoolClass.getMarket_price()+"元");
                    holder.txtClassMarketPrice_2.getPaint().setFlags(holder.txtClassMarketPrice_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }else if (schoolClass.getClass_type()==2){
                    holder.txtClassType_2.setVisibility(View.GONE);
                    holder.txtClassTypePrice_2.setVisibility(View.GONE);
                    holder.txtClassMarketPrice_2.setVisibility(View.GONE);
                }

            }

    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Any touch point on a group may start an expand or collapse, and the hook methods then
        // decide whether it happens.
        return true;
    }



    public static class MyGroupViewHolder extends AbstractExpandableItemViewHolder {
        View schoolView;
        RelativeLayout relativeLayoutSchool;
        TextView txtSchoolName;
        ImageView imgHeader;
        StarLinearLayout starLin;
        TextView txtSchoolLocation;
        TextView txtDistance;

        /**
         * Looks up every child view once, so binding reads them from fields and does not search
         * the view tree each time.
         */
        public MyGroupViewHolder(View view) {
            super(view);
                // The whole group row is kept so the school click listener covers the entire row.
                schoolView = view;
                relativeLayoutSchool = (RelativeLayout) view.findViewById(R.id.rel_school);
                txtSchoolName = (TextView) view.findViewById(R.id.school_name);
                imgHeader = (ImageView) view.findViewById(R.id.list_item_header_img);
                starLin = (StarLinearLayout) view.findViewById(R.id.lin_star);
                txtSchoolLocation = (TextView) view.findViewById(R.id.txt_school_location);
                txtDistance = (TextView) view.findViewById(R.id.txt_distance);
        }
    }

    public static class MyChildViewHolder extends AbstractExpandableItemViewHolder {
        View classView;
        RelativeLayout license_lay;
        TextView txtClassName;
        TextView txtDescribe;
        TextView txt_baoming;
        View learnd_view;
        LinearLayout learnd_lin;
        TextView txtClassType_2,txtClassTypePrice_2,txtClassMarketPrice_2;

        public MyChildViewHolder(View v) {
            super(v);
            // The whole child row is kept so the second binding branch can make the entire row
            // open the class detail.
            classView = v;
            license_lay = (RelativeLayout) v.findViewById(R.id.license_lay);
            learnd_view = v.findViewById(R.id.learnd_view);
            learnd_lin = (LinearLayout) v.findViewById(R.id.learnd_lin);
            txtClassName = (TextView) v.findViewById(R.id.txt_class_name);
            txtDescribe = (TextView) v.findViewById(R.id.txt_describe);
            txt_baoming = (TextView) v.findViewById(R.id.txt_baoming);
            txtClassType_2 = (TextView) v.findViewById(R.id.txt_class_type_2);
            txtClassTypePrice_2 = (TextView) v.findViewById(R.id.txt_class_type_price_2);
            txtClassMarketPrice_2 = (TextView) v.findViewById(R.id.txt_market_price);
        }
    }

    @Override
    public boolean onHookGroupExpand(int groupPosition, boolean fromUser) {
            // return false to raise View.OnClickListener#onClick() event
            return true;
    }

    public void addGroup(List<SchoolModel.DataBean> item,boolean isclear) {
        if (isclear){
            clearGroup();
        }
        // The old size is read before appending so the notified range starts at the first new
        // group. For example, adding 5 to 10 groups reports positions 10 to 14, and after clearing
        // it reports 0 to 4.
        int postion = mItemLists.size();
         mItemLists.addAll(item);
         mExpandableItemManager.notifyGroupItemRangeInserted(postion, item.size(), true);
    }

    public void clearGroup() {
        // The count is read before clearing so the removal covers every old group. An empty list
        // reports a range of 0.
        int groupCount = mItemLists.size();
        mItemLists.clear();
        mExpandableItemManager.notifyGroupItemRangeRemoved(0, groupCount);
    }

    //班级点击事件
    class OnClassClickListener implements View.OnClickListener{
        SchoolModel.DataBean data;
        SchoolModel.DataBean.SchoolClassListBean schoolClass;


        public OnClassClickListener( SchoolModel.DataBean data, SchoolModel.DataBean.SchoolClassListBean schoolClass){
            this.data=data;
            this.schoolClass = schoolClass;
        }
        @Override
        public void onClick(View v) {
            /**友盟  首页 学车  驾校*/
            HashMap<String, String> map = new HashMap<String, String>();
            // Map keys are the ids as strings and the values are the names. A school id that
            // equals a class id would make the second put overwrite the school entry.
            map.put(data.getSchool_id()+"", data.getSchool_name());
            map.put(schoolClass.getClass_id() + "", schoolClass.getClass_name());
            MobclickAgent.onEvent(context, General.N1bx, map);
            //跳转班级详情
            Intent intent = new Intent(context, ClassDescribeActivity.class);
            Bundle bundle = new Bundle();
            // Besides the school and class objects, the detail screen gets an integer flag of 1
            // under "is_str".
            bundle.putSerializable("is_str",1);
            bundle.putSerializable("school", data);
            bundle.putSerializable("schoolClass", schoolClass);
            intent.putExtras(bundle);
            // Starting the activity from the stored context depends on that context being able to
            // launch activities, as an Activity context can.
            context.startActivity(intent);
        }
    }

    //驾校点击事件
    class OnSchoolClick implements View.OnClickListener{
        SchoolModel.DataBean data;

        public OnSchoolClick( SchoolModel.DataBean data){
            this.data=data;
        }
        @Override
        public void onClick(View v) {
            /**友盟  首页 学车  驾校*/
            HashMap<String, String> map = new HashMap<String, String>();

            // Records only the school id and name, unlike the class listener, which also adds the
            // class entry.
            map.put(data.getSchool_id()+"", data.getSchool_name());
            MobclickAgent.onEvent(context, General.N1jx, map);
            //跳转驾校详情
            Intent intent = new Intent(context, SchoolDescribeActivity.class);
            Bundle bundle = new Bundle();
            // Only the school object is passed, so the school detail screen receives no class
            // data.
            bundle.putSerializable("school", data);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

}
