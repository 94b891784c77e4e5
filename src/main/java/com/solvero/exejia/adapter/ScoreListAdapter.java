/*
 * Lists score-change records from a list supplied by the caller. The field keeps that same list
 * object, so the caller's later changes appear after notifyDataSetChanged. Each row shows the
 * operation with its mark in brackets, a day-only creation date, and the score with a sign picked
 * from score_operate.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.GetScoreChangeModel;
import com.solvero.exejia.util.DateUtils;

import java.util.Date;
import java.util.List;

public class ScoreListAdapter extends BaseAdapter
{

	private Context mContext;
	private List<GetScoreChangeModel.DataBean> datas;


	public ScoreListAdapter(Context context, List<GetScoreChangeModel.DataBean> datas)
	{
		this.mContext = context;
		this.datas = datas;
	}
	@Override
	public int getCount()
	{
		return datas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return datas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ScoreViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ScoreViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_scorechange, null);
			viewHolder.tvOperation = (TextView) convertView.findViewById(R.id.score_operation);
			viewHolder.tvInitTime = (TextView) convertView.findViewById(R.id.score_time);
			viewHolder.tvChangeScore = (TextView) convertView.findViewById(R.id.score_num);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ScoreViewHolder) convertView.getTag();
		}

		viewHolder.tvOperation.setText(datas.get(position).getOperation() + " 【" + datas.get(position).getMark() + "】");
		// create_time is in seconds. Multiplying by 1000L keeps the arithmetic in long, so 90
		// becomes 90000 ms.
		long createMillis = datas.get(position).getCreate_time() * 1000L;
		// The millis go through DateUtils to a Date and back to a yyyy-MM-dd string. If an
		// exception is thrown, the stack trace is printed and the date text keeps whatever the
		// recycled row showed before.
		try
		{
			Date date = DateUtils.longToDate(createMillis, "yyyy-MM-dd HH:mm:ss");
			String strTime = DateUtils.dateToString(date, "yyyy-MM-dd");
			viewHolder.tvInitTime.setText(strTime);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// A score_operate of 1 or 4 prints a plus sign, and 2 or 3 prints a minus. Any other value
		// leaves the recycled row's previous text unchanged.
		if ((datas.get(position).getScore_operate() == 1)||(datas.get(position).getScore_operate() == 4))
		{
			viewHolder.tvChangeScore.setText("+ " + datas.get(position).getScore());

		}else if((datas.get(position).getScore_operate() == 2)||(datas.get(position).getScore_operate() == 3))
		{
			viewHolder.tvChangeScore.setText("- " + datas.get(position).getScore());
		}
		return convertView;
	}

	class ScoreViewHolder
	{
		TextView tvOperation;
		TextView tvInitTime;
		TextView tvChangeScore;
	}

}
