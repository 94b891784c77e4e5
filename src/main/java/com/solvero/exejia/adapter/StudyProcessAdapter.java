/*
 * Binds StudyProcessModel.DataBean rows into the studyprocess_item layout, reusing row views
 * through a ViewHolder stored as the view tag. Each row shows the same school image and one of
 * three label backgrounds chosen by position, plus the item's name and address. Two buttons in
 * each row get ItemOnClick listeners that carry the row position and a click type: the look button
 * opens a map through SchoolHelper, and the route button opens RecruitmentActivity. Rows arrive
 * through addGroup, which replaces or appends, and notifyDataSetChanged makes the list bind them
 * again.
 */
package com.solvero.exejia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.RecruitmentActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.StudyProcessModel;
import com.solvero.exejia.util.SchoolHelper;
import com.solvero.exejia.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class StudyProcessAdapter extends BaseAdapter {
    /**
     * Backing list for getCount, getItem and getView; it is changed only through addGroup and
     * clearGroup.
     */
    private ArrayList<StudyProcessModel.DataBean> processList;
    private LayoutInflater inflater;
    private Activity context;
    private DisplayImageOptions options;
    private SchoolHelper schoolHelper;
    /**
     * Indexed by position modulo its length. For example, position 4 gives 4 % 3 = 1, so that row
     * uses the second drawable.
     */
    private int[] label1_bg = {R.drawable.studypro_label1_bg, R.drawable.studypro_label2_bg, R.drawable.studypro_label3_bg};
    /**
     * Set from the row position on every getView call, so a row keeps the same label colour
     * whenever it is bound again.
     */
    private int label_index = 0;
    /**
     * Field initialisers run as part of the constructor, so MyApplication.student must already be
     * set when the adapter is built. The URL is read once, and every row uses it.
     */
    String url = MyApplication.student.getSchool_image();

    public StudyProcessAdapter(Activity context) {
        this.context = context;
        this.processList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // The default image is shown while loading, for an empty URI and on failure. Bitmaps are
        // cached in memory and on disk, and drawn with a corner radius of 300.
        options = new DisplayImageOptions
            .Builder()
            .showImageOnLoading(R.drawable.img_default)
            .showImageForEmptyUri(R.drawable.img_default)
            .showImageOnFail(R.drawable.img_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(300))
            .build();
        schoolHelper = new SchoolHelper(context);

    }

    public int getCount() {
        return processList.size();
    }

    public Object getItem(int position) {
        return processList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view is inflated only when the list has none to recycle. A recycled view still holds
        // the previous row's content, so every field below must be set again on each bind.
        if (null == convertView) {
            // 根据自定义的Item布局加载布局
            convertView = inflater.inflate(R.layout.studyprocess_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // 设置标签
        label_index = position % label1_bg.length;
        holder.studyprocess_item_label.setBackgroundResource(label1_bg[label_index]);
        //加载头像
        ImageLoader.getInstance().displayImage(url,holder.studyprocess_item_img, options);
        //校区
        holder.studyprocess_item_campus.setText(processList.get(position).getName());
        //地址
        holder.studyprocess_item_address.setText(processList.get(position).getAddress());
        // New listeners are attached on every bind, so the buttons of a recycled view act on the
        // current position and not on the row the view was first built for.
        holder.studyprocess_item_look.setOnClickListener(new ItemOnClick(position,1));
        holder.studyprocess_item_route.setOnClickListener(new ItemOnClick(position,2));
        return convertView;
    }

    /**
     * Holds the six child views, looked up once per inflated row, so later binds skip
     * findViewById.
     */
    public class ViewHolder {
        //校区头像
        ImageView studyprocess_item_img;
        //标签
        TextView studyprocess_item_label;
        //校区name
        TextView studyprocess_item_campus;
        //校区地址
        TextView studyprocess_item_address;
        //查看地图
        TextView studyprocess_item_look;
        //路线
        TextView studyprocess_item_route;



        public ViewHolder(View convertView) {
            studyprocess_item_img = (ImageView) convertView.findViewById(R.id.studyprocess_item_img);
            studyprocess_item_look = (TextView) convertView.findViewById(R.id.studyprocess_item_look);
            studyprocess_item_route = (TextView) convertView.findViewById(R.id.studyprocess_item_route);
            studyprocess_item_campus = (TextView) convertView.findViewById(R.id.studyprocess_item_campus);
            studyprocess_item_label = (TextView) convertView.findViewById(R.id.studyprocess_item_label);
            studyprocess_item_address = (TextView) convertView.findViewById(R.id.studyprocess_item_address);

        }
    }

    // 列表项中的点击事件
    private class ItemOnClick implements View.OnClickListener {
        private int position;
        /**
         * getView passes 1 for the look button and 2 for the route button.
         */
        private int cilck_type;

        public ItemOnClick(int position, int cilck_type) {
            this.position = position;
            this.cilck_type = cilck_type;
        }

        /**
         * Does nothing unless Util.isFastClick() returns true. Type 1 opens the map at the item's
         * lat/lng; any other type opens RecruitmentActivity with the item's bus_content.
         */
        @Override    public void onClick(View v) {
            if (Util.isFastClick()) {
                if (cilck_type==1)
                SchoolHelper.jumpAMap(context, processList.get(position).getLat()
                    , processList.get(position).getLng()
                    , processList.get(position).getAddress());
                else {

                // overridePendingTransition is called after startActivity so that the slide
                // animation applies to this transition.
                Intent intent = new Intent(context, RecruitmentActivity.class);
                intent.putExtra("bus_content", processList.get(position).getBus_content());
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.base_slide_right_in,
                    R.anim.base_slide_remain);
                    }
            }

        }


    }

    /**
     * When refresh is true the current rows are dropped and replaced by data; when false, data
     * is appended.
     */
    public void addGroup(List<StudyProcessModel.DataBean> data, boolean refresh) {
        if (refresh) {
            // clearGroup also notifies the list, so a refresh sends two notifications: one with
            // the list empty and one with it filled.
            clearGroup();
        }
        // ArrayList.addAll throws a NullPointerException when data is null.
        processList.addAll(data);
        notifyDataSetChanged();
    }

    public void clearGroup() {
        processList.clear();
        notifyDataSetChanged();
    }
}
