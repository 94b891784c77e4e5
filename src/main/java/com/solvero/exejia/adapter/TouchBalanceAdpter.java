/*
 * Shows balance records, each row giving a signed amount, the account balance, a source text and a
 * time. Rows come from an internal list that starts empty. addGroup appends to it, clearing it
 * first when refresh is true, and clearGroup empties it; both request a redraw. getView reads each
 * record's type to pick the sign and colour, and blanks the balance line when the balance is zero.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.TouchBalanceModel;

import java.util.ArrayList;
import java.util.List;

public class TouchBalanceAdpter extends BaseAdapter {
	private ArrayList<TouchBalanceModel.DataBean> touchbalanceList;
	private LayoutInflater inflater;
	private Context context;

	public TouchBalanceAdpter(Context context) {
		this.context = context;
		touchbalanceList = new ArrayList<>();
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return touchbalanceList.size();
	}

	@Override
	public Object getItem(int position) {
		return touchbalanceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.touch_balance_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A negative type means money going out: the amount gets a leading minus and the txt_0
		// colour. A zero or positive type gets a plus and the balance_jia colour. For example,
		// type -1 with money 50 shows "-50", and type 1 with money 50 shows "+50".
		if (touchbalanceList.get(position).getType()<0) {
			holder.balance_item_sum.setText("-"
					+ touchbalanceList.get(position).getMoney());
			holder.balance_item_sum.setTextColor(context.getResources().getColor(
					R.color.txt_0));
		} else {
			holder.balance_item_sum.setTextColor(context.getResources().getColor(
					R.color.balance_jia));
			holder.balance_item_sum.setText("+"
					+ touchbalanceList.get(position).getMoney());
		}
		// A balance of exactly zero leaves the line blank instead of showing a zero amount. The
		// else branch also clears text that a recycled row still holds.
		if (touchbalanceList.get(position).getAvailable_predeposit() != 0) {
			holder.balance_item_total.setText("账户余额："
					+ touchbalanceList.get(position).getAvailable_predeposit()
					+ "元");
		} else {
			holder.balance_item_total.setText("");
		}

		// The source and time texts are set on every call, for the same reason that recycled rows
		// keep their old values.
		holder.balance_item_source.setText(touchbalanceList.get(position)
				.getInfo());
		holder.balance_item_data.setText(touchbalanceList.get(position)
				.getCreate_time());
		return convertView;
	}

	/**
	 * Holds the four text views of one row, looked up once when the row is first inflated.
	 */
	public class ViewHolder {
		TextView balance_item_source, balance_item_data, balance_item_sum,
				balance_item_total;

		public ViewHolder(View parentView) {
			balance_item_source = (TextView) parentView
					.findViewById(R.id.balance_item_source);
			balance_item_data = (TextView) parentView
					.findViewById(R.id.balance_item_data);
			balance_item_sum = (TextView) parentView
					.findViewById(R.id.balance_item_sum);
			balance_item_total = (TextView) parentView
					.findViewById(R.id.balance_item_total);
		}
	}

	/**
	 * With refresh true the list is emptied first, so a first page replaces the old rows and later
	 * pages are appended. The list passed in must not be null because addAll reads it.
	 */
	public void addGroup(List<TouchBalanceModel.DataBean> list, boolean refresh) {
		if (refresh)
			clearGroup();
		touchbalanceList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Empties the rows and redraws. addGroup also uses this when refresh is true.
	 */
	public void clearGroup() {
		touchbalanceList.clear();
		notifyDataSetChanged();
	}

}
