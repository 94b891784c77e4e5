/*
 * Lists reviews in an adapter-backed view, with each row showing either a school review or a coach
 * review depending on getType(). Every row also shows the text, two shared star ratings, a third
 * star that changes meaning by type, and an optional image grid. Data arrives only through add(),
 * which replaces or appends and then notifies. getView recycles rows via a tag holder and hands
 * filling to onBindViewHolder. Two sets of image display options, built once in the constructor,
 * give coach avatars and school pictures different corner rounding, each with its own placeholder.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyGridView;
import com.solvero.exejia.widget.StarLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MyPingjiaAdapter extends BaseAdapter {
    /**
     * Starts empty and is changed only by add(), so the count is 0 before the first add.
     */
    private List<DrivingdetailsModel.DataBean.CommentBean> lst = new ArrayList<>();
    private LayoutInflater inflater;
    private DisplayImageOptions roundOptions;
    private Context context;
    private DisplayImageOptions schoolOptions;//驾校图片

    /**
     * Both option sets use one placeholder for loading, empty URI and failure, and both cache in
     * memory and on disk. Coach avatars get a corner radius of 360, and school images get 10.
     */
    public MyPingjiaAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        //教练头像
        roundOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.pingjia_default)   //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.pingjia_default)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.pingjia_default)      //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                 //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                   //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//设置图片以如何的编码方式显示
                .displayer(new RoundedBitmapDisplayer(360))            //是否设置为圆角，弧度为多少
                .build();                                      //构建完成
        //驾校图片
        schoolOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)   //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_item)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_item)      //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                 //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                   //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//设置图片以如何的编码方式显示
                .displayer(new RoundedBitmapDisplayer(10))            //是否设置为圆角，弧度为多少
                .build();                                      //构建完成
    }

    /**
     * Type 0 fills the school block and type 1 fills the coach block, and each branch sets both
     * blocks' visibility so a reused row switches cleanly. For any other type neither branch runs,
     * and the row keeps the previous review's header, star3 and labels.
     */
    public void onBindViewHolder(ViewHolder holder, int position) {
        DrivingdetailsModel.DataBean.CommentBean data = lst.get(position);
        if (data.getType() == 0) {//学校
            holder.lay_school.setVisibility(View.VISIBLE);
            holder.lay_coach.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(data.getSchool_image(), holder.school_img, schoolOptions);
            holder.school_name.setText(data.getSchool_name());
            holder.school_address.setText(data.getSchool_address());
            holder.school_star.setSatr(data.getStar());
            holder.star3.setSatr(data.getSchool_ground_star());//场地环境
            holder.txt_kemu.setVisibility(View.GONE);
            holder.txt_star3.setText("场地环境");
        } else if (data.getType() == 1) {
            holder.lay_school.setVisibility(View.GONE);
            holder.lay_coach.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data.getCoach_image(), holder.coach_img, roundOptions);
            holder.coach_name.setText(data.getCoach_name());
            holder.coach_phone.setText(data.getCoach_phone());
            holder.coach_star.setSatr(data.getStar());
            holder.star3.setSatr(data.getTeach_car_star());//车辆整洁
            holder.txt_kemu.setVisibility(View.VISIBLE);
            // Joins lesson name, schedule date and schedule time with single spaces, and is shown
            // only for coach reviews.
            holder.txt_kemu.setText(data.getLesson_name() + " " + data.getSchedule_date() + " " + data.getSchedule_date_time());
            holder.txt_star3.setText("车辆整洁");
        }
        holder.content.setText(data.getContent());

        // The grid appears only for a non-null, non-empty image list, and a fresh GridviewAdapter
        // is built on each bind. The click handler captures this row's data, so a tap opens
        // Util.imageBrower with the tapped index and the full image list of that review.
        if (data.getImgs() != null&&data.getImgs().size()>0) {
            holder.lay_img.setVisibility(View.VISIBLE);
            GridviewAdapter adapter = new GridviewAdapter(context, R.layout.pingjia_gridview_item, data.getImgs(), false);
            holder.imgGridview.setAdapter(adapter);
            holder.imgGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Util.imageBrower(context, position, data.getImgs());
                }
            });
        } else {
            holder.lay_img.setVisibility(View.GONE);
        }
        // Service and quality stars are set for both review types, after the type-specific part.
        holder.star1.setSatr(data.getService_star());
        holder.star2.setSatr(data.getQuality_star());
        holder.pingjia_time.setText(data.getCreate_time_str());
    }


    @Override
    public int getCount() {
        // Guards against a null list even though lst is initialised at declaration.
        return lst == null ? 0 : lst.size();
    }

    @Override
    public Object getItem(int position) {
        return lst == null ? null : lst.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the item layout's
            // parent-specific layout params.
            convertView = inflater.inflate(R.layout.my_pingjia_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, both for fresh and recycled rows, so every field must be
        // reset there.
        onBindViewHolder(holder, position);
        return convertView;
    }

    /**
     * isrefresh true clears the list first, as for a reload, and false appends, as for the next
     * page. list must be non-null, because ArrayList.addAll throws on null.
     */
    public void add(List<DrivingdetailsModel.DataBean.CommentBean> list, boolean isrefresh) {
        if (isrefresh) {
            this.lst.clear();
        }
        this.lst.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Looks up every view of my_pingjia_item once, holding both the coach and school blocks, since
     * each row shows one of them.
     */
    class ViewHolder {
        LinearLayout lay_coach, lay_school;
        ImageView coach_img;//头像
        TextView coach_name;//名字
        StarLinearLayout coach_star;
        TextView coach_phone;//电  话
        ImageView school_img;//驾校图片
        TextView school_name;//驾校名字
        TextView school_address;//地址
        StarLinearLayout school_star;//综合评价
        TextView content;//【评  论】
        TextView pingjia_time;//评价时间
        LinearLayout lay_img;
        MyGridView imgGridview;//点评图片
        StarLinearLayout star1;
        StarLinearLayout star2;
        StarLinearLayout star3;
        TextView txt_star3;
        TextView txt_kemu;//科目和时间，约课时间

        public ViewHolder(View itemView) {
            lay_coach = (LinearLayout) itemView.findViewById(R.id.lay_coach);
            lay_school = (LinearLayout) itemView.findViewById(R.id.lay_school);
            coach_img = (ImageView) itemView.findViewById(R.id.coach_img);//头像
            coach_name = (TextView) itemView.findViewById(R.id.coach_name);//名字
            coach_star = (StarLinearLayout) itemView.findViewById(R.id.coach_star);
            coach_phone = (TextView) itemView.findViewById(R.id.coach_phone);//电  话
            school_img = (ImageView) itemView.findViewById(R.id.school_img);//驾校图片
            school_name = (TextView) itemView.findViewById(R.id.school_name);//驾校名字
            school_address = (TextView) itemView.findViewById(R.id.school_address);//地址
            school_star = (StarLinearLayout) itemView.findViewById(R.id.school_star);//综合评价
            content = (TextView) itemView.findViewById(R.id.content);//【评  论】
            pingjia_time = (TextView) itemView.findViewById(R.id.pingjia_time);//评价时间
            lay_img = (LinearLayout) itemView.findViewById(R.id.lay_img);
            imgGridview = (MyGridView) itemView.findViewById(R.id.imgGridview);//点评图片
            star1 = (StarLinearLayout) itemView.findViewById(R.id.star1);//服务星级
            star2 = (StarLinearLayout) itemView.findViewById(R.id.star2);
            star3 = (StarLinearLayout) itemView.findViewById(R.id.star3);
            txt_star3 = (TextView) itemView.findViewById(R.id.txt_star3);
            txt_kemu = (TextView) itemView.findViewById(R.id.txt_kemu);//科目和时间，约课时间
        }
    }
}
