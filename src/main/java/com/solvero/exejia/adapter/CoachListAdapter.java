/*
 * Feeds a list widget with coach cards, one class_appointment_item row per CoachModel.DataBean in
 * lst. getView reuses rows through a ViewHolder stored in the view tag. It fills in the name,
 * self-evaluation, price, star rating and review numbers, and wires up the appointment button. A
 * click logs an analytics event and opens CoachDescribeActivity with the coach id, the price and
 * the start time last given to setStartTime. Callers load data with add, which also refreshes the
 * list.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.CoachDescribeActivity;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.CoachModel;
import com.solvero.exejia.view.CircleImageView;
import com.solvero.exejia.widget.StarLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoachListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<CoachModel.DataBean> lst = new ArrayList<CoachModel.DataBean>();
    DisplayImageOptions options;
    /**
     * Read when the appointment button is clicked, not when the row is bound, so a later
     * setStartTime call still reaches rows already on screen. It is null until set.
     */
    String start_time;
    public CoachListAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // No placeholder drawables are configured here. Images are cached in memory and on disk
        // and fade in over 100 ms.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int position) {
        return lst.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids move when add clears and refills the list.
        return position;
    }

    class ViewHolder
    {
        CircleImageView img;
        TextView txtMasterName;
        TextView txtMasterDescribe;
        LinearLayout linMasterDescribeIcon;
        StarLinearLayout linStar;
        TextView txtPrice;
        TextView txtDescribeCount;
        TextView txtDescribeWriteUp;
        Button btnAppointment;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
final CoachModel.DataBean data = lst.get(position);
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            // Inflates with a null parent, so the layout params in the row's root XML are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.class_appointment_item, null);
            viewHolder.img = (CircleImageView) convertView.findViewById(R.id.img_header);
            viewHolder.txtMasterName = (TextView)convertView.findViewById(R.id.txt_master_name);
            viewHolder.txtMasterDescribe = (TextView)convertView.findViewById(R.id.txt_master_describe);
            viewHolder.linMasterDescribeIcon = (LinearLayout)convertView.findViewById(R.id.lin_master_describe_icon);
            viewHolder.linStar = (StarLinearLayout)convertView.findViewById(R.id.lin_star);
            viewHolder.txtPrice = (TextView)convertView.findViewById(R.id.txt_price);
            viewHolder.txtDescribeCount = (TextView)convertView.findViewById(R.id.txt_describe_count);
            viewHolder.txtDescribeWriteUp = (TextView)convertView.findViewById(R.id.txt_describe_write_up);
            viewHolder.btnAppointment = (Button)convertView.findViewById(R.id.btn_appointment);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(lst.get(position).getCoach_image_new(), viewHolder.img, options);

        viewHolder.txtMasterName.setText(data.getCoach_name());
        viewHolder.txtMasterDescribe.setText(data.getSelf_evaluation());
        viewHolder.txtPrice.setText("\uffe5" + data.getPrice());
        // coach_score drives both the star widget and the satisfaction text below, so a score of
        // 90 appears as 90%满意.
        viewHolder.linStar.setSatr(data.getCoach_score());
        viewHolder.txtDescribeCount.setText(data.getEvaluate_num() + "人点评");
        viewHolder.txtDescribeWriteUp.setText(data.getCoach_score()+"%满意");
        // A new listener is set on every getView call, so a recycled row's button always acts for
        // the coach now bound to it.
        viewHolder.btnAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String>map=new HashMap<>();
                // The analytics map holds one entry, keyed by the coach id as a string, with the
                // coach name as its value.
                map.put(data.getCoach_id()+"",data.getCoach_name());
                MobclickAgent.onEvent(context, General.N3s1, map);

                Intent intent = new Intent(context, CoachDescribeActivity.class);
                intent.putExtra("coach_id",  data.getCoach_id());
                intent.putExtra("price",  data.getPrice());
                intent.putExtra("start_time", start_time);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * isClear true replaces the contents and false appends; in both cases notifyDataSetChanged
     * redraws the list.
     */
    public void add(List<CoachModel.DataBean> lstTemp, boolean isClear) {
        if (isClear)
            lst.clear();
        lst.addAll(lstTemp);
        notifyDataSetChanged();
    }
    /**
     * Same element as getItem but typed; an out-of-range position throws from ArrayList.get.
     */
    public CoachModel.DataBean getCoach(int position)
    {
        return lst.get(position);
    }
    public void setStartTime(String value)
    {
        start_time = value;
    }
}
