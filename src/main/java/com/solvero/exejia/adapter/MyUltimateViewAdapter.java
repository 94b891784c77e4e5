/*
 * Binds a list of school beans into RecyclerView rows, each showing the school's image, name, star
 * score and address, plus a nested list of its classes built at bind time. onBindViewHolder fills
 * a recycled row and, for every class of the school, inflates a class row and a separator into the
 * row's class container. Two inner click listeners keep the beans they were given at bind time. On
 * click they log a MobclickAgent analytics event and open a detail activity, passing the beans as
 * Serializable extras. Both constructors build the same image options, and every image load uses
 * them.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
import com.kevin.wraprecyclerview.BaseRecyclerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * The item list (mItemLists) and mContext are not declared here, so they come from
 * BaseRecyclerAdapter. This class adds only row creation, binding and click handling.
 */
public class MyUltimateViewAdapter extends BaseRecyclerAdapter<SchoolModel.DataBean, MyUltimateViewAdapter.MyUltimateRecyclerviewViewHolder> {
    Context context;
    LayoutInflater inflater;
    /**
     * These image options are shared by every row. default_item is shown while loading, for an
     * empty URL and on failure, and bitmaps are cached in memory and on disk. Each loaded image
     * fades in over 300 ms.
     */
    DisplayImageOptions options;


