/*
 * Lists test records, each showing a score, a time string, and a date built from a timestamp in
 * seconds. getView inflates and fills a new row on every call without reusing convertView. It caps
 * the displayed score at 100 and picks the label and colour by a 90-point threshold. addGroup and
 * clearGroup are the only ways the list changes.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.TestRecordsinfoModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScalelistAdapter extends BaseAdapter {
	private Context context;
    private ArrayList<TestRecordsinfoModel> list;
	 
	 public ScalelistAdapter(Context context)
	 {
		   this.context=context;
		   this.list=new ArrayList<TestRecordsinfoModel>();
		 
		   
	 }
	 
	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
				return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // A fresh view is inflated for every position. convertView is ignored, so the holder
		 // exists only for this call.
		 LayoutInflater inflater = LayoutInflater.from(context);  
	     View view = inflater.inflate(R.layout.scale_list_item, null); 
	   
	        ViewHolderClass holder=new ViewHolderClass();
	        holder.list_iten_count=(TextView) view.findViewById(R.id.list_iten_count);
	        holder.list_iten_low=(TextView) view.findViewById(R.id.list_iten_low);
	        holder.list_iten_time=(TextView) view.findViewById(R.id.list_iten_time);
	        holder.list_n=(TextView) view.findViewById(R.id.list_n);
	        holder.list_date=(TextView) view.findViewById(R.id.list_date);
	        // Scores above 100 are displayed as 100, so 120 shows "100" and 87 shows "87".
	        if(list.get(position).getScore()>100)
	        {
	          holder.list_iten_count.setText("100");
	        }else
	        {
	         holder.list_iten_count.setText(""+list.get(position).getScore());
	        }
	        holder.list_iten_time.setText(list.get(position).getTime());
	       holder.list_date.setText(formatSeconds("" + list.get(position).getTimestamp()));
	        // The threshold tests the raw score. Below 90 gets the first label and the low colour;
	        // 90 and above gets the second label and the other colour. A raw 120 is therefore in
	        // the second group while displayed as 100.
	        if(list.get(position).getScore()<90)
	        {
	        	holder.list_n.setText("马路杀手");
	        	holder.list_iten_count.setTextColor(context.getResources().getColor(R.color.scale_list_iten_low));
	        	holder.list_iten_low.setTextColor(context.getResources().getColor(R.color.scale_list_iten_low));
	    	    holder.list_n.setTextColor(context.getResources().getColor(R.color.scale_list_iten_low));
	        	
	        }else 
	        {
	        	holder.list_n.setText("木仓车神");
	        	holder.list_iten_count.setTextColor(context.getResources().getColor(R.color.notice_details_bg));
	        	holder.list_iten_low.setTextColor(context.getResources().getColor(R.color.notice_details_bg));
	    	    holder.list_n.setTextColor(context.getResources().getColor(R.color.notice_details_bg));
	        }
		 return view;
	}
	   /**
	    * With clearOld the list is emptied first, so it ends up equal to the given list. Otherwise
	    * the items are appended.
	    */
	   public void addGroup(List<TestRecordsinfoModel> list, boolean clearOld) {
			if (clearOld) {
				clearGroup();
			}
			this.list.size();
			this.list.addAll(list);
			notifyDataSetChanged();
		}
		
		public void clearGroup() {
			list.clear();
			notifyDataSetChanged();
		}
		
		/**
		 * Takes a timestamp in seconds as a string and multiplies it by 1000L to get milliseconds,
		 * so "90" becomes 90000 ms. The trimmed string must parse as an int, otherwise parseInt
		 * throws NumberFormatException.
		 */
		private String formatSeconds(String time) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
			long times = Long.valueOf(time);
			int seconds = Integer.parseInt(time.trim());
			return sdf.format(new Date(seconds * 1000L));
		}
		
		class ViewHolderClass
	     {
	    	 TextView list_iten_count,list_iten_low,list_n,list_date;
	    	 TextView list_iten_time;

	     }

}
