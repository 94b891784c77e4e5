/*
 * Lists week-name and date strings side by side in ListView rows and tints a row while it is being
 * pressed. getCount takes its length from the weeks array, and getView reads the dates array at
 * the same position, so the dates array must be at least as long as the weeks array. Each call to
 * getView inflates a new row.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.exejia.R;

public class HappoinappoinLIstAdapter extends BaseAdapter {
	/**
	 * Holds the row most recently returned by getView.
	 */
	View convertViews;
	private Context mContext;
	String[] sweek;
	String[] da;

	public HappoinappoinLIstAdapter(Context c, String[] weeks, String[] dates) {
		mContext = c;
		sweek = weeks;
		da = dates;
	}

	@Override
	public int getCount() {
		return sweek.length;

	}

	@Override
	public Object getItem(int position) {
		return sweek[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; the recycled convertView is not reused.
		convertViews = LayoutInflater.from(mContext).inflate(
				R.layout.appoinappoin_item, null);
		TextView week = (TextView) convertViews.findViewById(R.id.week);
		TextView dateof = (TextView) convertViews.findViewById(R.id.dateof);
		week.setText(sweek[position]);
		dateof.setText(da[position]);

		convertViews.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Pressing down applies the course color, and lifting or cancelling restores the
				// kemu color, so the tint lasts only while the row is pressed.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundResource(R.color.course);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					v.setBackgroundResource(R.color.kemu);
					break;
				}
				// Returning false leaves the event unconsumed, so the view's own touch and click
				// handling still runs.
				return false;
			}
		});
		return convertViews;
	}

}
