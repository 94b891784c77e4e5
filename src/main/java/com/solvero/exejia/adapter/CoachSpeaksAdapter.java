/*
 * Binds a list of CoachSpeaksNode items to rows. It keeps the caller's ArrayList itself rather
 * than a copy, so the count and items follow that list. Each newly created row takes its layout
 * from the node at that position, and its views are looked up once and cached in a ViewHolder tag.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.bean.CoachSpeaksNode;
import com.solvero.exejia.widget.StarLinearLayout;

import java.util.ArrayList;

public class CoachSpeaksAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<CoachSpeaksNode> lst;
    public CoachSpeaksAdapter(Context context, ArrayList<CoachSpeaksNode> lst)
    {
        this.lst = lst;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        return position;
    }

    class ViewHolder
    {
        ImageView imgHeader;
        TextView txtPhoneName;
        TextView txtDate;
        StarLinearLayout linStart;
        TextView txtDescribe;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        CoachSpeaksNode coachSpeaksNode = lst.get(position);
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            // A reused convertView keeps the layout it was first inflated with, whatever
            // getLayoutId returns for the new position.
            convertView = inflater.inflate(coachSpeaksNode.getLayoutId(), null);
            viewHolder.imgHeader = (ImageView) convertView.findViewById(R.id.img_header);
            viewHolder.txtPhoneName = (TextView)convertView.findViewById(R.id.phone_num);
            viewHolder.txtDate = (TextView)convertView.findViewById(R.id.txt_date);
            viewHolder.linStart = (StarLinearLayout)convertView.findViewById(R.id.lin_star);
            viewHolder.txtDescribe = (TextView)convertView.findViewById(R.id.txt_describe);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The star widget gets the fixed value 3 on every row, independent of the node.
        viewHolder.linStart.setSatr(3);
        return convertView;
    }
}