    public MyUltimateViewAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item).
                cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
                .displayer(new FadeInBitmapDisplayer(300))// 是否图片加载好后渐入的动画时间
                .build();
    }

    /**
     * Builds the same image options as the other constructor, but also hands an initial LinkedList
     * of items to the base adapter.
     */
    public MyUltimateViewAdapter(Context mContext, LinkedList<SchoolModel.DataBean> mItemLists) {
        super(mContext, mItemLists);
        context=mContext;
        inflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item).
                cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
                .displayer(new FadeInBitmapDisplayer(300))// 是否图片加载好后渐入的动画时间
                .build();
    }

    @Override
    public MyUltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.learn_drive_item, null);
        return new MyUltimateRecyclerviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyUltimateRecyclerviewViewHolder holder, int position) {
        // The bean is captured as a final local so that the listeners created below keep the item
        // for this binding, not whatever the position later holds.
        final SchoolModel.DataBean data=  mItemLists.get(position);
        // The row position is stored as the image view's tag before the load starts.
        holder.imgHeader.setTag(position);
        String url=mItemLists.get(position).getSchool_image();
        ImageLoader.getInstance().displayImage(url, holder.imgHeader,options  );
        holder.relativeLayoutSchool.setOnClickListener(new OnSchoolClick(data));
        holder.txtSchoolName.setText(data.getSchool_name());
        // The cast truncates the score rather than rounding it, so a score of 4.7 gives 4 stars.
        holder.starLin.setSatr((int) data.getSchool_score());
        holder.txtSchoolLocation.setText(data.getSchool_address());
        // Rows are recycled, so the class container may still hold views from an earlier binding.
        // Without this clear, class rows would pile up on every rebind.
        holder.linearLayoutClass.removeAllViews();
        // Each class adds two children: its row, then a view_lin separator. Three classes give six
        // children, and the last class is also followed by a separator.
        for(int i=0;i<data.getSchool_class_list().size();i++)
        {
            final View view =inflater.inflate(R.layout.learn_drive_list_item_class, null);
            final SchoolModel.DataBean.SchoolClassListBean schoolClass=data.getSchool_class_list().get(i);
            view.setOnClickListener(new OnClassClickListener(data,schoolClass));
            //创建viewHolder
            final ViewHolderClass viewHolderClassType = new ViewHolderClass();
            viewHolderClassType.txtClassName = (TextView) view.findViewById(R.id.txt_class_name);
            viewHolderClassType.txtClassName.setText(schoolClass.getClass_name());
            viewHolderClassType.txtDescribe = (TextView) view.findViewById(R.id.txt_describe);
            viewHolderClassType.txtDescribe.setText(schoolClass.getSelling_point());
            viewHolderClassType.txtClassType_2 = (TextView) view.findViewById(R.id.txt_class_type_2);
            viewHolderClassType.txtClassTypePrice_2 = (TextView) view.findViewById(R.id.txt_class_type_price_2);
            viewHolderClassType.txtClassMarketPrice_2 = (TextView) view.findViewById(R.id.txt_market_price);
            viewHolderClassType.txtClassType_1 = (TextView) view.findViewById(R.id.txt_class_type_1);
            viewHolderClassType.classtype=schoolClass.getClass_type();
            // Only class_type 1 and 2 change visibility. Type 1 shows the deposit, sale-price and
            // struck-through market-price views and hides txt_class_type_1. Type 2 does the
            // reverse and shows deposit_desc. Any other type leaves the views as the layout
            // inflated them.
            if(schoolClass.getClass_type()==1) {
                viewHolderClassType.txtClassType_2.setVisibility(View.VISIBLE);
                viewHolderClassType.txtClassTypePrice_2.setVisibility(View.VISIBLE);
                viewHolderClassType.txtClassMarketPrice_2.setVisibility(View.VISIBLE);
                viewHolderClassType.txtClassType_2.setText("首付" + schoolClass.getDeposit() + "元");
                viewHolderClassType.txtClassTypePrice_2.setText( schoolClass.getSale_price() + "元");
                viewHolderClassType.txtClassMarketPrice_2.setText("门店价" + schoolClass.getMarket_price() + "元");
                // Strike-through is added to the existing paint flags.
                viewHolderClassType.txtClassMarketPrice_2.getPaint().setFlags(viewHolderClassType.txtClassMarketPrice_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolderClassType.txtClassType_1.setVisibility(View.GONE);
            }else if(schoolClass.getClass_type()==2)
            {
                viewHolderClassType.txtClassType_2.setVisibility(View.GONE);
                viewHolderClassType.txtClassTypePrice_2.setVisibility(View.GONE);
                viewHolderClassType.txtClassMarketPrice_2.setVisibility(View.GONE);
                viewHolderClassType.txtClassType_1.setVisibility(View.VISIBLE);
                viewHolderClassType.txtClassType_1.setText(schoolClass.getDeposit_desc());
            }
            // addView throws if the child already has a parent, so any parent the view has is
            // detached first. The cast assumes that parent is a LinearLayout.
            ViewParent viewParent=view.getParent();
            if(viewParent!=null)
            {
                LinearLayout lin= (LinearLayout)viewParent;
                lin.removeView(view);
            }
            holder.linearLayoutClass.addView(view);
            View viewlin =inflater.inflate(R.layout.view_lin, null);
            holder.linearLayoutClass.addView(viewlin);

        }

    }

    /**
     * Handles a tap on one class row, using the school and class beans captured when that row was
     * bound.
     */
    class  OnClassClickListener implements View.OnClickListener
    {
        SchoolModel.DataBean data;
        SchoolModel.DataBean.SchoolClassListBean schoolClass ;
        public  OnClassClickListener(SchoolModel.DataBean data,SchoolModel.DataBean.SchoolClassListBean schoolClass)
        {
            this.data=data;
            this.schoolClass=schoolClass;
        }
        public  void onClick(View v)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            // The event map has up to two entries, each keyed by an id turned into a string and
            // mapped to a name. If the school id and class id are equal, for example both 5, the
            // class entry overwrites the school entry.
            map.put(data.getSchool_id()  + "", data.getSchool_name() );
            map.put(schoolClass.getClass_id()  + "", schoolClass.getClass_name() );
            MobclickAgent.onEvent(mContext, General.N1bx, map);

            Intent intent = new Intent(context, ClassDescribeActivity.class);
            Bundle bundle = new Bundle();
            // The receiving activity must read the same "school" and "schoolClass" keys for the
            // beans to arrive.
            bundle.putSerializable("school", data);
            bundle.putSerializable("schoolClass", schoolClass);
            intent.putExtras(bundle);context.startActivity(intent);
        }
    }

    /**
     * Handles a tap on the school header area, logging the school and opening its detail screen.
     */
    class  OnSchoolClick implements View.OnClickListener
    {
        SchoolModel.DataBean data;
         public OnSchoolClick(SchoolModel.DataBean data)
         {
             this.data=data;
         }
        @Override
        public void onClick(View v) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(data.getSchool_id() + "", data.getSchool_name());
            MobclickAgent.onEvent(mContext, General.N1jx,map);

            Intent intent = new Intent(context, SchoolDescribeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("school", data);
            intent.putExtras(bundle);context.startActivity(intent);

        }
    }

    /**
     * Holds the views of one school row, looked up once when the row is created. The class
     * container is refilled on every bind.
     */
    class MyUltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayoutSchool;
        LinearLayout linearLayoutClass;
        TextView txtSchoolName;
        TextView txtCount;
        ImageView imgHeader ;
        StarLinearLayout starLin;
        ArrayList<View> lstView;
        TextView txtSchoolLocation;

        public MyUltimateRecyclerviewViewHolder(View itemView) {
            super(itemView);
            this.relativeLayoutSchool = (RelativeLayout) itemView.findViewById(R.id.rel_school);  //学校
            this.txtSchoolName = (TextView) itemView.findViewById(R.id.school_name);  //学校姓名
            imgHeader    = (ImageView) itemView.findViewById(R.id.list_item_header_img);    //学校头像
            starLin = (StarLinearLayout) itemView.findViewById(R.id.lin_star);
            this.txtSchoolLocation =  (TextView) itemView.findViewById(R.id.txt_school_location);
            this.linearLayoutClass = (LinearLayout) itemView.findViewById(R.id.lin_class);
        }
    }

    /**
     * Groups the views of a single class row. A new instance is made for each class on every bind
     * and kept by nothing after the bind finishes.
     */
    class ViewHolderClass {
        TextView txtClassName;
        TextView txtDescribe;
        TextView txtClassType_1;
        TextView txtClassType_2;
        TextView txtClassTypePrice_2;
        TextView txtClassMarketPrice_2;
        int classtype;
    }
}
