/*
 * Shows rows pairing a drawable resource id from imgs with the caption in text at the same index.
 * The row count follows imgs, so text needs at least as many entries or getView will go out of
 * range.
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

import java.util.ArrayList;

public class ExamtechniqueAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Integer> imgs;
	private ArrayList<String> text;
	public ExamtechniqueAdapter(Context context,ArrayList<Integer> imgs,ArrayList<String> text) {
		this.context = context;
		this.imgs=imgs;
		this.text=text;
	}
	@Override
	public int getCount() {
		// Counts imgs only; text is never consulted here.
		return imgs.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the drawable resource id, not the caption.
		return imgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderHours viewHolderHours = null;
		// A new row is inflated and its holder stored in the tag; recycled rows reuse the stored
		// holder.
		if(convertView == null){
			viewHolderHours = new ViewHolderHours();
			convertView = LayoutInflater.from(context).inflate(R.layout.examtechniquelistview_item, null);
			viewHolderHours.exls_img = (ImageView) convertView.findViewById(R.id.exls_img);
			viewHolderHours.exls_txt = (TextView) convertView.findViewById(R.id.exls_txt);
			convertView.setTag(viewHolderHours);
		}else{
			viewHolderHours = (ViewHolderHours) convertView.getTag();
		}
		// The id is applied as the background, so the image stretches to the view's size.
		viewHolderHours.exls_img.setBackgroundResource(imgs.get(position));
		viewHolderHours.exls_txt.setText(text.get(position));
		return convertView;
	}
	
	private class ViewHolderHours{
		ImageView exls_img;
		TextView exls_txt;
	}
}
